/*
 * Adapter for kotlinx-coroutines-android's HandlerContext (the dispatcher over an Android Handler)
 * under the name app.handler.MainHandlerProvider calls; it extends the sealed AbstractWrapper, so it
 * sits in the same package: hands on to the real Handler.asCoroutineDispatcher().
 */
package app.handler

import android.os.Handler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.Runnable
import kotlinx.coroutines.android.asCoroutineDispatcher

class HandlerWrapper(handler: Handler) : AbstractWrapper() {
    private val real = handler.asCoroutineDispatcher()

    /**
     * Is kotlinx's HandlerContext, not a HandlerWrapper; the library's immediate shares its
     * receiver's class.
     */
    override val immediate: MainCoroutineDispatcher get() = real.immediate

    override fun isDispatchNeeded(context: CoroutineContext): Boolean = real.isDispatchNeeded(context)

    override fun dispatch(context: CoroutineContext, block: Runnable) = real.dispatch(context, block)
}
