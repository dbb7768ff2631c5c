package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlerProvider {

    /**
     * Null if building the asynchronous main-thread handler throws anything, reflection errors
     * included. Callers must handle null.
     */
    val mainHandler: app.handler.AbstractWrapper? = runCatching {
        val handler = createHandler(Looper.getMainLooper(), true)
        app.handler.HandlerWrapper(handler)
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Creates a handler for the given looper. When [precacheVideo] is set, an asynchronous
     * handler is created from API 16 on.
     *
     * @param looper         The looper to be used by the handler.
     * @param precacheVideo Whether to create an asynchronous handler.
     * @return The handler for the given looper.
     */
    fun createHandler(looper: Looper, precacheVideo: Boolean): Handler {
        // Asynchronous handlers are not held back by sync barriers. Without the flag, or below API
        // 16, a plain synchronous handler is returned.
        if (precacheVideo && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Reflection failures here are not caught locally. They propagate to the caller, such
            // as runCatching above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Invoke Handler#createAsync(Looper).
                return Handler::class.java
                    .getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            } else {
                // Only a missing constructor falls back to a plain handler. Errors from
                // newInstance still propagate.
                val constructor = try {
                    // Hidden constructor taking the async flag.
                    Handler::class.java
                        .getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType
                        )
                } catch (e: NoSuchMethodException) {
                    // Constructor not available: fall back to a plain handler.
                    return Handler(looper)
                }
                return constructor.newInstance(looper, null, true)
            }
        }
        return Handler(looper)
    }
}
