/*
 * Tracks connectivity as a LiveData that listens only while observed. onActive publishes the
 * current state and registers a network callback, and onInactive removes it. Between those calls,
 * network events push values from the callback with postValue. checkNetworkConnected asks the
 * system about the active network, and isConnected and refreshConnected build on it.
 */
package app.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Looper;

import androidx.lifecycle.LiveData;

/**
 * Network state of the device: true while a connected network exists. Observed by the activities;
 * refreshConnected() re-queries the ConnectivityManager and publishes the result. Java, so that
 * Kotlin callers can use both isConnected() and .isConnected.
 */
public class ConnectivityLiveData extends LiveData<Boolean> {

    private final ConnectivityManager manager;

    /**
     * A single instance, so the object registered in onActive is the one unregistered in
     * onInactive; its methods run off the main thread, hence postValue.
     */
    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            // Any matching network coming up counts as connected.
            postValue(true);
        }

        @Override
        public void onLost(Network network) {
            // Another network may still be up.
            postValue(checkNetworkConnected());
        }
    };

    public ConnectivityLiveData(Application application) {
        manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Queries the system without publishing. */
    @SuppressWarnings("deprecation")
    public boolean checkNetworkConnected() {
        // Without a ConnectivityManager the answer is always false.
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Queries the system, publishes the state to the observers and returns it. */
    public boolean refreshConnected() {
        boolean connected = checkNetworkConnected();
        // setValue is allowed only on the main thread; from elsewhere the value reaches observers
        // later, although the method returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(connected); else postValue(connected);
        return connected;
    }

    /** The last published state; before the first one, the system's answer. */
    public boolean isConnected() {
        Boolean value = getValue();
        // getValue stays null until something has been published.
        return value != null ? value : checkNetworkConnected();
    }

    @Override
    protected void onActive() {
        // Publishes at once, so a new observer gets a value even when there is no network and the
        // callback stays silent.
        refreshConnected();
        if (manager != null) {
            NetworkRequest request = new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
            manager.registerNetworkCallback(request, callback);
        }
    }

    @Override
    protected void onInactive() {
        if (manager != null) manager.unregisterNetworkCallback(callback);
    }
}
