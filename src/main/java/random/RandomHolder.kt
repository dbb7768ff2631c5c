/*
 * Supplies the Random held in its RandomStorage, cast on each call.
 */
package random

import java.util.Random

class RandomHolder: RandomProviderBase() {
    private val storage = RandomStorage()
    override fun getRandom(): Random = storage.get() as Random
}
