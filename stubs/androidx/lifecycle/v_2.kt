/*
 * Adapter under the obfuscated name androidx.lifecycle.v_2 for MutableLiveData: it is one, with
 * k(value) = setValue (main thread, so e() sees it at once) and e() = getValue().
 */
package androidx.lifecycle

open class v_2<T> : MutableLiveData<T>() {
    fun k(value: T?) {
        setValue(value)
    }

    fun e(): T? = getValue()
}
