/*
 * Fragment base that restyles the host activity's status bar each time its view is created and
 * each time it becomes visible again after being hidden. The styling depends on the API level and
 * always applies to the activity's window, not to the fragment itself.
 */
package app.photo

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import fragment.BaseFragment
import se.flygbra.android.R

abstract class StatusBarFragment : BaseFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarStyle()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden)
            applyStatusBarStyle()
    }

    private fun applyStatusBarStyle() {
        // Only the first matching branch runs. Below API 19 nothing changes.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                // Assigning the flag this way clears every other system UI flag on the decor view.
                requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                requireActivity().window.setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.white))
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                // API 21 and 22 cannot draw dark status bar icons, so a different colour,
                // icon_copy, is used instead of white.
                requireActivity().window.setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.icon_copy))
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
    }
}
