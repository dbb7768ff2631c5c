/*
 * Adapter for kotlin-stdlib's internal PlatformImplementations (defaultPlatformRandom) under the
 * name random.RandomSource calls: hands on to the real kotlin.random.Random.Default.
 */
package platform

import kotlin.random.Random
import random.RandomSource

object Platforms {
    /** The platform the code runs on; there is only the JVM one. */
    val current: Platforms get() = this

    fun defaultRandom(): RandomSource = object : RandomSource() {
        override fun nextBits(): Int = Random.nextInt()
    }
}
