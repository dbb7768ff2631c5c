package app.comparison

import java.util.Comparator

/**
 * Compares [Comparable] values in their natural order.
 */
internal object NaturalOrder : Comparator<Comparable<Any?>> {
    public override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int = a.compareTo(b)
    /**
     * Returns the ReverseOrder singleton, so reversing twice gives back this object.
     */
    public override fun reversed(): Comparator<Comparable<Any?>> = ReverseOrder
}
