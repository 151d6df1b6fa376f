/*
 * Lists linked banks for selection, binding each BankResponse through SelectedBankViewHolder and
 * passing row clicks to listener; the holder reads context and darkTheme.
 */
package linkadapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.transaction.BankResponse
import com.renlaria.foxpay.R
import app.util.inflate

class SelectedBankAdapter(val context: Context, private val items: ArrayList<BankResponse>?, val listener: OnItemMemberClickListener, val darkTheme: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaces the contents of the existing items list in place, keeping only entries whose linked
     * flag is true; a null list leaves both data and view unchanged.
     */
    fun replaceData(list: ArrayList<BankResponse>?) {
        list?.let {
            items?.clear()
            list.forEach {
                if (it.linked == true)  items?.add(it)
            }
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SelectedBankViewHolder(this, parent.inflate(R.layout.item_bank_link_selected))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SelectedBankViewHolder) {
            items?.let { holder.bind(it[position]) }
        }
    }
}
