/*
 * Walks an IndexedList by index from 0 and checks size() again on every hasNext call.
 */
package app.util.collection

internal class IndexedIterator(private val collection: IndexedList) : Iterator<Any?> {
    private var index = 0

    override fun hasNext(): Boolean {
        return index < collection.size()
    }

    override fun next(): Any? {
        return collection[index++]
    }
}
