/*
 * Shows each DisplayResult as a label and value row and adds one footer row at the end whose
 * submit control calls the listener. getItemViewType returns 0 for rows and 1 for the footer, and
 * onCreateViewHolder picks the holder from that number, so the two methods must keep the same
 * numbering.
 */
package com.fpt.fci.ekycfull.presentation

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.fpt.fci.ekycfull.domain.DisplayResult
import com.renlaria.foxpay.R

class ResultAdapter(val results: List<DisplayResult>, val listener: ResultListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is EkycItemViewHolder -> {
                // Only type 0 creates this holder, so position is always below results.size here.
                val item = results[position]
                // A value of ['12'] is shown as 12, and a null value sets null text.
                viewHolder.tvLabel.text = item.label
                // Strip the list brackets around the returned value
                viewHolder.tvValue.text = item.value?.replace("['", "")?.replace("']", "")
            }
            is FooterViewHolder -> {
                // The click listener is set again on each bind, replacing the earlier one.
                viewHolder.tvSubmit.setOnClickListener {
                    listener.onSubmit()
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Type 0 is used for every position before results.size.
            0 -> {
                EkycItemViewHolder(CommonUtils.inflateView(viewGroup,R.layout.item_ekyc, viewGroup, false,
                    "from(viewGroup.context)\n\u2026m_ekyc, viewGroup, false)"))
            }
            else -> {
                FooterViewHolder(CommonUtils.inflateView(viewGroup,R.layout.layout_data_item_footer, viewGroup, false,
                    "from(viewGroup.context)\n\u2026footer, viewGroup, false)"))
            }
        }
    }

    override fun getItemCount(): Int {
        // One extra slot for the footer, so an empty results list still shows the footer on its
        // own.
        return results.size + 1
    }

    // The position after the last result holds the footer
    override fun getItemViewType(position: Int): Int {
        return if (position == results.size)
            1
        else
            0
    }
}
