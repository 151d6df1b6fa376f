/*
 * PagedScrollListener calls loadPage with a page number, and the cast for each mode fixes the
 * fragment type, so a fragment of the wrong type for its mode throws ClassCastException. Each
 * branch sets the fragment's busy flag before loading, and further scroll events are ignored while
 * that flag stays set.
 */
package callbacks

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch2.CallbackRunnable
import app.friend.FriendDiffCallback
import app.model4.UserInfo
import app.cardform.PagedScrollListener
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.notification.ui.NotificationNews
import com.renlaria.foxpay.feature.notification.ui.NotificationPersonal
import com.renlaria.foxpay.feature.payment.ui.ServiceMyBill
import com.renlaria.foxpay.feature.transfer.ui.SelectReceiverFragment

/**
 * Loads the next page of the fragment picked by [mode], 20 items per page.
 */
class NotificationScrollListener(
    layoutManager: LinearLayoutManager,
    private val fragment: BaseFragment,
    private val mode: Int,
) : PagedScrollListener(layoutManager) {

    override fun loadPage(page: Int) {
        when (mode) {
            0 -> {
                val safeFragment = fragment as NotificationNews
                if (!safeFragment.isLoading) {
                    safeFragment.isLoading = true
                    // The offset is an item index, not a page number: page 3 gives offset 60.
                    safeFragment.offset = page * 20
                    safeFragment.loadData()
                }
            }

            1 -> {
                val safeFragment = fragment as NotificationPersonal
                if (!safeFragment.isLoading) {
                    safeFragment.isLoading = true
                    safeFragment.offset = page * 20
                    safeFragment.loadData()
                }
            }

            2 -> {
                val safeFragment = fragment as ServiceMyBill
                if (!safeFragment.isLoading) {
                    safeFragment.isLoading = true
                    // ServiceMyBill counts pages itself and ignores the page argument: its page 1
                    // becomes 2 and is passed to loadData.
                    val nextPage = safeFragment.page + 1
                    safeFragment.page = nextPage
                    safeFragment.loadData(nextPage)
                }
            }

            else -> {
                val safeFragment = fragment as SelectReceiverFragment
                if (!safeFragment.isSearching) {
                    safeFragment.isSearching = true
                    // currentPage is set to an item offset, so page 2 asks getFriendsPage for 40
                    // to 60.
                    safeFragment.currentPage = page * 20
                    safeFragment.displayUser.clear()
                    var currentPage = safeFragment.currentPage
                    val results = safeFragment.getFriendsPage(currentPage, currentPage + 20)
                    // The flag is cleared only when a full page of 20 came back; a shorter page
                    // leaves it set, so later scrolls load nothing more.
                    if (results.size >= 20) {
                        safeFragment.isSearching = false
                    }
                    safeFragment.displayUser.addAll(results)

                    // newItems is the same list as displayUser and holds only this page's results.
                    val newItems = safeFragment.displayUser
                    val adapter = safeFragment.mAdapter
                    @Suppress("UNCHECKED_CAST")
                    val previous = adapter.cache as ArrayList<UserInfo>
                    // The adapter's cache list is reused for the new contents, old lstData
                    // followed by this page, and is diffed against lstData before lstData itself
                    // grows.
                    previous.clear()
                    previous.addAll(adapter.lstData)
                    previous.addAll(newItems)
                    val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(
                        FriendDiffCallback(adapter.lstData, previous),
                        true,
                    )
                    adapter.lstData.addAll(newItems)
                    // The diff result and the adapter are posted to the RecyclerView's queue, so
                    // they run after this scroll callback returns.
                    adapter.recyclerView.post(CallbackRunnable(18, diffResult, adapter))
                }
            }
        }
    }
}
