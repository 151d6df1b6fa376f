/*
 * Shows the home service tiles. Items whose menuId is -1 become the footer row; all others become
 * HomeServiceItemHolder tiles bound from the item at their position.
 */
package app.home.service

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model4.MenuResponse
import app.util.ViewUtils
import com.renlaria.foxpay.R

class HomeServiceAdapter(
    val context: Context,
    private val items: ArrayList<MenuResponse>?,
    val actionHandler: ItemAdapter?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val viewAllItem = MenuResponse(menuId = -1, url = "-1")
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> FooterViewHolder(this, ViewUtils.inflate(parent, R.layout.item_footer_view_all))
            else -> HomeServiceItemHolder(this, ViewUtils.inflate(parent, R.layout.item_home_service))
        }
    }

    /**
     * Maps menuId -1 to view type 1, which onCreateViewHolder turns into a FooterViewHolder;
     * menuId 7 or a null item gives type 0.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items?.get(position)
        return when (item?.menuId) {
            -1 -> 1
            else -> 0
        }
    }

    /**
     * The footer binds no item data, only its click handler.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HomeServiceItemHolder) {
            holder.bind(items?.get(position))
        } else if (holder is FooterViewHolder)
            holder.bind()
    }

    companion object
}
