/*
 * Fixes ArrayList<String> as c9.a_2's type argument, for jsonToStringList in JsonConverter.
 */
package json

class StringListToken : c9.a_2<ArrayList<String>>()
