/*
 * Observes an untyped LiveData value and reads it as a SuccessResponse. One observer class serves
 * all three requests, which are told apart only by the kind given at construction.
 */
package app.friend2

import androidx.lifecycle.Observer
import app.model3.SuccessResponse
import app.util2.AppEvent
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.friend.ui.AddFriendFragment
import event.EventBus

/**
 * The answers of the add or edit friend screen: kind 0 a friend request sent, 1 a reminder name
 * changed, any other kind a friend removed. On success the friend lists are told to reload and the
 * screen closes after the message; on failure the server's message is shown and the screen stays.
 */
class AddFriendObserver(private val fragment: AddFriendFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // A null value is ignored; a non-null value of any other type fails this cast with
        // ClassCastException.
        val response = value as SuccessResponse? ?: return
        if (response.success == true) {
            val message = when (kind) {
                0 -> R.string.msg_invite_friend_success
                1 -> R.string.msg_update_friend_success
                else -> R.string.msg_delete_friend_success
            }
            fragment.baseActivity?.showSuccessSnackBar(fragment.getString(message))
            // needsReload and the reload event are both set before closeScreen runs.
            fragment.needsReload = true
            EventBus.post(AppEvent.RELOAD_DATA)
            fragment.closeScreen(true)
        } else {
            // The button is enabled again so the user can retry after a failure.
            fragment.setButtonEnabled(true)
            fragment.showMessage(response.message ?: fragment.getString(R.string.msg_request_failed))
        }
    }
}
