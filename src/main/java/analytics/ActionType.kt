/*
 * Names the user actions accepted by Analytics.trackAction; an EventMapper maps each one to an
 * event name and parameters, and its name goes to recordEvent.
 */
package analytics

enum class ActionType {
    TMA_ACTION_SEARCH_FLIGHT,
    TMA_ACTION_SELECT_FLIGHT,
    TMA_ACTION_ADD_ADDON,
    TMA_ACTION_REMOVE_ADDON,
    TMA_ACTION_BEGIN_CHECKOUT,
    TMA_ACTION_ADD_PAYMENT_INFO,
    TMA_ACTION_COMPLETE_BOOKING,
    TMA_ACTION_COMPLETE_EXTRAS,
    TMA_ACTION_COMPLETE_CHECKIN,
    TMA_ACTION_COMPLETE_CHANGE_FLIGHT,
    TMA_ACTION_PAYMENT_FAILED,
    TMA_ACTION_PAYMENT_CANCELED,
    TMA_ACTION_LOGIN,
    TMA_ACTION_LOGOUT,
    TMA_ACTION_REGISTER,
    TMA_ACTION_OPEN_CART
}
