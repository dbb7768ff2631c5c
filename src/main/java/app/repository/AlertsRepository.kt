/*
 * Mirrors three Firestore sources into the holders below: the alerts collection, the
 * disturbances_v2 collection and the android_app_version document under configurations. All three
 * listeners are attached in init, so building the repository starts them. Each callback hands its
 * holder a whole new value through k rather than merging into the old one. The
 * sharedPreferencesHelper parameter is not read here.
 */
package app.repository

import android.flygbra.com.amadeus.model.FirebaseAlert
import android.flygbra.com.amadeus.model.FirebaseAppVersion
import android.flygbra.com.amadeus.model.FirebaseDisturbance
import android.util.Log
import androidx.lifecycle.v_2
import app.auth.TokenStorage
import com.google.firebase.firestore.FirebaseFirestore

class AlertsRepository(private val sharedPreferencesHelper: TokenStorage) {

    val alertsLiveData = v_2<List<FirebaseAlert>>()
    val disturbancesLiveData = v_2<List<FirebaseDisturbance>>()
    val appVersionLiveData = v_2<FirebaseAppVersion>()
    val alerts get() = alertsLiveData
    val disturbances get() = disturbancesLiveData
    val appVersion get() = appVersionLiveData

    /**
     * Fetched again from FirebaseFirestore.getInstance() on each read instead of being held in a
     * field.
     */
    private val firestore: FirebaseFirestore
        get() = FirebaseFirestore.getInstance()

    init {
        // On error the callback returns before calling k, so the list is not replaced.
        firestore.collection("alerts").b { value, error ->
            if (error != null) {
                return@b
            }
            if (value == null || value.isEmpty) {
                alertsLiveData.k(emptyList())
            } else {
                val alerts = ArrayList<FirebaseAlert>()
                // Documents failing a() are skipped, and a document whose f call throws is dropped
                // on its own, so 5 documents with 1 malformed give a 4-element list.
                for (document in value!!.g()) {
                    if (document.a()) {
                        try {
                            val alert = document.f(FirebaseAlert::class.java)
                            if (alert != null) {
                                alerts.add(alert)
                            }
                        } catch (ignore: Exception) {

                        }

                    }
                }
                alertsLiveData.k(alerts)
            }
        }

        // Same flow as the alerts listener, over disturbances_v2 with FirebaseDisturbance.
        firestore.collection("disturbances_v2").b { value, error ->
            if (error != null) {
                return@b
            }
            if (value == null || value.isEmpty) {
                disturbancesLiveData.k(emptyList())
            } else {
                val disturbances = ArrayList<FirebaseDisturbance>()
                for (document in value!!.g()) {
                    if (document.a()) {
                        try {
                            val data = document.f(FirebaseDisturbance::class.java)
                            if (data != null) {
                                disturbances.add(data)
                            }
                        } catch (ignore: Exception) {

                        }

                    }
                }
                disturbancesLiveData.k(disturbances)
            }
        }

        val appVersionRef = firestore.collection("configurations").document("android_app_version")
        // A failure is logged under the DOCLISTEN tag. A null or a()-false snapshot gives the
        // holder null, while an f call that throws skips k.
        appVersionRef.b { snapshot, e ->
            if (e != null) {
                Log.w("DOCLISTEN", "Listen failed.", e)
                return@b
            }

            if (snapshot != null && snapshot.a()) {
                try {
                    appVersionLiveData.k(snapshot.f(FirebaseAppVersion::class.java))
                } catch (ignore: java.lang.Exception) {

                }

            } else {
                appVersionLiveData.k(null)
            }
        }
    }
}
