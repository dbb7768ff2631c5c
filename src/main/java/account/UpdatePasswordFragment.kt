/*
 * Provides a screen for changing the password through the activity-scoped TravellerViewModel. The
 * save item in the options menu runs validateInputs, which clears old errors, checks the new
 * password against InputPatterns.password(), compares it with the confirmation and requires a
 * current password. Only then does it call changePassword. The outcome arrives through
 * getUserResult, observed from onActivityCreated: success shows a toast and goes back, while an
 * error goes to MainActivity.handleError. The fragment must be hosted by MainActivity, because it
 * casts the activity for the toolbar and for error handling.
 */
package account

import android.flygbra.com.amadeus.model.User
import android.flygbra.com.bra.ui.main.MainActivity
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.photo.StatusBarFragment
import kotlinx.android.synthetic.main.fragment_update_password.*
import app.result.Resource
import se.flygbra.android.R
import validation.InputPatterns
import app.search.TravellerViewModel

class UpdatePasswordFragment : StatusBarFragment() {

    private lateinit var mainViewModel : TravellerViewModel

    companion object {
        fun newInstance() = UpdatePasswordFragment()
    }

    private fun handlePasswordResult(resource: Resource<User>?) {
        // Only ERROR and SUCCESS are acted on; any other status leaves the screen unchanged.
        when (resource!!.status) {
            Resource.Status.ERROR -> {
                (activity!! as MainActivity).handleError(
                    resource.error,
                    R.string.error_update_password_title
                )
            }
            Resource.Status.SUCCESS -> {
                Toast.makeText(
                    activity!!,
                    getString(R.string.password_updated_success),
                    Toast.LENGTH_SHORT
                ).show()
                // After a successful change, the screen is left through the activity's normal back
                // handling.
                activity!!.onBackPressed()
            }
            else -> {
                // do nothing
            }
        }
    }

    private fun setupToolbar() {
        toolbar.setTitle(R.string.update_password_label)
        (activity as MainActivity).setSupportActionBar(toolbar)
        // supportActionBar is non-null here because setSupportActionBar has just installed this
        // toolbar.
        val actionBar = (activity as MainActivity).supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        // navigationIcon can be null; the safe calls below then skip tinting.
        val toolbarIcon = toolbar.navigationIcon

        // BlendModeColorFilter exists only from API 29; older devices use the PorterDuff overload.
        // Both tint the icon with colorPrimary, and SRC_ATOP keeps the icon's shape.
        if (Build.VERSION.SDK_INT >= 29) {
            toolbarIcon?.colorFilter = BlendModeColorFilter(
                ContextCompat.getColor(requireContext(), R.color.colorPrimary),
                BlendMode.SRC_ATOP
            )
        } else {
            toolbarIcon?.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.colorPrimary),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    private fun clearErrors() {
        // clear error on all fields
        currentPasswordLayout.error = null
        newPasswordLayout.error = null
        requirementsLayout.error = null
        // Child index 1 of each layout is the error icon that validateInputs shows.
        currentPasswordLayout.getChildAt(1).visibility = View.GONE
        newPasswordLayout.getChildAt(1).visibility = View.GONE
        requirementsLayout.getChildAt(1).visibility = View.GONE
    }

    private fun validateInputs(): Boolean {
        clearErrors()

        // Validate if the new password meet the requirements
        val newPassword = newPasswordEdit.text.toString()
        val isValid = InputPatterns.password().matcher(newPassword).matches()
        if (!isValid) {
            newPasswordLayout.getChildAt(1).visibility = View.VISIBLE // show error icon
            // A single space puts requirementsLayout into its error state without showing message
            // text; the readable text goes into requirementsText.
            requirementsLayout.error = " " // show error on label

            // Update text for error
            newPasswordLayout.error = getString(R.string.error_password_not_meet_requirement)
            requirementsText.text = getString(R.string.error_password_requirements)
            requirementsText.setTextColor(ContextCompat.getColor(activity!!, R.color.error))

            // Returning here skips the mismatch check, so a weak password shows only the
            // requirements error.
            return false
        }

        // Validate if the confirm password has a value and is matching new password
        var isCompleted = true
        val confirmPassword = confirmPasswordEdit.text.toString()
        // The mismatch is checked only for a non-empty new password; "abc1" against "abc2" shows
        // the mismatch error on the new-password field.
        if (!TextUtils.isEmpty(newPassword)) {
            if (newPassword != confirmPassword) {
                newPasswordLayout.getChildAt(1).visibility = View.VISIBLE // error icon
                newPasswordLayout.error = getString(R.string.error_passwords_mismatch)
                isCompleted = false
            }
        }

        // A blank current password fails validation without showing any field error.
        if (currentPasswordEdit.text.isNullOrBlank()) {
            isCompleted = false
        }

        return isCompleted
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // defaultViewModelProviderFactory with the activity as owner gives the same
        // TravellerViewModel that other fragments of MainActivity use.
        mainViewModel = ViewModelProvider(requireActivity(), defaultViewModelProviderFactory).get(TravellerViewModel::class.java)
        setupToolbar()

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        mainViewModel.getUserResult().observe(
            viewLifecycleOwner,
            Observer {
                handlePasswordResult(it)
            }
        )

        clearErrors()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this call, onCreateOptionsMenu is not invoked and the save item never appears.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_update_password, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.save_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {

            R.id.action_save -> {
                // changePassword takes the new password first and the current one second.
                if (validateInputs()) {
                    val newPassword = newPasswordEdit.text.toString()
                    val currentPassword = currentPasswordEdit.text.toString()

                    mainViewModel.changePassword(newPassword, currentPassword)
                }
            }
        }

        // The base implementation supplies the return value, even after save has been handled.
        return super.onOptionsItemSelected(item)
    }

}
