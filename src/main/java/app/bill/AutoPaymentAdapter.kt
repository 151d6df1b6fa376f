/*
 * Binds each automatic payment to a row. On tap it opens CreateAutoPaymentFragment on the
 * AutopaymentFragment passed as listener, with the payment's account id in the bundle.
 */
package app.bill

import com.renlaria.foxpay.feature.payment.ui.CreateAutoPaymentFragment
import com.renlaria.foxpay.feature.payment.ui.AutopaymentFragment
import android.os.Bundle
import ellaza.debounce
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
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
        // The holder is built from the root view together with this adapter, and onBindViewHolder
        // reads its binding back from it.
        val view = ItemAutoPaymentBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
        return ServiceItemViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Every row uses ServiceItemViewHolder, so this cast matches what onCreateViewHolder made.
        val binding = (holder as ServiceItemViewHolder).binding
        binding.tvService.text = item.getService()
        binding.tvContract.text = item.getContract()
        binding.tvOwner.text = item.getOwner()
        ImageLoader.load(item.getIcon(), binding.ivService, false)
        // The handler is set anew on each bind, so it always captures the item this row currently
        // shows.
        holder.itemView.setOnClickListener { v ->
            v debounce 1000L
            // Opens the automatic payment's settings (its account id) on the listening screen.
            val fragment = listener as AutopaymentFragment? ?: return@setOnClickListener
            fragment.addFragment(CreateAutoPaymentFragment(), Bundle().apply {
                // The payment's account id is the only value passed, under this key.
                putString("KEY_BUNDLE_DATA_SECONDARY", item.getAccountId())
            })
        }
    }
}
