/*
 * Shows a list of insurance transaction results as item_my_pvi rows, each with the service type,
 * an order date range and a service image, and opens a history detail screen when a row is tapped.
 * The adapter keeps the caller's list by reference in both items and filteredItems, so
 * getItemCount and onBindViewHolder read the same list. Each row's click hands a Bundle to the
 * listener's fragment, so the listener must also be an ActionListener or the cast throws.
 */
package app.adapter

import com.renlaria.foxpay.feature.history.ui.HistoryDetailFragment
import app.home.ActionListener
import android.os.Bundle
import ellaza.debounce
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.transaction.TransactionResultResponse
import app.util2.AppUtils
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import app.image.ImageLoader
import app.util.ViewUtils

class NotificationAdapter(
    mContext: BaseActivity,
    lstData : ArrayList<TransactionResultResponse>, onItemMemberClickListener: NotificationClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    val activity: BaseActivity = mContext
    var items = arrayListOf<TransactionResultResponse>()
    val listener: NotificationClickListener = onItemMemberClickListener
    /**
     * Starts as another name for the empty default list; init then points both fields at the
     * caller's list, so no copy is made and later changes to that list appear after a notify.
     */
    var filteredItems = items

    init {
        this.items = lstData
        filteredItems = this.items
    }

    override fun getItemCount(): Int {
        return filteredItems?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NotificationViewHolder) {
            val item = filteredItems?.get(position)
            if (item != null) {
                with(holder.binding) {
                    titleNotificaton.text = item.ecomDetail?.serviceType
                    ViewUtils.hide(viewMarkUnread)

                    // A null date prints as the text null, so a missing range reads "null-null".
                    vlTimeNotification.text = "${item.ecomDetail?.orderInfo?.fromDate}-${item.ecomDetail?.orderInfo?.toDate}"
                    ImageLoader.loadImage(holder.adapter.activity, imvIconNotification, item.ecomDetail?.serviceImage)
                    PreferenceStore(holder.adapter.activity)
                    AppUtils.applyTextColor(
                        holder.adapter.activity,
                        titleNotificaton,
                        R.color.bg_015A80)

                    AppUtils.applyTextColor(
                        holder.adapter.activity,
                        vlTimeNotification,
                        R.color.color_black_opacity_60)

                    root.setOnClickListener { v ->
                        v debounce 1000L
                        // A row opens the insurance transaction's detail: its invoice id, else its
                        // order code; a missing type is sent as -1.
                        val bundle = Bundle()
                        bundle.putString("KEY_BUNDLE_DATA", item.invoiceId ?: item.orderCode)
                        bundle.putInt("KEY_BUNDLE_SCREEN", item.type ?: -1)
                        // The action key is the same for every row; only the data and screen keys
                        // vary by item.
                        bundle.putString("KEY_BUNDLE_TYPE_ACTION", "TYPE_SCREEN_MY_INSURANCE")
                        (holder.adapter.listener as ActionListener).fragment.addFragment(HistoryDetailFragment(), bundle)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return NotificationViewHolder(this, ViewUtils.inflate(parent, R.layout.item_my_pvi))
    }

}
