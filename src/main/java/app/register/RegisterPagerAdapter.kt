/*
 * Supplies the three registration pages to a pager in a fixed order: login, personal info and
 * contact info. Each page is a single instance created with the adapter, and any other position
 * returns the login page. Only the visible page is resumed.
 */
package app.register

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class RegisterPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val loginInfoFragment = RegisterLoginInfoFragment()
    private val personalInfoFragment = RegisterPersonalInfoFragment()
    private val thirdFragment = RegisterContactInfoFragment()

    override fun getItem(position: Int): Fragment {
        return when(position) {
            0 -> loginInfoFragment
            1 -> personalInfoFragment
            2 -> thirdFragment
            else -> loginInfoFragment
        }
    }

    override fun getCount(): Int {
        return 3
    }
}
