/*
 * Builds the bar's items once, at construction, by inflating the menu resource and copying each
 * entry's title and icon; attachTo then adds that fixed list to an AHBottomNavigation.
 */
package navigation

import android.app.Activity
import android.widget.PopupMenu
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem

/**
 * Feeds the bottom navigation bar from a menu resource: one item per menu entry, with the entry's
 * title and icon. getItem gives the item the bar shows, so a changed title shows once the bar is
 * refreshed.
 */
class BottomNavigationAdapter(activity: Activity, menuRes: Int) {

    private val items: List<AHBottomNavigationItem>

    init {
        // The PopupMenu only supplies an empty Menu to inflate into and is never shown.
        val menu = PopupMenu(activity, null).menu
        activity.menuInflater.inflate(menuRes, menu)
        items = (0 until menu.size()).map { menu.getItem(it) }
                .map { AHBottomNavigationItem(it.title.toString(), it.icon) }
    }

    fun attachTo(bottomNavigation: AHBottomNavigation) {
        bottomNavigation.addItems(items)
    }

    /**
     * An index outside the menu's entries throws IndexOutOfBoundsException.
     */
    fun getItem(index: Int): AHBottomNavigationItem = items[index]
}
