/*
 * Lets a user edit a traveller profile that lives in the activity-scoped TravellerViewModel and
 * save the changes back to it. When the fragment starts, it wires up the toolbar, the pickers and
 * the dialogs, then fills the form from mainViewModel.profile. Choices made in the date, country,
 * phone-code and bonus dialogs go into the form's views or into the view model's traveller date.
 * Tapping the save menu item runs validateForm; only if it passes are the field values copied into
 * the profile and saveProfile called. The outcome comes back through profileUpdateResult to
 * onProfileResource, which on success shows a toast and fills the form again from the returned
 * profile.
 */
package account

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
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.photo.PhotoPickerFragment
import base.handleError
import app.result.Resource
import app.calendar.CountryPickerDialog
import app.search.TravellerViewModel
import app.utils.PhotoSelection
import app.utils.ValidationPatterns
import app.booking.util.DateTimeHelper
import loader.ImageLoader
import app.theme.ViewIds
import dialog.DialogHelper
import validation.EmailPatterns
import image.AvatarOptions
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import se.flygbra.android.R
import java.text.DateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import java.util.Date

/**
 * Also acts as the DatePickerDialog listener: datePickerDialog is built with this fragment as its
 * callback, so a picked date arrives in onDateSet.
 */
class EditInformationFragment2 : PhotoPickerFragment(), DatePickerDialog.OnDateSetListener {

    /**
     * Built once, when the fragment is constructed, and reused each time the phone-code picker is
     * opened; showCountryFragment sets its listener again before every show.
     */
    private var countryFragment: CountryPickerDialog = CountryPickerDialog.newInstance(null, null)
    /**
     * Taken at construction and never refreshed; validateForm reads only its YEAR as the current
     * year for the age check.
     */
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Must be built in onActivityCreated before populateFields runs, because the date-of-birth
     * row's click listener set there calls show() on it.
     */
    private lateinit var datePickerDialog: DatePickerDialog
    private lateinit var mainViewModel: TravellerViewModel
    /**
     * Holds the field to scroll to after a failed validation. It is written only where a check
     * sets valid to false, so scrollToView never sees it unset.
     */
    private lateinit var viewToScroll: View

    companion object {
        /**
         * Builds a new fragment with no arguments; everything it shows comes from the shared view
         * model.
         */
        fun create(): EditInformationFragment2 {
            return EditInformationFragment2()
        }

        /**
         * Same result as create().
         */
        fun newInstance(): EditInformationFragment2 = create()
    }

    /**
     * Posting defers the scroll to a later pass of the UI message queue, so it uses the field's
     * position after the error labels set just before have been laid out. The target is
     * requiredView.bottom, which is measured in that view's parent's coordinates.
     */
    private fun scrollToView(view: ScrollView, requiredView: View) {
        view.post(Runnable { view.smoothScrollTo(0, requiredView.bottom) })
    }

