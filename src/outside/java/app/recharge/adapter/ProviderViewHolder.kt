package app.recharge.adapter

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import audio.MerchantItemBinding
import views.ViewFinder

/**
 * Holds the views of one provider tile; a missing view aborts construction with its resource name.
 */
class ProviderViewHolder(
    adapter: ProviderAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val binding: MerchantItemBinding

    init {
        // The first view that is not found aborts binding with its resource name.
        fun requireView(id: Int): View {
            val view: View? = ViewFinder.findChildViewById(itemView, id)
            return view ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(id)
            )
        }

        val grChecked = requireView(R.id.grChecked) as Group
        val imgProvider = requireView(R.id.imgProvider) as ImageView
        val ivStickCorner = requireView(R.id.ivStickCorner) as ImageView
        val vBorder = requireView(R.id.vBorder)
        // The binding order puts grChecked first and imgProvider second, and the adapter reads
        // firstView and secondView under that order. The 15 is passed through unchanged.
        binding = MerchantItemBinding(itemView as ConstraintLayout, grChecked, imgProvider, ivStickCorner, vBorder, 15)
    }
}
