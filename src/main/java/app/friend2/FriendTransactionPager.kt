/*
 * Requests the next page of transactions when the LoadMoreScrollListener base calls onLoadMore.
 * Mode 0 casts the fragment to FriendDetailFragment and pages by the friend's user id. Any other
 * value casts it to GroupFriendDetailFragment and pages by the group id, and a mismatched type
 * throws ClassCastException. Each branch sets a busy flag before requesting, so later scroll
 * callbacks do nothing until that flag is cleared. GroupFriendDetailObserver clears the group flag
 * only when a full page of 20 arrives.
 */
package app.friend2

import app.cardform.LoadMoreScrollListener
import app.cardform.ScrollDirection
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.friend.ui.FriendDetailFragment
import com.renlaria.foxpay.feature.friend.ui.GroupFriendDetailFragment
import model.request.FriendRequest

class FriendTransactionPager
(manager: LinearLayoutManager, private val fragment: BaseFragment, orientation: ScrollDirection, private val mode: Int) :
    LoadMoreScrollListener(manager, orientation) {

    override fun onLoadMore() {
        when(mode) {
            0 -> {
                (fragment as FriendDetailFragment).apply {
                    if (!hasPendingAction) {
                        hasPendingAction = true
                        // The page number is raised before the request, so a current page of 1
                        // asks for page 2.
                        pageIndex += 1
                        val mode = getViewModel()
                        val activity = requireBaseActivity()

                        val body = FriendRequest(
                            page = pageIndex,
                            pageSize = 20,
                            type = this.transactionType,
                            friendUserId = this.friend?.userId
                        )
                        mode.getDetailFriendTransaction(activity, body)
                    }
                }
            }
            else -> {
                (fragment as GroupFriendDetailFragment).apply {
                    if (!isLoading){
                        isLoading = true
                        page += 1
                        val mode = viewModel
                        val activity = requireBaseActivity()
                        val body = FriendRequest(page = page,
                            pageSize = 20,
                            friendUserId = this.groupData?.groupId?.toString(),
                            type = this.transactionType)
                        mode.getGroupDetailFriendTransaction(activity, body)
                    }
                }
            }
        }

    }
}