    /**
     * Handles each update emitted by profileUpdateResult. A null emission is ignored.
     */
    private fun onProfileResource(resource: Resource<Profile>?) {
        if (resource == null) {
            return
        }
        when (resource.status) {
            // On success the returned profile must carry non-null data, because the form is filled
            // again from it and data is unwrapped with !!.
            Resource.Status.SUCCESS -> {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.traveller_updated_success),
                    Toast.LENGTH_SHORT
                ).show()
                populateFields(resource.data!!)
            }
            // Errors are passed to the activity's handleError together with the update-failure
            // title. Any other status falls through to the empty branch and changes nothing.
            Resource.Status.ERROR -> {

                (requireActivity() as MainActivity).handleError(
                    resource.error,
                    R.string.error_update_traveller_title
                )
            }
            else -> {
            }

        }
    }

    /**
     * Installs the layout's Toolbar as the activity's support action bar, then shows the up arrow,
     * so the fragment must be attached to a MainActivity.
     */
    private fun setupToolbar() {

        requireView().findViewById<Toolbar>(ViewIds.toolbar).setTitle(R.string.traveller_profile)
        (activity as MainActivity).setSupportActionBar(requireView().findViewById<Toolbar>(ViewIds.toolbar))
        val actionBar = (activity as MainActivity).supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        // BlendModeColorFilter exists only from API 29 (Q), so older devices tint the same icon
        // through the PorterDuff overload. Both paths paint the back arrow in colorPrimary with
        // SRC_ATOP.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val backIcon = requireView().findViewById<Toolbar>(ViewIds.toolbar).navigationIcon
            backIcon?.colorFilter = BlendModeColorFilter(
                ContextCompat.getColor(requireContext(), R.color.colorPrimary),
                BlendMode.SRC_ATOP
            )
        } else {
            val backIcon = requireView().findViewById<Toolbar>(ViewIds.toolbar).navigationIcon
            backIcon?.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimary
                ), PorterDuff.Mode.SRC_ATOP
            )
        }

    }

    /**
     * Copies a profile into the form. Reads phones[0] unconditionally, so the profile needs at
     * least one phone entry. A profile with a first or last name is treated as an existing one; a
     * profile with neither gets the new-profile defaults.
     */
    private fun populateFields(profile: Profile) {
        var countryCode: String = profile.phones[0].countryCode

        // An existing profile shows the delete button and its stored member prefix. The "TF" and
        // "AY" prefixes each put their own icon on the member-number field, and any other prefix
        // leaves the icon as it was.
        if (profile.name.first.isNotEmpty() || profile.name.last.isNotEmpty()) {

            requireView().findViewById<TextInputEditText>(ViewIds.text_field_first_name).setText(profile.name.first)
            requireView().findViewById<TextInputEditText>(ViewIds.text_field_last_name).setText(profile.name.last)
            requireView().findViewById<Button>(ViewIds.button_delete_profile).visibility = View.VISIBLE
            requireView().findViewById<EditText>(ViewIds.text_member_prefix).setText(profile.memberPrefixId)
            if (profile.memberPrefixId == "TF") {

                requireView().findViewById<TextInputEditText>(ViewIds.bra_vanner_number)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_bra_vanner_colored,
                        0,
                        R.drawable.ic_arrow_drop_down_dark,
                        0
                    )
            }
            else if (profile.memberPrefixId == "AY") {
                requireView().findViewById<TextInputEditText>(ViewIds.bra_vanner_number)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_finnair,
                        0,
                        R.drawable.ic_arrow_drop_down_dark,
                        0
                    )
            }
        } else {
            requireView().findViewById<Button>(ViewIds.button_delete_profile).visibility = View.GONE
            requireView().findViewById<EditText>(ViewIds.text_member_prefix).setText("TF")
            countryCode = "+46"
            requireView().findViewById<TextInputEditText>(ViewIds.bra_vanner_number)
                .setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_bra_vanner_colored,
                    0,
                    R.drawable.ic_arrow_drop_down_dark,
                    0
                )
        }
        requireView().findViewById<LinearLayout>(ViewIds.layout_bonus_program).setOnClickListener {
            showBonusDialog()
        }
        // If dateOfBirth is empty, neither the traveller date nor the text field is touched. A
        // parse that returns null falls back to the current moment.
        if (profile.dateOfBirth.isNotEmpty()) {
            // Saving writes travellerDob into the profile, so it starts from the profile's date.
            mainViewModel.getTravellerDob().time = DateTimeHelper.parser.parse(profile.dateOfBirth) ?: Date()
            requireView().findViewById<TextInputEditText>(ViewIds.text_filed_dob).setText(
                DateFormat.getDateInstance().format(
                    DateTimeHelper.parser.parse(profile.dateOfBirth) ?: Date()
                )
            )
        }
        requireView().findViewById<TextInputEditText>(ViewIds.text_field_mobile_number)
            .setText(profile.phones[0].nationalNumber)
        // The stored code may lack a leading plus, which save strips off again. For example, "12"
        // is shown as "+12".
        if (!countryCode.startsWith("+")) {
            countryCode = "+$countryCode"
        }
        requireView().findViewById<TextView>(ViewIds.phone_country_code).setText(countryCode)
        requireView().findViewById<TextInputEditText>(ViewIds.text_field_email_address).setText(profile.email)
        requireView().findViewById<View>(ViewIds.layout_dob).setOnClickListener {
            datePickerDialog.show()
        }
        requireView().findViewById<TextInputEditText>(ViewIds.bra_vanner_number).setText(profile.memberId)
        // Address fields are filled only when an address exists. A blank country code shows
        // getCarrierCode("SE") in the country field; otherwise the field shows getCarrierCode of
        // the stored code.
        if (profile.address != null) {
            requireView().findViewById<TextInputEditText>(ViewIds.text_field_line_one)
                .setText(profile.address!!.lineOne)

            requireView().findViewById<TextInputEditText>(ViewIds.text_field_line_two)
                .setText(profile.address!!.lineTwo)

            requireView().findViewById<TextInputEditText>(ViewIds.text_field_zip_code)
                .setText(profile.address!!.postalCode)
            requireView().findViewById<TextInputEditText>(ViewIds.text_field_city)
                .setText(profile.address!!.city)
            if (!profile.address!!.countryCode.isNullOrEmpty()) {
                requireView().findViewById<EditText>(ViewIds.text_field_country)
                    .setText(mainViewModel.getCarrierCode(profile.address!!.countryCode))
            } else {
                requireView().findViewById<EditText>(ViewIds.text_field_country)
                    .setText(mainViewModel.getCarrierCode("SE"))
            }
        }

        // The avatar URL is a user preference keyed by first name, underscore and last name; 0 is
        // passed as the second argument. An empty result means no stored avatar.
        var imageURL = mainViewModel.getUserPreference(
            profile.name.first + "_" + profile.name.last,
            0
        )
        // Without an avatar, initials are the upper-cased first letters of both names; for example
        // "jo" and "ek" give "JE". If either name is empty, the initials text is set to an empty
        // string.
        if (imageURL.isEmpty()) {
            var initials: String = ""
            if (profile.name.first.isNotEmpty() && profile.name.last.isNotEmpty()) {
                initials = profile.name.first.first()
                    .uppercaseChar() + "" + profile.name.last.first().uppercaseChar()
                requireView().findViewById<TextView>(ViewIds.text_initials).setText(initials)
            } else {
                requireView().findViewById<TextView>(ViewIds.text_initials).setText(initials)
            }
        } else {
            // Loads only while the fragment still has a context, using the avatar options into the
            // profile image view.
            context?.let {
                ImageLoader.with(it)
                    .load(imageURL)
                    .apply(AvatarOptions.create())
                    .into(requireView().findViewById<ImageView>(ViewIds.image_profile))
            }
        }
    }

    /**
     * Resets the error state that validateForm sets. It is called before every validation and once
     * at start-up. It clears the error text on the input layouts, turns off error display on the
     * member-number layout, and hides each listed layout's child at index 1, which validateForm
     * makes visible together with an error.
     */
    private fun clearErrors() {
        requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_email_address).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_last_name).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_first_name).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_dob).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_city).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_line_one).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_zip_code).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_country).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_bra_vanner_number).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_bra_vanner_number).isErrorEnabled = false

        requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_email_address).getChildAt(1).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_first_name).getChildAt(1).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_last_name).getChildAt(1).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_dob).getChildAt(1).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_mobile_number).getChildAt(1).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_city).getChildAt(1).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_line_one).getChildAt(1).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_zip_code).getChildAt(1).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_country).getChildAt(1).visibility = View.GONE

    }

    /**
     * Opens the phone-code picker. The selected code is written with a leading plus and the dialog
     * closes itself, so save later gets the code back by removing the "+".
     */
    private fun showCountryFragment() {
        countryFragment.setPhoneCodeListener(object : CountryPickerDialog.OnPhoneCodeListener {
            override fun onPhoneCodeSelected(countryCode: String) {
                requireView().findViewById<TextView>(ViewIds.phone_country_code)
                    .setText("+$countryCode")
                countryFragment.dismiss()

            }
        })

        countryFragment.show(parentFragmentManager, "CountryFragmentDialog")
    }

    /**
     * Shows the names from getCarrierNames as a list, titled in colorPrimary across the whole
     * title text. The picked name is written straight into the country field, and save passes that
     * text through getCarrierName.
     */
    private fun showCountryList() {
        val title = getString(R.string.dialog_country_title)
        val titleSpan = SpannableString(title)
        titleSpan.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimary
                )
            ),
            0,
            title.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val builder = AlertDialog.Builder(requireContext(), R.style.BraDialog)
        builder.setTitle(titleSpan)
        val countries = mainViewModel.getCarrierNames()
        builder.setItems(
            countries.toTypedArray()
        ) { _, which ->
            requireView().findViewById<TextInputEditText>(ViewIds.text_field_country)
                .setText(countries[which])
        }
        val dialog = builder.create()
        dialog.show()

    }


    /**
     * Lets the user switch the member program. The radio group starts on the option matching the
     * current prefix text: "TF" preselects the first option, and any other value preselects the
     * second.
     */
    private fun showBonusDialog() {
        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogLight).setTitle(R.string.passenger_bonus_program)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bonus_options, null)
        builder.setView(contentView)
        if (requireView().findViewById<EditText>(ViewIds.text_member_prefix).text.toString() == "TF") {
            contentView.findViewById<RadioGroup>(ViewIds.radio_group_bonus)
                .check(R.id.radio_button_bonus_bra_vanner)
        } else {
            contentView.findViewById<RadioGroup>(ViewIds.radio_group_bonus)
                .check(R.id.radio_button_bonus_finnair_plus)
        }

        builder.setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }

        // OK updates three things together: the member-number icon, its hint and the prefix text.
        // save later joins that prefix to the member number, so the three must stay in step.
        builder.setPositiveButton(R.string.ok) { _, _ ->
            val bonusOption: Int = contentView.findViewById<RadioGroup>(ViewIds.radio_group_bonus).checkedRadioButtonId

            // Any checked id other than the first option, including no selection, falls to the
            // "AY" branch.
            if (bonusOption == R.id.radio_button_bonus_bra_vanner) {
                requireView().findViewById<TextInputEditText>(ViewIds.bra_vanner_number)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_bra_vanner_colored,
                        0,
                        R.drawable.ic_arrow_drop_down_dark,
                        0
                    )
                requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_bra_vanner_number)
                    .hint = requireContext().getString(R.string.hint_bra_vanner_number_optional)
                requireView().findViewById<EditText>(ViewIds.text_member_prefix).setText("TF")

            } else {
                requireView().findViewById<TextInputEditText>(ViewIds.bra_vanner_number)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_finnair,
                        0,
                        R.drawable.ic_arrow_drop_down_dark,
                        0
                    )
                requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_bra_vanner_number)
                    .hint = requireContext().getString(R.string.hint_finnair_plus_number_optional)

                requireView().findViewById<EditText>(ViewIds.text_member_prefix).setText("AY")
            }
        }
        val dialog = builder.create()

        dialog.show()
    }

    /**
     * Checks every field and returns true only if all pass. The checks do not stop at the first
     * failure, so each invalid field gets its own error. viewToScroll ends up as the last failing
     * field in check order, and only the first-name checks request focus.
     */
    private fun validateForm(): Boolean {
        var valid = true

        // Errors from an earlier attempt are cleared first, so only current failures stay visible.
        clearErrors()

        // Trimming writes the cleaned text back into the fields, so the checks below and the
        // values saved afterwards both see the trimmed text.
        requireView().findViewById<TextInputEditText>(ViewIds.text_field_first_name).setText(
            requireView().findViewById<TextInputEditText>(ViewIds.text_field_first_name).getText()
                ?.trim()
        )
        requireView().findViewById<TextInputEditText>(ViewIds.text_field_last_name).setText(
            requireView().findViewById<TextInputEditText>(ViewIds.text_field_last_name).getText()
                ?.trim()
        )
        requireView().findViewById<TextInputEditText>(ViewIds.text_field_mobile_number).setText(
            requireView().findViewById<TextInputEditText>(ViewIds.text_field_mobile_number).getText()
                ?.trim()
        )
        requireView().findViewById<TextInputEditText>(ViewIds.text_field_email_address).setText(
            requireView().findViewById<TextInputEditText>(ViewIds.text_field_email_address).getText()
                ?.trim()
        )
        requireView().findViewById<TextInputEditText>(ViewIds.text_field_city).setText(
            requireView().findViewById<TextInputEditText>(ViewIds.text_field_city).getText()
                ?.trim()
        )
        requireView().findViewById<TextInputEditText>(ViewIds.text_field_line_one).setText(
            requireView().findViewById<TextInputEditText>(ViewIds.text_field_line_one).getText()
                ?.trim()
        )
        requireView().findViewById<TextInputEditText>(ViewIds.text_field_zip_code).setText(
            requireView().findViewById<TextInputEditText>(ViewIds.text_field_zip_code).getText()
                ?.trim()
        )


        // Names must be non-blank and must match lettersAndSpacesPattern. The pattern check runs
        // only when the name is not blank.
        if (requireView().findViewById<TextInputEditText>(ViewIds.text_field_first_name).getText().toString()
                .isBlank()
        ) {
            requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_first_name).getChildAt(1).visibility =
                View.VISIBLE
            requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_first_name)
                .setError(getString(R.string.error_empty_first_name))
            requireView().findViewById<TextInputEditText>(ViewIds.text_field_first_name).requestFocus()
            viewToScroll = requireView().findViewById<TextInputEditText>(ViewIds.text_field_first_name)
            valid = false
        } else if (!ValidationPatterns.lettersAndSpacesPattern.matcher(
                requireView().findViewById<TextInputEditText>(ViewIds.text_field_first_name).getText().toString()
            ).matches()
        ) {
            requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_first_name)
                .getChildAt(1).visibility =
                View.VISIBLE
            requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_first_name)
                .setError(getString(R.string.error_invalid_first_name))
            requireView().findViewById<TextInputEditText>(ViewIds.text_field_first_name).requestFocus()
            viewToScroll = requireView().findViewById<TextInputEditText>(ViewIds.text_field_first_name)
            valid = false
        }
        if (requireView().findViewById<TextInputEditText>(ViewIds.text_field_last_name).getText().toString()
                .isBlank()
        ) {
            requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_last_name).getChildAt(1).visibility =
                View.VISIBLE
            requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_last_name)
                .setError(getString(R.string.error_empty_last_name))
            viewToScroll = requireView().findViewById<TextInputEditText>(ViewIds.text_field_last_name)
            valid = false
        } else if (!ValidationPatterns.lettersAndSpacesPattern.matcher(
                requireView().findViewById<TextInputEditText>(ViewIds.text_field_last_name).getText().toString()
            ).matches()
        ) {
            requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_last_name).getChildAt(1).visibility =
                View.VISIBLE
            requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_last_name)
                .setError(getString(R.string.error_invalid_last_name))
            viewToScroll = requireView().findViewById<TextInputEditText>(ViewIds.text_field_last_name)
            valid = false
        }
        // A blank number gets the empty-number error. The pattern check below runs on any
        // non-empty text, and after trimming that means text that is not blank.
        if (requireView().findViewById<TextInputEditText>(ViewIds.text_field_mobile_number).getText().toString()
                .isBlank()
        ) {
            requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_mobile_number).getChildAt(1).visibility =
                View.VISIBLE
            requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_mobile_number)
                .setError(getString(R.string.error_empty_phone_numer))
            viewToScroll = requireView().findViewById<TextInputEditText>(ViewIds.text_field_mobile_number)
            valid = false
        }
        if (requireView().findViewById<TextInputEditText>(ViewIds.text_field_mobile_number).getText()
                .isNullOrEmpty() == false
        ) {
            if (!ValidationPatterns.numberPattern.matcher(
                    requireView().findViewById<TextInputEditText>(ViewIds.text_field_mobile_number).getText()
                        .toString()
                ).matches()
            ) {
                requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_mobile_number).isErrorEnabled = true
                requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_mobile_number)
                    .setError(getString(R.string.error_invalid_phone_number))
                viewToScroll = requireView().findViewById<TextInputEditText>(ViewIds.text_field_mobile_number)
                valid = false
            }
        }

        if (requireView().findViewById<TextInputEditText>(ViewIds.text_field_email_address).getText().toString()
                .isBlank()
        ) {
            requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_email_address).getChildAt(1).visibility =
                View.VISIBLE
            requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_email_address)
                .setError(getString(R.string.error_empty_email))
            viewToScroll = requireView().findViewById<TextInputEditText>(ViewIds.text_field_email_address)
            valid = false
        } else if (!EmailPatterns.emailPattern.matcher(
                requireView().findViewById<TextInputEditText>(ViewIds.text_field_email_address).getText().toString()
            ).matches()
        ) {
            requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_email_address).getChildAt(1).visibility =
                View.VISIBLE
            requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_email_address)
                .setError(getString(R.string.error_email_address))
            viewToScroll = requireView().findViewById<TextInputEditText>(ViewIds.text_field_email_address)
            valid = false
        }

        // The age check compares calendar years only. If the current year is N and the stored
        // birth year is N-1, the difference of 1 is below 2 and the date is rejected. Any date in
        // year N-2 passes, whatever the month.
        if (requireView().findViewById<TextInputEditText>(ViewIds.text_filed_dob).getText().toString()
                .isBlank()
        ) {
            requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_dob).getChildAt(1).visibility =
                View.VISIBLE
            requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_dob)
                .setError(getString(R.string.error_empty_dob))
            viewToScroll = requireView().findViewById<TextInputEditText>(ViewIds.text_filed_dob)
            valid = false
        } else {
            val year = calendar.get(YEAR)
            if (year - mainViewModel.getTravellerDob().get(
                    YEAR
                ) < 2
            ) {
                requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_dob).getChildAt(1).visibility =
                    View.VISIBLE
                requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_dob)
                    .setError(getString(R.string.error_member_too_young))
                viewToScroll = requireView().findViewById<TextInputEditText>(ViewIds.text_filed_dob)
                valid = false
            }
        }

        // City, first address line, postal code and country must each be non-blank. The second
        // address line is not checked.
        if (requireView().findViewById<TextInputEditText>(ViewIds.text_field_city).getText().toString()
                .isBlank()
        ) {
            requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_city).getChildAt(1).visibility =
                View.VISIBLE
            requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_city)
                .setError(getString(R.string.error_empty_city))
            viewToScroll = requireView().findViewById<TextInputEditText>(ViewIds.text_field_city)
            valid = false

        }
        if (requireView().findViewById<TextInputEditText>(ViewIds.text_field_line_one).getText().toString()
                .isNullOrBlank()
        ) {
            requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_line_one).getChildAt(1).visibility =
                View.VISIBLE
            requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_line_one)
                .setError(getString(R.string.error_empty_address))
            viewToScroll = requireView().findViewById<TextInputEditText>(ViewIds.text_field_line_one)
            valid = false
        }
        if (requireView().findViewById<TextInputEditText>(ViewIds.text_field_zip_code).getText().toString()
                .isNullOrBlank()
        ) {
            requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_zip_code).getChildAt(1).visibility =
                View.VISIBLE
            requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_zip_code)
                .setError(getString(R.string.error_empty_postal_code))
            viewToScroll = requireView().findViewById<TextInputEditText>(ViewIds.text_field_zip_code)
            valid = false
        }
        if (requireView().findViewById<TextInputEditText>(ViewIds.text_field_country).getText().toString()
                .isNullOrBlank()
        ) {
            requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_country).getChildAt(1).visibility =
                View.VISIBLE
            requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_country)
                .setError(getString(R.string.error_empty_country))
            viewToScroll = requireView().findViewById<TextInputEditText>(ViewIds.text_field_country)
            valid = false
        }

        // The member number is optional. It is checked only when non-empty, and then the whole
        // text must match nineDigitsPattern.
        if (requireView().findViewById<TextInputEditText>(ViewIds.bra_vanner_number).getText()
                .isNullOrEmpty() == false
        ) {

            if (!ValidationPatterns.nineDigitsPattern.matcher(
                    requireView().findViewById<TextInputEditText>(ViewIds.bra_vanner_number).getText()
                        .toString()
                ).matches()
            ) {
                requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_bra_vanner_number).isErrorEnabled = true
                requireView().findViewById<TextInputLayout>(ViewIds.textInputlayout_bra_vanner_number)
                    .setError(requireContext().getString(R.string.error_invalid_membership_number))
                viewToScroll = requireView().findViewById<TextInputEditText>(ViewIds.bra_vanner_number)
                valid = false
            }
        }
        if (!valid) {
            scrollToView(
                requireView().findViewById<ScrollView>(ViewIds.scrollView),
                viewToScroll
            )
        }
        return valid
    }

    /**
     * Start-up order matters here. The view model and the date picker have to exist before
     * populateFields runs, since populateFields reads and writes the view model and its
     * date-of-birth click listener shows the picker.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so this fragment shares the same TravellerViewModel instance and
        // its profile with other fragments of that activity.
        mainViewModel =
            ViewModelProvider(requireActivity(), defaultViewModelProviderFactory).get(
                TravellerViewModel::class.java
            )

        setupToolbar()
        clearErrors()
        // Limits the picker to dates at least two years before now, which matches the two-year
        // rule in validateForm.
        val maxDate = Calendar.getInstance()
        maxDate.add(YEAR, -2)
        // The picker opens on getProfileDob's date. Calendar months are zero-based and are passed
        // through unchanged.
        datePickerDialog = DatePickerDialog(
            requireContext(),
            R.style.SpinnerDatePickerDialogTheme,
            this,
            mainViewModel.getProfileDob().get(YEAR),
            mainViewModel.getProfileDob().get(MONTH),
            mainViewModel.getProfileDob().get(DAY_OF_MONTH)
        )
        datePickerDialog.datePicker.maxDate = maxDate.timeInMillis
        // Bound to viewLifecycleOwner, so updates stop arriving once the view is destroyed and no
        // view lookups run without a view.
        mainViewModel.profileUpdateResult.observe(
            viewLifecycleOwner
        ) { result ->
            onProfileResource(result)

        }

        requireView().findViewById<ImageView>(ViewIds.image_profile)
            .setOnClickListener {
                createPickerDialog().show()
            }

        requireView().findViewById<View>(ViewIds.layout_country).setOnClickListener {
            showCountryList()
        }

        requireView().findViewById<TextView>(ViewIds.toolbar_title)
            .setText(getString(R.string.personal_details))
        // Made visible here, but populateFields, which runs later, hides it again for a profile
        // without a name.
        requireView().findViewById<Button>(ViewIds.button_delete_profile)
            .visibility = View.VISIBLE
        requireView().findViewById<Button>(ViewIds.button_delete_profile).setOnClickListener {

            // On confirmation the profile is deleted in the view model and the screen is left
            // through the activity's back handling.
            DialogHelper.showConfirmation(
                requireContext(),
                getString(R.string.delete_this_profile),
                getString(R.string.dialog_title_exit_booking),
                R.style.AlertDialogLight
            ) { _, _ ->
                mainViewModel.deleteProfile()
                (requireActivity() as MainActivity).onBackPressed()
            }
        }
        requireView().findViewById<TextInputEditText>(ViewIds.text_field_mobile_number)
            .addTextChangedListener(PhoneNumberWatcher())
        // A default phone code that populateFields, called last, replaces with the profile's own
        // code.
        requireView().findViewById<TextView>(ViewIds.phone_country_code).setText("+46")
        requireView().findViewById<TextView>(ViewIds.phone_country_code).setOnClickListener {
            showCountryFragment()
        }

        populateFields(mainViewModel.profile)

    }

    /**
     * Only called because onCreateView turns on setHasOptionsMenu; it adds the save action handled
     * in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.save_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        setHasOptionsMenu(true)

        return inflater.inflate(R.layout.fragment_edit_information, container, false)
    }

    /**
     * Saving runs only when validation passes. Each field value is copied into
     * mainViewModel.profile and then saveProfile is called, and the outcome comes back through
     * profileUpdateResult. The super result is returned whatever item was tapped.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.action_save -> {
                if (validateForm()) {
                    // A profile without an address gets a new Address first, so the assignments
                    // below are not skipped by the safe calls.
                    if (mainViewModel.profile.address == null) {
                        mainViewModel.profile.address = Address()
                    }
                    mainViewModel.profile.address?.city =
                        requireView().findViewById<TextInputEditText>(ViewIds.text_field_city)
                            .getText().toString()

                    mainViewModel.profile.address?.postalCode =
                        requireView().findViewById<TextInputEditText>(ViewIds.text_field_zip_code)
                            .getText().toString()

                    // Turns the text shown in the country field back into the stored country code,
                    // the reverse of the getCarrierCode lookup in populateFields.
                    mainViewModel.profile.address?.countryCode =
                        requireView().findViewById<TextInputEditText>(ViewIds.text_field_country)
                            .getText().toString()?.let {
                                mainViewModel.getCarrierName(
                                    it
                                )
                            }

                    mainViewModel.profile.address?.lineOne =
                        requireView().findViewById<TextInputEditText>(ViewIds.text_field_line_one)
                            .getText().toString()

                    mainViewModel.profile.address?.lineTwo =
                        requireView().findViewById<TextInputEditText>(ViewIds.text_field_line_two)
                            .getText().toString()

                    mainViewModel.profile.name.first =
                        requireView().findViewById<TextInputEditText>(ViewIds.text_field_first_name)
                            .getText().toString()

                    mainViewModel.profile.name.last =
                        requireView().findViewById<TextInputEditText>(ViewIds.text_field_last_name)
                            .getText().toString()

                    mainViewModel.profile.email =
                        requireView().findViewById<TextInputEditText>(ViewIds.text_field_email_address)
                            .getText().toString()
                    mainViewModel.profile.phones[0].nationalNumber =
                        requireView().findViewById<TextInputEditText>(ViewIds.text_field_mobile_number)
                            .getText().toString()

                    // Removes the plus that the UI always shows, so "+12" is stored as "12".
                    mainViewModel.profile.phones[0].countryCode =
                        requireView().findViewById<TextView>(ViewIds.phone_country_code).getText()
                            .toString().replace("+", "")

                    // ffid is the prefix joined to the number, for example "TF" and "123456789"
                    // give "TF123456789". With a blank number, ffid keeps its previous value.
                    if (requireView().findViewById<TextInputEditText>(ViewIds.bra_vanner_number).getText()
                            .isNullOrBlank() == false
                    ) {
                        mainViewModel.profile.ffid =
                            requireView().findViewById<EditText>(ViewIds.text_member_prefix).getText()
                                .toString() + requireView().findViewById<TextInputEditText>(ViewIds.bra_vanner_number)
                                .getText().toString()
                    }
                    mainViewModel.saveProfile()

                }
            }
        }
        return super.onOptionsItemSelected(item)

    }

    /**
     * Stores the picked date in the view model's traveller date (month zero-based, as Calendar
     * uses) and shows it in the default locale's date format, the same format populateFields uses.
     */
    override fun onDateSet(picker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        mainViewModel.getTravellerDob().set(year, month, dayOfMonth)
        requireView().findViewById<TextInputEditText>(ViewIds.text_filed_dob).setText(
            DateFormat.getDateInstance().format(
                mainViewModel.getTravellerDob().getTime()
            )
        )
    }

    /**
     * The hooks from here to the end of the class connect PhotoPickerFragment to the view model,
     * which holds the pending photo selection and applies the cropped result to the profile image.
     */
    override fun getImageSource(): PhotoSelection? {
        return mainViewModel.getPendingImage()
    }

    override fun onImageReset() {
        mainViewModel.clearPendingImage()
    }

    override fun saveCroppedImage(resolver: ContentResolver, readyImage: Bitmap) {
        mainViewModel.updateProfileImage(resolver, readyImage)
    }

    override fun onImageSelected(imagePicker: PhotoSelection) {
        mainViewModel.setPendingImage(imagePicker)
    }
}
