/*
 * Handles taps on a receiver row: kind 0 removes the member from the transfer, and any other kind
 * opens an amount-input dialog. Both paths reach the transfer fragment through the adapter's
 * ReceiverTransferListener and share the same one-second tap guard.
 */
package app.transfer.adapter

import android.view.View
import app.model4.UserInfo
import app.transfer.ReceiverAmountListener
import app.transfer.ReceiverTransferListener
import app.util.ViewUtils
import com.renlaria.foxpay.common.dialog.DlInputMoney

class ReceiverMemberClickListener(
    val adapter: ReceiverMemberAdapter,
    val userInfo: UserInfo,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Briefly disables the view against repeated taps; the action below still runs.
                if (v == null || v.isClickable) {
                    if (v != null) {
                        v.isClickable = false
                    }
                    if (v != null) {
                        // Clickability is restored 1000 ms later through the view's own message
                        // queue.
                        v.postDelayed({ v.isClickable = true }, 1000L)
                    }
                }

                val receiver = adapter.onItemMemberClickListener as ReceiverTransferListener
                val fragment = receiver.fragment
                // The member's amount (null counts as 0) leaves the total before the row is
                // removed; e.g. 500000 minus 200000 leaves 300000.
                fragment.totalMoney = fragment.totalMoney - (userInfo.moneyDivider ?: 0L)
                // The list edited is the fragment's adapter. notifyDataSetChanged rebinds all
                // rows, so remove-icon visibility is recomputed for the smaller list.
                val memberAdapter = fragment.adapter
                if (memberAdapter != null) {
                    val items = memberAdapter.lstData
                    if (items.indexOf(userInfo) != -1) {
                        items.remove(userInfo)
                        memberAdapter.notifyDataSetChanged()
                    }
                }
                fragment.selectedFriends?.remove(userInfo)
                fragment.binding.vlMoneyTotalTransfer.setSimpleMoneyText(fragment.totalMoney)
                ViewUtils.show(fragment.binding.btnConfirmMoney)
            }
            else -> {
                // Briefly disables the view against repeated taps; the action below still runs.
                if (v == null || v.isClickable) {
                    if (v != null) {
                        v.isClickable = false
                    }
                    if (v != null) {
                        // Same 1000 ms re-enable as the removal path.
                        v.postDelayed({ v.isClickable = true }, 1000L)
                    }
                }

                val receiver = adapter.onItemMemberClickListener as ReceiverTransferListener
                val fragment = receiver.fragment
                // The dialog gets a ReceiverAmountListener bound to this member and fragment, and
                // is shown in the fragment's child manager under the tag EDIT_MONEY.
                val dialog = DlInputMoney(
                    fragment.requireBaseActivity(),
                    userInfo,
                    ReceiverAmountListener(
                        userInfo,
                        fragment
                    )
                )
                dialog.show(fragment.childFragmentManager, "EDIT_MONEY")
            }
        }
    }
}
