/*
 * Keeps one list of fragment tags per tab and makes every change in a single FragmentTransaction
 * committed with commitNow, so the tag lists and the fragment manager agree as soon as a method
 * returns. Fragments are found again by tag and never held, so the adapter's state is the tags,
 * the current tab, the profile flag and the tag counter. saveState writes those and the
 * constructor reads them back, so after recreation it must get the same Bundle.
 */
package search

import account.MyAccountFragment
import account.ProfileLoginFragment
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.booking.list.MyTripsFragment
import app.fragments.HomeFragment
import app.fragments.MoreFragment
import base.BaseFragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation

/**
 * The main screen's tabs, each with its own back stack of fragments in one container. The top
 * fragment of the current tab is shown and every other one is hidden, so a tab keeps its place
 * while another is shown. A tab's root is made the first time the tab is selected: home, my trips,
 * profile (my account when the profile is enabled, login otherwise) and more.
 */
class MainNavigationAdapter(savedState: Bundle?,
                            private val fragmentManager: FragmentManager,
                            private val containerId: Int,
                            private var profileEnabled: Boolean) {

    /**
     * Indexed by tab number 0 to 3; each list runs bottom to top, so the last tag names the
     * fragment that tab shows.
     */
    private val stacks = List(TAB_COUNT) { ArrayList<String>() }
    private var currentTab = HOME_TAB
    /**
     * Only ever counts up, so tags stay unique across tabs and across saves; after three pushes
     * the next tag ends in _3, whatever the tab.
     */
    private var nextId = 0

    init {
        // A Bundle without KEY_TAB holds nothing of this adapter's, so it starts fresh instead of
        // reading defaults.
        if (savedState != null && savedState.containsKey(KEY_TAB)) {
            // The fragment manager has restored the fragments themselves; only their order is kept here.
            currentTab = savedState.getInt(KEY_TAB)
            profileEnabled = savedState.getBoolean(KEY_PROFILE)
            nextId = savedState.getInt(KEY_NEXT_ID)
            // orEmpty turns a missing list into an empty one; that tab then gets a new root the
            // next time it is selected.
            stacks.forEachIndexed { tab, stack -> stack.addAll(savedState.getStringArrayList(KEY_STACK + tab).orEmpty()) }
        } else {
            // A fresh start pushes the home root at once, so the home tab has its fragment before
            // any tab is selected.
            selectTab(HOME_TAB)
        }
    }

    fun getTabSelectedListener() = AHBottomNavigation.OnTabSelectedListener { position, wasSelected ->
        // Selecting the current tab again goes back to its root.
        if (wasSelected) popToRoot() else selectTab(position)
        // Every selection returns true, so the bar shows the tab as selected.
        true
    }

    /**
     * Also true for an empty stack, so popBack does nothing there.
     */
    fun isAtRoot(): Boolean = stacks[currentTab].size <= 1

    fun popBack() {
        if (isAtRoot()) return
        val transaction = fragmentManager.beginTransaction()
        // The top tag leaves the list even when no fragment has it; the tag below becomes the top,
        // and its fragment, hidden by addFragment, is shown again.
        find(stacks[currentTab].removeAt(stacks[currentTab].size - 1))?.let { transaction.remove(it) }
        top(currentTab)?.let { transaction.show(it) }
        transaction.commitNow()
    }

    /** Pushes a fragment onto the current tab's stack; back returns to the one below. */
    fun addFragment(fragment: BaseFragment) {
        val transaction = fragmentManager.beginTransaction()
        // Hiding rather than removing keeps the lower fragment and its view state, so popBack can
        // show it again.
        top(currentTab)?.let { transaction.hide(it) }
        push(transaction, fragment)
        transaction.commitNow()
    }

    /** Makes the fragment the only one, the root, of the current tab. */
    fun showFragment(fragment: Fragment) {
        val transaction = fragmentManager.beginTransaction()
        // Every fragment of the current tab goes, root included; a stack of three tags becomes one
        // holding only the new fragment's tag.
        removeStack(transaction, currentTab)
        push(transaction, fragment)
        transaction.commitNow()
    }

    /**
     * Whether the profile tab's root is my account (true) or login (false). A profile tab that is
     * not shown is dropped when this changes and made anew when next selected; the shown one is
     * left to the caller (showFragment).
     */
    fun setProfileEnabled(enabled: Boolean) {
        // Example: enabling while on the home tab, with a login root in the profile stack, removes
        // that stack; the next selectTab(PROFILE_TAB) finds no top and builds MyAccountFragment.
        // An empty stack needs no transaction.
        if (enabled != profileEnabled && currentTab != PROFILE_TAB && stacks[PROFILE_TAB].isNotEmpty()) {
            val transaction = fragmentManager.beginTransaction()
            removeStack(transaction, PROFILE_TAB)
            transaction.commitNow()
        }
        // Stored even when nothing was removed, so the next root the profile tab builds follows
        // the new value.
        profileEnabled = enabled
    }

    fun isProfileTabVisible(): Boolean = currentTab == PROFILE_TAB

    fun saveState(outState: Bundle) {
        outState.putInt(KEY_TAB, currentTab)
        outState.putBoolean(KEY_PROFILE, profileEnabled)
        outState.putInt(KEY_NEXT_ID, nextId)
        // Each tab gets its own key, such as main_navigation_stack_2 for the profile tab.
        stacks.forEachIndexed { tab, stack -> outState.putStringArrayList(KEY_STACK + tab, stack) }
    }

    private fun selectTab(tab: Int) {
        val transaction = fragmentManager.beginTransaction()
        // Reselecting the current tab skips the hide, and its top is simply shown again.
        if (tab != currentTab) {
            top(currentTab)?.let { transaction.hide(it) }
            currentTab = tab
        }
        val top = top(tab)
        // A tab never opened, or emptied by setProfileEnabled, gets its root here.
        if (top == null) push(transaction, rootFragment(tab)) else transaction.show(top)
        transaction.commitNow()
    }

    private fun popToRoot() {
        val stack = stacks[currentTab]
        if (stack.size <= 1) return
        val transaction = fragmentManager.beginTransaction()
        // Tags come off from the top down, each fragment removed in the same transaction, until
        // only the root's tag remains.
        while (stack.size > 1) {
            find(stack.removeAt(stack.size - 1))?.let { transaction.remove(it) }
        }
        top(currentTab)?.let { transaction.show(it) }
        transaction.commitNow()
    }

    /**
     * Any tab number other than 0, 1 and 2 falls to MoreFragment.
     */
    private fun rootFragment(tab: Int): Fragment = when (tab) {
        HOME_TAB -> HomeFragment.newInstance()
        TRIPS_TAB -> MyTripsFragment.newInstance()
        // The profile root is chosen from profileEnabled at the moment it is made;
        // MyAccountFragment gets false as its argument.
        PROFILE_TAB -> if (profileEnabled) MyAccountFragment.newInstance(false) else ProfileLoginFragment.newInstance()
        else -> MoreFragment.newInstance()
    }

    private fun push(transaction: FragmentTransaction, fragment: Fragment) {
        // push always uses currentTab, so selectTab switches currentTab before calling it.
        // Example: tab 1 with nextId 7 gives main_tab1_7 and leaves nextId at 8.
        val tag = "main_tab${currentTab}_${nextId++}"
        stacks[currentTab].add(tag)
        transaction.add(containerId, fragment, tag)
    }

    /**
     * Removes only the fragments the manager still finds by tag, then clears the list whatever was
     * found.
     */
    private fun removeStack(transaction: FragmentTransaction, tab: Int) {
        stacks[tab].forEach { tag -> find(tag)?.let { transaction.remove(it) } }
        stacks[tab].clear()
    }

    /**
     * Null when the tab's list is empty or its last tag names no fragment in the manager.
     */
    private fun top(tab: Int): Fragment? = stacks[tab].lastOrNull()?.let { find(it) }

    private fun find(tag: String): Fragment? = fragmentManager.findFragmentByTag(tag)

    companion object {
        const val HOME_TAB = 0
        const val TRIPS_TAB = 1
        const val PROFILE_TAB = 2
        const val MORE_TAB = 3
        private const val TAB_COUNT = 4
        private const val KEY_TAB = "main_navigation_tab"
        private const val KEY_PROFILE = "main_navigation_profile"
        private const val KEY_NEXT_ID = "main_navigation_next_id"
        private const val KEY_STACK = "main_navigation_stack_"
    }
}
