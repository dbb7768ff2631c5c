/*
 * Shows and hides a LinearLayout by animating its layout height. expand() and collapse() each run
 * a one-off Animation whose duration scales with the content height; expand ends at wrap-content
 * and collapse ends with the view GONE. Separately, initialize() reads the starting expanded flag
 * from styled attributes. On the first pre-draw pass it hides the view if not expanded and builds
 * a pair of 400 ms ValueAnimators that set the height through updateLayoutHeight.
 */
package android.flygbra.com.base.ui.widgets.expandablelayout

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout
import android.widget.ScrollView
import app.theme.ThemeAttrIds

class ExpandableLinearLayout(context: Context, attrs: AttributeSet) : LinearLayout(context,
    attrs) {
    /**
     * Starting state from the styled attribute, false when no attributes are given; only the first
     * pre-draw callback reads it.
     */
    private var expanded: Boolean = false
    protected lateinit var mLayout: ExpandableLinearLayout
    protected var mExpandAnimator: ValueAnimator? = null
    /**
     * Assigned only in the first pre-draw callback, so reading it before the first draw throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mCollapseAnimator: ValueAnimator
    private var scrollView: ScrollView? = null
    private var expandAnimationEndListener: OnExpandAnimationEndListener? = null

    companion object {
        /**
         * Copies the animator's current Int value into mLayout's layout height on each frame;
         * mLayout must already be set by initialize.
         */
        private fun updateLayoutHeight(expandableLinearLayout: ExpandableLinearLayout,
            valueAnimator: ValueAnimator) {
            val height = valueAnimator.getAnimatedValue() as Int
            val layoutParams = expandableLinearLayout.mLayout.getLayoutParams()
            layoutParams.height = height
            expandableLinearLayout.mLayout.setLayoutParams(layoutParams)
        }
    }

    init {
        initialize(context, attrs)
    }

    fun collapse() {
        val startHeight = getMeasuredHeight()
        val anim = object : Animation() {
            override fun willChangeBounds(): Boolean {
                return true
            }

            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // On the last frame the view is hidden rather than sized to 0, so its layout
                // height keeps the last value set before it.
                if (interpolatedTime == 1.0f) {
                    setVisibility(View.GONE)
                } else {
                    val layoutParams = getLayoutParams()
                    // Height shrinks linearly: with startHeight 300, at interpolatedTime 0.5 it is
                    // 300 - 150 = 150.
                    layoutParams.height = startHeight - (startHeight.toFloat() * interpolatedTime).toInt()
                    requestLayout()
                }
            }
        }
        // Duration grows with the height in dp
        anim.duration = ((((startHeight.toFloat() / context.resources.displayMetrics.density)
            .toInt()) * 2).toLong())
        startAnimation(anim)
    }

    fun expand() {
        measure(-1, -2)
        val startHeight = getMeasuredHeight()
        val layoutParams = getLayoutParams()
        // Height is set to 1 before the view becomes visible, so the first frame does not flash
        // the full content.
        layoutParams.height = 1
        setVisibility(View.VISIBLE)
        val anim = object : Animation() {
            override fun willChangeBounds(): Boolean {
                return true
            }

            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                val layoutParams = getLayoutParams()
                layoutParams.height =
                    if (interpolatedTime == 1.0f) -2 else (startHeight.toFloat() * interpolatedTime).toInt()
                requestLayout()
            }
        }
        // Same rule as collapse: 300 px at density 2 is 150 dp, giving 300 ms.
        anim.duration = ((((startHeight.toFloat() / context.resources.displayMetrics.density)
            .toInt()) * 2).toLong())
        startAnimation(anim)
    }

    protected fun initialize(context: Context, attrs: AttributeSet?) {
        mLayout = this
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, ThemeAttrIds.expandableLinearLayoutAttrs, 0, 0)
            // Index 0 of the attribute array is read as the expanded flag.
            this.expanded = typedArray.getBoolean(0, false)
            typedArray.recycle()
        }
        mLayout.getViewTreeObserver().addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removing the listener first makes this setup run only on the first draw pass.
                mLayout.getViewTreeObserver().removeOnPreDrawListener(this)
                if (!expanded) {
                    mLayout.visibility = View.GONE
                }
                val widthSpec =
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                val heightSpec =
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                mLayout.measure(widthSpec, heightSpec)
                // Uses the laid-out height rather than the measured height, so the animators span
                // 0 to the height the view had at that moment.
                val height = mLayout.height
                mExpandAnimator = createSizeAnimator(0, height)
                mCollapseAnimator = createSizeAnimator(height, 0)
                // Returning true lets the frame draw.
                return true
            }
        })
    }

    protected fun createSizeAnimator(startHeight: Int, endHeight: Int): ValueAnimator {
        val animator = ValueAnimator.ofInt(startHeight, endHeight)
        // Fixed 400 ms, unlike expand and collapse, whose duration depends on height.
        animator.setDuration(400L)
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                updateLayoutHeight(this@ExpandableLinearLayout, valueAnimator)
            }
        })
        return animator
    }

    fun setOnExpandAnimationEndListener(listener: OnExpandAnimationEndListener) {
        this.expandAnimationEndListener = listener
    }


    fun setScrollView(scrollView: ScrollView) {
        this.scrollView = scrollView
    }

    interface OnExpandAnimationEndListener
}
