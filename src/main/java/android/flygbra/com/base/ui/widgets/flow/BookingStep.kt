/*
 * Lists the steps of the booking flow, from flight search to order confirmation.
 */
package android.flygbra.com.base.ui.widgets.flow

enum class BookingStep {
    SEARCH_FLIGHT,
    SELECT_FLIGHT,
    SELECT_RETURN_FLIGHT,
    PASSENGER,
    ADDONS,
    CONFIRM_PAYMENT,
    PAYMENT,
    ORDER_CONFIRMATION
}
