/*
 * Wraps a colour int in a ColorDrawable, and Java binding code calls it statically.
 */
package adapters

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

/** The colour converter the binding classes call (as the data-binding library's Converters). */
object ColorResolver {
    @JvmStatic
    fun convertColorToDrawable(color: Int): Drawable = ColorDrawable(color)
}
