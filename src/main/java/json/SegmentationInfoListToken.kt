/*
 * Fixes ArrayList<SegmentationInfo> as c9.a_2's type argument, for jsonToSegmentationInfoList.
 */
package json

import android.flygbra.com.amadeus.model.SegmentationInfo

class SegmentationInfoListToken : c9.a_2<ArrayList<SegmentationInfo>>()
