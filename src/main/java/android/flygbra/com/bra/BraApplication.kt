/*
 * AppInstaller runs in attachBaseContext, before onCreate. Analytics then starts with the default
 * trackers once onCreate runs.
 */
package android.flygbra.com.bra

import android.content.Context
import analytics.Analytics
import trackers.DefaultTrackers
import app.BaseApplication
import installer.AppInstaller

class BraApplication : BaseApplication() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        AppInstaller.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        Analytics.getInstance().initialize(this, DefaultTrackers())
    }
}
