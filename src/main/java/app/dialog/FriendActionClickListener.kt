/*
 * Forwards a tap on a friends dialog's action view to the dialog's handler and then closes the
 * dialog. Action codes 0, 1 and 2 are passed through unchanged. Any other code, for example -1 or
 * 7, is sent as 3.
 */
package app.dialog

import android.view.View
import app.friend2.FriendActionHandler
import com.renlaria.foxpay.common.dialog.DlActionFriends

class FriendActionClickListener(
    private val friendsDialog: DlActionFriends,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // In every branch, the cast to FriendActionHandler throws if the dialog's actionListener
        // is another type, and close is then never reached.
        when (action) {
            0 -> {
                (friendsDialog.actionListener as FriendActionHandler).handleAction(0)
                friendsDialog.close()
            }
            1 -> {
                (friendsDialog.actionListener as FriendActionHandler).handleAction(1)
                friendsDialog.close()
            }
            2 -> {
                (friendsDialog.actionListener as FriendActionHandler).handleAction(2)
                friendsDialog.close()
            }
            else -> {
                (friendsDialog.actionListener as FriendActionHandler).handleAction(3)
                friendsDialog.close()
            }
        }
    }
}
