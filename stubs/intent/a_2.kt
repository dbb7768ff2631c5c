/*
 * Adapter under the obfuscated name intent.a_2 for Anko's AnkoInternals: a(...) is createIntent,
 * which the project has as intent.AnkoIntents.createIntent; it hands on to that.
 */
package intent

import android.content.Context
import android.content.Intent

object a_2 {
    @JvmStatic
    fun <T> a(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent =
        AnkoIntents.createIntent(ctx, clazz, params)
}
