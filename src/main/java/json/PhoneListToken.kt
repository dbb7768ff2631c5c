/*
 * Fixes ArrayList<Phone> as c9.a_2's type argument; jsonToPhoneList reads with it.
 */
package json

import android.flygbra.com.amadeus.model.Phone

class PhoneListToken : c9.a_2<ArrayList<Phone>>()
