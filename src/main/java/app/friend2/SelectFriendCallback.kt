/*
 * Handles a tap on a friend in SelectFriendFragment. On the receiver tab, the user must not be
 * locked or the current user. The user must also either be on a screen type that skips the bank
 * and KYC checks or not be explicitly unlinked or un-KYCed. A valid user is toggled in
 * selectedAdapter, up to 50 entries, while a rejected user is deselected in the main adapter and a
 * snackbar explains why. On other tabs the tap only resyncs the continue button.
 */
package app.friend2

import android.os.Handler
import android.os.Looper
import app.friend.SelectFriendListener
import app.model4.UserInfo
import app.util.hideKeyboard
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.friend.ui.SelectFriendFragment

class SelectFriendCallback(private val fragment: SelectFriendFragment) : SelectFriendListener {
    override fun onUserSelected(data: UserInfo) {
        // The keyboard is hidden for every tap, before any check.
        fragment.baseActivity?.hideKeyboard()
        if (fragment.screenTab == "TYPE_SCREEN_TAB_RECEIVER") {
            if (data.isActive == false) {
                fragment.adapter.deselectFriend(data)
                fragment.baseActivity?.showSnackBar(fragment.getString(R.string.msg_account_locked_transfer), null)
            } else if (data.userName == fragment.sharedPreferences.getUserInfo()?.userName) {
                fragment.adapter.deselectFriend(data)
                fragment.baseActivity?.showSnackBar(fragment.getString(R.string.msg_cannot_select_mine), null)
            } else if (fragment.screenType == "TYPE_SCREEN_CLAIM" || fragment.screenType == "TYPE_SCREEN_LUCKY_MONEY_CLAIM" || fragment.screenType == "TYPE_SCREEN_GIVE_VOUCHER" || (data.linkedBank != false && data.kyced != false)) {
                // A user without a userId is ignored silently, with no deselect and no message.
                if (!data.userId.isNullOrEmpty()) {
                    val listFriends = fragment.selectedAdapter.getData()
                    // At most 50 receivers can be selected
                    if (listFriends.size < 50 || listFriends.contains(data)) {
                        if (!listFriends.contains(data)) {
                            // New picks are inserted at index 0, so the newest selection comes
                            // first.
                            fragment.selectedAdapter.items.add(0, data)
                            fragment.selectedAdapter.notifyItemInserted(0)
                            fragment.setContinueEnabled(fragment.selectedAdapter.itemCount > 0)
                            // After a 50 ms delay on the main thread, any running scroll is
                            // stopped and the list scrolls to the top. The size is checked again
                            // because items may have been removed during the delay.
                            Handler(Looper.getMainLooper()).postDelayed({
                                fragment.binding.rcvReceiverSelected.stopScroll()
                                if (fragment.selectedAdapter.items.size > 0) {
                                    fragment.binding.rcvReceiverSelected.smoothScrollToPosition(0)
                                }
                            }, 50)
                        } else {
                            fragment.selectedAdapter.removeItem(data)
                            fragment.setContinueEnabled(fragment.selectedAdapter.itemCount > 0)
                        }
                    } else {
                        fragment.baseActivity?.showSnackBar(
                            fragment.getString(
                                R.string.msg_select_over_member,
                                50
                            ),
                            null
                        )
                    }
                }
            } else {
                fragment.adapter.deselectFriend(data)
                fragment.baseActivity?.showSnackBar(fragment.getString(R.string.msg_cannot_transfer_when_not_kyc), null)
            }
        } else {
            // Outside the receiver tab, continue is enabled only while the main adapter reports at
            // least one selected friend.
            fragment.setContinueEnabled(fragment.adapter.getSelectedFriends().size > 0)
        }
    }
}
