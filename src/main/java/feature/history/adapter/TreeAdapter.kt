/*
 * Shows FAQ categories as expandable rows, each with a nested list of its questions. Rows are read
 * from filteredItems, and SearchFilter receives the adapter to narrow that list. A click on a row
 * goes to onItemSelect, a click on a question goes to onItemChildSelect, and a click on llBankLink
 * goes to onItemShowSelect with the row's position. Each bind sets the row's arrow and nested list
 * visibility from the item's isShowChild.
 */
package feature.history.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.search.SearchFilter
import app.util.gone
import app.util.visible
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import support.FaqCategory
import support.FaqDetailQuestion as FaqCategoryChild
import java.util.ArrayList

class TreeAdapter(
    mContext: Context,
    lstData: ArrayList<FaqCategory>,
    onItemMemberClickListener: ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    val context: Context = mContext
    var items: ArrayList<FaqCategory> = lstData
    val listener: ItemClickListener = onItemMemberClickListener
    /** What the shared click dispatcher reaches through the adapter. */
    val clickListener: ItemClickListener
        get() = listener

    /**
     * Starts as the same list object as items. Row count and binding read only this list.
     */
    var filteredItems: ArrayList<FaqCategory>? = lstData

    override fun getFilter(): Filter {
        return SearchFilter(this)
    }

    /**
     * A null filtered list shows no rows.
     */
    override fun getItemCount(): Int {
        return filteredItems?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TreeViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.item_question_frequently, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TreeViewHolder) {
            // A null entry at the position leaves the holder as it was.
            filteredItems?.get(position)?.let { item ->
                holder.binding.apply {

                    tvSupport.text = item.name

                    root.setOnClickListener { listener.onItemSelect(holder, item) }

                    // The nested adapter is replaced, or cleared when listQuestion is null, on
                    // every bind. This stops a recycled row from showing another category's
                    // questions.
                    val recycler: RecyclerView? = rcvBankLink

                    // child item
                    if (item.listQuestion == null) recycler?.adapter = null
                    item.listQuestion?.let { child ->
                        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        // Question clicks are wrapped and passed to the same listener, so one
                        // ItemClickListener handles both levels.
                        val questionAdapter = DetailQuestionAdapter(context, child, object : FaqChildClickListener {
                            override fun onItemSelect(v: View?, childItem: FaqCategoryChild) {
                                listener.onItemChildSelect(v, childItem)
                            }
                        })
                        recycler?.apply {
                            this.layoutManager = layoutManager
                            adapter = questionAdapter
                        }
                    }

                    PreferenceStore(context)

                    // show/hide child list
                    item.isShowChild.let { isShow ->
                        if (isShow == true) {
                            // When isShowChild is true, the arrow icon shows and the list is
                            // visible. When it is false or null, the list is gone, so it takes no
                            // space.
                            imvStage.setImageResource(R.mipmap.ic_arrow_light)
                            recycler?.visible()
                        } else {
                            imvStage.setImageResource(R.drawable.ic_next_theme_light)
                            recycler?.gone()
                        }
                    }

                    llBankLink.setOnClickListener {
                        // The position is read when the click happens, so it stays correct after
                        // rows move. It can be RecyclerView.NO_POSITION if the row has been
                        // removed.
                        listener.onItemShowSelect(holder.bindingAdapterPosition)
                    }

                }
            }
        }
    }

}
