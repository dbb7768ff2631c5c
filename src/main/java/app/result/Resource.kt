/*
 * Wraps a value of type T with a status and a BaseError. It can be built directly, from an
 * ApiResponse, or through the companion factories. The ApiResponse constructor picks SUCCESS or
 * ERROR from isSuccessful() and copies the body. It then parses the error body as BaseError JSON,
 * or uses the HTTP code and message when there is no error body. None of the factories here
 * produce LOADING.
 */
package app.result

import android.flygbra.com.amadeus.model.ErrorContext

import json.JsonSerializer

import api.ApiResponse

class Resource<T> {
    enum class Status { SUCCESS, ERROR, LOADING }

    /**
     * Assigned only in the constructors, so the status stays fixed once built.
     */
    private var mStatus: Status
    var data: T? = null
        set
    /**
     * Success results get BaseError(), so code -1 and an empty message.
     */
    var error: BaseError
        private set

    constructor(status: Status, data: T?, error: BaseError) {
        mStatus = status
        this.data = data
        this.error = error
    }

    constructor(response: ApiResponse<T>) {
        mStatus = if (response.isSuccessful()) Status.SUCCESS else Status.ERROR
        data = response.body()
        // Without an error body the HTTP status code and message describe the error
        error = if (response.errorBody() == null) {
            // A successful response with no error body also takes this path, so error then holds
            // the real code instead of -1.
            BaseError(
                response.code(),
                response.message(),
                ErrorContext()
            )
        } else JsonSerializer().fromJson(
            response.errorBody()?.string(),
            BaseError::class.java
        )
    }

    /**
     * JvmName renames these getters for Java so they don't clash with getStatus() and isSuccess().
     */
    val status: Status @JvmName("status") get() = mStatus
    val isSuccess: Boolean @JvmName("success") get() = isSuccess()

    fun getStatus(): Status {
        return mStatus
    }

    fun isSuccess(): Boolean {
        return mStatus == Status.SUCCESS
    }

    override fun toString(): String {
        return "Resource{" + "status=" + mStatus + "code=" + error.code + ", message='" + error.message + '\'' + ", data=" + data + '}'
    }

    companion object {
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, BaseError())
        }

        /**
         * errorWithCode(404) gives ERROR, null data and BaseError(404, "") with a fresh context.
         */
        fun <T> errorWithCode(code: Int, message: String = ""): Resource<T> {
            return Resource(Status.ERROR, null, BaseError(code, message))
        }

        /**
         * These overloads only forward to the errorWith functions below.
         */
        fun <T> error(message: String) = errorWithMessage<T>(message)
        fun <T> error(code: Int, message: String, errorContext: ErrorContext) = errorWithContext<T>(code, message, errorContext)
        fun <T> error(error: BaseError, data: T?) = errorWithBaseError(error, data)

        fun <T> errorWithMessage(message: String): Resource<T> {
            return Resource(Status.ERROR, null, BaseError(message = message))
        }

        fun <T> errorWithContext(code: Int, message: String, errorContext: ErrorContext): Resource<T> {
            return Resource(Status.ERROR, null, BaseError(code, message, errorContext))
        }

        /**
         * This is the only error factory that keeps the given data alongside the error.
         */
        fun <T> errorWithBaseError(error: BaseError, data: T?): Resource<T> {
            return Resource(Status.ERROR, data, error)
        }
    }
}
