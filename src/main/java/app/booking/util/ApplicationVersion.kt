/*
 * Decides from remote version info whether to show an update dialog: a forced one when
 * min_version_code exceeds 58, otherwise an optional one when version_code exceeds 58. Each
 * dialog's message is a string resource plus an optional localized description, and its button
 * opens version.url through an ACTION_VIEW intent.
 */
package app.booking.util

import android.content.DialogInterface
import android.content.Intent
import android.flygbra.com.amadeus.model.FirebaseAppVersion
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.common.dialog.DialogHelper
import se.flygbra.android.R

fun AppCompatActivity.checkApplicationVersion(version: FirebaseAppVersion?, offerUpdateIfVersionAllows: Boolean = false) {
    // A missing version object shows nothing.
    if (version == null) return

    try {
        // This check runs first, so when both codes exceed 58 only the forced dialog appears. A
        // null or blank min_version_code falls through to the optional check.
        if (version.min_version_code != null && !version.min_version_code.isBlank() &&
            version.min_version_code.toInt() > 58) {

            // The description for languageCode() is appended on its own line only when the map
            // holds an entry for that key.
            val message = getString(R.string.application_version_update_to_version_x_available, version.min_version_name) +
                if (version.version_description?.get(languageCode()) != null) "\n${version.version_description[languageCode()]}" else ""

            DialogHelper.showForcedUpdateDialog(
                this,
                applicationName = getString(R.string.app_name),
                messageText = message,
                titleText = getString(R.string.application_version_update),
                lightStyle = R.style.AlertDialogLight) { dialog, _ ->
                    openMinVersionUrl(version, dialog)
            }
        } else if (!offerUpdateIfVersionAllows && version.version_code != null &&
            !version.version_code.isBlank() &&
            version.version_code.toInt() > 58) {

            // This branch is reached only when offerUpdateIfVersionAllows is false, which is the
            // default.
            val message = getString(R.string.application_version_update_to_version_x_available, version.version_name) +
                if (version.version_description?.get(languageCode()) != null) "\n${version.version_description[languageCode()]}" else ""

            DialogHelper.showOptionalUpdateDialog(
                this,
                applicationName = getString(R.string.app_name),
                messageText = message,
                titleText = getString(R.string.application_version_update),
                lightStyle = R.style.AlertDialogLight) { dialog, _ ->
                    openVersionUrl(version, dialog)
            }
        }
    } catch (e: Exception) {
        // A non-numeric code makes toInt throw NumberFormatException, which lands here, so no
        // dialog is shown.
        return
    }
}

/**
 * Opens version.url, the same address openVersionUrl uses; the dialog argument is not read.
 */
private fun AppCompatActivity.openMinVersionUrl(version: FirebaseAppVersion, @Suppress("UNUSED_PARAMETER") dialog: DialogInterface) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(version.url)))
}

private fun AppCompatActivity.openVersionUrl(version: FirebaseAppVersion, @Suppress("UNUSED_PARAMETER") dialog: DialogInterface) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(version.url)))
}
