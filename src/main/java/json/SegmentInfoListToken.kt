/*
 * Fixes ArrayList<SegmentInfo> as c9.a_2's type argument, for jsonToSegmentInfoList.
 */
package json

import android.flygbra.com.amadeus.model.SegmentInfo

class SegmentInfoListToken : c9.a_2<ArrayList<SegmentInfo>>()
