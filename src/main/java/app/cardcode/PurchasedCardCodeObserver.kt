/*
 * Applies LiveData updates to the purchased card-code list, using the kind fixed at construction
 * to choose the branch. Kind 0 merges a page of purchases into the fragment's groups. Kind 1 marks
 * the selected card used once verification succeeds. Any other kind removes the selected card and
 * drops groups left empty. Every branch shows the response message when an error is reported and
 * works on the fragment's groups, selectedCard, selectedPosition and adapter.
 */
package app.cardcode

import androidx.lifecycle.Observer
import app.base.ResponseCommon
import app.card.PurchasedCardResponse
import app.transaction.VerificationResponse
import app.util.ViewUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.cardcode.ui.PurchasedCardCodeFragment

class PurchasedCardCodeObserver(
    private val fragment: PurchasedCardCodeFragment,
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val response = t as? ResponseCommon
                if (response != null) {
                    if (response.code != 200) {
                        fragment.showEmptyState()
                        fragment.showMessage(
                            response.message ?: fragment.getString(R.string.msg_request_failed)
                        )
                    } else {
                        val raw = response.data
                        val purchases = raw as? List<PurchasedCardResponse>
                        // The empty state is shown only when page 1 comes back empty. An empty
                        // later page keeps the existing groups, adds nothing and sets hasMore to
                        // false.
                        if ((purchases == null || purchases.isEmpty()) && fragment.page == 1) {
                            fragment.showEmptyState()
                        } else {
                            ViewUtils.hide(fragment.binding.emptyText)
                            ViewUtils.show(fragment.binding.swipeRefresh)

                            for (purchase in purchases!!) {
                                if (purchase.data.isNotEmpty()) {
                                    // Purchases are grouped by time: when a group with the same
                                    // time already exists, the new cards are appended to it
                                    // instead of adding a second entry. Purchases with no cards
                                    // are skipped.
                                    val existing = fragment.groups.firstOrNull {
                                        it is PurchasedCardResponse && it.time == purchase.time
                                    }
                                    if (existing == null) {
                                        fragment.groups.add(purchase)
                                    } else {
                                        val existingPurchase = existing as PurchasedCardResponse
                                        existingPurchase.data.addAll(purchase.data)
                                    }
                                }
                            }
                            fragment.refreshList()
                            fragment.adapter.notifyDataSetChanged()
                            if (fragment.isRefreshing) {
                                fragment.isRefreshing = false
                            }

                            var totalItems = 0
                            for (purchase in purchases) {
                                totalItems += purchase.data.size
                            }

                            // hasMore counts cards across all purchases on the page, not groups.
                            // For example, purchases holding 8, 8 and 4 cards make 20, so another
                            // page is expected, while 19 would end paging.
                            fragment.hasMore = totalItems >= 20
                        }
                    }
                }
                // The refresh indicator is stopped on every kind-0 update, including errors and
                // values that are not a ResponseCommon.
                fragment.binding.swipeRefresh.isRefreshing = false
            }
            1 -> {
                val response = t as? VerificationResponse
                if (response != null) {
                    if (!response.errorCode.isNullOrEmpty()) {
                        fragment.showMessage(response.message)
                    } else {
                        // After a successful verification the card is marked used, and only its
                        // row is redrawn; a negative selectedPosition skips the redraw.
                        fragment.selectedCard?.markUsed()
                        if (fragment.selectedPosition >= 0) {
                            fragment.adapter.notifyItemChanged(fragment.selectedPosition)
                        }
                    }
                }
            }
            else -> {
                val response = t as? VerificationResponse
                if (response != null) {
                    if (!response.errorCode.isNullOrEmpty()) {
                        fragment.showMessage(response.message)
                    } else {
                        // The selected card is removed both as a top-level entry of groups and
                        // from every purchase group's data, which covers it at either level.
                        fragment.groups.remove(fragment.selectedCard!!)
                        for (item in fragment.groups) {
                            if (item is PurchasedCardResponse) {
                                item.data.remove(fragment.selectedCard!!)
                            }
                        }

                        // Emptied groups are collected first and removed afterwards, so groups is
                        // not changed while it is being iterated. refreshList runs only when at
                        // least one group was dropped.
                        val emptyPurchases = ArrayList<Any>()
                        for (item in fragment.groups) {
                            if (item is PurchasedCardResponse && item.data.isEmpty()) {
                                emptyPurchases.add(item)
                            }
                        }
                        if (emptyPurchases.isNotEmpty()) {
                            fragment.groups.removeAll(emptyPurchases)
                            fragment.refreshList()
                        }

                        fragment.adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
