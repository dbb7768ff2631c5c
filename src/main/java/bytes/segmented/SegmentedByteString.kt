/*
 * Presents bytes held in several arrays as one ByteString without joining them. directory has two
 * halves of segments.size entries each. The first half holds the cumulative logical end of each
 * segment, and the second half holds where each segment's data starts inside its array. Lookups,
 * comparisons, hashing, copying and write all walk the segments through this table. The text
 * conversions and E() first build a contiguous copy.
 */
package bytes.segmented

import byteutil.Digests
import byteutil.Util
import kotlin.math.min

/**
 * Example: two segments with directory [3, 7, 0, 2] map logical bytes 0..2 to segments[0] from
 * index 0, and bytes 3..6 to segments[1] from index 2, giving size 7.
 */
class SegmentedByteString(
    @Transient
    val segments: Array<ByteArray>,
    @Transient
    val directory: IntArray
) : ByteString(EMPTY.data) {
    /**
     * A new contiguous copy is built on every access, so each delegating call pays for a full
     * toByteArray.
     */
    private val materialize: ByteString
        get() = ByteString(this.toByteArray())

    @Override
    override fun d(): String = materialize.d()

    @Override
    override fun equals(other: Any?): Boolean {
        // Equality goes by content: any ByteString of the same size with equal bytes matches.
        if (other === this) return true
        else if ((other is ByteString) && (other.size == size) && rangeEquals(0, other, 0, this.size))
            return true
        return false
    }

    override fun digest(algorithm: String): ByteString {
        return Digests.hash(this, algorithm)
    }

    @Override
    override fun internalGet(pos: Int): Byte {
        // Size is the last cumulative end, and this check rejects any pos outside 0 until size.
        checkOffsetAndCount(directory[segments.size-1].toLong(), pos.toLong(),1)
        val s = Util.segment(this, pos)
        val segStart = if (s == 0) 0 else directory[s-1]
        val segOffset = directory[segments.size+s]
        // With directory [3, 7, 0, 2], pos 5 gives s 1, segStart 3 and segOffset 2, so the byte
        // read is segments[1][4].
        return segments[s][pos - segStart + segOffset]
    }

    @Override
    override fun getSize(): Int = directory[segments.size-1]

    @Override
    override fun hashCode(): Int {
        // Zero means not yet computed. A hash whose true value is zero is therefore recomputed on
        // every call.
        var result = hashCode
        if (result == 0) {
            var pos = 0
            result = 1
            for (s in segments.indices) {
                val start = directory[segments.size + s]
                val segEnd = directory[s]
                // Turns the segment's logical length into an exclusive end index inside its array.
                val limit = segEnd - pos + start
                for(i in start until limit)
                    result = result * 31 + segments[s][i]
                pos = segEnd
            }
            hashCode = result
        }
        return result
    }

    @Override
    override fun rangeEquals(offset: Int, other: ByteString, otherOffset: Int, byteCount: Int): Boolean {
        // Out-of-range requests return false rather than throwing.
        if (offset < 0 || offset > size - byteCount)
            return false
        val end = offset + byteCount
        var s = Util.segment(this, offset)
        var i = otherOffset
        var pos = offset
        while (pos < end) {
            val segStart = if (s == 0) 0 else directory[s-1]
            val segEnd = directory[s]
            val segOffset = directory[segments.size+s]
            // Each pass compares no further than the end of the current segment. Example: with
            // ends [3, 7], offset 2 and byteCount 3 compare 1 byte from segment 0, then 2 bytes
            // from segment 1.
            val len = min(end, segEnd) - pos
            if (!other.rangeEquals(i, segments[s], pos - segStart + segOffset, len)) {
                return false
            }
            i += len
            pos += len
            s++
        }
        return true
    }

    @Override
    override fun rangeEquals(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean {
        // The byte array's bounds are checked too, so a short array yields false.
        if (offset < 0 || offset > size - byteCount || otherOffset < 0 || otherOffset > other.size - byteCount)
            return false
        val end = offset + byteCount
        var s = Util.segment(this, offset)
        var i = otherOffset
        var pos = offset
        while (pos < end) {
            val segStart = if ((s == 0)) 0 else directory[s-1]
            val segEnd = directory[s]
            val segOffset = directory[segments.size+s]
            val len = min(end, segEnd) - pos
            if (!arrayRangeEquals(segments[s], pos - segStart + segOffset, other, i, len)) {
                return false
            }
            i += len
            pos += len
            s++
        }
        return true
    }

    @Override
    override fun E(): ByteString = materialize.E()

    @Override
    override fun internalArray(): ByteArray = toByteArray()

    @Override
    override fun toString(): String = materialize.toString()

    @Override
    override fun s(): String = materialize.s()

    override fun toByteArray(): ByteArray {
        val result = ByteArray(size)
        var resultPos = 0
        var pos = 0
        for (s in segments.indices) {
            val segOffset = directory[segments.size+s]
            val segEnd = directory[s]
            val segment = segments[s]
            // pos holds the previous segment's end, so len is this segment's logical length.
            val len = segEnd - pos
            segment.copyInto(result, resultPos, segOffset, segOffset + len)
            resultPos += len
            pos = segEnd
        }
        return result
    }

    @Override
    override fun write(buffer: Buffer, offset: Int, byteCount: Int) {
        val end = offset + byteCount
        var s = Util.segment(this, offset)
        var pos = offset
        while (pos < end) {
            val segStart = if (s == 0) 0 else directory[s-1]
            val segEnd = directory[s]
            val segOffset = directory[segments.size+s]
            val len = min(end, segEnd) - pos
            val start = pos - segStart + segOffset
            // Each logical piece becomes its own Segment over that slice of the backing array.
            val segment = Segment(segments[s], start, start+len, true, false)
            val tail = buffer.head
            // An empty buffer gets the segment as a one-element ring linked to itself. Otherwise
            // the segment is pushed after head.prev, the last element of the ring.
            if (tail == null) {
                segment.prev = segment
                segment.next = segment.prev
                buffer.head = segment.next
            } else {
                tail.prev!!.push(segment)
            }
            pos += len
            s++
        }
        // The buffer size grows by byteCount once, after all pieces are linked.
        buffer.size += byteCount.toLong()
    }
}
