/*
 * Base class for a tab bar whose content view changes width as it moves between states of type T,
 * either at once or by animation. Subclasses implement renderState to draw a state and bindState
 * to attach it, and setStateWithoutAnimation stores the state and then calls those two in that
 * order. In setContentWidth the animated path calls bindState only when the animation ends, while
 * the immediate path binds nothing, so its caller must bind. The listener passed to
 * setOnBookingTabClickListener is kept in a protected field for subclasses to notify.
 */
package android.flygbra.com.base.ui.widgets.flow

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

abstract class ProgressTabBar<T : Any?>(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs),
        View.OnClickListener {

    /**
     * Because T is declared with in, a listener written for a wider type such as Any? can be set
     * on a bar with a narrower T.
     */
    interface OnProgressTabClickListener<in T> {
        fun onDirectionSelected(direction: SlideDirection)
        fun onTabClicked(state: T)
    }

    enum class SlideDirection {
        BACK, FORWARD
    }

    private var contentView: View? = null
    private var state: T? = null
    protected var mOnProgressTabClickListener: OnProgressTabClickListener<T>? = null

    protected var screenWidth: Int = 0

    /**
     * Reassigning layoutParams on each animation frame makes the view lay out again at the new
     * width.
     */
    private fun applyAnimatedWidth(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Int
        val layoutParams = contentView!!.layoutParams
        layoutParams.width = animatedValue
        contentView!!.layoutParams = layoutParams
    }

    protected fun setContentWidth(newState: T, width: Int, animate: Boolean, durationRes: Int) {
        if (animate) {
            // The animation starts from the current measured width, so going from 200 to 400
            // passes through values such as 300 before it settles on 400.
            val animator = ValueAnimator.ofInt(contentView!!.measuredWidth, width)
            animator.addUpdateListener { animation -> applyAnimatedWidth(animation) }
            // bind the new state once the animation has ended
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    bindState(newState)
                }
            })
            // durationRes is an integer resource id, and its value is used as the duration in
            // milliseconds.
            animator.duration = resources.getInteger(durationRes).toLong()
            animator.start()
        } else {
            // set width immediately
            if (contentView != null) {
                val layoutParams = contentView!!.layoutParams
                layoutParams.width = width
                contentView!!.layoutParams = layoutParams
            }
        }
    }

    protected abstract fun bindState(newState: T)
    protected abstract fun renderState(newState: T, animate: Boolean)

    fun setOnBookingTabClickListener(listener: OnProgressTabClickListener<T>) {
        this.mOnProgressTabClickListener = listener
    }

    fun setStateWithoutAnimation(newState: T) {
        state = newState
        renderState(newState, false)
        bindState(newState)
    }
}
