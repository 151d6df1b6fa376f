/*
 * Applies LiveData results to UpdateGroupFragment, reading and writing its fields through
 * with(fragment): avatar upload, group update, member removal, a close result, and members added
 * to the selection. An uploaded image URL is stored and immediately triggers callUpdateGroup,
 * whose successful result may close the screen when updateRequested is set. Successful branches
 * set avatarChanged.
 */
package app.friend2

import androidx.lifecycle.Observer
import app.base.BaseResponse
import app.model3.GroupFriends
import app.model3.ImageResponse
import app.model3.SuccessResponse
import com.renlaria.foxpay.feature.friend.ui.UpdateGroupFragment
import app.model4.UserInfo

// One observer class for several LiveData sources; kind selects which one is handled
internal class UpdateGroupObserver(
    private val fragment: UpdateGroupFragment,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        with(fragment) {
            when (kind) {
                0 -> {
                    // The upload result clears updateRequested before callUpdateGroup(false), so
                    // the resulting group update does not close the screen.
                    val responseData = value as ImageResponse?
                    if (responseData != null) {
                        originalAvatarUrl = responseData.getData()
                        updateRequested = false
                        callUpdateGroup(false)
                    }
                }

                1 -> {
                    val response = value as GroupFriends
                    if (response.errorCode.isNullOrEmpty()) {
                        avatarChanged = true
                        loadGroupAvatar(response.coverImg)
                        if (updateRequested) {
                            // Screens opened from a notification finish the whole activity, while
                            // other screens only call closeScreen.
                            if (screenName == "TYPE_SCREEN_FROM_NOTIFY") {
                                baseActivity?.finish()
                            } else {
                                closeScreen()
                            }
                        }
                    } else {
                        showMessage(response.errorMessage)
                    }
                }

                2 -> {
                    val response = value as SuccessResponse
                    if (response.success == true) {
                        avatarChanged = true
                        val member = memberToRemove
                        if (member != null) {
                            // The index is read before removal so that notifyItemRemoved gets the
                            // row position the member had.
                            val idx = mAdapter.items?.indexOf(member) ?: 0
                            mAdapter.items?.remove(member)
                            mAdapter.notifyItemRemoved(idx)
                            memberToRemove = null
                        }
                    } else {
                        showMessage(response.errorMessage)
                    }
                }

                3 -> {
                    val response: BaseResponse? = value as SuccessResponse?
                    if (response != null) {
                        if (response.errorMessage.isNullOrEmpty()) {
                            avatarChanged = true
                            closeScreen()
                        } else {
                            showMessage(response.errorMessage)
                        }
                    }
                }

                else -> {
                    // New members are appended to selectedMembers, the adapter is pointed at that
                    // list and fully refreshed, and avatarChanged is set only when groupData has a
                    // groupId.
                    val list = value as ArrayList<UserInfo>?
                    if (list != null && list.size > 0) {
                        selectedMembers?.addAll(list)
                        mAdapter.items = selectedMembers
                        mAdapter.notifyDataSetChanged()
                        val groupData = fragment.groupData
                        groupData?.groupId?.let {
                            avatarChanged = true
                        }
                    }
                }
            }
        }
    }
}
