/*
 * Copies what a view draws onto a new ARGB_8888 bitmap of the view's current size.
 */
package app.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

object CameraFileFactory {
    /** Renders a laid-out view into a bitmap of its size, e.g. a boarding pass for sharing. */
    fun toBitmap(view: View): Bitmap {
        // The view must already be measured and laid out: a width or height of 0 makes
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
