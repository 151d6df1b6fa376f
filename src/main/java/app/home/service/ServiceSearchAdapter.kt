/*
 * Adapter for the searchable service list. Row count and binding both read filteredItems,
 * getFilter hands this adapter to a new SearchFilter on each call, and every row gets the same
 * clickListener.
 */
package app.home.service

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.model4.MenuResponse
import app.search.SearchFilter
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity

class ServiceSearchAdapter(
    val activity: BaseActivity, var items: ArrayList<MenuResponse>?,
    val clickListener: (item: MenuResponse) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {

    /**
     * Starts as the same list object as items, not a copy; a null list shows zero rows.
     */
    var filteredItems: ArrayList<MenuResponse>? = items


    override fun getFilter(): Filter {
        return SearchFilter(this, 4)
    }

    override fun getItemCount(): Int {
        return filteredItems?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return ServiceListItemHolder(
            this, LayoutInflater.from(parent.context).inflate(
                R.layout.item_choose_home_service,
                parent,
                false
            )
        )
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ServiceListItemHolder) {
            // Only ServiceListItemHolder rows are bound, the only kind onCreateViewHolder creates.
            holder.bind(filteredItems?.get(position), clickListener)
        }
    }


}
