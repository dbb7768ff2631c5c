/*
 * Combines a SwipeViewPager and a bar of indicator images in one RelativeLayout, set up from XML
 * attributes when the view is constructed. The constructor reads the swipe flags, the indicator
 * drawables, and the padding, margin and placement, then adds the pager so it fills the parent and
 * adds the indicator bar on top of it. setAdapter has to run before any page event reaches
 * onPageSelected, because it sets the lateinit adapter and builds the indicator images. On
 * selection, this view repaints the indicators, and it passes all three page callbacks on to at
 * most one outside listener.
 */
package android.flygbra.com.base.ui.widgets.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import se.flygbra.android.R
import styleable.Styleables
import ui.swipe.SwipeViewPager

/**
 * This is a view with an embedded view pager with indicators that will show the current index.
 * If you want the indicators to show, you must set an adapter on it.
 */
class IndicatedPager @JvmOverloads constructor(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), ViewPager.OnPageChangeListener {

    /**
     * Holds one ImageView per indicator, and onPageSelected reads them back by child index.
     */
    private lateinit var mIndicators: LinearLayout

    /**
     * This field is assigned only in setAdapter, so populateIndicators and onPageSelected throw
     * UninitializedPropertyAccessException if they run before it.
     */
    private lateinit var mPagerAdapter: FragmentPagerAdapter
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    private lateinit var inflater: LayoutInflater

    private var selectedIndicatorRes: Int = 0
    private var unselectedIndicatorRes: Int = 0
    private var indicatorMargin: Int = 0

    private var swipeEnabled = true
    private var swipeLeftEnabled = true
    private var swipeRightEnabled = true
    private var centerHorizontally = true
    private var centerVertically = true

    /**
     * The value is in pixels, not dp, and initFromAttributes replaces it with the attribute value
     * or with 3 again.
     */
    private var indicatorPadding: Int = 3;
    /**
     * Holds a RelativeLayout rule verb that is passed to addRule, not a Gravity constant.
     */
    private var indicatorGravity: Int = RelativeLayout.ALIGN_PARENT_BOTTOM

    lateinit var mPager: SwipeViewPager

    init {
        initFromAttributes(context, attrs)
    }

    private fun initFromAttributes(context: Context, attrs: AttributeSet) {
        // The numeric indexes are positions within Styleables.IndicatedPager, and each read falls
        // back to its default when the attribute is absent.
        val typedArray = context.obtainStyledAttributes(attrs, Styleables.IndicatedPager)
        try {
            swipeEnabled = typedArray.getBoolean(7, true)
            swipeLeftEnabled = typedArray.getBoolean(8, true)
            swipeRightEnabled = typedArray.getBoolean(9, true)
            centerHorizontally = typedArray.getBoolean(1, true)
            centerVertically = typedArray.getBoolean(2, false)
            selectedIndicatorRes = typedArray.getResourceId(0, 0)
            unselectedIndicatorRes = typedArray.getResourceId(3, 0)
            indicatorGravity = typedArray.getInt(4, RelativeLayout.ALIGN_PARENT_BOTTOM)
            indicatorPadding = typedArray.getDimensionPixelOffset(6, 3)
            indicatorMargin = typedArray.getDimensionPixelOffset(5, 0)
        } finally {
            // Recycling in finally returns the typed array even when a read throws.
            typedArray.recycle()
        }

        inflater = LayoutInflater.from(context)
        mPager = SwipeViewPager(context)
        val layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // A view without an id does not save or restore its state, so the pager is given one.
        mPager.id = R.id.view_pager_indicator
        mPager.layoutParams = layoutParams
        mPager.c(this)
        mPager.setSwipeEnabled(swipeEnabled)
        mPager.setSwipeLeftEnable(swipeLeftEnabled)
        mPager.setSwipeRightEnable(swipeRightEnabled)

        // Passing this as the parent with attachToRoot false creates RelativeLayout params from
        // the XML root, and the rules added next can then apply before the view is added.
        mIndicators = inflater.inflate(R.layout.indicator_bar, this, false) as LinearLayout
        val iLayoutParams: LayoutParams = mIndicators.layoutParams as LayoutParams
        iLayoutParams.addRule(indicatorGravity)
        iLayoutParams.setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin)
        if (centerHorizontally) {
            iLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
        if (centerVertically) {
            iLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        }
        mIndicators.layoutParams = iLayoutParams
        // The indicators are added after the pager, so they are drawn above it.
        addView(mPager)
        addView(mIndicators)
    }

    /**
     * Builds d() images in total, the first one selected; for example, a d() of 4 gives one
     * selected image and three unselected ones.
     */
    private fun populateIndicators() {
        with(mPagerAdapter) {
            if (d() == 0) {
                // Returning here skips removeAllViews, so any indicators that already exist are
                // kept.
                return
            }
            mIndicators.removeAllViews()
            val imageView: ImageView = inflater.inflate(R.layout.indicator_image, mIndicators, false) as ImageView
            imageView.setImageResource(selectedIndicatorRes)
            imageView.setPadding(indicatorPadding, indicatorPadding, indicatorPadding, indicatorPadding)
            mIndicators.addView(imageView)

            // until excludes its upper bound, so this loop adds d() - 1 unselected images after
            // the first.
            0.until(d() - 1).forEach { i ->
                val imageView1 = inflater.inflate(R.layout.indicator_image, mIndicators, false) as ImageView
                imageView1.setPadding(indicatorPadding, indicatorPadding, indicatorPadding, indicatorPadding)
                imageView1.setImageResource(unselectedIndicatorRes)
                mIndicators.addView(imageView1)
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        pageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageScrollStateChanged(state: Int) {
        pageChangeListener?.onPageScrollStateChanged(state)
    }

    /**
     * Every image is reset to unselected, and then the one at position is marked; for position 2
     * out of 4, indexes 0, 1 and 3 end up unselected. The outside listener is called only after
     * this repaint.
     */
    override fun onPageSelected(position: Int) {
        with(mPagerAdapter) {
            val count = d()
            if (count > 0) {
                0.until(count).forEach { i ->
                    val imageView = mIndicators.getChildAt(i) as ImageView
                    imageView.setPadding(indicatorPadding, indicatorPadding, indicatorPadding, indicatorPadding)
                    imageView.setImageResource(unselectedIndicatorRes)
                    if (i == position) {
                        imageView.setImageResource(selectedIndicatorRes)
                    }
                }
            }
        }

        pageChangeListener?.onPageSelected(position)
    }

    fun setAdapter(adapter: FragmentPagerAdapter) {
        // The adapter is stored first because populateIndicators reads mPagerAdapter.
        mPagerAdapter = adapter
        mPager.setAdapter(adapter)
        adapter.j()
        populateIndicators()
    }

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        // Only the first listener is kept, and later calls are ignored.
        if (pageChangeListener == null) {
            pageChangeListener = listener
        }
    }
}
