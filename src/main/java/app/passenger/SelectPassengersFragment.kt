/*
 * Shows one form per passenger in a RecyclerView and lets each form be filled from a saved
 * profile. bookingViewModel is taken from the activity and set in onActivityCreated; the other
 * methods here need it, since a lateinit field throws before it is set. A remove action on a
 * passenger row opens a dialog backed by PrefillAdapter, and OK copies the ticked profile into the
 * passenger at that row. validateActive and validatePassengers walk the same passenger list and
 * pass true only for index 0; validatePassengers also scrolls to the first failing form.
 */
package app.passenger

import android.flygbra.com.amadeus.model.User
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.ScreenType
import app.base.BaseFragment
import app.booking.FlightBookingViewModel
import app.dialog.DialogHelper
import app.result.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import se.flygbra.android.R

class SelectPassengersFragment : BaseFragment() {

    /* General property */

    lateinit var prefillAdapter: PrefillAdapter

    lateinit var bookingViewModel: FlightBookingViewModel
    lateinit var dialogTravellers: AlertDialog

    companion object {
        fun newInstance(): SelectPassengersFragment {
            val args = Bundle()
            val fragment = SelectPassengersFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Every passenger is checked without stopping early. The combined result is written to
     * loadingState inside a coroutine on the main dispatcher.
     */
    fun validateActive() {
        var isValid = true;
        val passengers = bookingViewModel.passengerList
        passengers.forEachIndexed { index, passenger ->  run {
            isValid = isValid && passenger.validateLoose(index == 0)
        }}
        bookingViewModel.viewModelScope.launch(Dispatchers.Main) {
            bookingViewModel.loadingState.value = isValid
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        bookingViewModel = (activity
                ?: throw Exception("Invalid Activity")).run {
            // Scoping to the activity returns the same view model instance that other fragments of
            // this activity receive.
            ViewModelProvider(this).get(FlightBookingViewModel::class.java);
        }

        // Start with an adapter which lists passengers and draw from there.
        (view as RecyclerView).adapter =
            PassengerAdapter(
                bookingViewModel.passengerList,
                this,
                object: PassengerAdapter.PassengerActionListener {
                    override fun onRemove(i: Int) {
                        this@SelectPassengersFragment.showPrefillDialog(i)
                    }
                },
                bookingViewModel.passengerProfiles.size > 0
            )
        (view as RecyclerView).scrollToPosition(0)

        // When saved profiles exist, the first passenger form is filled from the first profile of
        // the user held in userLiveData; null data skips this.
        if(bookingViewModel.hasSavedProfiles()) {
            (bookingViewModel.userRepository.userLiveData.value as Resource<User?>?)?.data?.run {
                bookingViewModel.passengerList.firstOrNull()?.populateFromProfile(this.profiles.first())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.booking_fragment_select_passengers, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as RecyclerView).setItemViewCacheSize(19)
    }

    override fun getAnalyticsView(): ScreenType {
        return ScreenType.TMA_VIEW_PASSENGERS
    }

    fun showPrefillDialog(adapterIndex: Int) {

        val profilesList = bookingViewModel.passengerProfiles;
        // Without a context no dialog can be built, so the method returns without showing
        // anything.
        val builder = AlertDialog.Builder(this.context?:return, R.style.AlertDialogLight)
        builder.setTitle(R.string.passenger_prefill_title)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_prefill, null);
        builder.setView(dialogView)
        val prefillList = dialogView.findViewById<RecyclerView>(R.id.prefillList);
        prefillList.layoutManager = LinearLayoutManager(context)
        // After a delete is confirmed, the profile is deleted and dropped from the list. Once the list is empty, the dialog closes because nothing is left to pick.
        prefillAdapter = PrefillAdapter(profilesList, bookingViewModel, { profile -> run {
            DialogHelper.showConfirmDialog(requireContext(), getString(R.string.delete_this_profile), getString(R.string.dialog_title_exit_booking), R.style.AlertDialogLight, { _, _ -> run {
                bookingViewModel.deleteProfile(profile)
                prefillAdapter.removeProfile(profile)
                if(prefillAdapter.itemCount == 0) {
                    dialogTravellers.dismiss()
                }
            }})
        }});
        prefillList.adapter = prefillAdapter
        builder.setNegativeButton(R.string.cancel, this::dismissDialog)
        // Add the buttons
        builder.setPositiveButton(R.string.ok) {
                dialog, id -> run {
            val adapter = dialogView.findViewById<RecyclerView>(R.id.prefillList).adapter as PrefillAdapter
            val idx = adapter.getSelectedIndex()
            // Profile selected

            if(idx != -1  && idx < profilesList.size) {
                // adapterIndex is the passenger row whose action opened this dialog.
                val passenger = this.bookingViewModel.passengerList[adapterIndex]

                passenger.populateFromProfile(profilesList[idx])
            }

        }
        }

        dialogTravellers = builder.create()
        dialogTravellers.show()

    }

    private fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    fun validatePassengers(): Boolean {
        val passengers = bookingViewModel.passengerList
        passengers.forEachIndexed { index, passenger ->  run {
            // Because forEachIndexed is inline, the return below exits validatePassengers itself,
            // so only the first invalid passenger is scrolled to and flagged.
            if(!passenger.isValid(index == 0)) {
                (view as RecyclerView).smoothScrollToPosition(index)
                // The row may not be laid out yet when the scroll starts, so validating its holder
                // is posted to run later on the main thread.
                Handler().post { scrollToItemAt(this, index) }
                return false
            }
        }}
        return true
    }

    private fun scrollToItemAt(fragment: SelectPassengersFragment, index: Int) {
        val listview = fragment.view as RecyclerView
        // findViewHolderForAdapterPosition gives null when the row has no laid-out holder, and the
        // type check then skips validation.
        val item = listview.findViewHolderForAdapterPosition(index);
        if(item is PassengerAdapter.PassengerViewHolder) {
            item.validateAll(index)
        }
    }
}
