/*
 * Forwards taps on friend-request items to the fragment's view model, with mode deciding which
 * callbacks act. Mode 0 answers requests through accept and decline, and any other mode handles
 * only view. Each acting callback records the tapped user on fragment.model before calling the
 * view model.
 */
package app.friend2

import androidx.appcompat.widget.AppCompatImageView
import app.friend.FriendRequestCallback
import app.model4.UserInfo
import com.renlaria.foxpay.feature.friend.ui.FriendRequestFragment
import model.request.FriendRequest

class FriendRequestCallbackImpl(
    private val fragment: FriendRequestFragment,
    private val mode: Int
) : FriendRequestCallback {

    override fun onView(group: UserInfo) {
        if (mode != 0) {
            fragment.model = group
            fragment.viewModel.openFriendRequest(
                FriendRequest(
                    userId = group.remindName,
                    receiverId = group.userId
                )
            )
        }
    }

    override fun onDecline(onView: AppCompatImageView, group: UserInfo) {
        when (mode) {
            0 -> {
                // isAccept is set before the request is built because the request reads it back
                // from the fragment; decline sends false.
                fragment.isAccept = false
                fragment.model = group
                fragment.viewModel.answerFriendRequest(
                    fragment.requireBaseActivity(),
                    FriendRequest(
                        isAccept = fragment.isAccept, idRequest =  group.idRequest
                    )
                )
            }
        }
    }

    override fun onAccept(group: UserInfo) {
        when(mode){
            0 -> {
                // Same flow as decline but sends true.
                fragment.isAccept = true
                fragment.model = group
                fragment.viewModel.answerFriendRequest(
                    fragment.requireBaseActivity(),
                    FriendRequest(
                        isAccept = fragment.isAccept, idRequest =  group.idRequest
                    )
                )
            }
        }
    }
}
