/*
 * Applies LiveData results to FriendListFragment: a contacts page, the outcome of a contacts sync,
 * one user's info shown next to the search text, and a list of users from a search. Each branch
 * casts the emitted value to its own response type and writes straight into the fragment's views,
 * adapter and shared fields such as loading, page, hasMore, allFriends and selectedFriend. The
 * sync branch feeds back into paging by resetting those fields and calling loadFriends.
 */
package app.friend2

import androidx.lifecycle.Observer
import app.base.ResponseCommon
import app.deeplink.ResponseParser
import app.image.ImageLoader
import app.model3.ContactsResponse
import app.model3.SuccessResponse
import app.util.ViewUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.friend.ui.FriendListFragment
import app.model4.SectionFriendsResponse
import app.model4.UserInfo
import com.google.gson.reflect.TypeToken

// One observer class for several LiveData sources; kind selects which one is handled
internal class FriendListObserver(
    private val fragment: FriendListFragment,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val response = value as ContactsResponse?
                if (response != null) {
                    // An error code hides the recent section. Otherwise the friend payload is
                    // parsed into sections, and only a parse result with code 200 changes any
                    // state.
                    if (!response.errorCode.isNullOrEmpty()) {
                        fragment.setRecentVisible(false)
                    } else {
                        response.friend?.let {
                            val parsed =
                                ResponseParser.parse(
                                    response = it,
                                    target = object : TypeToken<ArrayList<SectionFriendsResponse>>() {},
                                    activity = fragment.requireBaseActivity,
                                )
                            if (parsed.code == 200) {
                                val friendSections =
                                    parsed.data as ArrayList<SectionFriendsResponse>
                                val allFriends = fragment.allFriends
                                // With loading set, sections are appended to the adapter and to
                                // allFriends. Otherwise a non-empty result replaces allFriends and
                                // refilters, and an empty one hides the recent section.
                                if (fragment.loading) {
                                    fragment.friendAdapter.addSections(friendSections)
                                    allFriends.addAll(friendSections)
                                    fragment.loading = false
                                } else if (friendSections.isNotEmpty()) {
                                    allFriends.clear()
                                    allFriends.addAll(friendSections)
                                    fragment.setRecentVisible(true)
                                    fragment.filterFriends()
                                } else {
                                    fragment.setRecentVisible(false)
                                }
                                // hasMore counts friends across all sections, not sections.
                                // Sections holding 12 and 8 friends give 20, so hasMore is true.
                                // Sections holding 12 and 7 give 19, so it is false.
                                var totalFriends = 0
                                for (index in 0 until friendSections.size) {
                                    // A section with null friends counts as zero.
                                    totalFriends += friendSections[index].getFriends()?.size ?: 0
                                }
                                fragment.hasMore = totalFriends >= 20
                                // The cache is written only when this response had sections, so an
                                // empty response leaves the saved list as it was.
                                if (friendSections.size > 0) {
                                    fragment.sharedPreferences.saveFriendList(ArrayList(allFriends))
                                }
                            }
                        }
                    }
                }
            }

            1 -> {
                val response = value as SuccessResponse?
                if (fragment.contactsSyncRequested) {
                    fragment.contactsSyncRequested = false
                    if (response?.success == true) {
                        fragment.baseActivity?.showSuccessSnackBar(
                            fragment.getString(R.string.msg_update_contact_success),
                        )
                        // Paging is reset to page 1, with hasMore true and loading false, before
                        // reloading.
                        fragment.loading = false
                        fragment.page = 1
                        fragment.hasMore = true
                        fragment.loadFriends(false)
                    }
                }
            }

            2 -> {
                val response = value as UserInfo?
                if (response != null) {
                    // The user panel is shown for any non-null response. The error code then
                    // decides between the user's own data and the not-in-contacts text.
                    ViewUtils.show(fragment.binding.layoutUser)
                    if (response.errorCode.isNullOrEmpty()) {
                        if (response.userAvatar.isNullOrEmpty()) {
                            fragment.binding.imvAvatar.setImageResource(R.mipmap.ic_avt_default)
                        } else {
                            ImageLoader.loadImage(
                                fragment.requireBaseActivity,
                                fragment.binding.imvAvatar,
                                response.userAvatar,
                            )
                        }
                        fragment.binding.footerDivider.text = fragment.getSearchText()
                        fragment.binding.titleText.text = response.userFullname
                        // userFullname holds the search text and remindName holds the returned
                        // name. The error branch puts the not-in-contacts message in remindName
                        // instead.
                        fragment.selectedFriend =
                            UserInfo(
                                userFullname = fragment.getSearchText(),
                                remindName = response.userFullname,
                            )
                    } else {
                        fragment.binding.imvAvatar.setImageResource(R.mipmap.ic_avt_default)
                        fragment.binding.footerDivider.text = fragment.getSearchText()
                        fragment.binding.titleText.text =
                            fragment.getString(R.string.msg_user_not_in_contacts)
                        fragment.selectedFriend =
                            UserInfo(
                                userFullname = fragment.getSearchText(),
                                remindName = fragment.getString(R.string.msg_user_not_in_contacts),
                            )
                    }
                }
            }

            else -> {
                val response = value as ResponseCommon?
                if (response != null) {
                    // A 200 response with a non-empty user list shows the list views. An empty or
                    // non-list payload shows the not-friend message, and any other code shows that
                    // message plus a snackbar with the server's message.
                    if (response.code == 200) {
                        val expanded =
                            response.data as? ArrayList<UserInfo>
                        if (expanded != null && expanded.isNotEmpty()) {
                            ViewUtils.show(fragment.binding.listPanel)
                            ViewUtils.show(fragment.binding.allUserInfo.root)
                            ViewUtils.hide(fragment.binding.artistFriend)
                            ViewUtils.hide(fragment.binding.layoutUser)
                            if (fragment.getSearchText().isEmpty()) {
                                ViewUtils.show(fragment.binding.rcvIndex)
                            } else {
                                ViewUtils.hide(fragment.binding.rcvIndex)
                            }
                            // Adapter rows mix types: the result-title string comes first, then
                            // the users, so two users give three rows.
                            val header = ArrayList<Any>()
                            header.add(fragment.getString(R.string.vl_result_search))
                            header.addAll(expanded)
                            fragment.friendAdapter.setData(header)
                        } else {
                            fragment.showNotFriendMessage()
                        }
                    } else {
                        fragment.showNotFriendMessage()
                        fragment.baseActivity?.showSnackBar(response.message, null)
                    }
                }
            }
        }
    }
}
