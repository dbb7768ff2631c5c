package account

import android.telephony.PhoneNumberFormattingTextWatcher

/** Formats a phone number while it is typed (the framework's watcher, for the device's country). */
typealias PhoneNumberTextWatcher = PhoneNumberFormattingTextWatcher

typealias PhoneNumberWatcher = PhoneNumberTextWatcher
