/*
 * Runs the same network-or-cache flow as NetworkResource, but on j_2. A single response handler
 * catches error-body parse failures and logs each step under the tag TEST. load consults
 * shouldFetch, and fetchFromNetwork pairs createCall with handleResponse and a throwable handler.
 * Every error goes through emitError, which calls beforeEmit and attaches cached data when
 * present. Subclasses must override createCall or createCall2 and may override the other open
 * hooks.
 */
package network.resource

import android.flygbra.com.amadeus.model.ErrorContext
import android.util.Log
import app.result.BaseError
import app.result.Resource
import ma.j_2
import w8.f_2
import xc.s_2

abstract class SingleNetworkResource<ResultType> {
    // Called with the body of a successful API response.
    open fun saveCallResult(data: ResultType) {}

    // Decides whether to fetch the data from the network.
    open fun shouldFetch(): Boolean = true

    // Called to execute network call.
    protected open fun createCall(): j_2<s_2<ResultType>> = createCall2()
    // The same call under the name that UserRepository's resources override.
    protected open fun createCall2(): j_2<s_2<ResultType>> = error("createCall or createCall2 must be overridden")

    // Called to get data from cache.
    open fun loadCachedResult(): ResultType? = null

    // Called just before an error is emitted.
    protected fun beforeEmit() {}

    private fun fetchFromNetwork(): j_2<Resource<ResultType>> =
        createCall().e { response -> handleResponse(response) }
            .c {
                // A thrown error becomes code -1, with an empty message when localizedMessage is
                // null.
                val message = it.localizedMessage ?: ""
                emitError(-1, message, ErrorContext())
            }

    private fun handleResponse(response: s_2<ResultType>): j_2<Resource<ResultType>> {
        return when {
            response.e() -> {
                response.a()?.let { saveCallResult(it) }
                j_2.f(Resource.success(response.a()))
            }
            response.d() == null -> {
                Log.e("TEST", "error body null")
                emitError(
                    response.b(),
                    response.f(),
                    ErrorContext()
                )
            }
            else -> {
                try {
                    // A null error body is read as an empty string and still parsed. If parsing
                    // throws, the catch below emits an error from b() and f().
                    val errorBodyString = response.d()?.E() ?: ""
                    val serializer = f_2()
                    Log.e("TEST", "Errorbody = $errorBodyString")
                    val errorBody =
                        serializer.i(
                            errorBodyString,
                            BaseError::class.java
                        )
                    Log.e(
                        "TEST", "Parsed, Code = ${errorBody.code}" +
                                " |  Msg = ${errorBody.message} " +
                                "| Context = ${errorBody.context}"
                    )
                    // Unlike NetworkResource, a parsed code of -1 falls back to both b() and f()
                    // here, rather than to BaseError(b()).
                    if (errorBody.code == -1) {
                        emitError(
                            response.b(),
                            response.f(),
                            ErrorContext()
                        )
                    } else {
                        emitError(
                            errorBody.code,
                            errorBody.message,
                            errorBody.context
                        )
                    }
                } catch (ex: Exception) {
                    Log.e("TEST", "Failed to parse")
                    emitError(
                        response.b(),
                        response.f(),
                        ErrorContext()
                    )
                }
            }
        }
    }


    private fun emitError(code: Int, message: String, context: ErrorContext): j_2<Resource<ResultType>> {
        beforeEmit()

        val errorResource = Resource.error<ResultType>(code, message, context)
        // Cached data is attached whenever present. Unlike NetworkResource, no hook receives the
        // cached value.
        val localData = loadCachedResult()

        if (localData != null) {
            errorResource.data = localData
        }

        return j_2.f(errorResource)
    }

    fun load(): j_2<Resource<ResultType>> =
        when {
            shouldFetch() -> {
                fetchFromNetwork()
            }
            else -> {
                // A cache miss gives an error with an empty message, where NetworkResource uses
                // Empty.
                val result = loadCachedResult()
                if (result != null) {
                    j_2.f(Resource.success(result))
                } else {
                    j_2.f(Resource.error<ResultType>(""))
                }
            }
        }
}
