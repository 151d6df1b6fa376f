/*
 * Shows a list of questions, one text row each, and passes the tapped row's view and its
 * FaqDetailQuestion to the listener given at construction. onCreateViewHolder hands this adapter
 * to each holder, and onBindViewHolder reaches the listener back through holder.adapter.
 */
package feature.history.adapter

import ellaza.debounce
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import support.FaqDetailQuestion

class DetailQuestionAdapter(
    private val mContext: Context, lstData: ArrayList<FaqDetailQuestion>,
    onItemMemberClickListener: FaqChildClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the caller's list itself rather than a copy, so the caller's later changes show only
     * after it calls a notify method.
     */
    private val items: ArrayList<FaqDetailQuestion>
    val clickListener: FaqChildClickListener

    init {
        items = lstData
        clickListener = onItemMemberClickListener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder is DetailQuestionViewHolder) {
            val item = items[i]
            if (item != null) {
                val it = holder.binding
                it.txtPCIDSS.text = item.question
                // The click listener is set again on every bind, so a recycled row reports the
                // question it shows now.
                it.root.setOnClickListener { v ->
                    v debounce 1000L
                    holder.adapter.clickListener.onItemSelect(v, item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return DetailQuestionViewHolder(
            this, LayoutInflater.from(parent.context).inflate(
        R.layout.item_detail_question,
        parent,
        false
    )
        )
    }
}
