/*
 * Holds the string keys used in event Bundles; ParamList.toBundle checks value, valueAlt and tax
 * to send numbers instead of strings.
 */
package analytics

object ParamKeys {
    private val customerId = "customerid"
    val currency = "currency"
    private val language = "language"
    val recordLocator = "record_locator"
    val origin = "origin"
    val destination = "destination"
    private val roundTrip = "round_trip"
    val startDate = "start_date"
    val endDate = "end_date"
    private val bookingType = "bookingtype"
    val coupon = "coupon"
    val flightNumber = "flight_number"
    val travelClass = "travel_class"
    val itemId = "item_id"
    val itemCategory = "item_category"
    val numberOfPassengers = "number_of_passengers"
    /**
     * Joined with a passenger type, e.g. paxtype_ADT, giving one key for each type with a positive
     * count.
     */
    val paxTypePrefix = "paxtype_"
    /**
     * Shares its string with itemId, so both write the same Bundle key.
     */
    val itemIdAlt = "item_id"
    val itemCategoryAlt = "item_category"
    val value = "value"
    private val paymentMethod = "payment_method"
    private val paymentType = "payment_type"
    private val paymentBin = "payment_bin"
    val valueAlt = "value"
    val tax = "tax"
    private val transactionId = "transaction_id"
    val segments = "segments"
    val flow = "flow"
    val method = "method"
}
