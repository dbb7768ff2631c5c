/*
 * Fixes ArrayList<AdditionalContent> as c9.a_2's type argument, for jsonToAdditionalContentList.
 */
package json

import android.flygbra.com.amadeus.model.AdditionalContent

class AdditionalContentListToken : c9.a_2<ArrayList<AdditionalContent>>()
