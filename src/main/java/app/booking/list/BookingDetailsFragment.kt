/*
 * Shows one flight booking loaded through a shared FlightBookingViewModel, keyed by a booking
 * reference and last name passed in the fragment arguments. onActivityCreated gets the
 * activity-scoped view model, observes bookingResult and refreshEvent, and asks for a load at
 * once. Each emitted Resource goes through handleBookingState, which shows the retry panel on
 * errors and hands any booking data to showBooking. showBooking fills the route, either a single
 * child fragment or departure and return tabs, the reference, price, status text and colour, and
 * wires the cart area to a CartDialogFragment that reads the cart from the same view model. The
 * host activity is cast without checks to BraBaseActivity, and to BookingDetailsActivity when the
 * status is failed or incomplete.
 */
package app.booking.list

import android.content.res.Resources
import android.flygbra.com.amadeus.model.Booking
import android.flygbra.com.bra.ui.base.BraBaseActivity
import android.flygbra.com.bra.ui.trips.BookingDetailsActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.booking.FlightBookingViewModel
import app.booking.util.DateTimeHelper
import app.calendar.DialogHelper
import app.calendar.CartDialogFragment
import app.result.BaseError
import app.result.Resource
import java.util.Locale
import java.util.TimeZone
import kotlinx.android.synthetic.main.fragment_booking_details.*
import se.flygbra.android.R

class BookingDetailsFragment : BaseFragment() {
    /**
     * Assigned in onActivityCreated; any use before that throws because it is lateinit.
     */
    lateinit var bookingViewModel: FlightBookingViewModel
    /**
     * Created only for the first return-trip booking shown and then kept, so later refreshes reuse
     * it and do not reset the selected tab.
     */
    private var pagerAdapter: TripsPagerAdapter? = null

