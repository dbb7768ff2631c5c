/*
 * Hands out Glide RequestOptions; create() and circleCropOptions() return the same circle-crop
 * transform, so callers may use either.
 */
package app.image

import com.bumptech.glide.request.RequestOptions

/** Request options of the profile pictures (also known as image.AvatarOptions): a circle crop. */
object ImageOptions {
    fun circleCropOptions(): RequestOptions = RequestOptions.circleCropTransform()

    fun create(): RequestOptions = circleCropOptions()
}
