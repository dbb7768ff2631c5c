/*
 * Hosts StationPickerFragment inside fragment_container and serves as its
 * OnStationSelectedListener. The fragment is added only on a fresh start. When savedInstanceState
 * is present, the fragment manager restores the fragment, and the picker then falls back to this
 * activity as its listener.
 */
package ui.stations

import android.flygbra.com.amadeus.model.Station
import android.os.Bundle
import app.photo.BaseActivity
import se.flygbra.android.R

class StationsActivity : BaseActivity(), StationPickerFragment.OnStationSelectedListener {

    override fun onStationSelected(station: Station) {
        TODO("not implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Build content view.

        setContentView(R.layout.activity_stations)

        if (savedInstanceState == null) {
            // New instance creation (else fragment already in place).
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, StationPickerFragment.newInstance(this))
                .commit()
        }
    }

    override fun onRefreshRequired() {
        TODO("not implemented")
    }
}
