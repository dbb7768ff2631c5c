package start

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README): Robolectric is the device. It starts the application from the manifest
 * and prints what it shows. Not part of the test suite: run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        println("Started ${app.javaClass.name}: ${app.applicationInfo.loadLabel(app.packageManager)}")
    }
}
