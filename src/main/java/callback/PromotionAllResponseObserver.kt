/*
 * Updates PromotionAllFragment's views as responses arrive, as an Observer<Any?> whose constructor
 * type picks one of three handlers. Type 0 handles a promotions page: it shows the list or an
 * empty state, appends or replaces adapter rows, posts the voucher total and reapplies the
 * parent's search text. Type 1 fills the category filter list and preselects its first entry.
 * Other types show search results by replacing only the adapter's filtered rows. All three read
 * shared state on the fragment, such as action, requestType, update and both adapters, which the
 * fragment sets before requests are made.
 */
package callback

import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.ResponseCommon
import app.payment.service.FilterItem
import app.payment.service.PromotionResponse
import app.payment.service.TotalVoucher
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.promotion.ui.PromotionAllFragment
import com.renlaria.foxpay.feature.promotion.ui.PromotionFragment
import event.EventBus
import app.util.ViewUtils

// type picks the response handled: 0 promotions, 1 filter items, otherwise search results
class PromotionAllResponseObserver(val fragment: PromotionAllFragment, val type: Int,): Observer<Any?> {
    /**
     * Each branch casts value to ResponseCommon?, so a value of another type throws
     * ClassCastException, while null skips the response handling.
     */
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val response = value as ResponseCommon?
                val refresh = fragment.binding.swipeRefresh as SwipeRefreshLayout
                // The refresh spinner is stopped before any checks, so it also stops on a null or
                // failed response.
                refresh.isRefreshing = false

