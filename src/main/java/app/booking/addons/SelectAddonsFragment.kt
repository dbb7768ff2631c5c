/*
 * Builds the booking add-ons screen from the SSR groups held by the activity-scoped
 * FlightBookingViewModel. The layout is inflated in onCreateView; onActivityCreated then fetches
 * the shared view model and calls addSectionViews, so the root view already exists when sections
 * are appended. addSectionViews sorts the groups by their order field and skips groups with no
 * SSRs in the availability request. For each of seven known identifiers it creates a matching
 * section object, keeps it in a field and adds its rootView to the add-ons container. If nothing
 * was added, the empty-state text is shown.
 */
package app.booking.addons

import analytics.ScreenType
import android.annotation.SuppressLint
import android.flygbra.com.amadeus.model.SSRGroup
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.booking.FlightBookingViewModel
import app.booking.addons2.BaggageAddonGroup
import app.booking.addons2.BiofuelAddonGroup
import app.booking.addons2.CancellationAddonGroup
import app.booking.addons2.FastTrackAddonGroup
import app.booking.addons2.LoungeAddonSelection
import app.booking.addons2.PetCageAddonSelection
import app.booking.addons2.SportsAddonGroup
import app.theme.ViewIds
import base.BaseFragment
import se.flygbra.android.R

@SuppressLint("ValidFragment")
class SelectAddonsFragment : BaseFragment() {

    /**
     * Assigned in onActivityCreated; calling addSectionViews before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bookingViewModel: FlightBookingViewModel

    /**
     * Each section field stays null until addSectionViews builds that group; this class only reads
     * the field's rootView.
     */
    private var biofuelSection: BiofuelAddonGroup? = null
    private var bagsSection: BaggageAddonGroup? = null
    private var sportEquipmentSection: SportsAddonGroup? = null
    private var protectionSection: CancellationAddonGroup? = null
    private var petsSection: PetCageAddonSelection? = null
    private var fastTrackSection: FastTrackAddonGroup? = null
    private var loungeSection: LoungeAddonSelection? = null

    companion object {
        /**
         * The Bundle is empty and the fragment reads no arguments from it.
         */
        fun newInstance(): SelectAddonsFragment {

            val args = Bundle()
            val fragment = SelectAddonsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.let {
            // Scoping the provider to the activity returns the same view model instance other
            // screens of that activity use, so booking state is shared; with no activity an
            // Exception is thrown instead.
            bookingViewModel = ViewModelProvider(it)[FlightBookingViewModel::class.java]
        } ?: throw Exception("Invalid Activity")

        // Runs after onCreateView, so view is non-null and the container lookups below can
        // succeed.
        addSectionViews()
    }

    override fun getTrackingScreen(): ScreenType? {
        return ScreenType.TMA_VIEW_ADDONS;
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.booking_fragment_select_addons, container, false)
    }

    /**
     * Starts true and is cleared by any added section; nothing sets it back to true, so a later
     * call will not show the empty text if an earlier call added a section.
     */
    private var noAddons = true

