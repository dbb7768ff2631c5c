/*
 * Adapter for the thread-local holder inside kotlin-stdlib's internal FallbackThreadLocalRandom,
 * which code outside the library cannot reach: a java.lang.ThreadLocal that gives each thread its
 * own java.util.Random, as the library's does.
 */
package random

class RandomStorage : ThreadLocal<java.util.Random>() {
    override fun initialValue(): java.util.Random = java.util.Random()
}
