/*
 * Gives subclassed dialog fragments one style and placement. onCreate applies the app's dialog
 * style. onStart runs once the window exists, pins the window to the bottom at full width, and
 * takes its height from the subclass's SizeMode.
 */
package app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import se.flygbra.android.R

/**
 * Base of the dialogs that are not injected: anchored at the bottom at full width, with the height
 * that applyFullSize() asks for.
 */
abstract class SizedDialogFragment : AppCompatDialogFragment() {

  abstract fun applyFullSize(): SizeMode

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.BraDialogFragment)
  }

  override fun onStart() {
    super.onStart()
    // With no dialog or no window there is nothing to size, so the defaults stay.
    val window = dialog?.window ?: return
    window.setGravity(Gravity.BOTTOM)
    val height = when (applyFullSize()) {
      SizeMode.FULL -> WindowManager.LayoutParams.MATCH_PARENT
      // FIXED is 90% of the screen height, truncated: a 2000 px tall display gives 1800 px.
      SizeMode.FIXED -> (resources.displayMetrics.heightPixels * 0.9).toInt()
      SizeMode.DYNAMIC -> WindowManager.LayoutParams.WRAP_CONTENT
    }
    // The width is always full; only the height depends on the mode.
    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height)
  }

  /** dismiss */
  fun m2() = dismiss()

  /** show */
  fun z2(manager: FragmentManager, tag: String?) = show(manager, tag)

  enum class SizeMode {
    FULL, FIXED, DYNAMIC
  }
}