                if (response != null) {
                    when (response.code) {
                        200 -> {
                            // The as? cast checks only that data is an ArrayList, since generic
                            // element types are erased; a non-list gives null and takes the empty
                            // path.
                            val data = response.data as? ArrayList<PromotionResponse>
                            // The empty state appears only when requestType is 1; an empty page
                            // with another requestType leaves the list and update as they were.
                            if (data.isNullOrEmpty() && fragment.requestType == 1) {
                                ViewUtils.show(fragment.binding.emptyTitle as AppCompatTextView)
                                ViewUtils.show(fragment.binding.emptyImage as AppCompatImageView)
                                ViewUtils.show(fragment.binding.emptyMessage as AppCompatTextView)
                                fragment.binding.emptyTitle.text = fragment.getString(R.string.msg_my_promotion_empty_update)
                                fragment.binding.emptyMessage.text = fragment.getString(R.string.msg_my_promotion_empty)
                                fragment.binding.emptyImage.setImageResource(R.drawable.ic_voucher_empty)
                                ViewUtils.hide(fragment.binding.swipeRefresh as SwipeRefreshLayout)

                            } else if (!data.isNullOrEmpty()) {
                                ViewUtils.hide(fragment.binding.emptyTitle as AppCompatTextView)
                                ViewUtils.hide(fragment.binding.emptyImage as AppCompatImageView)
                                ViewUtils.hide(fragment.binding.emptyMessage as AppCompatTextView)
                                ViewUtils.show(fragment.binding.swipeRefresh as SwipeRefreshLayout)
                                // action true means this page is appended to the rows already
                                // shown; it is reset to false so the next response replaces the
                                // list instead.
                                if (fragment.action) {
                                    fragment.memberAdapter?.let {
                                        val currentSize = it.items.size
                                        it.items.addAll(data)
                                        // filteredItems points at the same list as items, so the
                                        // appended rows are also shown and filtered.
                                        it.filteredItems = it.items
                                        // Only the appended range is notified; for example 20
                                        // items already shown plus 5 new ones gives
                                        // notifyItemRangeInserted(20, 5).
                                        it.notifyItemRangeInserted(currentSize, data.size)
                                    }
                                    fragment.action = false
                                } else {
                                    // On a replace, the adapter takes data as its list and redraws
                                    // everything.
                                    fragment.memberAdapter?.apply {
                                        items.clear()
                                        items = data
                                        filteredItems = items
                                        notifyDataSetChanged()
                                    }
                                    // The total comes from the first row only, with null becoming
                                    // 0, and it is posted only on a replace, not when a page is
                                    // appended.
                                    val totalVoucher = data[0].totalVoucher ?: 0
                                    EventBus.post(TotalVoucher(totalVoucher))
                                }

                                // update is true only for a full page: 20 or more rows gives true,
                                // and 19 gives false.
                                fragment.update = data.size >= 20
                            }

                            // If the parent PromotionFragment is showing its toolbar title view,
                            // its current search text is filtered again so a reloaded list keeps
                            // matching the search.
                            val parentFragment = fragment.parentFragment
                            if (parentFragment is PromotionFragment) {
                                val searchView = parentFragment.binding.toolbar.titleText
                                if (searchView.isShown) {
                                    fragment.memberAdapter?.filter?.filter(parentFragment.searchText)
                                }
                            }
                        }

                        else -> {
                            // Any non-200 code shows the empty title, hides the list and shows the
                            // server message, or a generic failure string when the message is
                            // null.
                            ViewUtils.show(fragment.binding.emptyTitle as AppCompatTextView)
                            ViewUtils.hide(fragment.binding.swipeRefresh as SwipeRefreshLayout)
                            val msg = response.message ?: fragment.getString(R.string.msg_request_failed)
                            fragment.showMessage(msg)
                        }
                    }
                }
                // In this branch the progress bar is hidden for null, successful and failed
                // responses alike.
                ViewUtils.hide(fragment.binding.progressBar as ProgressBar)
            }
            1 -> {
                val response = value as ResponseCommon?
                if (response != null) {
                    when (response.code) {
                        200 -> {
                            val data = response.data as? ArrayList<FilterItem>
                            // Empty or non-list data hides the category row entirely.
                            if (data.isNullOrEmpty()) {
                                ViewUtils.hide(fragment.binding.categoryList as RecyclerView)
                            } else {
                                ViewUtils.show(fragment.binding.categoryList as RecyclerView)
                                fragment.filterAdapter?.apply {
                                    items.clear()
                                    items = data
                                    // The first category is marked selected as the default choice.
                                    data[0].apply {
                                        isSelected = true
                                    }
                                    notifyDataSetChanged()
                                }
                            }
                        }

                        else -> {
                            ViewUtils.hide(fragment.binding.categoryList as RecyclerView)
                            val msg = response.message ?: fragment.getString(R.string.msg_request_failed)
                            fragment.showMessage(msg)
                        }
                    }
                    // Unlike branch 0, the progress bar here is hidden only when the response is
                    // not null.
                    ViewUtils.hide(fragment.binding.progressBar as ProgressBar)
                }
            }

            else -> {
                val response = value as ResponseCommon?
                if (response != null) {
                    when (response.code) {
                        200 -> {
                            val data = response.data as? ArrayList<PromotionResponse>
                            if (data.isNullOrEmpty()) {
                                ViewUtils.show(fragment.binding.emptyLayout.root)
                                ViewUtils.hide(fragment.binding.swipeRefresh as SwipeRefreshLayout)
                                ViewUtils.hide(fragment.binding.contentLayout as ConstraintLayout)

                            } else {
                                ViewUtils.hide(fragment.binding.emptyLayout.root)
                                ViewUtils.show(fragment.binding.swipeRefresh as SwipeRefreshLayout)
                                ViewUtils.show(fragment.binding.contentLayout as ConstraintLayout)
                                fragment.memberAdapter?.apply {
                                    // Search results replace only filteredItems and leave items as
                                    // it is.
                                    filteredItems = data
                                    notifyDataSetChanged()
                                }

                            }
                        }

                        else -> {
                            // A failed search shows the empty layout and hides the content, with
                            // no message.
                            ViewUtils.show(fragment.binding.emptyLayout.root)
                            ViewUtils.hide(fragment.binding.swipeRefresh as SwipeRefreshLayout)
                            ViewUtils.hide(fragment.binding.contentLayout as ConstraintLayout)
                        }
                    }
                }
            }
        }
    }
}
