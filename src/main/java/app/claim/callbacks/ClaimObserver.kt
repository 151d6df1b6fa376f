/*
 * Reacts to LiveData results for the claim screen, and kind picks the expected payload. Kind 0
 * takes a friend group: if it has no error code, the fragment's receivers become the group's
 * active friends and the header is bound; otherwise its message is shown in a snackbar. Kind 1
 * takes a pending request: an error shows its message; success disables the continue button,
 * dismisses the PIN, and adds a TransactionResultFragment built from the request's txnId. A null
 * value does nothing in either kind.
 */
package app.claim.callbacks

import android.os.Bundle
import androidx.lifecycle.Observer
import app.model2.PendingRequest
import app.model3.GroupFriends
import app.transaction.TransResultResponse
import com.renlaria.foxpay.feature.cashIn.ui.TransactionResultFragment
import com.renlaria.foxpay.feature.claim.ui.InputClaimFragment

class ClaimObserver(val fragment: InputClaimFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                // The cast assumes kind 0 only receives GroupFriends. Any other non-null type
                // throws ClassCastException.
                val listFriendGroup = it as GroupFriends?
                if (listFriendGroup != null) {
                    if ((listFriendGroup.errorCode()).isNullOrEmpty()) {
                        if (!listFriendGroup.friends.isNullOrEmpty()) {
                            // Receivers are replaced only when the group has friends, so an empty
                            // friend list keeps the previous receivers and header.
                            fragment.receivers = arrayListOf()
                            listFriendGroup.friends!!.forEach { friend ->
                                if (friend.isActive == true) {
                                    fragment.receivers?.add(friend)
                                }
                            }
                            fragment.bindReceiverHeader(listFriendGroup.coverImg, listFriendGroup.groupName)
                        }
                    } else {
                        fragment.baseActivity?.showSnackBar(listFriendGroup.message, null)
                    }

                }
            }
            else -> {
                val pendingRequestTransaction = it as PendingRequest?
                if (pendingRequestTransaction != null) {
                    if (!(pendingRequestTransaction.errorCode()).isNullOrEmpty()) {
                        fragment.baseActivity?.showSnackBar(pendingRequestTransaction.message(), null)
                    } else {
                        fragment.binding.btnContinueTransfer.isEnabled = false
                        fragment.baseActivity?.dismissPin()
                        val transResultResponse = TransResultResponse()
                        transResultResponse.txnId = pendingRequestTransaction.txnId
                        // Status 200 and type 8 are set locally, and only txnId comes from the
                        // request.
                        transResultResponse.status = 200
                        transResultResponse.type = 8
                        if (fragment.typeScreen == "TYPE_SCREEN_LUCKY_MONEY_CLAIM") {
                            transResultResponse.typeLuckyMoney = "LUCKY_MONEY_TRANSFER_TYPE_CLAIM"
                        }
                        val args = Bundle()
                        args.putParcelable("KEY_BUNDLE_DATA", transResultResponse)
                        // Marks the result screen as reached from a transfer, alongside the
                        // response stored under KEY_BUNDLE_DATA.
                        args.putBoolean("KEY_BUNDLE_SCREEN_TRANSFER", true)
                        fragment.addFragment(TransactionResultFragment.newInstance(args), null)
                    }
                }
            }
        }
    }
}
