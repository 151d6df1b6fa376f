/*
 * Lists lending service providers as rows with a name and an icon loaded from a URL. A tap on the
 * item layout sends the full provider record to the optional listener as a Provider event. Rows
 * are counted from items and read from displayItems, the same list object.
 */
package lending.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.loan.ProviderResponse
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import app.image.ImageLoader

class ServiceAdapter(val mContext: Context, val items: ArrayList<ProviderResponse>?,
                      val listener: ServiceClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * Same list object as items, so the count taken from items always matches what bind reads
     * here.
     */
    val displayItems: ArrayList<ProviderResponse>? = items
    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is ServiceViewHolder -> {
                // A null list yields zero rows, so this lookup is never reached while the list is
                // null.
                val item = displayItems?.get(position)
                item?.let {el->
                    holder.binding.apply {
                        vlItemServiceName.text = el.strDisplayName
                        // the instance itself is not kept
                        PreferenceStore(holder.adapter.mContext)
                        // The icon is requested again on every bind, using this row's URL and the
                        // adapter's context.
                        ImageLoader.action(holder.adapter.mContext, imvItemService, el.dspIconUrl)
                        itemLayout.setOnClickListener {
                            holder.adapter.listener?.onEventListener(AdapterEvent.EventListener.Provider(el))
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ServiceViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.item_service_lending, parent, false))
    }

}
