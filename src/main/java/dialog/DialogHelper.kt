/*
 * Every public entry point goes through builder, which sets the title and message in the given
 * style. It then takes one of three shapes: message (a single OK that only closes), confirm (OK
 * runs the callback, Cancel closes) or a single button the user cannot cancel. Overloads taking
 * resource ids resolve their strings with getString first. Each call builds and shows a new dialog
 * at once and returns nothing the caller could later dismiss.
 */
package dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * The app's alert dialogs (androidx AlertDialog in the style passed in), for all four names the
 * screens import (dialog.*, app.dialog.*, app.calendar.*, app.common.dialog.*). Buttons use the
 * framework's OK and Cancel texts.
 */
object DialogHelper {

    /**
     * The style is a theme resource id for AlertDialog.Builder; 0 there selects the context's
     * default alert dialog theme.
     */
    private fun builder(context: Context, title: CharSequence, message: CharSequence, style: Int) =
        AlertDialog.Builder(context, style).setTitle(title).setMessage(message)

    private fun message(context: Context, title: CharSequence, message: CharSequence, style: Int) {
        // A null listener still closes the dialog on OK, because AlertDialog dismisses itself
        // after a button click.
        builder(context, title, message, style).setPositiveButton(android.R.string.ok, null).show()
    }

    private fun confirm(context: Context, title: CharSequence, message: CharSequence, style: Int, onConfirm: (DialogInterface, Int) -> Unit) {
        // The lambda is wrapped so Kotlin callers can pass a plain function instead of an
        // OnClickListener.
        builder(context, title, message, style)
            .setPositiveButton(android.R.string.ok) { dialog, which -> onConfirm(dialog, which) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** One button with the given text; the dialog can only be left through it. */
    fun showConfirmDialog(context: Context, title: String, message: String, positive: String, style: Int, listener: DialogInterface.OnClickListener) {
        builder(context, title, message, style).setCancelable(false).setPositiveButton(positive, listener).show()
    }

    /** OK runs onConfirm, Cancel closes. */
    fun showConfirmDialog(context: Context, title: String, message: String, style: Int, onConfirm: (DialogInterface, Int) -> Unit) =
        confirm(context, title, message, style, onConfirm)

    /**
     * Same behaviour as the lambda form of showConfirmDialog; both, and the matching show
     * overload, end in confirm.
     */
    fun showConfirmation(context: Context, title: String, message: String, style: Int, onConfirm: (DialogInterface, Int) -> Unit) =
        confirm(context, title, message, style, onConfirm)

    fun show(context: Context, title: String, message: String, style: Int, onConfirm: (DialogInterface, Int) -> Unit) =
        confirm(context, title, message, style, onConfirm)

    /** An information with a single OK, which runs onOk. */
    fun show(context: Context, titleRes: Int, messageRes: Int, style: Int, onOk: (DialogInterface, Int) -> Unit) {
        // There is no Cancel button, but unlike the forced-update dialog this one stays
        // cancelable, so back or an outside tap closes it without running onOk.
        builder(context, context.getString(titleRes), context.getString(messageRes), style)
            .setPositiveButton(android.R.string.ok) { dialog, which -> onOk(dialog, which) }
            .show()
    }

    /**
     * Overloads differ by parameter types. String texts without a callback give a plain OK
     * message; Int resource ids with a callback give the single-OK dialog above.
     */
    fun show(context: Context, title: String, message: String, style: Int) = message(context, title, message, style)

    fun showMessageDialog(context: Context, title: String, message: String, style: Int) = message(context, title, message, style)

    fun showErrorMessages(context: Context, title: String, message: String, style: Int) = message(context, title, message, style)

    /**
     * getString throws Resources.NotFoundException for an id that does not exist.
     */
    fun showErrorResources(context: Context, titleRes: Int, messageRes: Int, style: Int) =
        message(context, context.getString(titleRes), context.getString(messageRes), style)

    fun showErrorDialog(context: Context, titleRes: Int, messageRes: Int, style: Int) =
        showErrorResources(context, titleRes, messageRes, style)

    /** An update that must be installed: OK runs onUpdate, and the dialog cannot be cancelled. */
    fun showForcedUpdateDialog(activity: Activity, applicationName: String, messageText: String, titleText: String, lightStyle: Int, onUpdate: (DialogInterface, Int) -> Unit) {
        // With setCancelable(false), back and outside taps do nothing, so the user can leave only
        // through OK.
        builder(activity, titleText, messageText, lightStyle).setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, which -> onUpdate(dialog, which) }
            .show()
    }

    /** An update that may be skipped: OK runs onUpdate, Cancel closes. */
    fun showOptionalUpdateDialog(activity: Activity, applicationName: String, messageText: String, titleText: String, lightStyle: Int, onUpdate: (DialogInterface, Int) -> Unit) =
        confirm(activity, titleText, messageText, lightStyle, onUpdate)
}
