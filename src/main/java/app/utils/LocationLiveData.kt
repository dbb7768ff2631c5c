/*
 * Each request yields at most one LiveData value. requestLocation checks the fine-location
 * permission, and startLocationUpdates then picks a provider and registers the listener on the
 * main looper. The listener unregisters itself on the first fix, or when its provider goes off.
 * Every failure path sets an error code instead of throwing.
 */
package app.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import app.result.Resource

/**
 * The device's position from the framework's LocationManager, for the nearest-station lookup.
 * Errors: 701 no location provider enabled, 702 location permission not granted, 703 permission
 * refused by the LocationManager, 704 the provider went off before a fix came.
 */
class LocationLiveData(private val activity: Activity) : LiveData<Resource<Location>>() {

    private val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    private val listener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            // Removed before publishing, so the zero-interval, zero-distance request gives one fix
            // and not a stream.
            manager?.removeUpdates(this)
            value = Resource.success(location)
        }

        override fun onProviderDisabled(provider: String) {
            manager?.removeUpdates(this)
            // Ends the request with 704; the other provider is not tried.
            value = Resource.errorWithCode(ERROR_UPDATE_FAILED)
        }

        override fun onProviderEnabled(provider: String) {}

        @Deprecated("Framework callback")
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    }

    /** Checks the permission first: without it the observers get 702 and ask for it. */
    fun requestLocation() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            value = Resource.errorWithCode(ERROR_PERMISSION_MISSING)
            return
        }
        startLocationUpdates()
    }

    /** Asks the first enabled provider (GPS, then network) for one fix. */
    fun startLocationUpdates() {
        // GPS comes first. With GPS off and network on, NETWORK_PROVIDER is picked; with both off
        // the result is null, which gives 701.
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstOrNull { manager?.isProviderEnabled(it) == true }
        if (manager == null || provider == null) {
            value = Resource.errorWithCode(ERROR_NO_PROVIDER)
            return
        }
        try {
            // Callbacks come on the main looper, so the listener may set value directly rather
            // than through postValue.
            manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper())
        } catch (e: SecurityException) {
            value = Resource.errorWithCode(ERROR_PERMISSION_REFUSED, e.message ?: "")
        }
    }

    override fun onInactive() {
        // Cancels a pending request when the last active observer leaves. No value is set then, so
        // requestLocation has to be called again.
        manager?.removeUpdates(listener)
    }

    companion object {
        const val ERROR_NO_PROVIDER = 701
        const val ERROR_PERMISSION_MISSING = 702
        const val ERROR_PERMISSION_REFUSED = 703
        const val ERROR_UPDATE_FAILED = 704
    }
}
