/*
 * Holds fixed status label strings, with JvmName getters that give Java callers hiddenLabelOf,
 * warningLabelOf and disabledLabelOf.
 */
package app.booking.util

object StatusLabels {
    var warningLabel = "Warning"
    var disabledLabel = "Disabled"
    private val enabledLabel = "Enabled"
    val hiddenLabel = "Hidden"
    @JvmName("hiddenLabelOf") fun getHiddenLabel() = hiddenLabel
    @JvmName("warningLabelOf") fun getWarningLabel() = warningLabel
    @JvmName("disabledLabelOf") fun getDisabledLabel() = disabledLabel
}
