package buffer

/**
 * A segment of a buffer.
 *
 * Segments are linked through [next] and [prev] into circular doubly-linked lists.
 */
class Segment {

    /** The bytes held by this segment. */
    val data: ByteArray

    /** Index of the first readable byte in [data]. */
    var pos: Int = 0

    /** Index just past the last readable byte in [data]. Always greater than or equal to [pos]. */
    var limit: Int = 0

    /** The segment that follows this one in the list. Null if this segment is not linked. */
    var next: Segment? = null

    /**
     * The segment that precedes this one in the list. Null if this segment is not linked.
     *
     * Segments are in a circular linked list: the head's `prev` field points to the tail, and the
     * tail's `next` field points to the head.
     */
    var prev: Segment? = null

    /** True if [data] is shared with other segments; a shared segment is not compacted in place. */
    var shared: Boolean = false

    /** True if this segment owns [data] and may write to it. */
    val owner: Boolean

    /**
     * A new segment owns a fresh SIZE-byte (8192) array and is not shared.
     */
    constructor() {
        this.data = ByteArray(Segment.SIZE)
        this.owner = true
        this.shared = false
    }

    constructor(data: ByteArray, pos: Int, limit: Int, shared: Boolean, owner: Boolean) {
        this.data = data
        this.pos = pos
        this.limit = limit
        this.shared = shared
        this.owner = owner
    }

    /**
     * Removes this segment of a circularly-linked list and returns its successor.
     * Returns null if the list is now empty.
     */
    fun pop(): Segment? {
        // A segment linked to itself is the only one in the list, so popping it empties the list.
        val result = if (next !== this) next else null
        // These checks throw IllegalStateException if this segment is not linked.
        checkNotNull(prev).next = next
        checkNotNull(next).prev = prev
        next = null
        prev = null
        return result
    }

    /**
     * Appends `segment` after this segment in the circularly-linked list.
     */
    fun push(segment: Segment) {
        // next is read before it is reassigned below. This segment must already be linked, or
        // checkNotNull(next) throws.
        segment.prev = this
        segment.next = next
        checkNotNull(next).prev = segment
        next = segment
    }

    /**
     * Marks this segment as shared and returns a new segment over the same data that does not
     * own it.
     */
    fun share(): Segment {
        // Both segments see the same bytes. Only this one keeps ownership, so the new segment
        // cannot be written to.
        shared = true
        return Segment(data, pos, limit, true, false)
    }

    /** Moves `byteCount` bytes from this segment to `sink`.  */
    fun writeTo(sink: Segment, byteCount: Int) {
        check(sink.owner) { "only owner can write" }
        // Example: sink pos 100, limit 8000, byteCount 200 gives 8200 > 8192. The 7900 unread
        // bytes move to index 0, then the write ends at 8100.
        if (sink.limit + byteCount > Segment.SIZE) {
            // We can't fit byteCount bytes at the sink's current position. Shift sink first.
            if (sink.shared) throw IllegalArgumentException()
            // Even after shifting, the unread bytes plus byteCount must fit within SIZE.
            if (sink.limit + byteCount - sink.pos > Segment.SIZE) throw IllegalArgumentException()
            sink.data.copyInto(sink.data, 0, sink.pos, sink.limit)
            sink.limit -= sink.pos
            sink.pos = 0
        }

        // The caller must keep byteCount within limit - pos.
        data.copyInto(sink.data, sink.limit, pos, pos + byteCount)
        sink.limit += byteCount
        pos += byteCount
    }

    companion object SegmentDefaults {
        /** Size in bytes of a segment's data array.  */
        const val SIZE = 16 * 512
    }

}
