/*
 * Shows the signed-in user's first profile in an editable form and sends edited contact and
 * address details back through an activity-scoped TravellerViewModel. onActivityCreated wires the
 * toolbar, dialogs and observers, then fills the fields from currentUser.profiles[0]. On save,
 * validateInputs checks and trims the fields, a detached copy of the profile is built from them,
 * and updateProfileSettings is called. The outcome returns through profileResult, and
 * handleProfileResult then refills the form from currentUser. Photo picking is handled by
 * PhotoPickerFragment through four overrides that keep the pending image and uploads in the view
 * model.
 */
package account

import com.bumptech.glide.request.RequestOptions
import android.app.DatePickerDialog
import android.content.ContentResolver
import android.flygbra.com.amadeus.model.Address
import android.flygbra.com.amadeus.model.Profile
import android.flygbra.com.bra.ui.main.MainActivity
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.calendar.CountryPickerDialog
import app.photo.PhotoPickerFragment
import photo.showError
import app.booking.util.DateTimeHelper
import app.result.Resource
import app.search.TravellerViewModel
import app.theme.ViewIds
import app.utils.PhotoSelection
import app.utils.ValidationPatterns
import validation.EmailValidator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import se.flygbra.android.R
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

class EditInformationFragment() : PhotoPickerFragment(), DatePickerDialog.OnDateSetListener {
    companion object {
        /**
         * Builds a fragment with no arguments; newInstance gives the same result.
         */
        fun create(): EditInformationFragment {
            return EditInformationFragment()
        }

        fun newInstance(): EditInformationFragment = create()
    }

    /**
     * Obtained from the activity's ViewModelProvider in onActivityCreated, so every other fragment
     * in the same activity shares it. Any member that touches it before then throws, because it is
     * lateinit.
     */
    private lateinit var mainViewModel: TravellerViewModel
    /**
     * Built in onActivityCreated from profileDob. onDateSet is its listener.
     */
    private var datePicker: DatePickerDialog? = null
    /**
     * Holds the last field that failed validation. validateInputs reads it only when a check
     * failed, and every failing check assigns it first, so the lateinit read does not throw.
     */
    private lateinit var viewToScroll: View
    /**
     * Created once with the fragment and reused. showCountryDialog replaces its listener on each
     * opening.
     */
    private var countryPicker: CountryPickerDialog = CountryPickerDialog.newInstance(null, null)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoping this to requireActivity() is what lets profileResult, busy and currentUser be
        // shared across screens. It also means they outlive this fragment's view.
        mainViewModel =
            ViewModelProvider(requireActivity(), defaultViewModelProviderFactory).get(
                TravellerViewModel::class.java
            )
        // setupToolbar and clearErrorMessages call requireView(), which works here because
        // onCreateView has already returned the inflated layout.
        setupToolbar()
        clearErrorMessages()

        // The latest date the picker allows is two years before today. For example, if today is in
        // 2024, the newest selectable year is 2022.
        val maxDate: Calendar = Calendar.getInstance()
        maxDate.add(Calendar.YEAR, -2)
        datePicker = DatePickerDialog(
            requireContext(),
            R.style.SpinnerDatePickerDialogTheme,
            this,
            mainViewModel.profileDob.get(Calendar.YEAR),
            mainViewModel.profileDob.get(Calendar.MONTH),
            mainViewModel.profileDob.get(Calendar.DAY_OF_MONTH)
        )
        // maxDate is in epoch milliseconds, so timeInMillis is passed straight through.
        datePicker?.datePicker?.maxDate = maxDate.timeInMillis

        // Observing with viewLifecycleOwner stops callbacks when the view is destroyed. That
        // matters because handleProfileResult calls requireView() through populateFields.
        mainViewModel.profileResult.observe(viewLifecycleOwner, {
            handleProfileResult(it)
        })

