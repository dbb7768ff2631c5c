/*
 * Adapter under the obfuscated name yc.g_2 for Retrofit's RxJava2CallAdapterFactory. The real
 * factory accepts only the real Observable and Single as return types, so for an API method that
 * returns ma.c_2<xc.s_2<X>> or ma.j_2<xc.s_2<X>> (ma.Single) this asks it for
 * Observable<Response<X>> or Single<Response<X>>, and wraps each Response into s_2 and the stream
 * into c_2 or j_2. Every other return type goes to the real factory as is.
 */
package yc

import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import ma.c_2
import ma.j_2
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import xc.s_2

class g_2 private constructor(private val real: CallAdapter.Factory) : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val raw = getRawType(returnType)
        if (raw != c_2::class.java && raw != j_2::class.java) return real.get(returnType, annotations, retrofit)
        val item = getParameterUpperBound(0, returnType as ParameterizedType)
        // A c_2 or j_2 whose item is not s_2 gets null, so Retrofit tries the next factory,
        // whereas the real factory also adapts a plain body type, as in Observable<X>.
        if (getRawType(item) != s_2::class.java) return null
        val response = TypeToken.getParameterized(Response::class.java, getParameterUpperBound(0, item as ParameterizedType))
        val stream = TypeToken.getParameterized(if (raw == c_2::class.java) Observable::class.java else Single::class.java, response.type)
        @Suppress("UNCHECKED_CAST")
        val adapter = real.get(stream.type, annotations, retrofit) as CallAdapter<Any, Any>
        return object : CallAdapter<Any, Any> {
            override fun responseType(): Type = adapter.responseType()

            @Suppress("UNCHECKED_CAST")
            override fun adapt(call: Call<Any>): Any = when (val adapted = adapter.adapt(call)) {
                is Observable<*> -> c_2((adapted as Observable<Response<Any>>).map { s_2(it) })
                else -> j_2((adapted as Single<Response<Any>>).map { s_2(it) })
            }
        }
    }

    companion object {
        /** create */
        fun d(): g_2 = g_2(RxJava2CallAdapterFactory.create())
    }
}
