/*
 * Fixes ArrayList<Route> as c9.a_2's type argument; jsonToRouteList reads with it.
 */
package json

import android.flygbra.com.amadeus.model.Route

class RouteListToken : c9.a_2<ArrayList<Route>>()
