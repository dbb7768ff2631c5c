/*
 * Base dialog fragment that docks its dialog at the bottom of the screen at full width and sets
 * the height from the subclass's getDialogSize. onCreate stores the default display, which FIXED
 * sizing reads later. FULL and FIXED sizing are posted to the decor view, so they run from its
 * message queue after onStart. On dismiss the listener, if one is set, receives the stored result
 * code.
 */
package app.photo

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.Display
import android.view.Gravity
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import base.CoreDialogFragment
import se.flygbra.android.R

abstract class BaseDialogFragment : CoreDialogFragment() {

    lateinit var vmFactory: ViewModelProvider.Factory
    private lateinit var windowManager: WindowManager
    private lateinit var display: Display
    private var dismissListener2: app.photo.BaseDialogFragment.DismissListener? = null
    private var dismissResult2 = 0

    abstract fun getDialogSize(): app.photo.BaseDialogFragment.DialogSize

    private fun applyFixedSize() {
        // Nothing is posted when there is no dialog or window.
        dialog?.let {
            it.window?.decorView?.let { decorView ->
                decorView.post { applyFixedSizeAction() }
            }
        }
    }

    private fun applyFixedSizeAction() {
        val size = Point()
        var height: Int
        // Before API 17 getRealSize is not available, so the displayMetrics height is used, which
        // can leave out system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size)
            height = size.y
        } else {
            val metrics = resources.displayMetrics
            height = metrics.heightPixels
        }
        // FIXED uses 90% of the screen height, so a 2000 px screen gives 1800 px.
        height = (height * 0.9).toInt()

        val wf = dialog?.window?.attributes
        wf?.height = height
        wf?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = wf
    }

    private fun applyFullSize() {
        dialog?.let {
            it.window?.decorView?.let { decorView ->
                decorView.post { applyFullSizeAction() }
            }
        }
    }

    private fun applyFullSizeAction() {
        val wf = dialog?.window?.attributes
        wf?.width = WindowManager.LayoutParams.MATCH_PARENT
        wf?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = wf
    }

    open fun hideKeyboard() {
        // activity!! and view!! throw when the fragment is detached or has no view yet.
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view!!.windowToken, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BraDialogFragment)
        if (activity == null) {
            dismiss()
        }
        // display must be set here, before FIXED sizing reads it.
        windowManager = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        display = windowManager.defaultDisplay
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the dialog window draws a transparent status bar.
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            dialog?.window?.setStatusBarColor(Color.TRANSPARENT)
        }
    }

    override fun onStart() {
        super.onStart()
        // Width is set to MATCH_PARENT for every size, and DYNAMIC keeps whatever height the
        // layout gives.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        val wf = dialog?.window?.attributes
        wf?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = wf
        when (getDialogSize()) {
            app.photo.BaseDialogFragment.DialogSize.FULL -> applyFullSize()
            app.photo.BaseDialogFragment.DialogSize.FIXED -> applyFixedSize()
            app.photo.BaseDialogFragment.DialogSize.DYNAMIC -> {
                // Size is left unchanged
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // dismissResult2 starts at 0, so the listener receives 0 unless the value was changed.
        dismissListener2?.onDismissed(dismissResult2)
    }

    enum class DialogSize {
        FULL, FIXED, DYNAMIC
    }

    interface DismissListener {
        fun onDismissed(result: Int)
    }
}
