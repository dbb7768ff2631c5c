/*
 * Adapter under the obfuscated name ib.l_2 for kotlin.collections.CollectionsKt. Its one caller
 * (SSRAvailabilityRequest.getAvailableSSRSForPaxAndGroup) wants the SSRs both of the group and of
 * the passenger, as a list: F = intersect, U = toList.
 */
package ib

object l_2 {
    @JvmStatic
    fun <T> F(first: Iterable<T>, other: Iterable<T>): Set<T> = first intersect other

    @JvmStatic
    fun <T> U(elements: Iterable<T>): List<T> = elements.toList()
}
