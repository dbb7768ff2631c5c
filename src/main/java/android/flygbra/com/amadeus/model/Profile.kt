/*
 * Holds a traveller's contact and loyalty data, either built from defaults or filled from a
 * Passenger with blank fallbacks for its null fields. memberId and memberPrefixId are recomputed
 * from ffid on each read and never change it.
 */
package android.flygbra.com.amadeus.model

import app.network.FieldOnlyAnnotation
import app.utils.ValidationPatterns
import java.util.ArrayList

data class Profile(
    var email: String = "",
    var ffid: String = "",
    var name: Name = Name(),
    var gender: String? = "",
    var address: Address? = null,
    var phones: ArrayList<Phone> = arrayListOf(Phone()),
    var dateOfBirth: String = "",
    var airline: String = "bra",
    var organization: Organization? = Organization()
) {
    // Construtor secundário recebendo Passenger
    constructor(passenger: Passenger) : this(
        email = passenger.email ?: "",
        ffid = passenger.ffid ?: "",
        name = passenger.name,
        gender = passenger.gender,
        address = Address(),
        phones = arrayListOf(passenger.phone ?: Phone()),
        dateOfBirth = passenger.dateOfBirth ?: "",
        airline = "bra",
        organization = Organization()
    )

    val memberId: String
        get() {
            // Shadows the property, so the prefixing below edits only a local copy.
            var ffid = ffid
            var prefix = ""
            if (ffid.length > 2) {
                prefix = ffid.substring(0, 2)
                if (!ValidationPatterns.lettersPattern.matcher(prefix).matches()) {
                    // Example: if 12 fails lettersPattern, ffid 12345 becomes TF12345, and
                    // memberId returns 12345.
                    ffid = "TF$ffid"
                    prefix = "TF"
                }
                ffid = ffid.substring(2, ffid.length)
                // Only TF or AY give a result, so AY123 returns 123 when AY passes lettersPattern,
                // while other prefixes and any ffid of two characters or fewer return empty.
                if (prefix == "TF" || prefix == "AY") {
                    return ffid
                }
            }
            return ""
        }

    val memberPrefixId: String
        get() {
            var prefix = ""
            if (ffid.length > 2) {
                val start = ffid.substring(0, 2)
                if (!ValidationPatterns.lettersPattern.matcher(start).matches()) {
                    prefix = "TF"
                }
                // Checked last, so an AY start yields AY even after the TF branch.
                if (start == "AY") {
                    prefix = start
                }
            }
            return prefix
        }

    /**
     * Declared in the body, so the data class's equals, hashCode, copy and toString ignore it.
     */
    @FieldOnlyAnnotation
    var id: Long = 0
}
