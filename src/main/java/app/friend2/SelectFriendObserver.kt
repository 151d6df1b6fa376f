/*
 * Handles the results of several fragment requests in one Observer, choosing a branch by the id
 * fixed at construction and casting the emitted value to that branch's response type. The friend
 * branch parses sectioned friend JSON. It either appends a page to the adapter rows, when
 * pendingRequest is set, or rebuilds allFriends with check marks or exclusions. It then updates
 * firstLoad and caches the sections in shared preferences. The other branches handle group
 * creation, returning the selected receivers, a pending user row, a voucher gift and search
 * results. Any id outside the companion constants restarts a one-second debounce of the fragment's
 * searchRunnable. All state lives on the fragment, mainly adapter.items, allFriends,
 * pendingRequest and firstLoad.
 */
package app.friend2

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.ResponseCommon
import event.EventBus
import app.deeplink.ResponseParser
import app.dialog.DialogActionListener
import app.util.hide
import app.util.show
import app.friend3.ReceiverViewModel as FriendSharedViewModel
import app.model3.ContactsResponse
import app.model3.GroupFriends
import app.model3.SuccessResponse
import app.model4.SectionFriendsResponse
import app.model4.UserInfo
import app.util2.AppEvent
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.friend.ui.GroupFriendDetailFragment
import com.renlaria.foxpay.feature.friend.ui.SelectFriendFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SelectFriendObserver(
    val fragment: SelectFriendFragment,
    val id: Int
) : Observer<Any?> {

    /**
     * ID_FRIEND, ID_CREATE_GROUP and ID_GIVE_VOUCHER cast to non-null types, so a null value or a
     * value of another type throws. The remaining branches ignore null.
     */
    override fun onChanged(o: Any?) {
        when (id) {
            ID_FRIEND -> {
                val data = o as ContactsResponse
                // A null or empty status means success; any other status only shows data.message.
                if (data.status.isNullOrEmpty()) {
                    // A null friend payload ends the branch silently, with no message. Otherwise
                    // the payload and the section-list type token go to ResponseParser.parse,
                    // whose result supplies code, message and data.
                    data.friend?.let { it ->
                        val response = ResponseParser.parse(
                            it,
                            FriendsDataType(),
                            fragment.requireBaseActivity()
                        )
                        // Only code 200 is processed; any other code shows the parser's message,
                        // or the generic failure string if that message is null.
                        if (response.code == 200) {
                            // If data is not an ArrayList, the cast yields null and nothing
                            // happens. The element type is not checked at runtime because of type
                            // erasure.
                            val responses = response.data as? ArrayList<SectionFriendsResponse>
                            if (!responses.isNullOrEmpty()) {
                                // A true pendingRequest means this emission is a further page to
                                // append; false means a full reload of allFriends.
                                if (fragment.run { pendingRequest }) {
                                    // This is the adapter's own list, changed in place, so oldSize
                                    // marks where the new rows begin.
                                    val dataItem = fragment.adapter.items
                                    val oldSize = dataItem.size
                                    // Friends contained in dataList are left out of the appended
                                    // page.
                                    val excluded = fragment.run { dataList }
                                    val pageSections = ArrayList<SectionFriendsResponse>()
                                    responses.indices.forEach {
                                        val section = responses[it]
                                        val friends = section.getFriends()
                                            ?.filter { f -> excluded?.contains(f) != true }
                                        // A section is skipped, header included, only when an
                                        // exclusion list exists and leaves it with no friends. For
                                        // example, with excluded = [A] and a section of [A],
                                        // nothing is added. With no exclusion list, a section with
                                        // no friends still adds its header row.
                                        if (!excluded.isNullOrEmpty() && friends.isNullOrEmpty()) return@forEach
                                        // The section name is added as a String header row before
                                        // its UserInfo rows, so the adapter list mixes both types.
                                        section.getSectionName()?.let { name -> dataItem.add(name) }
                                        friends?.let { list ->
                                            dataItem.addAll(list)
                                        }
                                        // When exclusions apply, a copy holding only the kept
                                        // friends is stored, so allFriends never gains an excluded
                                        // friend.
                                        pageSections.add(
                                            if (excluded.isNullOrEmpty()) section
                                            else SectionFriendsResponse(section.getSectionName(), ArrayList(friends.orEmpty()))
                                        )
                                    }
                                    // The count passed is the number of rows added.
                                    fragment.adapter.notifyItemRangeInserted(
                                        oldSize,
                                        dataItem.size - oldSize
                                    )
                                    // Pages accumulate in allFriends; only the reload path clears
                                    // it.
                                    fragment.allFriends.addAll(pageSections)
                                    // Cleared here, so the next emission takes the reload path
                                    // unless the fragment sets the flag again.
                                    fragment.pendingRequest = false
                                } else {
                                    // Reload path: the search list is shown and allFriends is
                                    // rebuilt from this response.
                                    fragment.binding.llRecyclerViewSearch.show()
                                    fragment.allFriends.clear()
                                    // The selected adapter is refilled before the check marks
                                    // below are set.
                                    fragment.selectedFriends?.let {
                                        fragment.selectedAdapter.setData(it)
                                    }
                                    // With no dataList, every section is kept and friends are
                                    // marked as checked. Otherwise friends in dataList are
                                    // filtered out and no check marks are set.
                                    if (fragment.run { dataList.isNullOrEmpty() }) {
                                        // The same section objects are added, so setting isChecked
                                        // below also changes the objects inside responses.
                                        fragment.allFriends.addAll(responses)

                                        fragment.allFriends.forEach { sectionFriend ->
                                            sectionFriend.getFriends()?.let { friends ->
                                                for (userInfo in friends) {
                                                    // The preselected friend matches on userName and
                                                    // userFullname together, not on equality.
                                                    val friendData = fragment.friendData
                                                    if (friendData != null &&
                                                        userInfo.userName == friendData.userName &&
                                                        userInfo.userFullname == friendData.userFullname
                                                    ) {
                                                        // The preselected friend is checked directly
                                                        userInfo.isChecked = true
                                                        // This moves on to the next friend, so later friends
                                                        // in the same section are still checked against
                                                        // selectedFriends.
                                                        continue
                                                    }

                                                    // Other friends are checked when equal to any entry
                                                    // of selectedFriends. isChecked is only ever set to
                                                    // true here, never cleared.
                                                    fragment.run { selectedFriends }
                                                        ?.forEach {
                                                            if (userInfo == it) {
                                                                userInfo.isChecked = true
                                                            }
                                                        }
                                                }
                                            }
                                        }
                                    } else {
                                        // A friend is kept only when dataList is non-null and does
                                        // not contain it, because of the comparison with false.
                                        responses.forEach { sectionFriend ->
                                            val friends = sectionFriend.getFriends()
                                            val filteredList = ArrayList<UserInfo>()

                                            friends?.forEach { userInfo ->
                                                if (fragment.run { dataList }
                                                        ?.contains(userInfo) == false
                                                ) {
                                                    filteredList.add(userInfo)
                                                }
                                            }

                                            // A section left with no friends is dropped, so no
                                            // empty header is added.
                                            if (filteredList.size > 0) {
                                                fragment.allFriends.add(
                                                    SectionFriendsResponse(
                                                        sectionFriend.getSectionName(),
                                                        filteredList
                                                    )
                                                )
                                            }
                                        }
                                    }

                                    // Continue is only disabled here; nothing on this path enables
                                    // it again.
                                    if (fragment.allFriends.isEmpty()) {
                                        fragment.setContinueEnabled(false)
                                    }
                                    // The current filter is reapplied to the rebuilt allFriends.
                                    fragment.filterFriends()
                                }

                                // Runs after both paths. It counts every friend in the raw
                                // response, before exclusion, so sections of 12 and 9 friends give
                                // 21 and set firstLoad to true, while 12 and 7 give 19 and set it
                                // to false.
                                fragment.run {
                                    var itemSize = 0
                                    // A section with a null friends list counts as 0.
                                    responses.indices.forEach { itemSize += responses[it].getFriends()?.size ?: 0 }
                                    fragment.firstLoad = itemSize >= 20
                                }

                                // The raw, unfiltered sections are stored as JSON. Each save
                                // overwrites the key, so after an appended page it holds only that
                                // page's sections.
                                if (responses.size > 0) {
                                    fragment.sharedPreferences.saveString(
                                        "KEY_FRIEND_LIST_FILTER",
                                        Gson().toJson(responses)
                                    )
                                }
                            }
                        } else {
                            fragment.showMessage(
                                response.message ?: fragment.getString(R.string.msg_request_failed)
                            )
                        }
                    }
                } else {
                    // A non-empty status shows the server's message and leaves the list untouched.
                    fragment.showMessage(data.message)
                }
            }

            ID_CREATE_GROUP -> {
                val data = o as GroupFriends
                // On success, the group-reload event is posted before the detail screen opens with
                // the group and screenType in its bundle.
                if (data.status.isNullOrEmpty()) {
                    EventBus.post(AppEvent.RELOAD_GROUP_REFRESH)
                    val bundle = Bundle().apply {
                        putParcelable("KEY_BUNDLE_DATA", data)
                        putString("KEY_BUNDLE_SCREEN", fragment.screenType)
                    }
                    fragment.addFragment(GroupFriendDetailFragment(), bundle)
                } else {
                    // Only this exact status opens the view-or-close dialog, whose listener
                    // receives the existing group data. Any other status shows a snackbar. Neither
                    // is shown when baseActivity is null.
                    if (data.status == "friend_group_existed_with_friend_list") {
                        fragment.baseActivity?.apply {
                            showDialogWithTitle(
                                fragment.getString(R.string.msg_group_existed),
                                "",
                                fragment.getString(R.string.btn_view_group),
                                fragment.getString(R.string.btn_close),
                                DialogActionListener(5, data, fragment)
                            )
                        }
                    } else {
                        fragment.baseActivity?.apply {
                            showSnackBar(data.message, null)
                        }
                    }
                }
            }

            ID_ADD_RECEIVER -> {
                // A null response does nothing. Only success == true closes the screen; null or
                // false shows the message.
                val response = o as SuccessResponse?
                response?.apply {
                    if (success == true) {
                        // The provider is scoped to the activity, so this shared view model is the
                        // instance other fragments of the activity obtain. Its value is set before
                        // the fragment is popped.
                        val receiverViewModel =
                            ViewModelProvider(fragment.requireBaseActivity())[FriendSharedViewModel::class.java]
                        receiverViewModel.receiverResponse.value = fragment.adapter.getSelectedFriends()
                        fragment.popBackOrFinish()
                    } else {
                        fragment.showMessage(message)
                    }
                }
            }

            ID_LOAD_PENDING -> {
                val response = o as UserInfo?
                response?.apply {
                    // Here success is signalled by a null code; any code at all falls back to the
                    // empty state.
                    if (code == null) {
                        fragment.binding.vlFriendEmptyMember.hide()
                        fragment.binding.llRecyclerViewSearch.show()
                        fragment.binding.rcvIndexFriend.hide()
                        // Only isActive == false, not null, marks the account as locked. The
                        // avatar is replaced only when empty, while the full name is always
                        // replaced by the locked message.
                        if (isActive == false) {
                            if (userAvatar.isNullOrEmpty()) userAvatar = "-11"
                            userFullname = fragment.getString(R.string.msg_account_locked)
                        }
                        // The equality check stops the same user from being inserted twice. New
                        // users go to row 0, at the top of the list.
                        if (!fragment.adapter.items.contains(response)) {
                            fragment.adapter.items.add(0, response)
                            fragment.adapter.notifyItemInserted(0)
                        }
                    } else {
                        fragment.updateEmptyState()
                    }
                }
            }

            ID_GIVE_VOUCHER -> {
                val response = o as SuccessResponse
                // A null or empty status counts as success here, as in the friend branch.
                if (response.status.isNullOrEmpty()) {
                    fragment.baseActivity?.apply {
                        showSuccessSnackBar(fragment.getString(R.string.txt_give_voucher_success))
                    }
                    // The screen change runs 300 ms later on the main looper, after the snackbar
                    // has been requested. The ID_SUCCESS runnable opens the promotion screen, pops
                    // the back stack, finishes the activity and posts both voucher refresh events.
                    Handler(Looper.getMainLooper()).postDelayed(
                        SelectFriendRunnable(fragment, SelectFriendRunnable.ID_SUCCESS),
                        300
                    )
                } else {
                    fragment.baseActivity?.apply {
                        showSnackBar(response.message, null)
                    }
                }
            }

            ID_SEARCH_RESULT -> {
                val response = o as ResponseCommon?
                response?.apply {
                    if (code == 200) {
                        // A non-list or empty data value goes straight to the empty state, and
                        // return@apply skips the rest of the block.
                        val responses = response.data as? ArrayList<UserInfo>
                        if (responses.isNullOrEmpty()) {
                            return@apply fragment.updateEmptyState()
                        }

                        fragment.binding.vlFriendEmptyMember.hide()
                        fragment.binding.vlFriendEmptyMember.hide()
                        fragment.binding.llRecyclerViewSearch.show()
                        fragment.binding.rcvIndexFriend.hide()

                        // The first row is the result-header string, followed by the UserInfo
                        // rows.
                        val items = ArrayList<Any>()
                        items.add(fragment.getString(R.string.vl_result_search))
                        fragment.selectedFriends?.let { selectedFriends ->
                            if (selectedFriends.isNotEmpty()) {
                                // The loop runs over a copy made by toList, so removing from
                                // responses does not disturb the iteration. Matching is by userId,
                                // so already selected users are hidden from the results.
                                responses.toList().forEach { item ->
                                    fragment.selectedFriends?.forEach { selectedItem ->
                                        if (item.userId == selectedItem.userId) responses.remove(
                                            item
                                        )
                                    }
                                }
                            }
                        }
                        items.addAll(responses)

                        if (items.isEmpty()) {
                            fragment.updateEmptyState()
                        } else {
                            // On the receiver tab, the selection comes from selectedAdapter;
                            // elsewhere the adapter keeps its own current selection.
                            if (fragment.screenTab == "TYPE_SCREEN_TAB_RECEIVER") {
                                fragment.adapter.setData(items, fragment.selectedAdapter.getData())
                            } else {
                                fragment.adapter.setData(items, fragment.adapter.getSelectedFriends())
                            }
                        }
                    } else {
                        // A non-200 result clears the list to the empty state and also shows the
                        // message.
                        fragment.updateEmptyState()
                        fragment.baseActivity?.apply {
                            showSnackBar(message, null)
                        }
                    }
                }
            }

            else -> {
                val queryString = o as String?
                // Debounce the search while the query is being typed
                fragment.apply {
                    // Removing the pending callback first restarts the one-second wait. Changes at
                    // 0, 400 and 900 ms run searchRunnable once, at 1900 ms.
                    handler.removeCallbacks(searchRunnable)
                    handler.postDelayed(searchRunnable, 1000L)
                }
            }
        }
    }

    /**
     * The anonymous TypeToken subclass keeps the full generic type
     * ArrayList<SectionFriendsResponse>, which erasure would otherwise lose.
     */
    private fun FriendsDataType() = object : TypeToken<ArrayList<SectionFriendsResponse>>() {}

    /**
     * These ids must match the ones used when each observer is registered. No constant exists for
     * the search query, so any other id, such as 6, reaches the debounce branch.
     */
    companion object {
        const val ID_FRIEND = 0
        const val ID_CREATE_GROUP = 1
        const val ID_ADD_RECEIVER = 2
        const val ID_LOAD_PENDING = 3
        const val ID_GIVE_VOUCHER = 4
        const val ID_SEARCH_RESULT = 5
    }
}
