/*
 * Shows each StepsItem's description as one row of a RecyclerView, with MoneySourceLinkHolder
 * supplying the row views.
 */
package linkadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import app.bank.StepsItem
import app.util.inflate

class MoneySourceLinkAdapter (var sources: ArrayList<StepsItem>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null sources list gives zero rows, so RecyclerView never asks onBindViewHolder for a
        // position in it.
        return sources?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MoneySourceLinkHolder(this, parent.inflate(R.layout.item_money_source_link))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        if (holder is MoneySourceLinkHolder) {
            sources?.let {
                val data = it[position]
                data?.let {
                    holder.binding.run {
                        txtPCIDSS.text = data.description
                    }
                }
            }
        }
    }
}
