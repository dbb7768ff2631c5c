/*
 * Adapter for kotlin-stdlib's internal AbstractPlatformRandom (a kotlin.random.Random drawing from
 * a java.util.Random) under the name random.RandomHolder and app.random.ThreadLocalRandomSource
 * extend: hands on to the real library through java.util.Random.asKotlinRandom().
 */
package random

import kotlin.random.Random
import kotlin.random.asKotlinRandom

abstract class RandomProviderBase : Random() {
    abstract fun getRandom(): java.util.Random

    /**
     * Only nextBits is overridden here, so nextInt, nextLong and the other draws are built from
     * it, unlike the library's AbstractPlatformRandom, which hands each of them straight to the
     * java.util.Random.
     */
    override fun nextBits(bitCount: Int): Int = getRandom().asKotlinRandom().nextBits(bitCount)
}
