/*
 * Once the journey list has been laid out with a real size, this waits 700 ms and then
 * smooth-scrolls the list to the journey its adapter reports as selected, using
 * ScrollToPositionRunnable.
 */
package app.booking.selectflight

import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import app.theme.ViewIds

class CenterOnLayoutListener(private val view: View, private val fragment: SelectFlightFragment) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Layout passes can run before the list has a size, so the listener stays registered until
        // one does and then removes itself to act only once; a selected position of -1 means there
        // is nothing to scroll to.
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val recyclerView = view as RecyclerView
            val adapter = fragment.view!!.findViewById<RecyclerView>(ViewIds.journey_list).adapter as SelectFlightAdapter
            val scrollPos = adapter.getSelectedPosition()
            if (scrollPos > -1) {
                val smoothScroller = CenteredSmoothScroller(recyclerView.context)
                smoothScroller.targetPosition = scrollPos
                Handler().postDelayed(ScrollToPositionRunnable(fragment, smoothScroller), 700L)
            }
        }
    }
}
