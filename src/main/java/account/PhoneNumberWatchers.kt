/*
 * Strips a leading zero from a phone field as the user types; the alias lets callers use either
 * name.
 */
package account

import android.text.Editable
import android.text.TextWatcher

/**
 * Keeps a phone field a national number as the forms check it (digits only, the country code stands
 * apart): a leading zero is dropped, as the registration's phone field does.
 */
class PhoneNumberTextWatcher : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        // Each deletion triggers this watcher again, so "00123" loses one zero per pass until
        // "123" remains.
        if (s.startsWith("0")) s.delete(0, 1)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}

typealias PhoneNumberWatcher = PhoneNumberTextWatcher
