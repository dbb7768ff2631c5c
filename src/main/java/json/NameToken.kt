/*
 * Fixes Name as c9.a_2's type argument, used by jsonToName in JsonConverter.
 */
package json

import android.flygbra.com.amadeus.model.Name

class NameToken : c9.a_2<Name>()
