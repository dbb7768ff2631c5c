package util

import android.flygbra.com.amadeus.model.FirebaseAppVersion
import androidx.appcompat.app.AppCompatActivity
import app.booking.util.checkApplicationVersion

/** The version check of app.booking.util in the form MainActivity calls: the activity as argument. */
fun checkApplicationVersion(activity: AppCompatActivity, version: FirebaseAppVersion?, offerUpdateIfVersionAllows: Boolean = false) =
    activity.checkApplicationVersion(version, offerUpdateIfVersionAllows)
