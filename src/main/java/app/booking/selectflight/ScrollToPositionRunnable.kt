/*
 * Starts the prepared smooth scroll on the fragment's journey list; it does nothing if the
 * fragment's view or list is gone by the time the delayed post runs.
 */
package app.booking.selectflight

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.theme.ViewIds

internal class ScrollToPositionRunnable(private val fragment: SelectFlightFragment, private val smoothScroller: CenteredSmoothScroller) : Runnable {

    override fun run() {
        if ((fragment.view?.findViewById<RecyclerView>(ViewIds.journey_list)) != null)
            (fragment.view!!.findViewById<RecyclerView>(ViewIds.journey_list).layoutManager as LinearLayoutManager).startSmoothScroll(smoothScroller)
    }
}
