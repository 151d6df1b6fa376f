/*
 * Reacts to LiveData emissions for the history screen, with the mode fixed at construction
 * deciding how each value is read. Mode 0 and any mode above 1 treat the value as a ResponseCommon
 * holding date-keyed lists of HistoryElement. They switch between empty-state and list views, sort
 * the keys, and hand the data to the fragment's adapter. The last branch also labels each item as
 * sent or received lucky money and never touches deleteIcon. Mode 1 turns a HistoryFilter into the
 * DlFilterHistory that HistoryClickListener mode 1 later shows.
 */
package app.transaction.router

import androidx.lifecycle.Observer
import app.base.ResponseCommon
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlFilterHistory
import com.renlaria.foxpay.feature.history.ui.HistoryFragment
import app.history.HistoryElement
import app.history.HistoryFilter
import app.util.gone
import app.util.visible
import java.util.TreeMap

class HistoryObserver(private val fragment: HistoryFragment, private val mode: Int) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (mode) {
            0 -> {
                (o as ResponseCommon?)?.let {
                    if (it.code == 200) {
                        @Suppress("UNCHECKED_CAST")
                        val data = it.data as? TreeMap<String, ArrayList<HistoryElement>>
                        if (data.isNullOrEmpty()) {
                            // While more pages are loading, an empty page changes no views, so the
                            // list already shown stays. isLoadingMore also stays true in that
                            // case.
                            if (fragment.isLoadingMore.not()) {
                                // With a null toDate, the ticketView empty state shows and the
                                // header icons hide. With a toDate set, nameText and both icons
                                // show instead.
                                if (fragment.historyRequest.toDate == null) {
                                    fragment.binding.ticketView.visible()
                                    fragment.binding.nameText.gone()
                                    fragment.binding.titleText.deleteIcon.gone()
                                    fragment.binding.titleText.rightIcon.gone()
                                } else {
                                    fragment.binding.ticketView.gone()
                                    fragment.binding.nameText.visible()
                                    fragment.binding.titleText.deleteIcon.visible()
                                    fragment.binding.titleText.rightIcon.visible()
                                }
                                fragment.binding.detailText.gone()
                            }
                        } else {
                            fragment.binding.ticketView.gone()
                            fragment.binding.nameText.gone()
                            fragment.binding.detailText.visible()
                            // Orders the date keys with MapSortComparator, which is built from the
                            // fragment.
                            val sortedData = data.toSortedMap(
                                MapSortComparator(
                                    fragment
                                )
                            )
                            // isLoadingMore decides whether this page is appended to the adapter's
                            // data or replaces it. The flag is cleared only after a non-empty
                            // page.
                            if (fragment.isLoadingMore) {
                                fragment.mAdapter.appendData(sortedData)
                            } else {
                                fragment.mAdapter.replaceData(sortedData)
                            }
                            fragment.isLoadingMore = false
                        }
                        // Every 200 response stops the timeText shimmer and reveals avatarImage,
                        // whether or not it carried data.
                        fragment.binding.timeText.stopShimmer()
                        fragment.binding.avatarImage.visible()
                        fragment.binding.timeText.gone()
                    } else {
                        fragment.binding.timeText.stopShimmer()
                        fragment.binding.avatarImage.visible()
                        fragment.binding.timeText.gone()
                        // A non-200 response shows its message in a snackbar after the same
                        // loading views are reset.
                        fragment.baseActivity?.showSnackBar(it.message, null)
                    }
                    // Clears detailText's refreshing state for every non-null response, success or
                    // failure.
                    fragment.binding.detailText.isRefreshing = false
                }
            }
            1 -> {
                (o as HistoryFilter?)?.let {
                    // Each filter emission replaces any earlier dialog with a new one built on the
                    // current historyRequest, and FilterDialogListener is given the fragment.
                    fragment.filterDialog = DlFilterHistory(
                        fragment.requireBaseActivity(),
                        it,
                        fragment.historyRequest,
                        FilterDialogListener(fragment)
                    )
                }
            }
            else -> {
                (o as ResponseCommon?)?.let {
                    if (it.code == 200) {
                        @Suppress("UNCHECKED_CAST")
                        val data = it.data as? TreeMap<String, ArrayList<HistoryElement>>
                        if (data.isNullOrEmpty()) {
                            if (fragment.isLoadingMore.not()) {
                                // Same empty-state rules as mode 0, except deleteIcon keeps
                                // whatever visibility it had.
                                if (fragment.historyRequest.toDate == null) {
                                    fragment.binding.ticketView.visible()
                                    fragment.binding.nameText.gone()
                                    fragment.binding.titleText.rightIcon.gone()
                                } else {
                                    fragment.binding.ticketView.gone()
                                    fragment.binding.nameText.visible()
                                    fragment.binding.titleText.rightIcon.visible()
                                }
                                fragment.binding.detailText.gone()
                            }
                        } else {
                            fragment.binding.ticketView.gone()
                            fragment.binding.nameText.gone()
                            fragment.binding.detailText.visible()
                            // Keys here are ordered by MapSortKeyComparator rather than
                            // MapSortComparator.
                            val sortedData = data.toSortedMap(
                                MapSortKeyComparator(
                                    fragment
                                )
                            )
                            // map is used only for its side effect. Each item's typeName is set in
                            // place, and the returned lists are dropped.
                            sortedData.map { entry ->
                                entry.value.map { item ->
                                    item.typeName =
                                        if (item.amountAction == "-") fragment.getString(R.string.txt_lucky_money) else fragment.getString(R.string.txt_receiver_lucky_money)
                                }
                            }

                            // Append versus replace follows the same isLoadingMore rule as mode 0.
                            if (fragment.isLoadingMore) {
                                fragment.mAdapter.appendData(sortedData)
                            } else {
                                fragment.mAdapter.replaceData(sortedData)
                            }
                            fragment.isLoadingMore = false
                        }
                        fragment.binding.timeText.stopShimmer()
                        fragment.binding.avatarImage.visible()
                        fragment.binding.timeText.gone()
                    } else {
                        fragment.binding.timeText.stopShimmer()
                        fragment.binding.avatarImage.visible()
                        fragment.binding.timeText.gone()
                        fragment.baseActivity?.showSnackBar(it.message, null)
                    }
                    fragment.binding.detailText.isRefreshing = false
                }
            }
        }
    }
}
