/*
 * A one-method callback; implementers decide how the action string is opened.
 */
package listener

/** Opens the address behind an action, e.g. the button of an alert banner. */
interface ActionListener {
    fun openUrl(action: String)
}
