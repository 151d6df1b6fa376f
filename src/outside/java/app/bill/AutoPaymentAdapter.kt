package app.bill

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cardform.ClickDispatcher
import app.payment.model.AutoPaymentResponse
import app.ui.binding.ItemAutoPaymentBinding
import app.image.ImageLoader

/**
 * The user's automatic payments: service, contract and owner of each. A tap opens the payment's
 * settings through the shared click dispatcher (action 16) on the screen held in [listener].
 */
class AutoPaymentAdapter(
    var items: ArrayList<AutoPaymentResponse>,
    val listener: Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ItemAutoPaymentBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
        return ServiceItemViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val binding = (holder as ServiceItemViewHolder).binding
        binding.tvService.text = item.getService()
        binding.tvContract.text = item.getContract()
        binding.tvOwner.text = item.getOwner()
        ImageLoader.load(item.getIcon(), binding.ivService, false)
        holder.itemView.setOnClickListener(ClickDispatcher(16, this, item))
    }
}
