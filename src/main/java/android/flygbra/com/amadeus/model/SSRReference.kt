/*
 * Which passenger, journey and segment a request applies to, and the quantity; every field is
 * nullable.
 */
package android.flygbra.com.amadeus.model

data class SSRReference(
    val passengerNumber: Int?,
    val journeyReference: String?,
    val segmentReference: String?,
    var quantity: Int?
)
