/*
 * Sends events to Firebase Analytics. initialize fetches the FirebaseAnalytics instance once;
 * until then every log call does nothing, because analytics is null. Actions go out under the name
 * from mapper.mapActionName with their ParamList converted by toBundle, searches build their own
 * Bundle, and screens only set the current screen name.
 */
package analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils

import com.google.firebase.analytics.FirebaseAnalytics

import java.text.SimpleDateFormat
import java.util.Date

class FirebaseTracker(identification: String, mapper: EventMapper): AnalyticsTracker(identification, mapper) {
    private var analytics: FirebaseAnalytics? = null

    override fun initialize(application: Application) {
        if(analytics === null) {
            analytics = FirebaseAnalytics.getInstance(application.applicationContext)
        }
    }

    override fun logEvent(action: ActionType, list: ParamList) {
        this.analytics?.logEvent(mapper.mapActionName(action), list.toBundle())
    }

    override fun logCustomEvent(customAction: String, list: ParamList) {
        // Custom actions are not sent to Firebase.
    }

    override fun logSearch(origin: String, destination: String, startDate: Long, endDate: Long, roundTrip: Boolean, promoCode: String, currency: String, vararg paxMap: PassengerCount) {
        val bundle = Bundle()

        bundle.putString(ParamKeys.origin, origin)
        bundle.putString(ParamKeys.destination, destination)
        // SimpleDateFormat uses the device's default time zone, so the day written is the device's
        // local day for that instant.
        bundle.putString(ParamKeys.startDate, SimpleDateFormat("yyyy-MM-dd").format(Date(startDate)))
        if(roundTrip) bundle.putString(ParamKeys.endDate, SimpleDateFormat("yyyy-MM-dd").format(Date(endDate)))
        if(!TextUtils.isEmpty(promoCode)) bundle.putString(ParamKeys.coupon, promoCode)
        bundle.putString(ParamKeys.currency, currency)

        var totalPassengers: Int = 0
        // Zero or negative counts are skipped; e.g. ADT 2, CHD 0, INF 1 writes paxtype_ADT=2,
        // paxtype_INF=1 and number_of_passengers=3.
        paxMap.forEach {
            if (it.count > 0) {
                bundle.putInt(ParamKeys.paxTypePrefix + it.paxType, it.count)
                totalPassengers += it.count
            }
        }

        bundle.putInt(ParamKeys.numberOfPassengers, totalPassengers)

        this.analytics?.logEvent("search", bundle)
    }

    override fun logScreen(activity: Activity, step: ScreenType, list: ParamList) {
        // The list is not read; only the enum name becomes the screen name.
        this.analytics?.setCurrentScreen(activity, step.name, null)
    }

    override fun logCustomScreen(activity: Activity, customStep: String, list: ParamList) {
        this.analytics?.setCurrentScreen(activity, customStep, null)
    }

    companion object {
        private const val TAG2 = "TMAFirebase"
    }
}
