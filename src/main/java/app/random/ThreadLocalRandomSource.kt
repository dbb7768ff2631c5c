/*
 * Supplies the calling thread's own ThreadLocalRandom, so threads do not share one generator.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import random.RandomProviderBase

class ThreadLocalRandomSource : RandomProviderBase() {
    override fun getRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
