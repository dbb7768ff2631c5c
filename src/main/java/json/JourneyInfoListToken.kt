/*
 * Fixes ArrayList<JourneyInfo> as c9.a_2's type argument, for jsonToJourneyInfoList.
 */
package json

import android.flygbra.com.amadeus.model.JourneyInfo

class JourneyInfoListToken : c9.a_2<ArrayList<JourneyInfo>>()
