package styleable

import se.flygbra.android.R

/** The styled-attribute arrays that custom views read, taken from the app's R. */
object Styleables {
    /** IndicatedPager reads indices 0-9 (see res/values/attrs.xml). */
    @JvmField
    val IndicatedPager: IntArray = R.styleable.IndicatedPager
}
