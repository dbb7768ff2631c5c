/*
 * Ordered list of EventParams that becomes a Firebase Bundle.
 */
package analytics

import android.os.Bundle
import android.util.Log

class ParamList: ArrayList<EventParam>() {
    fun toBundle(): Bundle {
        val bundle = Bundle()
        forEach {
            // These keys are sent as doubles; an unparsable value such as "abc" becomes 0.0, and
            // each one is logged at debug level.
            if (it.key == ParamKeys.valueAlt || it.key == ParamKeys.tax || it.key == ParamKeys.value) {
                val eventValue = it.toDouble(0.0)
                Log.d("Firebase Logging", "${it.key} value of event is: $eventValue")
                bundle.putDouble(it.key, eventValue)
            } else {
                // A null value stays null in the Bundle, and a later duplicate key overwrites an
                // earlier one.
                bundle.putString(it.key, it.asString())
            }
        }

        return bundle
    }

    companion object {
        fun fromParams(vararg values: EventParam): ParamList {
            val paramList = ParamList()
            paramList.addAll(values.toList())
            return paramList
        }
    }
}
