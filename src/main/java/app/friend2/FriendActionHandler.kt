/*
 * Maps an action code from FriendActionListener to a step on the FriendFragment: open add-friend,
 * open the QR scanner, start group creation, or resync contacts.
 */
package app.friend2

import android.os.Bundle
import app.dialog.FriendActionListener
import com.renlaria.foxpay.feature.friend.ui.AddFriendFragment
import com.renlaria.foxpay.feature.friend.ui.FriendFragment
import com.renlaria.foxpay.feature.friend.ui.SelectFriendFragment
import com.renlaria.foxpay.feature.scanqr.ui.ScanQrActivity

class FriendActionHandler(val fragment: FriendFragment) : FriendActionListener {

    /**
     * Codes other than 0 to 3 are ignored.
     */
    override fun handleAction(type: Int) {
        when (type) {
            0 -> {
                fragment.addFragment(AddFriendFragment(), null)
            }
            // Nothing opens if baseActivity is null.
            1 -> {
                fragment.baseActivity?.let { baseActivity ->
                    val bundle = Bundle().apply {
                        putString("KEY_BUNDLE_SCREEN", "friend")
                    }
                    baseActivity.openActivity(ScanQrActivity::class.java, bundle, false)
                }
            }
            2 -> {
                fragment.addFragment(
                    SelectFriendFragment(),
                    Bundle().apply { putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_CREATE_GROUP") }
                )
            }
            3 -> {
                // The flag is read by FriendPermissionListener type 0 after the grant, where it
                // reveals the suggestion list.
                fragment.isUpdatingContacts = true
                fragment.requestContactPermission()
            }
        }
    }

}
