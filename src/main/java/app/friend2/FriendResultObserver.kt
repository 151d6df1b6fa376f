/*
 * Turns each value emitted to one FriendFragment into view and state updates, choosing the
 * handling by the screenType fixed at construction. Each branch casts the value to the response
 * type it expects for that code. It then writes to the fragment's binding views, adapters and
 * mutable fields such as loadingMore, isRefreshing, page, requestCount, isUpdatingContacts, groups
 * and friends. The recent and friend branches first parse an embedded payload with ResponseParser,
 * and several branches act only on code 200. A null value changes nothing except in branches 3 and
 * 5, which still touch views.
 */
package app.friend2

import android.os.Bundle
import androidx.lifecycle.Observer
import app.base.ResponseCommon
import app.deeplink.ResponseParser
import app.model3.ContactsResponse
import app.model3.GroupFriends
import app.model3.RecentResponse
import app.model3.RequestCountResponse
import app.model3.SuccessResponse
import app.model4.SectionFriendsResponse
import app.model4.UserInfo
import app.util.hide
import app.util.show
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.friend.ui.FriendFragment
import com.renlaria.foxpay.feature.friend.ui.UpdateGroupFragment
import com.google.gson.reflect.TypeToken

class FriendResultObserver(private val fragment: FriendFragment, private val screenType: Int) :
    Observer<Any?> {
    /**
     * Each cast assumes that the source observed for this screen type emits the matching type; any
     * other non-null type throws ClassCastException.
     */
    override fun onChanged(it: Any?) {
        when (screenType) {
            1 -> {
                val result = it as RecentResponse?
                if (result != null) {
                    // A non-empty errorMessage ends handling silently, and the recent list keeps
                    // whatever it showed before.
                    if (result.errorMessage.isNullOrEmpty()) {
                        if (result.recent != null) {
                            // The raw recent payload is parsed into a list of UserInfo, and only
                            // the parsed code decides the outcome.
                            val recentData = ResponseParser.parse(
                                result.recent, object : TypeToken<ArrayList<UserInfo>>() {},
                                fragment.requireBaseActivity()
                            )
                            when (recentData.code) {
                                200 -> {
                                    val recentList = recentData.data as ArrayList<UserInfo>
                                    // The list is shown and refilled only when it has entries; an
                                    // empty list or a non-200 code hides the view without clearing
                                    // the adapter.
                                    if (recentList.size > 0) {
                                        fragment.binding.llTabFriend.rcvFriendRecent.show()
                                        fragment.recentAdapter.setData(recentList)
                                    } else {
                                        fragment.binding.llTabFriend.rcvFriendRecent.hide()
                                    }
                                }

                                else -> {
                                    fragment.binding.llTabFriend.rcvFriendRecent.hide()
                                }
                            }
                        }
                    }
                }
            }

            0 -> {
                val result = it as ContactsResponse?
                if (result != null) {
                    // Both refresh indicators stop on every non-null response, whether it is a
                    // success or an error.
                    fragment.binding.llTabFriend.swipeRefresh.isRefreshing = false
                    fragment.binding.llTabFriend.swipeRefreshLayout.isRefreshing = false
                    if (result.errorMessage.isNullOrEmpty()) {
                        if (result.friend != null) {
                            val friendsData = ResponseParser.parse(
                                result.friend, object : TypeToken<ArrayList<SectionFriendsResponse>>() {},
                                fragment.requireBaseActivity()
                            )
                            when (friendsData.code) {
                                200 -> {
                                    val friendList =
                                        friendsData.data as ArrayList<SectionFriendsResponse>
                                    // While loadingMore is set, this page is appended to the
                                    // adapter and to the fragment's friends list, and the flag is
                                    // cleared; otherwise showFriendList receives the page.
                                    if (fragment.loadingMore) {
                                        fragment.friendAdapter.addSections(friendList)
                                        fragment.friends.addAll(friendList)
                                        fragment.loadingMore = false
                                    } else {
                                        fragment.showFriendList(friendList)
                                    }
                                    var count = 0
                                    // The count is taken across all sections. A section with
                                    // null friends counts as zero.
                                    for (i in friendList.indices) {
                                        count += friendList[i].getFriends()?.size ?: 0
                                    }
                                    // isRefreshing becomes true only when this page held at least
                                    // 20 friends; sections of 12 and 9 give 21 (true), and
                                    // sections of 12 and null give 12 (false).
                                    fragment.isRefreshing = count >= 20
                                }

                                else -> {
                                }
                            }
                        }
                    } else {
                        // This runs only when errorMessage is set; a non-200 parsed code or a null
                        // friend payload leaves the content as it is.
                        fragment.toggleFriendContent(false)
                    }
                    // The shimmer is swapped for the content after success and after error, but
                    // only while the fragment is visible.
                    if (fragment.isVisible) {
                        fragment.binding.shimmerViewContainer.stopShimmer()
                        fragment.binding.shimmerViewContainer.hide()
                        fragment.binding.layoutContent.show()
                    }
                }
            }

            4 -> {
                val result = it as SuccessResponse?
                if (result != null) {
                    // Only an explicit true counts as success; false or null shows the server's
                    // message instead.
                    if (result.success == true) {
                        fragment.showMessage(fragment.getString(R.string.msg_invite_friend_success))
                    } else {
                        fragment.showMessage(result.message)
                    }
                }
            }

            3 -> {
                val result = it as SuccessResponse?
                if (fragment.isUpdatingContacts) {
                    fragment.isUpdatingContacts = false
                    if (result?.success == true) {
                        fragment.baseActivity?.showSuccessSnackBar(fragment.getString(R.string.msg_update_contact_success))
                    } else {
                        fragment.baseActivity?.showSnackBar(
                            result?.message ?: fragment.getString(R.string.msg_update_contact_fail),
                            null
                        )
                    }
                }
                // After a successful update, paging restarts from page 1 before loadFriends(false)
                // runs; the suggestion list is hidden whatever the result, even for null.
                if (result?.success == true) {
                    fragment.isRefreshing = true
                    fragment.loadingMore = false
                    fragment.page = 1
                    fragment.loadFriends(false)
                }
                fragment.binding.llTabFriend.rcvSuggestion.hide()
            }

            2 -> {
                val result = it as RequestCountResponse?
                if (result != null) {
                    if (result.errorMessage.isNullOrEmpty()) {
                        val requestNumber = result.requestsNumber
                        if (requestNumber != null) {
                            // A negative count skips the label, which stays in whatever state it
                            // had.
                            fragment.requestCount = requestNumber.toInt()
                            if (fragment.requestCount >= 0) {
                                // A count of 150 shows the capped value from
                                // vl_max_number_request_friend, 0 shows msg_send_friend_request,
                                // and 7 shows msg_invite_friend with "7".
                                when {
                                    fragment.requestCount > 99 -> {
                                        fragment.binding.addTotalFriend.text = fragment.getString(
                                            R.string.msg_invite_friend,
                                            fragment.getString(R.string.vl_max_number_request_friend)
                                        )
                                    }

                                    fragment.requestCount == 0 -> {
                                        fragment.binding.addTotalFriend.text =
                                            fragment.getString(R.string.msg_send_friend_request)
                                    }

                                    else -> {
                                        fragment.binding.addTotalFriend.text = fragment.getString(
                                            R.string.msg_invite_friend,
                                            result.requestsNumber.toString()
                                        )
                                    }
                                }
                                fragment.binding.addTotalFriend.show()
                            }
                        }
                    }
                }
            }

            5 -> {
                val result = it as ResponseCommon?
                fragment.binding.llTabGroup.swipeRefreshGroup.isRefreshing = false
                if (result != null) {
                    when (result.code) {
                        200 -> {
                            val groupList = result.data as ArrayList<GroupFriends>
                            if (groupList.isNotEmpty()) {
                                // The group list is replaced as a whole before filterGroups runs;
                                // an empty result keeps the old groups and only hides the group
                                // content.
                                fragment.groups.clear()
                                fragment.groups.addAll(groupList)
                                fragment.filterGroups()
                            } else {
                                fragment.toggleGroupContent(false)
                            }
                        }

                        else -> {
                            fragment.showMessage(
                                result.message ?: fragment.getString(R.string.msg_request_failed)
                            )
                        }
                    }
                }
            }

            7 -> {
                // Shows a single user returned by a search as the only item in the friend list,
                // with the index hidden.
                val userInfo = it as UserInfo?
                if (userInfo != null) {
                    if (userInfo.errorMessage.isNullOrEmpty()) {
                        fragment.binding.llTabFriend.vlSearchEmpty.hide()
                        fragment.binding.llTabFriend.llFriend.show()
                        fragment.binding.llTabFriend.rcvIndex.hide()
                        // Only an explicit false marks a locked account: the display name is
                        // replaced by the locked text, and an empty avatar is filled in. The
                        // received object itself is changed.
                        if (userInfo.isActive == false) {
                            if (userInfo.userAvatar.isNullOrEmpty()) {
                                userInfo.userAvatar = "-11"
                            }
                            userInfo.userFullname =
                                fragment.getString(R.string.msg_account_locked)
                        }
                        // The adapter data is replaced by a one-item list, dropping any earlier
                        // rows.
                        fragment.friendAdapter.setData(arrayListOf<Any>(userInfo))
                    } else {
                        fragment.updateEmptyView()
                    }
                }
            }

            6 -> {
                val data = it as GroupFriends?
                if (data != null) {
                    // The group is handed to UpdateGroupFragment in a Bundle under the key
                    // "KEY_BUNDLE_DATA".
                    val bundle = Bundle()
                    bundle.putParcelable("KEY_BUNDLE_DATA", data)
                    fragment.addFragment(UpdateGroupFragment(), bundle)
                }
            }

            else -> {
                // Any unlisted screen type is handled as a list of search results wrapped in
                // ResponseCommon.
                val result = it as ResponseCommon?
                if (result != null) {
                    when (result.code) {
                        200 -> {
                            // The safe cast gives null when data is not an ArrayList, which is
                            // treated like an empty result.
                            val listData = it.data as? ArrayList<Any>
                            if (listData.isNullOrEmpty()) {
                                fragment.updateEmptyView()
                            } else {
                                fragment.binding.llTabFriend.rcvFriendRecent.hide()
                                fragment.binding.llTabFriend.vlSearchEmpty.hide()
                                fragment.binding.llTabFriend.llFriend.show()
                                // The index column is shown only when the search query is empty.
                                if (fragment.getSearchQuery().isEmpty()) {
                                    fragment.binding.llTabFriend.rcvIndex.show()
                                } else {
                                    fragment.binding.llTabFriend.rcvIndex.hide()
                                }
                                // A header string goes first, followed by the results, so three
                                // results become four adapter items.
                                val friendsList = ArrayList<Any>()
                                friendsList.add(fragment.getString(R.string.vl_result_search))
                                friendsList.addAll(listData)
                                fragment.friendAdapter.setData(friendsList)
                            }
                        }

                        else -> {
                            // A non-200 code shows the empty view and also the server's message in
                            // a snackbar.
                            fragment.updateEmptyView()
                            fragment.baseActivity?.showSnackBar(result.message, null)
                        }
                    }
                }
            }

        }
    }
}
