/*
 * Sets a view's background from binding code; a null drawable removes the background.
 */
package adapters

import android.graphics.drawable.Drawable
import android.view.View

/** The view background adapter the binding classes call (as the data-binding library's ViewBindingAdapter). */
object ViewColorAdapter {
    @JvmStatic
    fun setBackground(view: View, drawable: Drawable?) {
        view.background = drawable
    }
}
