/*
 * MutableLiveData members that the code of package auth.password calls by their obfuscated names
 * (androidx.lifecycle): k(value) = setValue.
 */
package auth.password

import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.k(value: T?) {
    setValue(value)
}
