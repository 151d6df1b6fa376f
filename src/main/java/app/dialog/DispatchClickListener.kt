/*
 * Routes clicks for three list screens through one listener chosen by kind, and casts payload,
 * owner and host back to concrete types in onClick. Kind 0 selects an add-info item, clears the
 * previous selection and reports the item's name to the bottom sheet's listener. Kind 1 and all
 * other kinds expand or collapse a header: they insert its child rows after it or remove them,
 * then refresh the whole adapter.
 */
package app.dialog

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.item.ItemAddInfo
import app.salary.SalaryHeaderViewHolder
import app.salary.SalaryAdapter
import com.renlaria.foxpay.common.dialog.BsAddInfoFragment
import com.renlaria.foxpay.feature.cardcode.ui.PurchasedCardCodeFragment
import salary.SalaryResponse
import app.card.PurchasedCardResponse
import cardcode.adapter.CardCodeHeaderViewHolder
import cardcode.adapter.PurchasedCardAdapter

class DispatchClickListener : View.OnClickListener {
    val payload: Any
    val owner: Any
    val host: Any
    val position: Int
    // 0: add-info item, 1: purchased card header, otherwise: salary header
    val kind: Int

    constructor(payload: ItemAddInfo, owner: AddInfoAdapter, position: Int, host: BsAddInfoFragment) {
        this.kind = 0
        this.payload = payload
        this.owner = owner
        this.position = position
        this.host = host
    }

    /**
     * The caller must pass a payload, holder and adapter that match kind, because onClick casts
     * them without checks and a mismatch throws ClassCastException.
     */
    constructor(payload: Any, owner: RecyclerView.ViewHolder, host: RecyclerView.Adapter<*>, position: Int, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.owner = owner
        this.position = position
        this.host = host
    }

    override fun onClick(view: View?) {
        when (this.kind) {
            0 -> {
                val item = this@DispatchClickListener.payload as ItemAddInfo
                val adapter2 = this@DispatchClickListener.owner as AddInfoAdapter
                val dialog = this@DispatchClickListener.host as BsAddInfoFragment
                // An item that is already selected is ignored, so repeated taps send no callback.
                if (item.selected != true) {
                    item.selected = true
                    adapter2.notifyItemChanged(this@DispatchClickListener.position)
                    // A value of -1 is treated as no earlier selection; otherwise that row is
                    // unmarked and redrawn.
                    val selectedIndex = adapter2.selectedIndex
                    if (selectedIndex != -1) {
                        adapter2.mListData[selectedIndex]
                            .selected = false
                        adapter2.notifyItemChanged(adapter2.selectedIndex)
                    }
                    dialog.let { it }
                        .listener?.onCompleted(item.name, dialog.isPosition)
                }
            }
            1 -> {
                val viewHolder = this@DispatchClickListener.owner as CardCodeHeaderViewHolder
                val adapter1 = this@DispatchClickListener.host as PurchasedCardAdapter
                val qrModel = this@DispatchClickListener.payload as PurchasedCardResponse
                // Flips expand; null counts as collapsed, so the first tap expands.
                qrModel.expand = qrModel.expand != true
                viewHolder.binding.root.startAnimation(viewHolder.animation)
                if (qrModel.expand == true) {
                    // Children go right after the header: a header at position 3 gets its rows
                    // from index 4, and the list then scrolls to 4.
                    adapter1.items.addAll(this@DispatchClickListener.position + 1, qrModel.data)
                    adapter1.listener?.let {
                        val fragment = it as PurchasedCardCodeFragment
                        val layoutManager = fragment.binding.list.layoutManager
                        if (layoutManager != null) {
                            val recyclerView = fragment.binding.list
                            layoutManager.smoothScrollToPosition(recyclerView, RecyclerView.State(), this@DispatchClickListener.position + 1)
                        }
                    }
                } else {
                    // removeAll drops every equal element anywhere in the list, not only the block
                    // after this header.
                    adapter1.items.removeAll(qrModel.data)
                }
                // notifyDataSetChanged redraws every row, which covers both the insertion and the
                // removal.
                adapter1.let { it }.notifyDataSetChanged()
            }
            else -> {
                val holder = this@DispatchClickListener.owner as SalaryHeaderViewHolder
                val adapter = this@DispatchClickListener.host as SalaryAdapter
                val salaryModel = this@DispatchClickListener.payload as SalaryResponse
                salaryModel.isExpand = !salaryModel.isExpand
                holder.let { it }
                    .binding.root.startAnimation(holder.arrowAnimation)
                if (salaryModel.isExpand) {
                    (adapter.items as MutableList<Any>).addAll(this@DispatchClickListener.position + 1, salaryModel.data)
                    // Unlike kind 1, this passes the index of the first child row to the salary
                    // adapter's listener.
                    adapter.listener?.onTabSelected(this@DispatchClickListener.position + 1)
                } else {
                    (adapter.items as MutableList<Any>).removeAll(salaryModel.data)
                }
                adapter.let { it }
                    .notifyDataSetChanged()
            }
        }
    }
}
