/*
 * Shows the days 1 through 31 as a list and highlights one optional preselected day. The init
 * block builds the 31 models in order, so a day's list index is always the day minus one.
 * onCreateViewHolder stores the parent context in mContext, and onBindViewHolder needs it to look
 * up theme colours, so binding relies on a view holder having been created first. Each bound row
 * gets a click listener built from this adapter, its position and its model.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import app.util2.AppUtils2
import cardcode.adapter.CardActionClickListener

class DateChooserAdapter constructor(
    val mActivity: BaseActivity,
    selectedDay: Int? = null
) : RecyclerView.Adapter<DateChooserViewHolder>() {

    val items = arrayListOf<ChooseDateModel>()

    /**
     * Stays -1 when selectedDay is null or outside 1..31. For example, selectedDay 5 gives index
     * 4.
     */
    var selectedPosition = -1
    /**
     * Assigned in onCreateViewHolder. Reading it before any view holder is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    init {
        for (i in 1..31) {
            if (selectedDay == null || i != selectedDay)
                items.add(ChooseDateModel(i))
            else {
                items.add(ChooseDateModel(i, true))
                selectedPosition = i - 1
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DateChooserViewHolder, position: Int) {
        val date = items[position]
        // Pads single digits with a zero, so day 7 shows "07" and day 12 shows "12".
        if (date.date < 10)
            holder.binding.textView.text = "0" + date.date
        else
            holder.binding.textView.text = date.date.toString()

        if (date.isSelected){
            holder.binding.textView.setTextColor(
                AppUtils2.resolveThemeAttributeData(
                    mContext,
                    R.attr.color_chose_date
                ))
            holder.binding.textView.setBackgroundColor(
                AppUtils2.resolveThemeAttributeData(
                    mContext,
                    R.attr.color_chose_date_bg
                ))
        }
        else {
            holder.binding.textView.setTextColor(
                AppUtils2.resolveThemeAttributeData(
                    mContext,
                    R.attr.color_choose_date
                ))
            // Resets the background on purpose, because a recycled view may still carry the
            // selected background from an earlier binding.
            holder.binding.textView.setBackgroundColor(Color.TRANSPARENT)
        }
        // Sets a new listener on each bind, so a recycled view refers to its current position and
        // model rather than an old one.
        holder.itemView.setOnClickListener(CardActionClickListener(this,position, date))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateChooserViewHolder {
        mContext = parent.context
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_date, parent, false)
        return DateChooserViewHolder(this, view)
    }
}
