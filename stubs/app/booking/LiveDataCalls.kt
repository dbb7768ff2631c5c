/*
 * MutableLiveData members that the code of package app.booking calls by their obfuscated names
 * (androidx.lifecycle): k(value) = setValue, e() = getValue.
 */
package app.booking

import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.k(value: T?) {
    setValue(value)
}

fun <T> MutableLiveData<T>.e(): T? = getValue()
