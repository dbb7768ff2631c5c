/*
 * Supplies a ViewPager with one flight details page per tab title, so the page count follows
 * tabTitles. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 */
package app.booking.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Adapter to display the flight detail fragments on a [ViewPager]
 */
class TripsPagerAdapter(fm: FragmentManager, private val tabTitles: ArrayList<String>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabTitles[position]
    }

    /**
     * Position 0 gives a one-way page and position 1 a return page. Any later position falls back
     * to one-way, so extra titles never fail.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> FlightDetailsFragment.newInstance(FlightDetailsFragment.FlightType.ONE_WAY)
            1 -> FlightDetailsFragment.newInstance(FlightDetailsFragment.FlightType.RETURN)
            else -> FlightDetailsFragment.newInstance(FlightDetailsFragment.FlightType.ONE_WAY)
        }
    }
}
