package android.flygbra.com.amadeus.model

/**
 * Postal address of a profile. Every field is editable on the profile screens; a missing country
 * code stays null.
 */
data class Address(
    var lineOne: String = "",
    var lineTwo: String = "",
    var postalCode: String = "",
    var city: String = "",
    var countryCode: String? = null
)
