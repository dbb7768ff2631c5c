/*
 * Turns one network call into a c_2 of Resource, either success or error, with cached data as a
 * backup. load first asks shouldFetch: if it is true, buildCall pairs createCall with a response
 * handler and a throwable handler; otherwise the cache is read directly. Every error path ends in
 * emitError, which attaches loadCachedResult when it is non-null and then calls onResourceLoaded.
 * Subclasses must supply createCall and may override saveCallResult, shouldFetch, loadCachedResult
 * and onResourceLoaded.
 */
package network.resource

import android.flygbra.com.amadeus.model.ErrorContext
import android.util.Log
import app.result.BaseError
import app.result.Resource
import ma.c_2
import w8.f_2
import xc.s_2

abstract class NetworkResource<ResultType> {
    // Called with the body of a successful API response.
    open fun saveCallResult(data: ResultType) {}

    // Decides whether to fetch the data from the network.
    open fun shouldFetch(): Boolean = true

    // Called to execute network call.
    protected abstract fun createCall(): c_2<s_2<ResultType>>

    // Called to get data from cache.
    open fun loadCachedResult(): ResultType? = null

    // Called with the cached data just before an error is emitted.
    open fun onResourceLoaded(data: ResultType?) {}

    /**
     * The two branches differ only in the response handler. With addFallback, a failure while
     * reading or parsing the error body becomes a generic error; without it, handleResponseStrict
     * lets that exception escape.
     */
    private fun buildCall(addFallback: Boolean): c_2<Resource<ResultType>> {
        val request = if (addFallback) {
            createCall().j { response -> handleResponse(response) }.f { throwable ->
                Log.e("BRA", throwable.toString())
                // Code -1 marks a failure that produced no response, and a null localizedMessage
                // becomes an empty string.
                val message = throwable.localizedMessage ?: ""
                emitError(-1, message, ErrorContext())
            }
        } else {
            createCall().j { response -> handleResponseStrict(response) }.f { throwable ->
                Log.e("BRA", throwable.toString())
                val message = throwable.localizedMessage ?: ""
                emitError(-1, message, ErrorContext())
            }
        }
        return request
    }

    private fun handleResponse(response: s_2<ResultType>): c_2<Resource<ResultType>> {
        return when {
            response.e() -> {
                // saveCallResult runs only for a non-null body, but success is emitted even when
                // a() is null.
                response.a()?.let { saveCallResult(it) }
                c_2.l(Resource.success(response.a()))
            }
            response.d() == null -> {
                emitError(
                    response.b(),
                    response.f(),
                    ErrorContext()
                )
            }
            else -> {
                // Any exception from reading or parsing the error body falls back to an error
                // built from b() and f().
                try {
                    val serializer = f_2()
                    // The d() text is parsed into a BaseError. A parsed code of -1 is swapped for
                    // a BaseError built from b() alone; for example, when b() is 500,
                    // BaseError(500) is emitted.
                    val baseError = serializer.i(
                        response.d()?.E(),
                        BaseError::class.java
                    )
                    emitBaseError(
                        if (baseError.code == -1) {
                            BaseError(response.b())
                        } else {
                            baseError
                        }
                    )
                } catch (ex: Exception) {
                    emitError(
                        response.b(),
                        response.f(),
                        ErrorContext()
                    )
                }
            }
        }
    }

    private fun handleResponseStrict(response: s_2<ResultType>): c_2<Resource<ResultType>> {
        return when {
            response.e() -> {
                response.a()?.let { saveCallResult(it) }
                c_2.l(Resource.success(response.a()))
            }
            response.d() == null -> {
                emitError(
                    response.b(),
                    response.f(),
                    ErrorContext()
                )
            }
            else -> {
                // There is no try here, so a parse failure propagates out of this handler instead
                // of becoming an error Resource.
                val serializer = f_2()
                val baseError = serializer.i(
                    response.d()?.E(),
                    BaseError::class.java
                )

                emitBaseError(
                    if (baseError.code == -1) {
                        BaseError(response.b())
                    } else {
                        baseError
                    }
                )
            }
        }
    }

    private fun emitError(code: Int, message: String, context: ErrorContext): c_2<Resource<ResultType>> {
        val errorResource = Resource.error<ResultType>(code, message, context)
        // The cache is read on every error, and onResourceLoaded is called even when the cache
        // returned null.
        val localData = loadCachedResult()

        if (localData != null) {
            errorResource.data = localData
        }

        onResourceLoaded(localData)
        return c_2.l(errorResource)
    }

    private fun emitBaseError(baseError: BaseError): c_2<Resource<ResultType>> =
        emitError(baseError.code, baseError.message, baseError.context)

    fun load(addFallback: Boolean): c_2<Resource<ResultType>> =
        when {
            shouldFetch() -> {
                buildCall(addFallback)
            }
            else -> {
                // When no fetch is wanted, the cache alone decides: a non-null value becomes
                // success, and null gives an error with the message Empty.
                val result = loadCachedResult()
                if (result != null) {
                    c_2.l(Resource.success(result))
                } else {
                    c_2.l(Resource.error<ResultType>("Empty"))
                }
            }
        }
}
