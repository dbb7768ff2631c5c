/*
 * Wraps Glide.with so that callers reach a RequestManager for the given context through one
 * object.
 */
package app.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/** The image loader's entry point (Glide), also known as app.di2.ImageLoader and loader.ImageLoader. */
object GlideApp {
    fun with(context: Context): RequestManager = Glide.with(context)
}