    /**
     * A null resource is ignored, as is any status other than SUCCESS and ERROR.
     */
    private fun handleBookingState(resource: Resource<Booking>?) {
        resource?.let {
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    textRetry.visibility = View.GONE
                    resource.data?.let {
                        val booking: Booking = it
                        // Bookings of type "TravelAgency" are reported as error 1005 instead of
                        // being displayed.
                        if (booking.type == "TravelAgency") {
                            (activity as BraBaseActivity).showError(BaseError(1005))
                        } else {
                            showBooking(booking)
                        }
                    }
                }
                Resource.Status.ERROR -> {
                    // Connectivity at the time of the error decides between the failed-update and
                    // the offline message.
                    if ((activity as BraBaseActivity).isNetConnected()) {
                        textRetryMessage.text = getString(R.string.error_fail_update_title)
                    } else {
                        textRetryMessage.text = getString(R.string.error_offline_title)
                    }
                    retryOptions.visibility = View.VISIBLE

                    // Outside the 1001..1005 error codes, booking data delivered with the error is still shown
                    if (resource.error.code !in 1001..1005) {
                        resource.data?.let {
                            val booking: Booking = it
                            showBooking(booking)
                        }
                    }
                    (activity as BraBaseActivity).showError(resource.error)
                }
                else -> {}
            }
        }
    }

    private fun showBooking(booking: Booking) {
        // Only the first journey drives the route, destination image and past-arrival check; an
        // empty journeys list throws here.
        val journey = booking.journeys[0]
        textFrom.visibility = View.VISIBLE
        textTo.visibility = View.VISIBLE
        imageReturn.visibility = View.VISIBLE
        // The first segment's origin and the last segment's destination give the overall route,
        // e.g. segments A→B and B→C show A to C.
        textFrom!!.text =
            bookingViewModel.getAirportName(journey.segments.first().origin)
        textTo!!.text =
            bookingViewModel.getAirportName(journey.segments.last().destination)
        // Exactly one journey is treated as one-way, with the pager hidden and a
        // FlightDetailsFragment placed in layout_one_way; any other count is shown as a return
        // trip with departure and return tabs.
        if (booking.journeys.size == 1) {
            //One Way
            viewpager.visibility = View.GONE
            tabs.visibility = View.GONE
            imageReturn.setImageResource(R.drawable.ic_mytrips_oneway)

            val fragment = FlightDetailsFragment.newInstance(FlightDetailsFragment.FlightType.ONE_WAY)
            childFragmentManager.beginTransaction()
                .replace(R.id.layout_one_way, fragment)
                .commit()
        } else {
            //Return Flight
            viewpager.visibility = View.VISIBLE
            tabs.visibility = View.VISIBLE
            imageReturn.setImageResource(R.drawable.ic_mytrips_return)

            if (pagerAdapter == null) {
                pagerAdapter = TripsPagerAdapter(childFragmentManager, arrayListOf(
                    getString(R.string.trip_departure),
                    getString(R.string.trip_return)
                ))
                viewpager.adapter = pagerAdapter
                tabs.setupWithViewPager(viewpager)

                // When the first journey's final arrival is already past in the device time zone,
                // the return tab at index 1 is selected instead of departure.
                val zone = TimeZone.getDefault()
                if (DateTimeHelper.isPastTime(
                        zone,
                        journey.segments.last().arrival
                    )
                ) {
                    tabs.getTabAt(1)?.select()
                }
            }
        }
        txtRefValue.text = booking.reference
        txtPriceValue.text = booking.totalPrice
        txtPrayer.text = booking.price.currency

        val resources: Resources = resources

        // Builds a drawable name from the lowercased final destination, e.g. destination "ABC"
        // looks up img_destination_abc; getIdentifier returns 0 when no such drawable exists.
        var id = resources.getIdentifier(
            "img_destination_${journey.segments.last().destination.toLowerCase(Locale.getDefault())}",
            "drawable",
            requireActivity().packageName
        )
        // No image for this destination falls back to img_destination_bma.
        if (id == 0) {
            id = R.drawable.img_destination_bma
        }
        destinationImageView.setImageResource(id)

        //Update Booking Status Code
        if (booking.status.toUpperCase(Locale.getDefault()) == "Confirmed".toUpperCase(
                Locale.getDefault()
            )
        ) {
            // Both sides are uppercased, so the status match ignores case; a status matching none
            // of the five names leaves txtStatusValue with whatever text it had before.
            txtStatusValue.text = getString(R.string.status_confirmed)
        } else if (booking.status.toUpperCase(Locale.getDefault()) == "Failed".toUpperCase(
                Locale.getDefault()
            )
        ) {
            txtStatusValue.text = getString(R.string.status_failed)
        } else if (booking.status.toUpperCase(Locale.getDefault()) == "Incomplete".toUpperCase(
                Locale.getDefault()
            )
        ) {
            txtStatusValue.text = getString(R.string.status_incomplete)
        } else if (booking.status.toUpperCase(Locale.getDefault()) == "Cancelled".toUpperCase(
                Locale.getDefault()
            )
        ) {
            txtStatusValue.text = getString(R.string.status_cancelled)
        } else if (booking.status.toUpperCase(Locale.getDefault()) == "Unconfirmed".toUpperCase(
                Locale.getDefault()
            )
        ) {
            txtStatusValue.text = getString(R.string.status_unconfirm)
        }

        //Update Booking Status Color
        if (booking.status.toUpperCase(Locale.getDefault()) == "Failed".toUpperCase(
                Locale.getDefault()
            )
            || booking.status.toUpperCase(Locale.getDefault()) == "Incomplete".toUpperCase(
                Locale.getDefault()
            )
        ) {
            // Failed, Incomplete and Unconfirmed use the error colour; every other status,
            // including unrecognised ones, uses colorAccent.
            txtStatusValue.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.error
                )
            )
        } else if (booking.status.toUpperCase(Locale.getDefault()) == "Unconfirmed".toUpperCase(
                Locale.getDefault()
            )
        ) {
            txtStatusValue.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.error
                )
            )
        } else {
            txtStatusValue.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorAccent
                )
            )
        }

        // Failed or Incomplete bookings also trigger the host's booking error display, which
        // requires the activity to be a BookingDetailsActivity.
        if (booking.status.toUpperCase(Locale.getDefault()) == "Failed".toUpperCase(Locale.getDefault()) ||
            booking.status.toUpperCase(Locale.getDefault()) == "Incomplete".toUpperCase(Locale.getDefault())
        ) {
            (activity as BookingDetailsActivity).showBookingError()
        }

        val priceAmount = booking.price.total
        // A total of zero shows a no-price dialog with an empty title, while the booking itself
        // stays displayed.
        if (priceAmount == 0) {
            DialogHelper.showMessageDialog(requireContext(), "", getString(R.string.no_price_error), R.style.BraDialog)
        }

        // The listener captures this booking, so after a refresh it is replaced and the dialog
        // shows the newest cart.
        cartConstraintLayout!!.setOnClickListener { showCartDialog(booking, it) }
    }

    private fun showCartDialog(booking: Booking, v: View) {
        // The dialog takes its data from cartLiveData, so the value is set before the dialog is
        // shown.
        bookingViewModel.cartLiveData.value = booking.cart
        val dialogFragment = CartDialogFragment.newInstance()

        childFragmentManager.let {
            dialogFragment.show(it, "CartFragmentDialog")
        }
    }

    /**
     * Loads only when both keys are present; newInstance stores both as String values, so
     * getString returns them.
     */
    private fun loadBookingFromArguments() {
        arguments?.let {
            if (it.containsKey("key_reference") && it.containsKey("key_last_name")) {
                val reference = it.getString("key_reference")!!
                val lastName = it.getString("key_last_name")!!

                bookingViewModel.loadBooking(reference, lastName)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_booking_details, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoping to the activity shares bookingResult and cartLiveData with anything else that
        // gets this view model from the same activity.
        bookingViewModel = ViewModelProvider(requireActivity(), providerFactory)
            .get(FlightBookingViewModel::class.java)
        // Observing with viewLifecycleOwner stops delivery once the fragment's view is destroyed,
        // so the synthetic view references are not touched afterwards.
        bookingViewModel.bookingResult.observe(viewLifecycleOwner, { handleBookingState(it) })

        // Each refresh event reloads with the same reference and last name from the arguments.
        bookingViewModel.refreshEvent.observe(viewLifecycleOwner, {
            loadBookingFromArguments()
        })
        // Initial load; its result arrives through the bookingResult observer registered above.
        loadBookingFromArguments()
    }

    companion object {
        fun newInstance(reference: String, lastName: String): BookingDetailsFragment {
            val fragment = BookingDetailsFragment()
            val args = Bundle()
            // These keys must match the ones checked in loadBookingFromArguments, or no booking is
            // ever requested.
            args.putSerializable("key_reference", reference)
            args.putSerializable("key_last_name", lastName)
            fragment.arguments = args
            fragment.setHasOptionsMenu(false)
            return fragment
        }
    }
}
