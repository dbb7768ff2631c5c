/*
 * Adapter under the obfuscated name s9.a_2 for nv-i18n's enum CountryCode: one wrapper per
 * country code, with values() and UNDEFINED like the enum, d() = getAlpha2, h() = getAssignment,
 * i() = getName, and m_2 = CountryCode.Assignment (same constants).
 */
package s9

import com.neovisionaries.i18n.CountryCode

class a_2 private constructor(private val code: CountryCode) {

    enum class m_2 {
        OFFICIALLY_ASSIGNED, USER_ASSIGNED, EXCEPTIONALLY_RESERVED, TRANSITIONALLY_RESERVED, INDETERMINATELY_RESERVED, NOT_USED
    }

    fun d(): String = code.alpha2

    fun h(): m_2 = m_2.valueOf(code.assignment.name)

    fun i(): String = code.getName()

    companion object {
        private val ALL = CountryCode.values().map { a_2(it) }

        @JvmField
        val UNDEFINED: a_2 = ALL[CountryCode.UNDEFINED.ordinal]

        /** A new array each time, as an enum's values() gives. */
        @JvmStatic
        fun values(): Array<a_2> = ALL.toTypedArray()
    }
}
