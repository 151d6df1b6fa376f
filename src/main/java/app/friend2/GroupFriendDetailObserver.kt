/*
 * Reacts to three kinds of LiveData values for the group detail screen, chosen by mode. Mode 0
 * takes the group detail response, fills the header and stores the group on the fragment. It then
 * builds the transaction list and attaches a FriendTransactionPager in group mode. Mode 1 appends
 * each further page from that pager. Any other mode takes newly added users and extends the shown
 * member names. State lives on the fragment; the observer keeps only mode.
 */
package app.friend2

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ResponseCommon
import app.cardform.ScrollDirection
import app.deeplink.ResponseParser
import app.friend.FriendDetailAdapter
import app.model3.GroupFriends as GroupDetailModel
import app.model3.GroupDetailResponse
import app.model4.UserInfo
import app.model4.HomeActivityModel as TransactionsItem
import com.renlaria.foxpay.feature.friend.repository.GroupDetailFriendTransactionType
import app.util2.AppEvent
import app.util2.AppUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.friend.ui.GroupFriendDetailFragment
import com.google.gson.reflect.TypeToken
import event.EventBus

class GroupFriendDetailObserver(
    private val fragment: GroupFriendDetailFragment,
    private val mode: Int
) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        when(mode) {
            0 -> run {
                val resource = data as GroupDetailResponse?
                resource?.let {
                    val errorCode = it.errorCode
                    // A null or empty errorCode means success; otherwise only the response message
                    // is shown.
                    if (errorCode.isNullOrEmpty()) {
                        val detail: GroupDetailModel? = it.detail
                        detail?.let { group ->
                            fragment.groupData = group
                            fragment.binding.vlTime.text = group.createdAt
                            val message = fragment.getString(
                                R.string.msg_content_create_group,
                                group.groupName ?: "")
                            fragment.binding.vlGroupMember.text = message
                            fragment.binding.vlContent.text = group.listFriendName
                            // An empty or null group name falls back to the generic friend-group
                            // label.
                            if (group.groupName.isNullOrEmpty()) {
                                fragment.binding.vlGroupName.text =
                                    fragment.getString(R.string.txt_friend_group)
                            } else {
                                fragment.binding.vlGroupName.text = group.groupName
                            }
                        }
                        it.transactions?.let { rawData ->
                            if (it.detail != null) {
                                val groupDetail = it.detail
                                val parsedResponse =
                                    ResponseParser.parse(rawData, GroupDetailFriendTransactionType(),
                                        fragment.requireBaseActivity())

                                // Any parse code other than 200 shows the parser's message and
                                // leaves the list untouched.
                                if (parsedResponse.code == 200) {
                                    val responseList = parsedResponse.data as? ArrayList<TransactionsItem>
                                    groupDetail?.let { group ->
                                        responseList?.let { friendList ->
                                            val userData = fragment.sharedPreferences.getUserInfo()
                                            // The adapter is rebuilt only when user info is
                                            // stored; otherwise the earlier transAdapter is
                                            // attached below.
                                            userData?.let { user ->
                                                fragment.transAdapter = FriendDetailAdapter(
                                                    fragment.requireBaseActivity(),
                                                    friendList,
                                                    user,
                                                    fragment.binding.rcvTransHistory,
                                                    fragment,
                                                    group.friends
                                                )

                                            }
                                            // With reverseLayout set, item 0 sits at the bottom
                                            // and later items lie above, which is why the pager
                                            // watches ScrollDirection.TOP.
                                            val manager = LinearLayoutManager(fragment.requireBaseActivity(),
                                                LinearLayoutManager.VERTICAL, true)
                                            manager.stackFromEnd = true
                                            fragment.binding.rcvTransHistory.layoutManager = manager
                                            fragment.binding.rcvTransHistory.adapter = fragment.transAdapter

                                            // Runs setRecyclerViewEvents 300 ms later, after this
                                            // callback has returned and the list has had time to
                                            // lay out.
                                            fragment.binding.rcvTransHistory.postDelayed({
                                                fragment.setRecyclerViewEvents()
                                            }, 300L)

                                            // adds the load-more scroll listener
                                            fragment.binding.rcvTransHistory.addOnScrollListener(
                                                FriendTransactionPager(
                                                    manager,
                                                    fragment,
                                                    ScrollDirection.TOP,
                                                    1
                                                )
                                            )
                                        }
                                    }
                                } else {
                                    fragment.showMessage(parsedResponse.message)
                                }
                            }
                        }
                    }else{
                        fragment.showMessage(it.message)
                    }

                }
            }
            1 -> run {
                val responseCommon = data as ResponseCommon?
                responseCommon?.code?.let { code ->
                    if (code == 200) {
                        val transactions = responseCommon.data as? ArrayList<TransactionsItem>
                        transactions?.let {
                            // A full page of 20 clears isLoading so the pager may fetch again. A
                            // shorter page, say 7 items, leaves it set and ends paging.
                            if (transactions.size >= 20) {
                                fragment.isLoading = false
                            }

                            // Appends to the existing adapter; if transAdapter is null the page is
                            // dropped.
                            fragment.transAdapter?.items?.addAll(transactions)
                            fragment.transAdapter?.run {

                                // The refresh is queued on the RecyclerView rather than run inside
                                // this callback; a null recyclerView skips it.
                                recyclerView?.post {
                                    notifyDataSetChanged()
                                }

                            }
                        }
                    }
                }
            }
            else -> run {
                (data as ArrayList<UserInfo>).let { listUser ->
                    if (listUser.size > 0) {
                        var userName = fragment.binding.vlContent.text.toString()
                        listUser.forEach { userBank ->
                            if (fragment.groupData?.friends?.contains(userBank) == false) {
                                // Each new member appends ", " plus AppUtils.getLastWord of the
                                // full name. The user also joins friends, so a repeat later in the
                                // same list is skipped.
                                userName += ", ${AppUtils.getLastWord(userBank.userFullname)}"
                                fragment.groupData?.friends?.add(userBank)
                            }

                        }

                        fragment.binding.vlContent.text = userName
                        // Posted whenever the list is non-empty, even if every user was already a
                        // member.
                        EventBus.post(AppEvent.RELOAD_GROUP_REFRESH)
                    }

                }

            }
        }

    }
}
