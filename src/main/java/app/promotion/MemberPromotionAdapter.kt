/*
 * Shows member promotions in a RecyclerView, each row a MemberPromotionViewHolder inflated from
 * item_my_promotion. Rows are read and counted from filteredItems, while items and listener expose
 * the full list and the click owner to shared code. Binding sets the voucher name and remaining
 * time. A tap passes the row's PromotionResponse in a Bundle to PromotionActivity through the
 * listener fragment's activity.
 */
package app.promotion

import com.renlaria.foxpay.feature.promotion.ui.PromotionActivity
import android.os.Bundle
import ellaza.debounce
import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.payment.service.PromotionResponse
import app.search.SearchFilter
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import app.util.inflate

class MemberPromotionAdapter(
    val mContext: BaseActivity,
    var lstData: ArrayList<PromotionResponse>,
    val onItemMemberClickListener: PromotionAllListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Rows that are shown and counted. It starts as the same list object as lstData, so the two
     * change together until one is reassigned, and a null value gives an empty list.
     */
    var filteredItems:ArrayList<PromotionResponse>?=lstData

    /** The full list, under the name the list observers use. */
    var items: ArrayList<PromotionResponse>
        get() = lstData
        set(value) {
            lstData = value
        }

    /** The click owner, as the shared click dispatcher reads it. */
    val listener: PromotionAllListener
        get() = onItemMemberClickListener


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return MemberPromotionViewHolder(
            this,
            parent.inflate(R.layout.item_my_promotion)
        )
    }
    override fun getItemCount(): Int {
        return  this.filteredItems?.size?:0
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is MemberPromotionViewHolder ->{

                // position indexes filteredItems, matching getItemCount, not lstData.
                val model=this.filteredItems?.get(position)
                if(null!=model){
                    with(holder.binding){
                        this.quinaryView.text=model.voucherName
                        val session= PreferenceStore(this@MemberPromotionAdapter.mContext)



                        // When timeRemain is null, the label keeps whatever text the recycled row
                        // showed before.
                        model.timeRemain?.let {
                            this.cachedSettingsRef.text=it
                        }
                        this.quinaryView.text=model.voucherName
                    }
                    // A tap opens the member promotion's detail.
                    holder.itemView.setOnClickListener { v ->
                        v debounce 1000L
                        val bundle = Bundle()
                        bundle.putParcelable("KEY_BUNDLE_DATA", model)
                        // The model travels under KEY_BUNDLE_DATA; if the fragment's baseActivity
                        // is null, the tap opens nothing.
                        onItemMemberClickListener.fragment.baseActivity?.openActivity(PromotionActivity::class.java, bundle, false)
                    }
                }
            }
        }
    }

    override fun getFilter(): Filter {
        // Search is handed to SearchFilter, built around this adapter.
        return SearchFilter(this,8)
    }
}
