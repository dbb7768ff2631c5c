package app.comparison

import java.util.Comparator

/**
 * Compares [Comparable] values in the reverse of their natural order.
 */
internal object ReverseOrder : Comparator<Comparable<Any?>> {
    /**
     * Arguments are swapped, so larger values sort first.
     */
    public override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int = b.compareTo(a)
    public override fun reversed(): Comparator<Comparable<Any?>> = NaturalOrder
}
