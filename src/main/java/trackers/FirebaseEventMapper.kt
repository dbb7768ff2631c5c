/*
 * Turns the app's analytics calls into Firebase names and parameter lists. mapActionName rewrites
 * the enum name. mapActionParams starts from the caller's keyed params and adds fields chosen by
 * the runtime type of value. Screen events pass their params through unchanged.
 */
package trackers

import analytics.ActionType
import analytics.EventMapper
import analytics.EventParam
import analytics.ParamKeys
import analytics.ParamList
import analytics.ScreenType
import android.flygbra.com.amadeus.model.Cart
import android.flygbra.com.amadeus.model.Segment
import java.util.Locale

/**
 * Firebase event names and parameters: an action's name without its prefix, in lower case
 * (TMA_ACTION_BEGIN_CHECKOUT is begin_checkout), and the parameters read from the value the app
 * passes: a flight segment, a cart, or the add-on group.
 */
class FirebaseEventMapper : EventMapper() {
    override fun mapActionName(action: ActionType): String =
        action.name.removePrefix("TMA_ACTION_").lowercase(Locale.ROOT)

    override fun mapActionParams(action: ActionType, value: Any?, vararg params: EventParam): ParamList {
        // Params with an empty key are left out here; a Segment event reads them below by
        // position.
        val list = ParamList.fromParams(*params.filter { it.key.isNotEmpty() }.toTypedArray())
        // Any other value, null included, adds nothing beyond the keyed params.
        when (value) {
            is Segment -> {
                // A null carrier code or flight number adds no text: AB and 123 give AB123, while
                // AB and null give AB.
                list.add(EventParam(ParamKeys.flightNumber, "${value.flightInfo.carrierCode ?: ""}${value.flightInfo.flightNumber ?: ""}"))
                list.add(EventParam(ParamKeys.origin, value.origin))
                list.add(EventParam(ParamKeys.destination, value.destination))
                // The select-flight event passes the booking class and the currency without keys.
                val unnamed = params.filter { it.key.isEmpty() }
                unnamed.getOrNull(0)?.let { list.add(EventParam(ParamKeys.travelClass, it.asString())) }
                unnamed.getOrNull(1)?.let { list.add(EventParam(ParamKeys.currency, it.asString())) }
            }
            is Cart -> {
                list.add(EventParam(ParamKeys.value, value.getTotalBookingPrice()))
                list.add(EventParam(ParamKeys.currency, value.currency))
                // An empty booking reference adds no recordLocator entry.
                if (value.reference.isNotEmpty()) list.add(EventParam(ParamKeys.recordLocator, value.reference))
            }
            is String -> list.add(EventParam(ParamKeys.itemCategory, value))
        }
        return list
    }

    override fun mapScreenParams(screen: ScreenType, value: Any?, vararg params: EventParam): ParamList =
        ParamList.fromParams(*params)
}
