/*
 * Holds a membership's tier, expiry, effective date and point balance.
 */
package android.flygbra.com.amadeus.model

data class Membership(
        var tier: String? = null,
        var expires: String = "",
        var effectiveDate: String = "",
        var points: Double = 0.0
)
