/*
 * Shows the promotion filter chips in a RecyclerView, each a FilterViewHolder over
 * item_filter_promorion, reading lstData directly. A selected chip gets the text_input_layout
 * background, dark text and its selectedImageUrl. Other chips get bg_filter_promotion, grey text
 * and imageUrl. Tapping a chip moves the single selection to it and redraws the affected rows.
 * When the listener fragment's progress bar is gone, the tap also resets paging and reloads
 * promotions for the chip's value.
 */
package app.promotion

import android.view.View
import ellaza.debounce
import android.annotation.SuppressLint
import android.os.Build
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.payment.service.FilterItem
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import app.image.ImageLoader
import app.util.inflate

class PromotionFilterAdapter(
    val mContext: BaseActivity,
    var lstData: ArrayList<FilterItem>,
    val mOnItemFilterClickListener: CardType
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The chips, under the name the list observers and the click dispatcher use. */
    var items: ArrayList<FilterItem>
        get() = lstData
        set(value) {
            lstData = value
        }

    /** The click owner, as the shared click dispatcher reads it. */
    val listener: CardType
        get() = mOnItemFilterClickListener

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return FilterViewHolder(
            this,
            parent.inflate(R.layout.item_filter_promorion)
        )
    }

    override fun getItemCount(): Int {
        // Counts lstData directly; this adapter keeps no filtered list.
        return this.lstData.size
    }
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is FilterViewHolder ->{
                val model: FilterItem? =this.lstData[position]
                if(null!=model){
                    val session= PreferenceStore(this.mContext)
                    with(holder.binding){
                        this.tvFilterName.text=model.name
                        // Each bind sets the background, text colour and image for both states, so
                        // a recycled chip does not keep the other state's look.
                        if(model.selected){
                            root.background=ContextCompat.getDrawable(mContext, R.drawable.text_input_layout)

                            with(this.tvFilterName){
                                // getColor with a Theme exists only from API 23 (M); older devices
                                // use the single-argument form.
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    setTextColor(mContext.resources.getColor(R.color.bg_2D2D2D, mContext.theme))
                                } else {
                                    setTextColor(mContext.resources.getColor(R.color.bg_2D2D2D))
                                }
                            }
                            ImageLoader.load(mContext,this.ivFilterImage,model.selectedImageUrl)
                        }else{
                            root.background=ContextCompat.getDrawable(mContext, R.drawable.bg_filter_promotion)
                            with(this.tvFilterName){
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                    setTextColor(mContext.resources.getColor(R.color.bg_C6C6C6,mContext.theme))
                                }else{
                                    setTextColor(mContext.resources.getColor(R.color.bg_C6C6C6))
                                }
                            }
                            ImageLoader.load(mContext,this.ivFilterImage,model.imageUrl)
                        }

                        root.setOnClickListener { v ->
                            v debounce 1000L
                            // Single choice: the chip chosen before is cleared and both rows are
                            // redrawn. The promotions reload from page 1 for the new filter, unless
                            // a load is still running.
                            val old = items.firstOrNull { it.selected }
                            // Clearing the earlier chip first leaves one selected flag, provided
                            // no more than one was set before.
                            old?.selected = false
                            model.selected = true
                            notifyItemChanged(items.indexOf(model))
                            // Tapping the chip that is already selected makes old equal model, so
                            // the same row is notified twice.
                            if (old != null) notifyItemChanged(items.indexOf(old))
                            val fragment = listener.fragment
                            // The chip selection above changes even when this check skips the
                            // reload.
                            if (fragment.binding.progressBar.visibility == View.GONE) {
                                fragment.selectedValue = model.value()
                                fragment.isRefreshing = true
                                fragment.isLoadMore = false
                                // Paging restarts at page 1 with load-more off before
                                // loadPromotions(true) runs.
                                fragment.page = 1
                                fragment.loadPromotions(true)
                            }
                        }
                    }
                }
            }
        }
    }
}
