/*
 * Shows progress through the booking flow as a row of tabs inflated from a layout and added into
 * this bar. Construction inflates the tabs. bindState marks the tabs up to the current step as
 * selected. renderState asks the base bar to size its content to a share of the screen width for
 * that step. onClick turns taps on tab views into listener callbacks. The tab fields are lateinit
 * and are set only in inflateTabs, so bindState and onClick depend on that inflation having run
 * first.
 */
package android.flygbra.com.bra.ui.booking

import android.content.Context
import android.flygbra.com.base.ui.widgets.flow.BookingStep
import android.flygbra.com.base.ui.widgets.flow.BookingStep.*
import android.flygbra.com.base.ui.widgets.flow.ProgressTabBar
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import se.flygbra.android.R

/**
 * Booking progress view that shows the current step of the booking flow as a row of tabs.
 */
class BookingProgressView : ProgressTabBar<BookingStep> {

    /**
     * Root of the inflated tab layout; inflateTabs adds it to this view once the child tabs have
     * been looked up.
     */
    private lateinit var mLayoutTab: LinearLayout

    private lateinit var mTabSearchFlight: LinearLayout
    private lateinit var mTabSelectFlight: LinearLayout
    private lateinit var mTabPassenger: LinearLayout
    private lateinit var mTabAddons: LinearLayout
    private lateinit var mTabPayment: LinearLayout

    private lateinit var mTabBack: LinearLayout
    private lateinit var mTabForward: LinearLayout

    /**
     * This is the only constructor, so the view is built with XML attributes; it inflates the tabs
     * at once so the lateinit fields exist before any state is bound.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        inflateTabs(context)
    }

    /**
     * Selection is cumulative: every tab up to and including the current step is selected. For
     * example, ADDONS selects four tabs and leaves payment unselected. SELECT_RETURN_FLIGHT marks
     * the same tabs as SELECT_FLIGHT because both use the single flight-selection tab.
     */
    override fun bindState(state: BookingStep) {
        when (state) {
            SEARCH_FLIGHT -> {
                mTabSearchFlight.isSelected = true
                mTabSelectFlight.isSelected = false
                mTabPassenger.isSelected = false
                mTabAddons.isSelected = false
                mTabPayment.isSelected = false
            }
            SELECT_FLIGHT -> {
                mTabSearchFlight.isSelected = true
                mTabSelectFlight.isSelected = true
                mTabPassenger.isSelected = false
                mTabAddons.isSelected = false
                mTabPayment.isSelected = false
            }
            SELECT_RETURN_FLIGHT -> {
                mTabSearchFlight.isSelected = true
                mTabSelectFlight.isSelected = true
                mTabPassenger.isSelected = false
                mTabAddons.isSelected = false
                mTabPayment.isSelected = false
            }
            PASSENGER -> {
                mTabSearchFlight.isSelected = true
                mTabSelectFlight.isSelected = true
                mTabPassenger.isSelected = true
                mTabAddons.isSelected = false
                mTabPayment.isSelected = false
            }
            ADDONS -> {
                mTabSearchFlight.isSelected = true
                mTabSelectFlight.isSelected = true
                mTabPassenger.isSelected = true
                mTabAddons.isSelected = true
                mTabPayment.isSelected = false
            }
            // Order confirmation shares the payment branch, so both steps show the same selection.
            PAYMENT, ORDER_CONFIRMATION -> {
                mTabSelectFlight.isSelected = true
                mTabPassenger.isSelected = true
                mTabAddons.isSelected = true
                mTabPayment.isSelected = true
            }
            else -> {}
        }
    }

    /**
     * Public entry point that applies the same selection as bindState.
     */
    fun updateTabSelection(state: BookingStep) = bindState(state)

    fun inflateTabs(context: Context) {
        val inflater = LayoutInflater.from(context)
        // Inflated with a null parent, so the layout's own root parameters are not applied;
        // addView below supplies MATCH_PARENT width and WRAP_CONTENT height instead.
        mLayoutTab = inflater.inflate(R.layout.booking_progress_tabs, null) as LinearLayout
        mTabSearchFlight = mLayoutTab.findViewById(R.id.tab_search_flight) as LinearLayout
        mTabSelectFlight = mLayoutTab.findViewById(R.id.tab_select_flight) as LinearLayout
        mTabPassenger = mLayoutTab.findViewById(R.id.tab_passenger) as LinearLayout
        mTabAddons = mLayoutTab.findViewById(R.id.tab_addons) as LinearLayout
        mTabPayment = mLayoutTab.findViewById(R.id.tab_payment) as LinearLayout
        mTabBack = mLayoutTab.findViewById(R.id.tab_back) as LinearLayout
        mTabForward = mLayoutTab.findViewById(R.id.tab_forward) as LinearLayout
        // INVISIBLE rather than GONE keeps the space of the back and forward tabs in the row, so
        // the step tabs keep their positions.
        mTabBack.visibility = View.INVISIBLE
        mTabForward.visibility = INVISIBLE
        addView(mLayoutTab, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Content width grows with the step as a percentage of screenWidth, and the last argument is 0
     * on every call. For example, a screenWidth of 1080 at PASSENGER gives 1080 * 59 / 100 = 637
     * after integer truncation. PAYMENT uses the full width.
     */
    override fun renderState(state: BookingStep, animated: Boolean) {
        var i: Int
        when (state) {
            SEARCH_FLIGHT -> {
                // Multiplying before dividing keeps precision; screenWidth / 100 * 24 would drop
                // the remainder of the first division.
                i = screenWidth * 24 / 100
                setContentWidth(SEARCH_FLIGHT, i, animated, 0)
            }
            SELECT_FLIGHT -> {
                i = screenWidth * 41 / 100
                setContentWidth(SELECT_FLIGHT, i, animated, 0)
            }
            SELECT_RETURN_FLIGHT -> {
                i = screenWidth * 41 / 100
                setContentWidth(SELECT_RETURN_FLIGHT, i, animated, 0)
            }
            PASSENGER -> {
                i = screenWidth * 59 / 100
                setContentWidth(PASSENGER, i, animated, 0)
            }
            ADDONS -> {
                i = screenWidth * 76 / 100
                setContentWidth(ADDONS, i, animated, 0)
            }
            PAYMENT ->
                setContentWidth(PAYMENT, screenWidth, animated, 0)
            else -> {}
        }
    }

    /**
     * Maps the five step tab ids to steps and the back and forward ids to slide directions. The
     * listener is dereferenced with !!, so a listener must be set on the base bar before any of
     * these tabs is clicked, or the click throws NullPointerException.
     */
    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.tab_search_flight -> mOnProgressTabClickListener!!.onTabClicked(SEARCH_FLIGHT)
            R.id.tab_select_flight -> mOnProgressTabClickListener!!.onTabClicked(SELECT_FLIGHT)
            R.id.tab_passenger -> mOnProgressTabClickListener!!.onTabClicked(PASSENGER)
            R.id.tab_addons -> mOnProgressTabClickListener!!.onTabClicked(ADDONS)
            R.id.tab_payment -> mOnProgressTabClickListener!!.onTabClicked(PAYMENT)
            R.id.tab_back -> mOnProgressTabClickListener!!.onDirectionSelected(SlideDirection.BACK)
            R.id.tab_forward -> mOnProgressTabClickListener!!.onDirectionSelected(SlideDirection.FORWARD)
        }
    }

}
