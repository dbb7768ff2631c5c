/*
 * Fixes Address as c9.a_2's type argument; jsonToAddress uses it.
 */
package json

import android.flygbra.com.amadeus.model.Address

class AddressToken : c9.a_2<Address>()
