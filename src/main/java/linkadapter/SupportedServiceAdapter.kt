/*
 * Lists supported services in a RecyclerView, one row per SupportItem showing its name and a tick
 * mark, with SupportedServiceHolder providing the views.
 */
package linkadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import app.bank.SupportItem
import app.util.inflate

class SupportedServiceAdapter(var services: ArrayList<SupportItem>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null services list gives zero rows.
        return services?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SupportedServiceHolder(this, parent.inflate(R.layout.item_service_support))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SupportedServiceHolder) {
            services?.let {
                val data = it[position]
                data?.let {
                    holder.binding.run {
                        message.text = data.name
                        // The icon shows a tick only when support is true and is cleared otherwise.
                        if (data.isSupport == true) {
                            icon.setImageResource(R.drawable.ic_tick_on)
                        } else {
                            // A recycled row would otherwise keep the tick from an earlier
                            // supported item.
                            icon.setImageDrawable(null)
                        }
                    }
                }
            }
        }
    }
}
