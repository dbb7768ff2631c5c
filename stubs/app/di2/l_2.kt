/*
 * Adapter under the obfuscated name app.di2.l_2, a second name for Glide
 * (com.bumptech.glide.Glide): a(context) is Glide.with(context), handed on to z.l_2.
 */
package app.di2

import android.content.Context

object l_2 {
    @JvmStatic
    fun a(context: Context): z.l_2.Requests = z.l_2.a(context)
}
