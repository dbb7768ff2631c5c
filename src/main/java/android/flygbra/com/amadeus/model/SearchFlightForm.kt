/*
 * Holds a flight search (route, dates, promo code and passenger ticket) and turns it into string
 * query parameters. The explicit copy, equals and hashCode replace the data class behaviour so
 * that dates are compared by their millisecond time and only the first two are kept. The first
 * date is the departure and the second is the return. The isReturn flag decides whether the second
 * date is sent.
 */
package android.flygbra.com.amadeus.model

import app.booking.util.DateTimeHelper
import java.util.Date

data class SearchFlightForm(
    var id: Int = 0,
    var origin: String = "",
    var destination: String = "",
    var selectedDates: MutableList<Date> = mutableListOf<Date>(),
    var promoCode: String = "",
    var ticket: Ticket = Ticket()
) {
    /**
     * This is declared in the body, so the generated toString and component functions ignore it.
     * The explicit equals and hashCode ignore it as well.
     */
    var isReturn: Boolean = false

    /**
     * selectedDates must hold at least one date, and two when isReturn is true, or the index
     * lookups throw. Only a non-empty promo code is added.
     */
    fun buildHashMap(): HashMap<String, String> {
        val formValues : HashMap<String, String> = HashMap()
        formValues["origin"] = origin
        formValues["destination"] = destination
        formValues["departureDate"] = DateTimeHelper.dateFormatAlt.format(selectedDates[0])
        if (isReturn) {
            formValues["returnDate"] = DateTimeHelper.dateFormatAlt.format(selectedDates[1])
        }
        if (promoCode.isNotEmpty()) {
            formValues["promoCode"] = promoCode
        }
        // Type codes and counts are built in matching comma-separated order, and passenger types
        // with a zero count are skipped. For example, 2 adults and 1 infant give "ADT,INF" and
        // "2,1". With no passengers, both values are empty strings.
        var types = ""
        var counts = ""
        if (ticket.nbAdults > 0) {
            types += "ADT"
            counts += ticket.nbAdults
        }
        if (ticket.nbStudents > 0) {
            if (types.isNotEmpty()) { types += ","; counts += "," }
            types += "STU"
            counts += ticket.nbStudents
        }
        if (ticket.nbSeniors > 0) {
            if (types.isNotEmpty()) { types += ","; counts += "," }
            types += "YCD"
            counts += ticket.nbSeniors
        }
        if (ticket.nbYouths > 0) {
            if (types.isNotEmpty()) { types += ","; counts += "," }
            types += "YTH"
            counts += ticket.nbYouths
        }
        if (ticket.nbChildren > 0) {
            if (types.isNotEmpty()) {
                types += ","
                counts += ","
            }

            types += "CHD"
            counts += ticket.nbChildren
        }
        if (ticket.nbInfants > 0) {
            if (types.isNotEmpty()) {
                types += ","
                counts += ","
            }

            types += "INF"
            counts += ticket.nbInfants
        }
        formValues["paxTypes"] = types
        formValues["paxCount"] = counts

        // Only a purposeSelection of 0 maps to Private; every other value maps to Corporate.
        formValues["travelType"] = if (ticket.purposeSelection == 0) "Private" else "Corporate"

        return formValues
    }

    /**
     * Builds a new date list holding at most the first two dates, so changing the copy's list
     * leaves the original unchanged. The Date objects and the Ticket instance are shared by both
     * forms.
     */
    fun copy(
    ): SearchFlightForm {
        var dates = mutableListOf<Date>()
        if (selectedDates.size > 0)
            dates.add(selectedDates[0])

        if (selectedDates.size > 1)
            dates.add(selectedDates[1])

        var copiedForm = SearchFlightForm()
        copiedForm.id = id
        copiedForm.origin = origin
        copiedForm.destination = destination
        copiedForm.selectedDates = dates
        copiedForm.promoCode = promoCode
        copiedForm.ticket = ticket
        copiedForm.isReturn = isReturn

        return copiedForm
    }

    /**
     * The date check only runs when both lists hold one or two dates. Equal-sized lists of any
     * other length pass straight to the field comparison. The id and isReturn fields are not
     * compared.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is SearchFlightForm) {
            return false
        }

        var searchForm: SearchFlightForm = other

        if (selectedDates.size != searchForm.selectedDates.size) {
            // Not equals if size is not equals
            return false
        }
        else if (selectedDates.size == 1) {
            // Not equals if each has just departure and dates are not equal
            if (selectedDates[0].time != searchForm.selectedDates[0].time) {
                return false
            }
        }
        else if (selectedDates.size == 2) {
            // Not equals if each has departure and return and dates are not equal
            if (selectedDates[0].time != searchForm.selectedDates[0].time
                || selectedDates[1].time != searchForm.selectedDates[1].time) {
                return false
            }
        }

        return origin == searchForm.origin
                && destination == searchForm.destination
                && promoCode == searchForm.promoCode
                && ticket == searchForm.ticket
    }

    /**
     * Uses the same fields as equals. The date list's own hash is used for up to two dates and
     * only the list size beyond that, so forms with three or more dates still hash consistently
     * with equals.
     */
    override fun hashCode(): Int {
        var result = 0
        result = result * 31 + origin.hashCode()
        result = result * 31 + destination.hashCode()
        result = result * 31 + if (selectedDates.size <= 2) selectedDates.hashCode() else selectedDates.size
        result = result * 31 + promoCode.hashCode()
        result = result * 31 + ticket.hashCode()
        return result
    }
}
