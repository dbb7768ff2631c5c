/*
 * Base activity that sends BaseError values to dialogs chosen by error code, controls a progress
 * overlay and follows connectivity through netManager. netManager is lateinit and must be assigned
 * before handleError, onResume, onStart or the network helpers run. onStart builds a snackbar only
 * when a main_container view exists, then shows or dismisses it as the connectivity LiveData
 * changes. Retry checks the connection again after a short delay.
 */
package app.photo

import activity.CoreActivity
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.booking.util.DateTimeHelper
import app.booking.util.errorMessageRes
import app.booking.util.errorTitleRes
import app.result.BaseError
import app.utils.ConnectivityLiveData
import com.google.android.material.snackbar.Snackbar
import dialog.DialogHelper
import se.flygbra.android.R
import java.net.HttpURLConnection
import java.util.Calendar
import java.util.TimeZone

abstract class BaseActivity : CoreActivity() {

    lateinit var netManager: ConnectivityLiveData
    private lateinit var snackbar: Snackbar

    abstract fun onRefreshRequired()

    fun refreshNetwork() {
        netManager.refreshConnected()
    }

    open fun handleError(baseError: BaseError, titleRes: Int = -1, messageRes: Int = -1) {

        setProgressVisible(false)

        // The overlay is hidden first, so it still disappears when refreshConnected returns false
        // and no dialog is shown.
        if (!netManager.refreshConnected()) {
            return
        }

        val currentDateTime = DateTimeHelper.getDateTimeFormat().format(Calendar.getInstance().time)
        val timeZone = TimeZone.getDefault().displayName

        // This suffix is added to every message except the code 600 refresh dialog.
        val additionalErrorInfo = "\n\n(Code:${baseError.code}, Date: ${currentDateTime}, Zone: ${timeZone})"

        // Codes of 1000 and up get their text from errorTitleRes and errorMessageRes. Codes 1001,
        // 1002, 1004 and 1005 show a confirm dialog whose OK closes the activity. Codes 4000, 4006
        // and 4008 also show the context reference.
        if (baseError.code >= 1000) {
            val errorTitle = errorTitleRes(this, baseError.code)
            val errorMessage = errorMessageRes(this, baseError.code)
            if (baseError.code == 1001 ||
                baseError.code == 1002 ||
                baseError.code == 1004 ||
                baseError.code == 1005) {
                DialogHelper.showConfirmDialog(this,
                                               getString(errorTitle),
                                               getString(errorMessage) + additionalErrorInfo,
                                               getString(R.string.ok),
                                               R.style.BraDialog,
                                               DialogInterface.OnClickListener { dialog, which ->

                                                   exitOnDialogConfirm(dialog, which)
                                               })
            } else if (baseError.code == 4006 || baseError.code == 4008 || baseError.code == 4000) {
                showErrorMessage(getString(errorTitle), getString(errorMessage) + ". Ref: ${baseError.context.reference}" + additionalErrorInfo)
            } else {
                showErrorMessage(getString(errorTitle), getString(errorMessage) + additionalErrorInfo)
            }
        } else if (baseError.code == 600) {
            // Code 600 shows fixed refresh text without the suffix, then asks the subclass to
            // reload through onRefreshRequired.
            showErrorResource(R.string.error_title_refresh, R.string.error_message_refresh)
            onRefreshRequired()
        } else if (baseError.code == HttpURLConnection.HTTP_INTERNAL_ERROR || baseError.code == -1) {
            // For 500 or -1 the default text is used even if the caller passed resources. Caller
            // resources apply only to other codes below 1000, and only when both are set, as for
            // code 404.
            showErrorMessage(getString(R.string.error_title_default), getString(R.string.error_message_default) + additionalErrorInfo)
        } else if (messageRes != -1 && titleRes != -1) {
            showErrorMessage(getString(titleRes), getString(messageRes) + additionalErrorInfo)
        } else {
            showErrorMessage(getString(R.string.error_title_default), getString(R.string.error_message_default) + additionalErrorInfo)
        }
    }

    /**
     * handleError with a title of the caller's choice, if any, over the default message.
     */
    fun showError(error: BaseError, titleRes: Int = -1) {
        // Passing a title pairs it with the default message, so the caller-resource branch
        // applies. With -1 both values stay -1 and the default title and message are used.
        handleError(error, titleRes, if (titleRes == -1) -1 else R.string.error_message_default)
    }

    /**
     * dialog and which are ignored, and confirming always finishes the activity.
     */
    private fun exitOnDialogConfirm(dialog: DialogInterface, which: Int) {
        finish()
    }

    fun isNetConnected(): Boolean = netManager.checkNetworkConnected()

    open fun hideKeyboard() {
        // With a focused view that has a window token the keyboard is hidden directly. Otherwise
        // the window's soft input mode is set to hidden.
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val view = currentFocus
        if (view != null && view.windowToken != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
    }

    open fun showErrorResource(title: Int, message: Int) {
        DialogHelper.showErrorResources(this, title, message, R.style.BraDialog)
    }

    open fun showErrorMessage(title: String, message: String) {
        DialogHelper.showErrorMessages(this, title, message, R.style.BraDialog)
    }

    open fun setProgressVisible(visible: Boolean) {
        // The lookup is nullable, so layouts without a progressBar view are unaffected. Showing
        // the overlay also hides the keyboard.
        val layout = findViewById<FrameLayout?>(R.id.progressBar)
        if (visible) {
            hideKeyboard()
            layout?.visibility = View.VISIBLE
        } else {
            layout?.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }

    override fun onResume() {
        super.onResume()
        // Connectivity is checked again on resume only when the cached state is disconnected.
        if (!netManager.isConnected()) {
            netManager.refreshConnected()
        }
    }

    override fun onStart() {
        super.onStart()
        // Without main_container the snackbar is never initialized and no observer is registered,
        // so onConnectionChanged is never called.
        if (findViewById<View?>(R.id.main_container) != null) {
            snackbar = Snackbar.make(findViewById<View>(R.id.main_container), R.string.error_no_internet, Snackbar.LENGTH_LONG)
                .setAction(R.string.retry) { v -> onRetryClicked(v) }
                .setActionTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
            netManager.observe(this) { connected -> onConnectionChanged(connected) }
        }
    }

    private fun onRetryClicked(v: View) {
        // Retry waits 500 ms before checking again. Handler() uses the looper of the calling
        // thread, which is the click-handling thread.
        Handler().postDelayed({ retryRequest() }, 500)
    }

    private fun retryRequest() {
        netManager.refreshConnected()
    }

    private fun onConnectionChanged(connected: Boolean?) {
        // Null LiveData values leave the snackbar as it is.
        if (connected != null) {
            if (!connected) {
                snackbar.show()
            } else {
                snackbar.dismiss()
            }
        }
    }
}
