/*
 * Applies a promotion list response to a MyPromotionFragment's views, in one of two layouts chosen
 * by mode. Mode 0 stops the swipe refresh, replaces the adapter's items and filtered items,
 * reapplies the parent PromotionFragment's search text when its toolbar title is shown, and hides
 * the progress view. Any other mode only replaces the filtered items and toggles the empty state,
 * list and filter-list views. In both modes, a code other than 200 shows the empty state. A null
 * result changes nothing except the refresh indicator in mode 0.
 */
package callback

import androidx.lifecycle.Observer
import app.base.ResponseCommon
import app.payment.service.PromotionResponse
import app.util.ViewUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.promotion.ui.MyPromotionFragment
import com.renlaria.foxpay.feature.promotion.ui.PromotionFragment

class PromotionResultObserver(
    private val fragment: MyPromotionFragment,
    private val mode: Int,
) : Observer<Any?> {
    /**
     * The observed value arrives as Any?; it is cast to ResponseCommon, and its data is cast to a
     * list of PromotionResponse.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(result: Any?) {

        // Mode 0 replaces the whole list; any other value, such as 1, only updates what is shown.
        when (mode) {
            0 -> {
                val binding = fragment.binding
                // This is cleared before the null check, so the refresh spinner stops even when
                // the result is null.
                binding.sixthView.isRefreshing = false
                // A non-null value that is not a ResponseCommon throws ClassCastException here.
                val response = result as ResponseCommon?
                if (response != null) {
                    if (response.code == 200) {
                        // Data that is not an ArrayList becomes null and is shown as empty; the
                        // element type is not checked at run time.
                        val data = response.data as? ArrayList<PromotionResponse>
                        if (data.isNullOrEmpty()) {
                            ViewUtils.visible(binding.tenthView)
                            binding.tenthView.text = fragment.getString(R.string.msg_my_promotion_empty)
                            ViewUtils.gone(binding.sixthView)
                        } else {
                            ViewUtils.gone(binding.tenthView) //textInfo
                            ViewUtils.visible(binding.sixthView) //list
                            fragment.adapter?.let {
                                it.items.clear()
                                it.items = data
                                // Both lists point at the same data, so a later filter starts from
                                // the full list.
                                it.filteredItems = data
                                it.notifyDataSetChanged()
                            }
                        }
                        val parent = fragment.parentFragment
                        if (parent != null && parent is PromotionFragment) {
                            // The search text is reapplied only while the toolbar title is
                            // visible; with the title hidden, the new list shows unfiltered.
                            if (parent.binding.toolbar.titleText.isShown) {
                                fragment.adapter?.filter?.filter(parent.searchText)
                            }
                        }
                    } else {
                        ViewUtils.visible(binding.tenthView)
                        ViewUtils.gone(binding.sixthView)
                        // Falls back to the generic failure string when the server message is
                        // null.
                        fragment.showMessage(
                            response.message ?: fragment.getString(R.string.msg_request_failed)
                        )
                    }
                    // Progress is hidden for any non-null response, success or failure.
                    ViewUtils.gone(binding.fourthView) //progress
                }
            }
            else -> {
                // Unlike mode 0, the refresh state and the progress view are left untouched here.
                val response = result as ResponseCommon?
                if (response != null) {
                    val binding = fragment.binding
                    if (response.code == 200) {
                        val data = response.data as? ArrayList<PromotionResponse>
                        if (data.isNullOrEmpty()) {
                            ViewUtils.visible(binding.eighthView.root)
                            ViewUtils.gone(binding.sixthView)
                            ViewUtils.gone(binding.secondView)
                        } else {
                            ViewUtils.gone(binding.eighthView.root) //textInfo
                            ViewUtils.visible(binding.sixthView) //list
                            ViewUtils.visible(binding.secondView) //filterList
                            fragment.adapter?.let {
                                // Only filteredItems changes; items keeps its earlier contents.
                                it.filteredItems = data
                                it.notifyDataSetChanged()
                            }
                        }
                    } else {
                        // A failed code looks the same as an empty list, and no message is shown.
                        ViewUtils.visible(binding.eighthView.root)
                        ViewUtils.gone(binding.sixthView)
                        ViewUtils.gone(binding.secondView)
                    }
                }
            }
        }
    }
}
