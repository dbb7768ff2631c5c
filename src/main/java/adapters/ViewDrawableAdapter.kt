/*
 * Sets an ImageView's drawable from binding code; passing null clears the shown image.
 */
package adapters

import android.graphics.drawable.Drawable
import android.widget.ImageView

/** The image adapter the binding classes call (as the data-binding library's ImageViewBindingAdapter). */
object ViewDrawableAdapter {
    @JvmStatic
    fun setImageDrawable(view: ImageView, drawable: Drawable?) {
        view.setImageDrawable(drawable)
    }
}
