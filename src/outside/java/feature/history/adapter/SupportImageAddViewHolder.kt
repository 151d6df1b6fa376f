package feature.history.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import audio.MerchantItemBinding

class SupportImageAddViewHolder(
    val adapter: SupportImageAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
/**
 * Binding is made once per holder and reused across rebinds.
 */
val binding: MerchantItemBinding = MerchantItemBinding.bind(
        itemView
    )
}