        requireView().findViewById<ImageView>(ViewIds.image_view_profile).setOnClickListener { imageSourceDialog().show() }
        requireView().findViewById<View>(ViewIds.country_selector).setOnClickListener { showCountryPicker() }
        // This "+46" is only a starting value. populateFields at the end of this method overwrites
        // it with the stored profile's country code.
        requireView().findViewById<TextView>(ViewIds.text_view_country_code).text = "+46"
        requireView().findViewById<TextView>(ViewIds.text_view_country_code).setOnClickListener {
            showCountryDialog()
        }
        // The phone field gets its own PhoneNumberTextWatcher, which runs on every text change.
        requireView().findViewById<TextInputEditText>(ViewIds.edit_text_phone_number).addTextChangedListener(PhoneNumberTextWatcher())
        // LiveData delivers its current value when observation starts, so a busy value of true
        // refills the form right away. Any later change to true refills it again and discards
        // unsaved edits.
        mainViewModel.busy.observe(viewLifecycleOwner) { busy ->
            if (busy) {
                populateFields()
            }
        }
        // Fills the form once regardless of busy. It needs profiles[0] and its phones[0] to exist.
        populateFields()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this flag the fragment never receives onCreateOptionsMenu or
        // onOptionsItemSelected, so saving could not start.
        super.setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_edit_information, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The inflated menu supplies action_save, which onOptionsItemSelected checks for.
        inflater.inflate(R.menu.save_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Save happens only after validation passes. It starts from a copy of profiles[0], with its
     * own name, address and phones so that a failed save leaves the stored profile as it was, and
     * overwrites only the editable fields. A profile without an address gets a new one.
     * phones[0] must exist or the save throws. The result arrives later through profileResult.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Other items, such as the home/up button, skip the save path and go straight to the
        // superclass.
        if (item.itemId == R.id.action_save) {
            if (validateInputs()) {
                val current = mainViewModel.currentUser.profiles[0]
                mainViewModel.profile = Profile()
                mainViewModel.profile = current.copy(name = current.name.copy(), address = current.address?.copy() ?: Address(),
                    phones = ArrayList(current.phones.map { it.copy() }))
                mainViewModel.profile.address?.city = requireView().findViewById<TextInputEditText>(ViewIds.edit_text_city).text.toString()
                mainViewModel.profile.address?.postalCode = requireView().findViewById<TextInputEditText>(ViewIds.edit_text_zip_code).text.toString()
                // The displayed country text is passed through getCarrierName before being stored
                // as the address country code. populateFields goes the other way with
                // getCarrierCode.
                mainViewModel.profile.address?.countryCode =
                    mainViewModel.getCarrierName((requireView().findViewById<TextInputEditText>(ViewIds.edit_text_country).text.toString()))
                mainViewModel.profile.address?.lineOne = requireView().findViewById<TextInputEditText>(ViewIds.edit_text_address_line_one).text.toString()
                mainViewModel.profile.address?.lineTwo = requireView().findViewById<TextInputEditText>(ViewIds.edit_text_address_line_two).text.toString()
                mainViewModel.profile.name.first =
                    requireView().findViewById<TextInputEditText>(ViewIds.edit_text_first_name).text.toString()
                mainViewModel.profile.name.last =
                    requireView().findViewById<TextInputEditText>(ViewIds.edit_text_last_name).text.toString()
                mainViewModel.profile.email =
                    requireView().findViewById<TextInputEditText>(ViewIds.edit_text_email_address).text.toString()
                mainViewModel.profile.phones[0].nationalNumber =
                    requireView().findViewById<TextInputEditText>(ViewIds.edit_text_phone_number).text.toString()
                // The "+" added for display is removed before storing. For example, "+46" is saved
                // as "46".
                mainViewModel.profile.phones[0].countryCode =
                    requireView().findViewById<TextView>(ViewIds.text_view_country_code).text.toString()
                        .replace("+", "")
                // The result is not handled here. It arrives asynchronously through the
                // profileResult observer registered in onActivityCreated.
                mainViewModel.updateProfileSettings()
            }
        }
        // The value from the superclass is returned even when the save item was handled.
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The name fields are shown but cannot be edited. Only populateFields changes them, yet
        // validateInputs still rejects them when blank.
        requireView().findViewById<TextInputEditText>(ViewIds.edit_text_first_name).isEnabled = false
        requireView().findViewById<TextInputEditText>(ViewIds.edit_text_first_name).isFocusable = false
        requireView().findViewById<TextInputEditText>(ViewIds.edit_text_last_name).isEnabled = false
        requireView().findViewById<TextInputEditText>(ViewIds.edit_text_last_name).isFocusable = false
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // profileDob takes the picker's month unchanged, because both Calendar and DatePicker
        // count months from 0.
        mainViewModel.profileDob.set(year, month, dayOfMonth)
        // The month is shifted for display. For example, year 1990, month 0 and day 5 give
        // "1990/1/5". This is a different format from the locale date that populateFields writes
        // into the same field.
        requireView().findViewById<TextInputEditText>(ViewIds.edit_text_date_of_birth).setText("$year/${month + 1}/$dayOfMonth")
    }

