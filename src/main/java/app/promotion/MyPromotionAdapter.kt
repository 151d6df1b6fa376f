/*
 * Lists the user's own promotions in a RecyclerView, each row a MyPromotionViewHolder over
 * item_my_promotion, reading and counting rows from filteredItems. Binding picks a status label
 * and dimming from usrUseStatus and voucherStatus. When isBudgetLeft is false it overrides both,
 * and it then shows or hides a count badge from receiveCount minus useCount. The items and
 * listener properties expose the full list and the click owner to shared code, and getFilter hands
 * search to SearchFilter. A tap sends the row's PromotionResponse in a Bundle to PromotionActivity
 * through the listener fragment's activity.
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
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import app.util.ViewUtils
import app.util.inflate

class MyPromotionAdapter(
    val mContext: BaseActivity,
    var lstData: ArrayList<PromotionResponse>,
    val onItemMemberClickListener: PromotionListener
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
    val listener: PromotionListener
        get() = onItemMemberClickListener

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Both branches inflate item_my_promotion into a MyPromotionViewHolder, so every viewType
        // yields the same kind of row.
        return when (viewType) {
            MyPromotionViewHolder.viewType -> MyPromotionViewHolder(
                this,
                parent.inflate(R.layout.item_my_promotion)
            )
            else -> MyPromotionViewHolder(
                this,
                parent.inflate(R.layout.item_my_promotion)
            )
        }
    }
    override fun getItemCount(): Int {
        return  this.filteredItems?.size?:0
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is MyPromotionViewHolder ->{

                // position indexes filteredItems, matching getItemCount, not lstData.
                val model=this.filteredItems?.get(position)
                if(null!=model){
                    with(holder.binding){
                        this.quinaryView.text=model.voucherName
                        val usrUseStatus=model.usrUseStatus
                        val levelTolevelText2=this.cachedSettingsRef
                        val settingsContent=this.contentView

                        // The status label and dimming are chosen first. The budget check below
                        // then dims rows with no budget left.
                        when{
                            // For NOT_USE, an EXPIRE voucher gets the out-of-date label at half
                            // alpha. Any other voucherStatus gets full alpha and timeRemain, and
                            // the recycled label stays when timeRemain is null.
                            usrUseStatus=="NOT_USE"->{
                                when{
                                    model.voucherStatus=="EXPIRE"->{
                                        levelTolevelText2.text=this@MyPromotionAdapter.mContext.getString(R.string.btn_out_of_date)
                                        settingsContent.alpha= 0.5F
                                    }
                                    else-> {
                                        settingsContent.alpha=1F

                                        model.timeRemain?.let {
                                            levelTolevelText2.text=it
                                        }
                                    }
                                }
                            }
                            // USED shows the used label at half alpha whatever voucherStatus is,
                            // unless the budget check below replaces the label.
                            usrUseStatus=="USED"->{
                                levelTolevelText2.text=this@MyPromotionAdapter.mContext.getString(R.string.btn_used)
                                settingsContent.alpha=0.5F
                            }
                            else->{
                                // Any other status, null included, restores full alpha but leaves
                                // the label text the recycled row had.
                                settingsContent.alpha=1F
                            }
                        }
                        // isBudgetLeft == false replaces the label and dims. Null or true keeps
                        // the alpha chosen above, so USED or EXPIRE rows stay dimmed.
                        if(model.isBudgetLeft==false){
                            settingsContent.alpha=0.5F
                            levelTolevelText2.text=this@MyPromotionAdapter.mContext.getString(R.string.txt_budget_left)
                        }

                        when{
                            // The badge shows unused receipts. It is visible only when
                            // receiveCount is set and differs from useCount: for example, 5
                            // received and 2 used shows 3, while 3 and 3 hide it.
                            null!=model.receiveCount->{
                                if(
                                    model.receiveCount==null||(
                                            model.receiveCount)!=(
                                            model.useCount)
                                            ){
                                    ViewUtils.show(this.quaternaryView)
                                    // A difference above 9 collapses to the max-count string. For
                                    // example, 12 received and 2 used gives 10, so
                                    // vl_max_number_notify is shown instead of digits.
                                    if(
                                        (
                                                model.receiveCount?.minus(
                                                    model.useCount))!!>9
                                    ){
                                        this.quaternaryView.text=this@MyPromotionAdapter.mContext.getString(R.string.vl_max_number_notify)
                                    }else{
                                        this.quaternaryView.text= (
                                                model.receiveCount?.minus(
                                                    model.useCount)).toString()
                                    }
                                }else{
                                    ViewUtils.hide(this.quaternaryView)
                                }
                            }
                            else->{
                                // A null receiveCount hides the badge, so a recycled row does not
                                // keep an old count.
                                ViewUtils.hide(this.quaternaryView)
                            }
                        }
                    }
                    // A tap opens the promotion's detail.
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
        return SearchFilter(this,7)
    }
}
