/*
 * Kotlin's read-only List under the mutating calls FlightBookingViewModel makes on the journeys of
 * CartRequest and Cart, which are typed List but are mutable lists at run time (mutableListOf and
 * listOf defaults, Gson's ArrayList): set, add and removeAt hand on to MutableList.
 */
package app.booking

operator fun <T> List<T>.set(index: Int, element: T) {
    (this as MutableList<T>)[index] = element
}

fun <T> List<T>.add(element: T) = (this as MutableList<T>).add(element)

fun <T> List<T>.removeAt(index: Int) = (this as MutableList<T>).removeAt(index)
