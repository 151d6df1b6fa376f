/*
 * Backs a RecyclerView with a shared mutable list. Its append, replace and lookup helpers each
 * change that list and then send the matching change notification.
 */
package app.cardform

import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter(listData: ArrayList<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is the same list object that was passed in, so a caller holding listData sees every
     * change.
     */
    val items = listData
    var listener: IndexListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.setOnClickListener(ItemClickListener(0, this, holder))
    }

    final override fun getItemCount(): Int = items.size

    fun appendItems(data: ArrayList<Any>) {
        val start = items.size
        items.addAll(data)
        // start is the old size, so appending 3 items to 5 notifies positions 5 to 7.
        notifyItemRangeInserted(start, data.size)
    }

    fun setItems(data: List<Any>) {
        // Copies first because data may be items itself, and clearing before copying would empty
        // both.
        val copy = ArrayList(data)
        items.clear()
        items.addAll(copy)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Any? {
        return if (position < items.size) items[position] else null
    }
}
