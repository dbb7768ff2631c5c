package app.comparison

import java.util.Comparator

internal object Comparators {

    /**
     * Nulls sort before any non-null value; two nulls compare equal.
     */
    public fun <T : Comparable<*>> compareNullsFirst(a: T?, b: T?): Int {
        if (a === b) return 0 // same references mean equality.
        if (a === null) return -1 // a is less than any b.
        if (b === null) return 1

        // a and b are both non-null.
        a as Comparable<Any?> // Not null thanks to the checks above.
        return a.compareTo(b)
    }

    /**
     * Returns a comparator that compares [Comparable] objects in natural order.
     *
     * The returned comparator compares only objects that are
     * mutually comparable, that is, `e1.compareTo(e2)` does not throw a
     * `ClassCastException` for any elements `e1` and `e2` in the collection.
     *
     * The returned comparator rejects `null` values.
     */
    public fun <T : Comparable<T>> naturalOrder() : Comparator<T> = NaturalOrder as Comparator<T>
}
