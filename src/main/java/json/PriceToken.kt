/*
 * Fixes Price as c9.a_2's type argument; jsonToPrice calls e() on it.
 */
package json

import android.flygbra.com.amadeus.model.Price

class PriceToken : c9.a_2<Price>()
