/*
 * Lists MenuResponse services in a RecyclerView with a name, an icon and a new-service badge, and
 * supports filtering. Rows come from filteredItems, which starts as items and is the list that
 * getItemCount and onBindViewHolder read. getFilter hands this adapter to a SearchFilter. A row
 * tap passes its MenuResponse to clickListenerItemParent.
 */
package app.home.service

import ellaza.debounce
import android.os.Build
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.model4.MenuResponse
import app.search.SearchFilter
import app.util.ViewUtils
import app.util2.PreferenceStore
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.makeramen.roundedimageview.RoundedImageView

class ServiceAdapter(val mActivity: BaseActivity,
                     var items: List<MenuResponse>?,
                     val clickListenerItemParent: (MenuResponse) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {
    var filteredItems: List<MenuResponse>? = null

    init {
        filteredItems = items
    }
    override fun getFilter(): Filter = SearchFilter(this@ServiceAdapter, 3)

    /**
     * A null filteredItems counts as an empty list.
     */
    override fun getItemCount(): Int = filteredItems?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ServiceViewHolder) {
            // A position past the end of filteredItems returns without binding, and the holder
            // keeps its previous content.
            if (filteredItems == null || filteredItems!!.lastIndex < position) return
            val data = filteredItems?.get(position) ?: return
            holder.binding.tvItemName.text = data.name
            // isNewService is compared to true so that a null value counts as no badge.
            if (data.isNewService == true) {
                ViewUtils.show(holder.binding.tvBadge)
                val imvNew: TextView = holder.binding.tvBadge
                // getColor with a Theme argument exists from API 23 (M), and older devices use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imvNew.setTextColor(mActivity.resources.getColor(R.color.bg_F27227, mActivity.theme))
                } else {
                    imvNew.setTextColor(mActivity.resources.getColor(R.color.bg_F27227))
                }
            } else {
                ViewUtils.hide(holder.binding.tvBadge)
            }
            PreferenceStore(mActivity)
            val image = data.iconLight
            ImageLoader.loadImage(mActivity, holder.binding.imvItemService, image)
            holder.binding.layoutItem.setOnClickListener { v ->
                v debounce 1000L
                // holder.adapter is the adapter that created the holder, and the lambda captures
                // this bind's data.
                holder.adapter.clickListenerItemParent.invoke(data)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ServiceViewHolder(
            this,
            CommonUtils.inflate(parent, R.layout.item_home_service, parent, false,
                "from(parent.context).inf\u2026e_service, parent, false)")
        )
}
