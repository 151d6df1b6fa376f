/*
 * Shows transaction history grouped by key, with one row per group. The keys list maps row
 * positions to map keys, so appendData and replaceData must update it together with groupedData.
 * Each row shows the incoming and outgoing totals taken from the group's first element, and builds
 * a nested TransactionHistoryAdapter for the group's entries. The expanded flag is passed to each
 * child as hideMoney, and a payload bind can refresh it without rebuilding the row.
 */
package app.history.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.inflate
import app.history.HistoryElement
import app.util2.AppUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.view.TextViewShowMoney
import java.util.SortedMap

class TransactionAdapter(mContext: Context, lstData: SortedMap<String, ArrayList<HistoryElement>>, val listener: GroupClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context: Context = mContext
    var groupedData: SortedMap<String, ArrayList<HistoryElement>> = lstData
    /**
     * The keys start in the map's sorted order, and keys[position] is the group shown at that row.
     */
    val keys = ArrayList<String>(lstData.keys)

    /**
     * This value is copied to every child adapter's hideMoney on full binds and on payload binds.
     */
    var expanded = true

    /**
     * Needs at least one existing group, because keys[size - 1] is read first.
     */
    fun appendData(hashData: SortedMap<String, ArrayList<HistoryElement>>) {
        val oldCount = groupedData.size - 1
        val lastKey = keys[oldCount]
        // An incoming group with the last existing key is appended to that group. Any other key is
        // added at the end of keys. For example, keys [A, B] plus {B: [x], C: [y]} extends B with
        // x, adds C, and refreshes from index 1.
        for (entry in hashData.entries) {
            if (entry.key == lastKey) {
                val oldHistoryList = groupedData[lastKey]
                if (oldHistoryList != null) {
                    oldHistoryList.addAll(oldHistoryList.size, hashData[lastKey] as ArrayList<HistoryElement>)
                    groupedData[lastKey] = oldHistoryList
                }
            } else {
                keys.add(keys.size, entry.key)
                groupedData[entry.key] = hashData[entry.key] as ArrayList<HistoryElement>
            }
        }
        notifyItemRangeChanged(oldCount, itemCount)
    }

    /**
     * Replaces the map and rebuilds keys in the new map's iteration order, then redraws
     * everything.
     */
    fun replaceData(mDatas: SortedMap<String, ArrayList<HistoryElement>>) {
        this.groupedData = mDatas
        keys.clear()
        for (mData in groupedData.entries) {
            keys.add(mData.key)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return groupedData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TransactionItemHolder(this, parent.inflate(R.layout.item_transaction_history))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TransactionItemHolder) {
            val type = keys[position]
            val binding = holder.binding
            binding.monthText.text = type

            val adapter = holder.adapter
            val listItems = adapter.groupedData[type]

            val item = listItems?.get(0)
            // A group with no list hides both totals with INVISIBLE, which keeps their space in
            // the layout.
            binding.totalInLayout.visibility = if (item != null) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            binding.totalOutLayout.visibility = if (item != null) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            item?.let { element ->
                val totalAddAmount = element.totalAddAmountMonth ?: 0L
                binding.totalInText.apply {
                    setMoneyText(
                        if (totalAddAmount > 0) {
                            "+" + AppUtils.formatMoneyOrZero(element.totalAddAmountMonth)
                        } else {
                            AppUtils.formatMoneyOrZero(element.totalAddAmountMonth)
                        }
                    )
                }
                val totalSubAmount = element.totalSubAmountMonth ?: 0L
                binding.totalOutText.apply {
                    setMoneyText(
                        if (totalSubAmount > 0) {
                            "-" + AppUtils.formatMoneyOrZero(element.totalSubAmountMonth)
                        } else {
                            AppUtils.formatMoneyOrZero(element.totalSubAmountMonth)
                        }
                    )
                }
            }

            // A new child adapter and layout manager are created on every full bind. Nested
            // scrolling is turned off so the outer list handles scrolling.
            holder.childAdapter = TransactionHistoryAdapter(
                adapter.context,
                adapter.groupedData[type],
                adapter.listener
            )
            val rcv: RecyclerView = binding.transactionList
            val manager = LinearLayoutManager(rcv.context, RecyclerView.VERTICAL, false)
            rcv.layoutManager = manager
            rcv.adapter = holder.childAdapter
            rcv.setHasFixedSize(true)
            rcv.isNestedScrollingEnabled = false

            holder.childAdapter.hideMoney = adapter.expanded
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (holder is TransactionItemHolder) {
            // An empty payload list delegates to the full bind. Any payload only reapplies
            // expanded to the child adapter that already exists.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
            } else {
                holder.childAdapter.hideMoney = holder.adapter.expanded
            }
        }
    }
}