    /**
     * The photo selection is read from the view model, so it stays with the activity rather than
     * this fragment instance.
     */
    override fun getImageSource(): PhotoSelection {
        return mainViewModel.pendingImage
    }

    /**
     * Clearing the pending image in the view model keeps the next getImageSource call in step with
     * the reset.
     */
    override fun onImageReset() {
        mainViewModel.clearPendingImage()
    }

    /**
     * Uploading is handed to the view model together with the caller's ContentResolver. This
     * fragment does not wait for the result.
     */
    override fun saveCroppedImage(contentResolver: ContentResolver, bitmap: Bitmap) {
        mainViewModel.uploadProfileImage(contentResolver, bitmap)
    }

    override fun onImageSelected(imagePicker: PhotoSelection) {
        mainViewModel.pendingImage = imagePicker
    }

    /**
     * A null result or any status other than ERROR or SUCCESS is ignored, so the form stays as it
     * is while a save is in progress.
     */
    private fun handleProfileResult(result: Resource<Profile>?) {
        if (result != null) {
            when (result.status) {
                // After an error, the form is refilled from currentUser, so the user's unsaved
                // edits are replaced by the stored values.
                Resource.Status.ERROR -> {
                    (requireActivity() as MainActivity).showError(result.error)
                    populateFields()
                }
                // On success the form is also refilled from currentUser rather than from the
                // returned profile. This shows whatever the view model now holds as the current
                // user.
                Resource.Status.SUCCESS -> {
                    val toast = Toast.makeText(
                        requireActivity(),
                        getString(R.string.user_updated_success),
                        Toast.LENGTH_SHORT
                    )
                    toast.show()
                    populateFields()
                }
                else -> {
                }
            }
        }
    }

