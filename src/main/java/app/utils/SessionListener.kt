/*
 * Both callbacks run on the main thread, posted by SessionHelper's Handler.
 */
package app.utils

/** Told by SessionHelper when the booking session nears its end and when it has ended. */
interface SessionListener {
    fun onSessionWarning()
    fun onSessionTimeout()
}
