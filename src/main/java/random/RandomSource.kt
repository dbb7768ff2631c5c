package random

import java.io.Serializable
import platform.Platforms

abstract class RandomSource {

    /** Generates a random [Int] */
    abstract fun nextBits(): Int

    /**
     * Default instance, delegating to the platform's random number generator.
     */
    companion object Default : RandomSource(), Serializable {
        /**
         * Resolved once when the companion is initialised; every nextBits call goes to this same
         * instance.
         */
        private val implementation: RandomSource = Platforms.current.defaultRandom()
        override fun nextBits(): Int = implementation.nextBits()
    }
}
