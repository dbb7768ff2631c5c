/*
 * Callback that receives a promotion's link when the user taps its link button.
 */
package app.calendar

interface PromotionLinkListener {
    fun onLinkSelected(link: String)
}
