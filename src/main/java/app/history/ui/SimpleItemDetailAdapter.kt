/*
 * Shows title and content pairs in a RecyclerView on top of BaseListAdapter, which stores rows as
 * Any. onCreateViewHolder inflates a detail row into SimpleItemDetailViewHolder, and
 * onBindViewHolder casts each row back to ContentItem and fills its two texts. The hideMoney flag
 * and the lateinit click callback are read on every bind.
 */
package app.history.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cardform.BaseListAdapter
import app.history.ContentItem
import com.renlaria.foxpay.R

class SimpleItemDetailAdapter : BaseListAdapter {
    var hideMoney : Boolean = false
    lateinit var onClickItemAdapter: MenuItemSpec

    // The base adapter holds rows of any type; this one only ever puts ContentItems in it.
    @Suppress("UNCHECKED_CAST")
    constructor(listData: ArrayList<ContentItem>) : super(listData as ArrayList<Any>)
    constructor(listData: ArrayList<ContentItem>, onClickItemAdapter: MenuItemSpec): this(listData) {
        this.onClickItemAdapter = onClickItemAdapter
    }


    /** Adds detail rows at the end of the list. */
    fun appendItems(data: List<ContentItem>) = appendItems(ArrayList<Any>(data))

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        val item = items[position] as ContentItem
        val viewHolder = viewHolder as SimpleItemDetailViewHolder

        viewHolder.binding.secondText.text = item.title
        viewHolder.binding.firstText.text = item.content
        val typeData = item.typeData
        // Content is masked only when hideMoney is true and typeData equals 1121; any other row,
        // including one with null typeData, shows its content unchanged.
        if (hideMoney && typeData != null && typeData == 1121) {
            viewHolder.binding.firstText.text = "******"
        } else viewHolder.binding.firstText.text = item.content
        // Clickable rows need onClickItemAdapter set, by the two-argument constructor or later,
        // since reading an unset lateinit property throws.
        if (item.clickable == true) {
            viewHolder.binding.firstText.setOnClickListener {
                onClickItemAdapter.onClick()
            }
            viewHolder.binding.firstText.text = item.spannableContent
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_simple_item_detail_history, parent, false)
        return SimpleItemDetailViewHolder(this, view)
    }

}
