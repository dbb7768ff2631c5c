/*
 * A single delegating call with no caching or fallback; the theme argument is handed on as given,
 * null included.
 */
package app.utils

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat

/** Colour lookup that works on every API level (androidx ResourcesCompat). */
object ResourceCompat {
    fun getColor(resources: Resources, colorRes: Int, theme: Resources.Theme?): Int =
        ResourcesCompat.getColor(resources, colorRes, theme)
}
