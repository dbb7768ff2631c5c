/*
 * Holds one static call that hands the resource lookup to AppCompatResources, which also inflates
 * vector drawables on older platforms.
 */
package app.resources

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

/**
 * Loads a drawable resource for a binding class. Also goes by resources.ContextDrawableLoader (a
 * subclass, since the Java callers cannot see a typealias).
 */
open class ContextDrawableLoader protected constructor() {
    companion object {
        /**
         * JvmStatic lets Java call ContextDrawableLoader.getDrawable without going through
         * Companion.
         */
        @JvmStatic
        fun getDrawable(context: Context, resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)
    }
}
