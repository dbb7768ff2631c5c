/*
 * Builds explicit Intents for a target class. It copies key-value pairs into extras, choosing the
 * putExtra overload that matches each value's runtime type.
 */
package intent

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import org.jetbrains.anko.AnkoException

object AnkoIntents {
    @JvmStatic
    fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, clazz)
        // An empty array leaves the intent without extras.
        if (params.isNotEmpty()) intent.putParams(params)
        return intent
    }

    @JvmStatic
    private fun Intent.putParams(params: Array<out Pair<String, Any?>>) {
        for ((k, v) in params) {
            // Branch order matters: boxed numbers, Char and Boolean are also Serializable, so they
            // must match first to use their primitive overloads.
            when (v) {
                // A null value is stored through the Serializable overload, so the key is present
                // with a null value.
                null -> putExtra(k, v as Serializable?)
                is Int -> putExtra(k, v)
                is Long -> putExtra(k, v)
                is CharSequence -> putExtra(k, v)
                is String -> putExtra(k, v)
                is Float -> putExtra(k, v)
                is Double -> putExtra(k, v)
                is Char -> putExtra(k, v)
                is Short -> putExtra(k, v)
                is Boolean -> putExtra(k, v)
                is Serializable -> putExtra(k, v)
                is Bundle -> putExtra(k, v)
                is Parcelable -> putExtra(k, v)
                is Array<*> -> when {
                    // Object arrays are accepted only with CharSequence, String or Parcelable
                    // elements and are stored as Serializable; any other element type throws
                    // AnkoException, as does any value type not listed.
                    v.isArrayOf<CharSequence>() -> putExtra(k, v as Serializable)
                    v.isArrayOf<String>() -> putExtra(k, v as Serializable)
                    v.isArrayOf<Parcelable>() -> putExtra(k, v as Serializable)
                    else -> throw AnkoException("Intent extra $k has wrong type ${v.javaClass.name}")
                }
                is IntArray -> putExtra(k, v)
                is LongArray -> putExtra(k, v)
                is FloatArray -> putExtra(k, v)
                is DoubleArray -> putExtra(k, v)
                is CharArray -> putExtra(k, v)
                is ShortArray -> putExtra(k, v)
                is BooleanArray -> putExtra(k, v)
                else -> throw AnkoException("Intent extra $k has wrong type ${v.javaClass.name}")
            }
        }
    }
}
