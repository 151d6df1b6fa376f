/*
 * Handles a row click on a history detail screen. MODE_REFUND opens the refunded transaction's own
 * detail screen; any other mode shows a message dialog listing a group transfer's receivers.
 */
package app.transaction.router

import android.os.Bundle
import app.history.ui.MenuItemSpec
import app.transaction.TransactionResultResponse
import app.util2.AppUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.history.ui.HistoryDetailFragment

/**
 * The underlined row of a transaction's details. On a refund it is the original transaction's
 * code, and opens that transaction. On a transfer to a group it is the group's name, and lists the
 * receivers with the amount each got; mode tells which detail layout the rows belong to (0 the
 * generic one, 2 the group transfer one).
 */
class DetailClickListener(
    private val fragment: HistoryDetailFragment,
    private val detail: TransactionResultResponse,
    private val mode: Int,
) : MenuItemSpec {

    /**
     * Takes detail first and always uses MODE_REFUND.
     */
    constructor(detail: TransactionResultResponse, fragment: HistoryDetailFragment) : this(fragment, detail, MODE_REFUND)

    override fun onClick() {
        when (mode) {
            MODE_REFUND -> {
                // Without refundData the click does nothing.
                val original = detail.refundData ?: return
                val bundle = Bundle()
                bundle.putString("KEY_BUNDLE_DATA", original.originalTransactionId)
                // A missing type is passed as 0.
                bundle.putInt("KEY_BUNDLE_SCREEN", original.type ?: 0)
                // Opens a fresh HistoryDetailFragment with the original id and type as its
                // arguments.
                fragment.addFragment(HistoryDetailFragment(), bundle)
            }
            else -> {
                // One line per receiver, as "name: amount". The name falls back to mobile, then to
                // an empty string. A null amount formats as 0, and no data gives an empty message.
                // requireContext throws if the fragment is detached.
                val receivers = detail.data.orEmpty().joinToString("\n") {
                    val name = if (it.userFullName.isNullOrEmpty()) it.mobile.orEmpty() else it.userFullName
                    "$name: ${AppUtils.formatMoney(fragment.requireContext(), "${it.amount ?: 0L}")}"
                }
                // Nothing is shown when baseActivity is null; the title falls back to txt_receiver
                // when groupName is null.
                fragment.baseActivity?.showMessageDialog(
                    detail.groupName ?: fragment.getString(R.string.txt_receiver),
                    receivers
                )
            }
        }
    }

    companion object {
        /**
         * Any mode other than this value takes the receivers branch.
         */
        const val MODE_REFUND = 1
    }
}