    /**
     * The host activity must be MainActivity, otherwise the casts throw ClassCastException. The
     * toolbar becomes the activity's support action bar, and that is why the home/up arrow can be
     * enabled.
     */
    private fun setupToolbar() {
        requireView().findViewById<Toolbar>(ViewIds.toolbar).setTitle(R.string.my_information)
        (activity as MainActivity).setSupportActionBar(requireView().findViewById<Toolbar>(ViewIds.toolbar))
        val actionbar = (activity as MainActivity).supportActionBar
        actionbar?.setDisplayHomeAsUpEnabled(true)
        actionbar?.setDisplayShowHomeEnabled(true)
        // From API 29 the arrow is tinted with BlendModeColorFilter. Older versions use the
        // PorterDuff setColorFilter overload. Both use SRC_ATOP with colorPrimary, and nothing is
        // tinted if the toolbar has no navigation icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            requireView().findViewById<Toolbar>(ViewIds.toolbar).navigationIcon?.colorFilter =
                BlendModeColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    ), BlendMode.SRC_ATOP
                )
        else
            requireView().findViewById<Toolbar>(ViewIds.toolbar).navigationIcon?.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.colorPrimary),
                PorterDuff.Mode.SRC_ATOP
            )
    }

    /**
     * Resets the form to a no-error state before each validation pass. Each layout's child at
     * index 1 is hidden here, and validateInputs makes it visible again only for a layout whose
     * check fails.
     */
    private fun clearErrorMessages() {
        requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_email_address).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_register_last_name).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_register_first_name).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_date_of_birth).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_edit_city).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_edit_address_line_one).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_edit_zip_code).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_edit_country).error = null
        // Nine layouts, including the phone layout, have their child at index 1 hidden. Only eight
        // of them have their error text set to null above.
        requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_email_address).getChildAt(1).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_register_first_name).getChildAt(1).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_register_last_name).getChildAt(1).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_date_of_birth).getChildAt(1).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_phone_number).getChildAt(1).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_edit_city).getChildAt(1).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_edit_address_line_one).getChildAt(1).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_edit_zip_code).getChildAt(1).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_edit_country).getChildAt(1).visibility = View.GONE
    }

    private fun showCountryDialog() {
        // The listener is replaced on every opening, so only the latest one writes into the code
        // view. The chosen code is shown with a leading "+" that onOptionsItemSelected later
        // strips.
        countryPicker.setPhoneCodeListener(object : CountryPickerDialog.OnPhoneCodeListener {
            override fun onPhoneCodeSelected(countryCode: String) {
                requireView().findViewById<TextView>(ViewIds.text_view_country_code).text = "+$countryCode"
                countryPicker.dismiss()
            }
        })
        // The same dialog instance stored in countryPicker is shown each time, under the tag
        // "CountryFragmentDialog".
        countryPicker.show(parentFragmentManager, "CountryFragmentDialog")
    }

    private fun showCountryPicker() {
        val dialogTitle = getString(R.string.dialog_country_title)
        // The span covers the title from 0 to its length, so the whole title takes colorPrimary.
        val spannablet = SpannableString(dialogTitle)
        spannablet.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimary
                )
            ),
            0,
            dialogTitle.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext(), R.style.BraDialog)
            .setTitle(spannablet)
        // The list shown and the lookup in the click handler both use this same carrierNames list,
        // so the index `which` always maps to the item the user tapped.
        val countries = mainViewModel.carrierNames
        builder.setItems(countries.toTypedArray()) { _, which ->
            requireView().findViewById<TextInputEditText>(ViewIds.edit_text_country).setText(countries[which])
        }
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    /**
     * Returns true only when all checks pass. There is no early return, so every failing field
     * shows its error in one pass.
     */
    private fun validateInputs(): Boolean {
        clearErrorMessages()
        // Trimmed values are written back into the fields. The user sees them, and
        // onOptionsItemSelected reads the trimmed text. The country and second address line are
        // not trimmed.
        requireView().findViewById<TextInputEditText>(ViewIds.edit_text_first_name).setText(requireView().findViewById<TextInputEditText>(ViewIds.edit_text_first_name).text?.trim())
        requireView().findViewById<TextInputEditText>(ViewIds.edit_text_last_name).setText(requireView().findViewById<TextInputEditText>(ViewIds.edit_text_last_name).text?.trim())
        requireView().findViewById<TextInputEditText>(ViewIds.edit_text_phone_number).setText(requireView().findViewById<TextInputEditText>(ViewIds.edit_text_phone_number).text?.trim())
        requireView().findViewById<TextInputEditText>(ViewIds.edit_text_email_address).setText(requireView().findViewById<TextInputEditText>(ViewIds.edit_text_email_address).text?.trim())
        requireView().findViewById<TextInputEditText>(ViewIds.edit_text_city).setText(requireView().findViewById<TextInputEditText>(ViewIds.edit_text_city).text?.trim())
        requireView().findViewById<TextInputEditText>(ViewIds.edit_text_address_line_one).setText(requireView().findViewById<TextInputEditText>(ViewIds.edit_text_address_line_one).text?.trim())
        requireView().findViewById<TextInputEditText>(ViewIds.edit_text_zip_code).setText(requireView().findViewById<TextInputEditText>(ViewIds.edit_text_zip_code).text?.trim())
        // Once a check sets this to false, it stays false.
        var passed = true
        if (requireView().findViewById<TextInputEditText>(ViewIds.edit_text_first_name).text.toString()
                .isBlank()
        ) {
            requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_register_first_name).getChildAt(1).visibility = View.VISIBLE
            requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_register_first_name).error =
                getString(R.string.error_empty_first_name)
            // Only a failing first-name field requests focus. Other fields rely on the scroll at
            // the end instead.
            requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_register_first_name).requestFocus()
            passed = false
            // Each failing check overwrites viewToScroll, so the scroll target is the last failing
            // field in check order. For example, if both first name and postal code fail, the
            // scroll goes to the postal code.
            viewToScroll = requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_register_first_name)
        }
        if (requireView().findViewById<TextInputEditText>(ViewIds.edit_text_last_name).text.toString()
                .isBlank()
        ) {
            requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_register_last_name).getChildAt(1).visibility = View.VISIBLE
            requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_register_last_name).error =
                getString(R.string.error_empty_last_name)
            passed = false
            viewToScroll = requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_register_last_name)
        }
        if (requireView().findViewById<TextInputEditText>(ViewIds.edit_text_phone_number).text.toString()
                .isBlank()
        ) {
            requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_phone_number).getChildAt(1).visibility = View.VISIBLE
            requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_phone_number).error =
                getString(R.string.error_empty_phone_numer)
            passed = false
            viewToScroll = requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_phone_number)
        }
        // The pattern is tested only when the field is non-empty. Because of the trim above,
        // whitespace-only input reaches only the blank check. A pattern failure sets
        // isErrorEnabled instead of making child 1 visible.
        if (requireView().findViewById<TextInputEditText>(ViewIds.edit_text_phone_number).text?.isNotEmpty() == true) {
            //numberpattern
            if (!ValidationPatterns.numberPattern.matcher(
                    (requireView().findViewById<TextInputEditText>(ViewIds.edit_text_phone_number).text.toString())
                ).matches()
            ) {
                requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_phone_number).isErrorEnabled = true
                requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_phone_number).error =
                    getString(R.string.error_invalid_phone_number)
                passed = false
                viewToScroll = requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_phone_number)
            }
        }
        // Email gets exactly one error: the blank message when empty, otherwise the format message
        // if EmailValidator.emailPattern does not match the whole string.
        if (requireView().findViewById<TextInputEditText>(ViewIds.edit_text_email_address).text.toString()
                .isBlank()
        ) {
            requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_email_address).getChildAt(1).visibility = View.VISIBLE
            requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_email_address).error =
                getString(R.string.error_empty_email)
            passed = false
            viewToScroll = requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_email_address)
        } else {
            if (!EmailValidator.emailPattern
                    .matcher((requireView().findViewById<TextInputEditText>(ViewIds.edit_text_email_address).text).toString()).matches()
            ) {
                requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_email_address).getChildAt(1).visibility = View.VISIBLE
                requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_email_address).error =
                    getString(R.string.error_email_address)
                passed = false
                viewToScroll = requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_email_address)
            }
        }
        if (requireView().findViewById<TextInputEditText>(ViewIds.edit_text_city).text.toString()
                .isBlank()
        ) {
            requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_edit_city).getChildAt(1).visibility = View.VISIBLE
            requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_edit_city).error =
                getString(R.string.error_empty_city)
            passed = false
            viewToScroll = requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_edit_city)
        }
        if (requireView().findViewById<TextInputEditText>(ViewIds.edit_text_address_line_one).text.toString()
                .isBlank()
        ) {
            requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_edit_address_line_one).getChildAt(1).visibility = View.VISIBLE
            requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_edit_address_line_one).error =
                getString(R.string.error_empty_address)
            passed = false
            viewToScroll = requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_edit_address_line_one)
        }
        if (requireView().findViewById<TextInputEditText>(ViewIds.edit_text_zip_code).text.toString()
                .isBlank()
        ) {
            requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_edit_zip_code).getChildAt(1).visibility = View.VISIBLE
            requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_edit_zip_code).error =
                getString(R.string.error_empty_postal_code)
            passed = false
            viewToScroll = requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_edit_zip_code)
        }
        // This is the last check, so a missing country is always the scroll target when it fails.
        if (requireView().findViewById<TextInputEditText>(ViewIds.edit_text_country).text.toString()
                .isBlank()
        ) {
            requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_edit_country).getChildAt(1).visibility = View.VISIBLE
            requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_edit_country).error =
                getString(R.string.error_empty_country)
            passed = false
            viewToScroll = requireView().findViewById<TextInputLayout>(ViewIds.text_input_layout_edit_country)
        }
        // The scroll happens only on failure. viewToScroll has been set by then, because every
        // failing branch assigns it.
        if (!passed) {
            val sView = requireView().findViewById<ScrollView>(ViewIds.scrollView)
            scrollToView(sView, viewToScroll)
        }
        return passed
    }

    /**
     * Copies the stored state of profiles[0] into every field. Both the profile list and its phone
     * list must be non-empty, otherwise indexing throws.
     */
    private fun populateFields() {
        val accounts = mainViewModel.currentUser.profiles
        val profile = accounts[0]
        requireView().findViewById<TextInputEditText>(ViewIds.edit_text_first_name).setText(profile.name.first)
        requireView().findViewById<TextInputEditText>(ViewIds.edit_text_last_name).setText(profile.name.last)
        // An empty date of birth leaves the field untouched. Otherwise the stored string is parsed
        // with DateTimeHelper.dateFormat and shown in the device's default date format, falling
        // back to today's date if the parse returns null.
        if (profile.dateOfBirth.isNotEmpty())
            requireView().findViewById<TextInputEditText>(ViewIds.edit_text_date_of_birth).setText(
                DateFormat.getDateInstance().format(
                    DateTimeHelper.dateFormat.parse(
                        profile.dateOfBirth
                    ) ?: Date()
                )
            )
        requireView().findViewById<TextInputEditText>(ViewIds.edit_text_member_id).setText(profile.memberId)
        // The member id field gets a leading icon only for the prefixes "TF" and "AY". Any other
        // prefix keeps whatever drawable the field already has.
        if (profile.memberPrefixId == "TF")
            requireView().findViewById<TextInputEditText>(ViewIds.edit_text_member_id).setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_bra_vanner_colored,
                0,
                0,
                0
            )
        else if (profile.memberPrefixId == "AY")
            requireView().findViewById<TextInputEditText>(ViewIds.edit_text_member_id).setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_finnair,
                0,
                0,
                0
            )
        // The member id is display-only. It is never written back in onOptionsItemSelected.
        requireView().findViewById<TextInputEditText>(ViewIds.edit_text_member_id).isEnabled = false
        requireView().findViewById<TextInputEditText>(ViewIds.edit_text_member_id).isFocusable = false
        requireView().findViewById<TextInputEditText>(ViewIds.edit_text_phone_number).setText(
            mainViewModel.currentUser.profiles[0].phones[0].nationalNumber
        )
        val countryCode = profile.phones[0].countryCode
        // A "+" is added only when missing. For example, "46" becomes "+46" and "+46" is left
        // unchanged.
        val nn = if (!countryCode.startsWith("+")) "+$countryCode" else countryCode
        requireView().findViewById<TextView>(ViewIds.text_view_country_code).setText(nn)
        requireView().findViewById<TextInputEditText>(ViewIds.edit_text_email_address).setText(profile.email)
        // When the profile has no address, the address fields keep their previous text instead of
        // being cleared.
        if (accounts[0].address != null) {
            requireView().findViewById<TextInputEditText>(ViewIds.edit_text_address_line_one).setText(accounts[0].address?.lineOne)
            requireView().findViewById<TextInputEditText>(ViewIds.edit_text_address_line_two).setText(accounts[0].address?.lineTwo)
            requireView().findViewById<TextInputEditText>(ViewIds.edit_text_zip_code).setText(accounts[0].address?.postalCode)
            requireView().findViewById<TextInputEditText>(ViewIds.edit_text_city).setText(accounts[0].address?.city)
            // A null country code and an empty one both end up showing the display text that
            // getCarrierCode returns for "SE".
            val countrycode = accounts[0].address?.countryCode ?: "SE"
            if (countrycode.isNotEmpty()) {
                requireView().findViewById<TextInputEditText>(ViewIds.edit_text_country).setText(mainViewModel.getCarrierCode(countrycode))
            } else {
                requireView().findViewById<TextInputEditText>(ViewIds.edit_text_country).setText(mainViewModel.getCarrierCode("SE"))
            }
        }
        // The preference read with key 0 is treated as the picture reference. An empty value means
        // no stored picture.
        val image = mainViewModel.getUserPreference(mainViewModel.currentUser.id, 0)
        if (image.isEmpty()) {
            var sName = ""
            val firstName = profile.name.first
            val lastName = profile.name.last
            // Without a stored picture the initials are shown instead
            if (firstName.isNullOrEmpty() || lastName.isNullOrEmpty()) {
                sName = ""
            } else {
                sName = firstName.first().uppercaseChar().toString() + lastName.first().uppercaseChar()
            }
            requireView().findViewById<TextView>(ViewIds.text_view_initials).text = sName
        } else {
            // The stored reference is loaded with a circle-crop transform into the profile image
            // view.
            z.l_2.a(requireContext()).load(image)
                .apply(RequestOptions.circleCropTransform())
                .into(requireView().findViewById<ImageView>(ViewIds.image_view_profile))
        }
    }

    private fun scrollToView(scrollViewParent: ScrollView, view: View) {
        // Posting the scroll delays it until after pending layout, so error views just made
        // visible are measured first. view.bottom is measured in the view's own parent's
        // coordinates.
        scrollViewParent.post { scrollViewParent.smoothScrollTo(0, view.bottom) }
    }

}
