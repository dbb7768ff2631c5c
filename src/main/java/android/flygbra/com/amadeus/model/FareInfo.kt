/*
 * Describes a fare entry by title, id, display order and a list of AdditionalContent; only color
 * has a non-empty default.
 */
package android.flygbra.com.amadeus.model

import java.util.ArrayList

data class FareInfo(
    var title: String = "",
    var id: String = "",
    var color: String = "#F39202",
    var additionalContent: ArrayList<AdditionalContent> = ArrayList(),
    var order: Int = 0
)
