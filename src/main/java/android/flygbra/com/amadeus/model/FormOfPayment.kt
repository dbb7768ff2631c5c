/*
 * Describes a stored payment method by id, type, value, expiry and card details, with
 * AdditionalData holding an optional reference and travel account.
 */
package android.flygbra.com.amadeus.model

data class FormOfPayment(
    var id: String,
    var fopType: String,
    var value: String,
    var expires: String,
    var creditCardType: String,
    var cardHolderName: String,
    var `private`: Boolean = false,
    val additionalData: AdditionalData
) {

    class AdditionalData(
        var rcReference: String?,
        var travelAccount: CorporateTAC?
    )
}
