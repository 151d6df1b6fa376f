/*
 * Shows merchant entries in a RecyclerView, filling each row with the entry's icon, name and
 * detail, and exposes a SearchFilter. Row count and binding read only filteredItems, never items.
 * Whatever reassigns filteredItems therefore decides which rows appear.
 */
package app.home.service

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.qrscan.MerchantResponse
import app.search.SearchFilter
import com.renlaria.foxpay.R

class MerchantAdapter(val mContext: Context, var items: ArrayList<MerchantResponse>?): RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * Starts as the same list object as items, not a copy, so until it is reassigned, a change
     * made through one is seen through the other.
     */
    var filteredItems = items

    override fun getFilter(): Filter {
        return SearchFilter(this, 5)
    }
    override fun getItemCount(): Int {
        // A null list counts as zero rows, so no bind happens.
        return filteredItems?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MerchantViewHolder2) {
            val item = filteredItems?.get(position) ?: return

            // The icon is loaded with the adapter's context, which is reached through the holder's
            // back-reference.
            ImageLoader.load(holder.adapter.mContext, holder.binding.sampleRate as AppCompatImageView, item.icon)
            (holder.binding.channelCount as AppCompatTextView).text = item.name
            (holder.binding.source as AppCompatTextView).text = item.detail
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each row uses one layout whatever the viewType, so the type check in onBindViewHolder
        // matches every holder made here.
        return MerchantViewHolder2(this,
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_merchant_all_service,
            parent, false)
        )
    }
}
