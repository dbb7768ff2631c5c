/*
 * Describes a station by code, country, name, time zone id, optional thumbnail URL, check-in
 * acceptance, coordinate and routes.
 */
package android.flygbra.com.amadeus.model

import java.util.ArrayList

data class Station(
        var code: String = "",
        var country: String = "",
        var name: String = "",
        var timeZoneId: String = "",
        var thumbnailURL: String? = null,
        var acceptsCheckin: Boolean = false,
        var coordinate: Coordinate = Coordinate(),
        var routes: ArrayList<Route> = ArrayList())
