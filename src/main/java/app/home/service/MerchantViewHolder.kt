/*
 * Holds a merchant row's views, found once by bindMerchantItem, which HomeAdapter fills with icon,
 * name and detail.
 */
package app.home.service

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import audio.MerchantItemBinding

class MerchantViewHolder(val adapter: HomeAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    val binding = MerchantItemBinding.bindMerchantItem(itemView)
}
