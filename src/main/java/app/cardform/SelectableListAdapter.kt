/*
 * Adds single selection to the list adapter. Items must be Activatable, and selectedPosition
 * tracks the one active item, or -1 when none is active.
 */
package app.cardform

abstract class SelectableListAdapter(listData: ArrayList<Activatable>) : BaseListAdapter(listData as ArrayList<Any>) {
    var selectedPosition = -1

    fun select(position: Int) {
        if (position >= 0 && position < items.size) {
            // An old selection out of range, such as -1 or a position past a shortened list, is
            // skipped rather than deactivated.
            if (selectedPosition >= 0 && selectedPosition < items.size) {
                val previousItem = items[selectedPosition] as Activatable
                previousItem.setActive(false)
                notifyItemChanged(selectedPosition)
            }
            val currentItem = items[position] as Activatable
            currentItem.setActive(true)
            notifyItemChanged(position)
            selectedPosition = position
        }
    }

    fun clearSelection() {
        for (item in items) {
            val activatable = item as Activatable
            activatable.setActive(false)
        }
        selectedPosition = -1
        // Uses a full refresh because every item may have changed state.
        notifyDataSetChanged()
    }
}
