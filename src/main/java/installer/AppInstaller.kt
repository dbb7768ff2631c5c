/*
 * Holds no state; install passes its Context straight to MultiDex.install and returns nothing.
 */
package installer

import android.content.Context
import androidx.multidex.MultiDex

/**
 * Installs the secondary dex files before anything else loads, from Application.attachBaseContext.
 */
object AppInstaller {
    fun install(context: Context) {
        MultiDex.install(context)
    }
}
