/*
 * Contract for a closeable, flushable destination that takes byteCount bytes from a Buffer.
 */
package bytes.segmented

import java.io.Closeable
import java.io.Flushable

interface ByteSink : Closeable, Flushable {
    override fun close()

    override fun flush()

    fun timeout() : Timeout

    fun write(source: Buffer, byteCount: Long)
}
