/*
 * Makes a ViewPager take the height of its tallest page instead of the height its parent offers.
 */
package android.flygbra.com.base.ui.widgets.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.viewpager.widget.ViewPager

// Measures every child unconstrained and uses the tallest one as the exact height
class WrapContentViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        // Only the pages currently added as children are counted.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val h = child.measuredHeight
            if (h > height) height = h
        }

        // If there are no children, the height passed here is 0.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
