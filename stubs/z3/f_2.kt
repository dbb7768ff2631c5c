/*
 * Adapter under the obfuscated name z3.f_2 for Glide's RequestOptions: q0() is
 * RequestOptions.circleCropTransform().
 */
package z3

import com.bumptech.glide.request.RequestOptions

object f_2 {
    @JvmStatic
    fun q0(): RequestOptions = RequestOptions.circleCropTransform()
}