    fun addSectionViews() {

        val ssrGroups = bookingViewModel.getSsrGroups()
        // sortedWith is stable and ascending, so groups with orders 3, 1, 2 become 1, 2, 3 and
        // their sections stack top to bottom in that order; equal orders keep the view model's
        // order.
        val sortedList = ssrGroups.sortedWith(Comparator<SSRGroup> { e1, e2 -> compareValues(e1.order, e2.order) })

        for (ssrGroup in sortedList) {
            // A group with no available SSRs gets no section and does not clear noAddons.
            if (bookingViewModel.ssrAvailabilityRequest.SSRSForGroup(ssrGroup.identifier).isEmpty()) {
                continue
            }
            // Identifiers are compared as exact, case-sensitive strings; any other identifier
            // matches no branch, adds nothing and leaves noAddons unchanged. Each branch passes
            // findSsrGroup's result for the identifier rather than the loop variable.
            if (ssrGroup.identifier == "biofuel") {
                biofuelSection = BiofuelAddonGroup(
                    requireContext(),
                    bookingViewModel,
                    bookingViewModel.findSsrGroup("biofuel"),
                    bookingViewModel.ssrAvailabilityRequest.SSRSForGroup("biofuel"))

                // If the view or the container is missing, the section is built but not attached,
                // yet noAddons is still cleared below.
                view?.apply {
                    findViewById<LinearLayout>(ViewIds.addonsContainer)?.apply {
                        addView(biofuelSection?.rootView)
                    }
                }
                noAddons = false
            } else if (ssrGroup.identifier == "bags") {
                bagsSection = BaggageAddonGroup(
                    requireContext(),
                    bookingViewModel,
                    bookingViewModel.findSsrGroup("bags"),
                    bookingViewModel.ssrAvailabilityRequest.SSRSForGroup("bags")
                )

                view?.apply {
                    findViewById<LinearLayout>(ViewIds.addonsContainer)?.apply {
                        addView(bagsSection?.rootView)
                    }
                }
                noAddons = false
            } else if (ssrGroup.identifier == "fasttrack") {
                fastTrackSection = FastTrackAddonGroup(
                    requireContext(),
                    bookingViewModel,
                    bookingViewModel.findSsrGroup("fasttrack"),
                    bookingViewModel.ssrAvailabilityRequest.SSRSForGroup("fasttrack")
                )

                view?.apply {
                    findViewById<LinearLayout>(ViewIds.addonsContainer)?.apply {
                        addView(fastTrackSection?.rootView)
                    }
                }
                noAddons = false
            } else if (ssrGroup.identifier == "lounge") {
                loungeSection = LoungeAddonSelection(
                    requireContext(),
                    bookingViewModel,
                    bookingViewModel.findSsrGroup("lounge"),
                    bookingViewModel.ssrAvailabilityRequest.SSRSForGroup("lounge")
                )

                view?.apply {
                    findViewById<LinearLayout>(ViewIds.addonsContainer)?.apply {
                        addView(loungeSection?.rootView)
                    }
                }
                noAddons = false
            } else if (ssrGroup.identifier == "sporteq") {
                sportEquipmentSection = SportsAddonGroup(
                    requireContext(),
                    bookingViewModel,
                    bookingViewModel.findSsrGroup("sporteq"),
                    bookingViewModel.ssrAvailabilityRequest.SSRSForGroup("sporteq")
                )

                view?.apply {
                    findViewById<LinearLayout>(ViewIds.addonsContainer)?.apply {
                        addView(sportEquipmentSection?.rootView)
                    }
                }
                noAddons = false
            } else if (ssrGroup.identifier == "protection") {
                protectionSection = CancellationAddonGroup(
                    requireContext(),
                    bookingViewModel,
                    bookingViewModel.findSsrGroup("protection"),
                    bookingViewModel.ssrAvailabilityRequest.SSRSForGroup("protection")
                )

                view?.apply {
                    findViewById<LinearLayout>(ViewIds.addonsContainer)?.apply {
                        addView(protectionSection?.rootView)
                    }
                }
                noAddons = false
            } else if (ssrGroup.identifier == "pets") {
                petsSection = PetCageAddonSelection(
                    requireContext(),
                    bookingViewModel,
                    bookingViewModel.findSsrGroup("pets"),
                    bookingViewModel.ssrAvailabilityRequest.SSRSForGroup("pets")
                )

                view?.apply {
                    findViewById<LinearLayout>(ViewIds.addonsContainer)?.apply {
                        addView(petsSection?.rootView)
                    }
                }
                noAddons = false
            }
        }

        // No group had available SSRs: show the empty-state text
        if (noAddons) {
            // This only sets the text to VISIBLE; it is never hidden again here, so the text stays
            // shown even if a later call adds sections.
            view?.apply {
                findViewById<TextView>(ViewIds.noAddonsText)?.apply {
                    visibility = View.VISIBLE
                }
            }
        }
    }
}
