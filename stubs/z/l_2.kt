/*
 * Adapter under the obfuscated name z.l_2 for Glide (com.bumptech.glide.Glide): a(context) is
 * Glide.with(context). Callers chain the request under both the obfuscated and the real names
 * (E/load, b/apply, C0/into), so the request wrappers carry both; they hand on to Glide's
 * RequestManager and RequestBuilder.
 */
package z

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.target.ViewTarget

object l_2 {
    @JvmStatic
    fun a(context: Context): Requests = Requests(Glide.with(context))

    class Requests(private val manager: RequestManager) {
        fun load(url: String?): Request = Request(manager.load(url))
        fun E(url: String?): Request = load(url)
    }

    class Request(private val builder: RequestBuilder<Drawable>) {
        fun apply(options: BaseRequestOptions<*>): Request = Request(builder.apply(options))
        fun b(options: BaseRequestOptions<*>): Request = apply(options)
        fun placeholder(resourceId: Int): Request = Request(builder.placeholder(resourceId))
        fun into(view: ImageView): ViewTarget<ImageView, Drawable> = builder.into(view)
        fun C0(view: ImageView): ViewTarget<ImageView, Drawable> = into(view)
    }
}
