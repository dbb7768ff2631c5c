/*
 * Fixes ArrayList<SSR> as c9.a_2's type argument; jsonToSsrList reads with it.
 */
package json

import android.flygbra.com.amadeus.model.SSR

class SsrListToken : c9.a_2<ArrayList<SSR>>()
