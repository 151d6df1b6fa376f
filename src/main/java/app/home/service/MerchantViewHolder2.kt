/*
 * Holds one merchant row's view bindings, made once per inflated view, and the adapter whose
 * context image loading uses.
 */
package app.home.service

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import audio.MerchantItemBinding

class MerchantViewHolder2(val adapter: MerchantAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = MerchantItemBinding.bindMerchantItem(itemView)
}
