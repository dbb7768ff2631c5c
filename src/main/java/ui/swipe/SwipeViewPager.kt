/*
 * Extends ViewPager with switches that block all paging or allow dragging in only one direction.
 * When swipeEnabled is false, touch events and horizontal scrolling are refused. Otherwise
 * shouldIntercept decides, event by event, whether ViewPager gets to handle the touch.
 */
package ui.swipe

import android.content.Context
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

open class SwipeViewPager(context: Context) : ViewPager(context) {

    private var downX: Float = 0.toFloat()

    var swipeEnabled: Boolean = true

    var swipeLeftEnable: Boolean = false

    var swipeRightEnable: Boolean = false

    /**
     * Each move is compared with the x of the last ACTION_DOWN. A positive dX, with the finger
     * moving right, passes only when swipeLeftEnable is set, and a negative dX only when
     * swipeRightEnable is set. A move with no horizontal change, and every other action, passes.
     */
    private fun shouldIntercept(e: MotionEvent): Boolean {
        if (swipeRightEnable && swipeLeftEnable) {
            return true
        }
        if (e.action == MotionEvent.ACTION_DOWN) {
            downX = e.x
            return true
        }
        if (e.action == MotionEvent.ACTION_MOVE) {
            try {
                val eventX = e.x
                val dX = eventX - downX
                if (dX > 0.0f) {
                    //go left
                    return swipeLeftEnable
                } else if (dX < 0.0f) {
                    //go right
                    return swipeRightEnable
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }

        }
        return true
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return swipeEnabled && super.canScrollHorizontally(direction)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (swipeEnabled && shouldIntercept(ev)) {
            return super.onInterceptTouchEvent(ev)
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (swipeEnabled && shouldIntercept(ev)) {
            return super.onTouchEvent(ev)
        }
        return false
    }
}
