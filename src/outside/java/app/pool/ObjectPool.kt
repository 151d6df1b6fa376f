/*
 * Hands out reusable PoolItems from a growable ring array guarded by the pool's own lock.
 * Subclasses supply the initial array and new items. acquire scans from nextIndex, creating items
 * in empty slots as it goes, until an item's tryAcquire succeeds. release returns the item and
 * resumes the waiters it reports, outside the lock.
 */
package app.pool

import kotlin.coroutines.resume

internal abstract class ObjectPool {

    var inUseCount = 0

    var items: Array<PoolItem?>? = null

    var nextIndex = 0

    abstract fun PoolItem(): PoolItem

    abstract fun MutableArray(): Array<PoolItem?>

    fun acquire(): PoolItem {
        return synchronized(this) {
            var itemsCopy = items
            if (itemsCopy == null) {
                itemsCopy = MutableArray()
                items = itemsCopy
            } else if (inUseCount >= itemsCopy.size) {
                itemsCopy = itemsCopy.copyOf(itemsCopy.size * 2)
                items = itemsCopy
            }

            var nextIndexCopy = nextIndex
            var currentItem: PoolItem
            // If it's not in use, then we can return it
            do {
                var slot = itemsCopy[nextIndexCopy]
                if (slot == null) {
                    slot = PoolItem()
                    itemsCopy[nextIndexCopy] = slot
                }
                currentItem = slot
                nextIndexCopy++
                if (nextIndexCopy >= itemsCopy.size) {
                    nextIndexCopy = 0
                }
            } while (!currentItem.tryAcquire(this))
            nextIndex = nextIndexCopy
            inUseCount++
            currentItem
        }
    }

    fun release(item: PoolItem) {
        val regularRequests = synchronized(this) {
            // Once nothing is in use, the next scan starts again at slot 0.
            inUseCount--
            if (inUseCount == 0) nextIndex = 0

            item.release(this)
        }
        // Waiters are resumed outside the lock
        regularRequests.forEach { it?.resume(Unit) }
    }
}
