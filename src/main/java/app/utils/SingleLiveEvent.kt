/*
 * setValue raises a pending flag, and each wrapped observer clears it with compareAndSet before
 * forwarding. A value therefore reaches a single observer, once. A second observer, or one
 * attached later, finds the flag already cleared and is skipped; null values are delivered like
 * any other.
 */
package app.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A MutableLiveData that delivers each value once: an observer that comes later (e.g. after a
 * configuration change) does not get it again. k() and e() are the names the callers use for
 * setValue and getValue.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    fun k(value: T?) = setValue(value)

    fun e(): T? = getValue()
}
