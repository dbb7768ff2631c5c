/*
 * Smooth scroller that lines the target item's top up with the list's top edge.
 */
package app.booking.selectflight

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class CenteredSmoothScroller internal constructor(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
