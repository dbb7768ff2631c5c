/*
 * Serves two ready-made fragments by position, 0 the first and 1 the second; with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen reaches the resumed state.
 */
package onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The two pages of the first-run introduction, in the order given. */
class OnBoardingPagerAdapter(fm: FragmentManager, firstPage: Fragment, secondPage: Fragment)
    : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val pages = listOf(firstPage, secondPage)

    override fun getItem(position: Int): Fragment = pages[position]

    override fun getCount(): Int = pages.size
}
