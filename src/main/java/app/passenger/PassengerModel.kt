package app.passenger

import android.flygbra.com.amadeus.model.Name
import android.flygbra.com.amadeus.model.Passenger
import android.flygbra.com.amadeus.model.Phone
import android.flygbra.com.amadeus.model.Profile
import android.text.TextUtils
import android.util.Patterns
import androidx.databinding.BaseObservable
import app.booking.util.DateTimeHelper
import app.booking.util.PaxType
import app.utils.ValidationPatterns
import java.text.DateFormat
import java.util.Calendar
import java.util.regex.Pattern

class PassengerModel(
    val paxType: String = "",
    var gender: String? = null,
    var displayGender: String = "Male",
    var firstName: String = "",
    var lastName: String = "",
    var dateOfBirth: String? = null,
    var ffidPrefix: String? = "TF",
    var ffidNumber: String? = null,
    var countryCode: String = "+46",
    var phoneNumber: String = "",
    var email: String? = null
) : BaseObservable() {

    val passenger: Passenger
        get() {
            // Reading this property also rewrites countryCode without its '+'; repeated reads give
            // the same result.
            var phone: Phone? = null
            if (!phoneNumber.isEmpty() && !TextUtils.isEmpty(countryCode)) {
                // The stored country code keeps the value without its '+'
                countryCode = countryCode.replace("+", "")
                phone = Phone(phoneNumber, countryCode)
            }

            val nameObj = Name(firstName, lastName)
            // Sent only when both parts exist: "TF" plus "123456789" gives "TF123456789".
            val ffid: String? = if (ffidPrefix.isNullOrEmpty() || ffidNumber.isNullOrEmpty()) {
                null
            } else {
                "$ffidPrefix$ffidNumber"
            }

            return Passenger(paxType, gender, nameObj, dateOfBirth, ffid, phone, if (email.isNullOrEmpty()) null else email)
        }

    fun toPassenger() = passenger

    /**
     * Besides checking, this trims names, email and phone in place, but only after the birth-date
     * check passes.
     */
    private fun validate(requiredContactInfo: Boolean): Boolean {
        // INF, CHD, YTH and STU need a birth date; other types may leave it empty.
        if (paxType == PaxType.INF.name || paxType == PaxType.CHD.name || paxType == PaxType.YTH.name || paxType == PaxType.STU.name) {
            if (TextUtils.isEmpty(dateOfBirth)) {
                return false
            }
        }

        firstName = firstName.trim()
        lastName = lastName.trim()
        email = email?.trim()
        phoneNumber = phoneNumber.trim()

        val passesPassengerValidation = !(TextUtils.isEmpty(firstName) || !ValidationPatterns.lettersAndSpacesPattern.matcher(firstName).matches() || TextUtils.isEmpty(lastName) || !ValidationPatterns.lettersAndSpacesPattern.matcher(lastName).matches())
        val passesContactDetailsValidation = if (requiredContactInfo) {
            !(TextUtils.isEmpty(email) || android.text.TextUtils.isEmpty(phoneNumber))
        } else {
            true
        }
        // Empty email, phone and ffid number pass; formats are checked only when present.
        val isEmailValid = TextUtils.isEmpty(email) || Patterns.EMAIL_ADDRESS.matcher(email!!).matches()
        val isPhoneNumberValid = TextUtils.isEmpty(phoneNumber) || ValidationPatterns.numberPattern.matcher(phoneNumber).matches()
        val isNineDigitsValid = TextUtils.isEmpty(ffidNumber) || ValidationPatterns.nineDigitsPattern.matcher(ffidNumber!!).matches()

        return passesPassengerValidation && passesContactDetailsValidation && isEmailValid && isPhoneNumberValid && isNineDigitsValid
    }

    // Checks only that names are present and, when required, that the contact details are valid
    fun validateLoose(requiredContactDetails: Boolean): Boolean {
        if (paxType == PaxType.INF.name || paxType == PaxType.CHD.name || paxType == PaxType.YTH.name || paxType == PaxType.STU.name) {
            if (TextUtils.isEmpty(dateOfBirth)) {
                return false
            }
        }

        if (firstName.isBlank()) {
            return false
        } else if (lastName.isBlank()) {
            return false
        } else if (requiredContactDetails && (!email.orEmpty().isNotBlank() || !Patterns.EMAIL_ADDRESS.matcher(email!!).matches() || phoneNumber.isBlank() || !ValidationPatterns.numberPattern.matcher(phoneNumber).matches())) {
            return false
        }

        return true
    }

    fun isValid(requiredContactInfo: Boolean): Boolean {
        return validate(requiredContactInfo)
    }

    fun populateFromProfile(profile: Profile) {
        firstName = profile.name.first
        lastName = profile.name.last
        // For INF only names and birth date are copied; contact details, gender and ffid keep
        // their values.
        if (paxType == PaxType.INF.name) {
            dateOfBirth = profile.dateOfBirth
            notifyChange()
        } else {

            if (paxType == PaxType.CHD.name) {
                dateOfBirth = profile.dateOfBirth
            }

            email = profile.email
            // A missing profile gender sets both fields to an empty string.
            gender = if (profile.gender != null) profile.gender!! else ""
            displayGender = if (profile.gender != null) profile.gender!! else ""

            if (!profile.phones.isEmpty()) {
                // Only the first phone is used; the '+' stripped when building the passenger is
                // restored here.
                countryCode = "+" + profile.phones[0].countryCode
                phoneNumber = profile.phones[0].nationalNumber
            }

            var ffid = profile.ffid
            if (!TextUtils.isEmpty(ffid) && ffid!!.length > 2) {
                var ffidPrefix = ffid.substring(0, 2)
                // If the first two characters are not letters, the value is a bare number under
                // "TF": "123456789" becomes prefix "TF", number "123456789".
                if (!ValidationPatterns.lettersPattern.matcher(ffidPrefix).matches()) {
                    ffidPrefix = "TF"
                    ffid = ffidPrefix + ffid
                }

                val ffidNumber = ffid.substring(2, ffid.length)
                // Prefixes other than TF and AY are ignored and leave the existing ffid fields
                // unchanged.
                if (ffidPrefix == "TF" || ffidPrefix == "AY") {
                    this.ffidPrefix = ffidPrefix
                    this.ffidNumber = ffidNumber
                }
            }

            notifyChange()
        }
    }

    companion object {

        private const val MALE_GENDER = "Male"
        private const val FEMALE_GENDER = "Female"

        val maleGender: String
            get() = MALE_GENDER

        val femaleGender: String
            get() = FEMALE_GENDER

        /**
         * Formats server birth to the representative device locale
         *
         * @param dateOfBirth server birth format
         * @return locale specific birth
         */
        fun formatDisplayDate(dateOfBirth: String?): String {
            // Only digit dates shaped like 1990-01-15 are reformatted; other text is returned
            // unchanged and null becomes empty.
            return if (dateOfBirth?.isNotEmpty() == true &&
                    Pattern.matches("^\\d{4}-\\d{2}-\\d{2}$", dateOfBirth)) {
                val localeCalendar = DateTimeHelper.formatServerBirthday.parse(dateOfBirth)
                if (localeCalendar != null) {
                    DateFormat.getDateInstance().format(localeCalendar)
                } else {
                    ""
                }
            } else {
                dateOfBirth ?: ""
            }
        }

        /**
         * Formats date to server birth formatted birth
         *
         * @return server birth format
         */
        fun toServerBirthday(year: Int, month: Int, day: Int): String {
            val calender = Calendar.getInstance()
            // Month is zero-based as in Calendar, so (1990, 0, 15) is 15 January 1990; lenient
            // Calendar rolls overflowing days forward.
            calender.set(year, month, day)
            return DateTimeHelper.formatServerBirthday.format(calender.time)
        }

    }
}
