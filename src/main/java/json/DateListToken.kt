/*
 * Fixes List<Date> as c9.a_2's type argument; jsonToDateList reads with it.
 */
package json

import java.util.Date

class DateListToken : c9.a_2<List<Date>>()
