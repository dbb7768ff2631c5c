/*
 * Each function forwards one call unchanged to the pager's own listener method or swipe property,
 * adding no checks, so its effect is whatever SwipeViewPager does with that call.
 */
package android.flygbra.com.base.ui.widgets.viewpager

import androidx.viewpager.widget.ViewPager
import ui.swipe.SwipeViewPager

/*
 * SwipeViewPager members in the form IndicatedPager calls them: the setter form of its swipe
 * properties, and c = ViewPager.addOnPageChangeListener under its obfuscated name.
 */

fun SwipeViewPager.c(listener: ViewPager.OnPageChangeListener) = addOnPageChangeListener(listener)

fun SwipeViewPager.setSwipeEnabled(enabled: Boolean) {
    swipeEnabled = enabled
}

fun SwipeViewPager.setSwipeLeftEnable(enabled: Boolean) {
    swipeLeftEnable = enabled
}

fun SwipeViewPager.setSwipeRightEnable(enabled: Boolean) {
    swipeRightEnable = enabled
}
