/*
 * Full-size dialog where the user enters a last name and a booking reference to fetch a booking
 * through the activity-scoped TravellerViewModel. onViewCreated sets up the toolbar, the text
 * watchers and a disabled search button. onActivityCreated then obtains the view model and
 * observes its booking result and loading state, so mainViewModel exists only from that point on.
 * A search runs from the button or the keyboard send action, and the loading overlay follows the
 * view model's loading flag. A successful result clears the form, resets the result and closes the
 * dialog.
 */
package app.booking.list

import android.flygbra.com.amadeus.model.UserBooking
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.photo.BaseActivity
import app.photo.BaseDialogFragment
import app.result.BaseError
import app.result.Resource
import app.search.TravellerViewModel
import app.theme.ViewIds
import com.google.android.material.textfield.TextInputEditText
import se.flygbra.android.R

class RetrieveBookingFragment : BaseDialogFragment(), TextWatcher {
    /**
     * Taken from the activity's ViewModelProvider, so it is the same instance the hosting activity
     * and its other fragments get when they use the same factory.
     */
    lateinit var mainViewModel: TravellerViewModel

    /**
     * A null result is ignored, which lets the success branch clear userBookingResult to null
     * without reacting to its own reset.
     */
    private fun handleResult(result: Resource<UserBooking>?) {
        if (result != null) {
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    requireView().findViewById<TextInputEditText>(ViewIds.lastNameInput).setText("")
                    requireView().findViewById<TextInputEditText>(ViewIds.bookingReferenceInput).setText("")
                    // Reset so that the stored success is not delivered again when an observer
                    // attaches to this activity-scoped LiveData, such as when the dialog is shown
                    // again.
                    mainViewModel.userBookingResult.value = null
                    mainViewModel.publishCachedBookings()
                    dismissResult()
                }
                Resource.Status.ERROR -> {
                    (activity as BaseActivity).showError(result.error)
                }
                else -> {}
            }
        }
    }

    /**
     * Stops a second fetch of a booking whose reference is already loaded and shows error 6100
     * instead. Otherwise it reads both input fields and hands them, with true, to
     * loadBookingByReference.
     */
    private fun performSearch() {
        hideKeyboard()
        val reference = requireView().findViewById<TextInputEditText>(ViewIds.bookingReferenceInput).text.toString()

        if (mainViewModel.isBookingLoaded(reference)) {
            (activity as BaseActivity).showError(BaseError(6100))
        } else {
            val lastName = requireView().findViewById<TextInputEditText>(ViewIds.bookingReferenceInput).text.toString()
            val firstName = requireView().findViewById<TextInputEditText>(ViewIds.lastNameInput).text.toString()
            mainViewModel.loadBookingByReference(lastName, firstName, true)
        }
    }

    /**
     * A null loading value leaves the overlay as it is.
     */
    private fun showLoading(loading: Boolean?) {
        if (loading != null) {
            if (loading) {
                requireView().findViewById<FrameLayout>(ViewIds.loadingView).visibility = VISIBLE
            } else {
                requireView().findViewById<FrameLayout>(ViewIds.loadingView).visibility = GONE
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers use viewLifecycleOwner, so they stop delivering when the dialog's view is
        // destroyed.
        mainViewModel = ViewModelProvider(requireActivity(), getViewModelFactory())
                .get(TravellerViewModel::class.java)
        mainViewModel.userBookingResult.observe(
                viewLifecycleOwner,
                Observer<Resource<UserBooking>?> { handleResult(it) })
        mainViewModel.loading.observe(
                viewLifecycleOwner,
                Observer { showLoading(it) })
        requireView().findViewById<Button>(ViewIds.searchButton).setOnClickListener {
            performSearch()
        }

        // The send action is consumed (returns true) even when the search button is disabled, so
        // incomplete input neither searches nor falls through to the editor's default action.
        requireView().findViewById<TextInputEditText>(ViewIds.bookingReferenceInput).setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEND -> {
                    if (requireView().findViewById<Button>(ViewIds.searchButton).isEnabled) {
                        performSearch()
                    }
                    true
                }
                else -> false
            }
        }
    }

    override fun getDialogSize(): DialogSize {
        return DialogSize.FULL
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_retrieve_booking, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(ViewIds.toolbarTitle).text = getString(R.string.retrieve_booking)
        requireView().findViewById<RelativeLayout>(ViewIds.toolbarBackButton).visibility = GONE
        requireView().findViewById<RelativeLayout>(ViewIds.toolbarCloseButton).visibility = VISIBLE
        requireView().findViewById<ImageView>(ViewIds.toolbarCloseIcon).setImageResource(R.drawable.ic_cancel_blue)
        requireView().findViewById<ImageView>(ViewIds.toolbarCloseIcon).setColorFilter(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
        requireView().findViewById<RelativeLayout>(ViewIds.toolbarCloseButton).setOnClickListener {
            dismissResult()
        }
        requireView().findViewById<TextInputEditText>(ViewIds.lastNameInput).addTextChangedListener(this)
        requireView().findViewById<TextInputEditText>(ViewIds.bookingReferenceInput).addTextChangedListener(this)
        // Starts disabled because both fields begin empty. onTextChanged enables it once both
        // fields hold non-blank text.
        requireView().findViewById<Button>(ViewIds.searchButton).isEnabled = false
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Both fields share this watcher, so an edit in either one re-checks both. Text made only of
     * whitespace counts as empty.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        requireView().findViewById<Button>(ViewIds.searchButton).isEnabled = !requireView().findViewById<TextInputEditText>(ViewIds.lastNameInput).text.isNullOrBlank() &&
                !requireView().findViewById<TextInputEditText>(ViewIds.bookingReferenceInput).text.isNullOrBlank()
    }

    companion object
}
