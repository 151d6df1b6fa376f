package buffer

object SegmentPool {
    /**
     * Removes and returns the first timed-out node of the queue, waiting if needed.
     * Returns the head itself if the queue stayed empty for the whole idle period, or null if the
     * wait ended before a node could be returned.
     */
    @JvmStatic
    @Throws(InterruptedException::class)
    fun take(): TimeoutNode? {
        // The caller must hold the TimeoutNode class monitor, or wait throws
        // IllegalMonitorStateException.
        val head = TimeoutNode.head!!
        // The queue is empty: wait for a node to be added or for the idle period to pass.
        val segment = head.next
        if (segment == null) {
            val startNanos = System.nanoTime()
            (TimeoutNode::class.java as Object).wait(TimeoutNode.IDLE_MILLIS)

            // The head is checked again after waking, because the wait can end by notify, by
            // timeout or spuriously.
            return if (checkNotNull(TimeoutNode.head).next == null &&
                System.nanoTime() - startNanos >= TimeoutNode.IDLE_TIMEOUT_NANOS
            ) {
                TimeoutNode.head // The queue stayed empty for the whole idle period.
            } else {
                null // A node was added, or the wait ended early.
            }
        }
        val nanoTime = System.nanoTime()
        val waitNanos = segment.timeoutAt - nanoTime
        if (waitNanos > 0) {
            // The first node hasn't timed out yet: wait until it does.
            val waitMillis = waitNanos / 1000000L
            (TimeoutNode::class.java as Object).wait(waitMillis, (waitNanos - waitMillis * 1000000L).toInt())
            // The caller gets null and should check the queue again.
            return null
        }
        checkNotNull(TimeoutNode.head).next = segment.next
        segment.next = null
        return segment
    }
}
