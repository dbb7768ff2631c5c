/*
 * Fixes ArrayList<BPService> as c9.a_2's type argument, for jsonToBpServiceList.
 */
package json

import android.flygbra.com.amadeus.model.BPService

class BPServiceListToken : c9.a_2<ArrayList<BPService>>()
