/*
 * One key/value pair for an event, read either as a number or as text.
 */
package analytics

class EventParam(val key: String, private val value: Any?) {
    /**
     * Strings are parsed, so 3 gives 3.0, "12.5" gives 12.5 and "abc" gives default.
     */
    fun toDouble(default: Double): Double {
        return when (value) {
            is Double -> value
            is Number -> value.toDouble()
            is String -> try { value.toDouble() } catch (e: NumberFormatException) { default }
            else -> default
        }
    }

    fun asString(): String? = when (value) {
        is String -> value
        null -> null
        else -> value.toString()
    }
}
