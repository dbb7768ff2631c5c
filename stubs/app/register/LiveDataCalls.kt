/*
 * MutableLiveData members that the code of package app.register calls by their obfuscated names
 * (androidx.lifecycle): k(value) = setValue.
 */
package app.register

import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.k(value: T?) {
    setValue(value)
}
