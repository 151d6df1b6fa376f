/*
 * Handles two kinds of tap on a voucher row, picked by the constructor's argument order. Adapter
 * first opens a PromotionDetailFragment with the item in a bundle. Item first toggles the item's
 * selection, refreshes the list and enables the confirm button only while a selection exists. Both
 * paths need adapter.listener to be a PromotionNavigator.
 */
package app.recharge.adapter

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.renlaria.foxpay.feature.promotion.ui.PromotionDetailFragment
import app.zenvavan.PromotionNavigator
import app.payment.service.PromotionResponse

class VoucherClickListener : View.OnClickListener {

    private val adapter: VoucherAdapter
    private val item: PromotionResponse
    /**
     * 1 means open the detail view, 0 means toggle the selection; only the constructors set it.
     */
    private val type: Int

    constructor(adapter: VoucherAdapter, item: PromotionResponse) {
        this.type = 1
        this.adapter = adapter
        this.item = item
    }

    constructor(item: PromotionResponse, adapter: VoucherAdapter) {
        this.type = 0
        this.item = item
        this.adapter = adapter
    }

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // Tapping the selected item clears it and leaves nothing selected.
                if (item.isSelected == true) {
                    item.isSelected = false
                } else {
                    // Only the first selected item in filteredData is cleared, so one selection at
                    // a time is kept among the filtered items.
                    val selectedItem = adapter.filteredData?.firstOrNull { (it as PromotionResponse).isSelected == true }
                    selectedItem?.isSelected = false
                    item.isSelected = true
                }
                adapter.notifyDataSetChanged()
                // A null listener throws here, and a listener of another type fails the cast.
                var listener = adapter.listener!! as PromotionNavigator
                (listener.fragment.binding.secondaryView as Button).isEnabled = listener.fragment.mAdapter.findSelectedItem() != null
            }
            else -> {
                var listener = adapter.listener!! as PromotionNavigator
                var fragment = PromotionDetailFragment()
                val bundle = Bundle().apply {
                    // The detail fragment reads the voucher from this bundle under
                    // KEY_BUNDLE_DATA.
                    putParcelable("KEY_BUNDLE_DATA", item)
                }
                listener.fragment.addFragment(fragment, bundle)
            }
        }
    }


}
