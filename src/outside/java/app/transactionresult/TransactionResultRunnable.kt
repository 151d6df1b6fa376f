/*
 * Runs one UI step on a TransactionResultFragment, chosen by action. Actions 0 and 1 each open a
 * PurchasedCardDialog for the fragment's purchasedCard, with different titles. Any other action
 * sets result code -1 on the main view model.
 */
package app.transactionresult

import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.cashIn.ui.TransactionResultFragment
import app.dialog.PurchasedCardDialog

class TransactionResultRunnable(val fragment: TransactionResultFragment, val action: Int) :
	Runnable {

	override fun run() {
		val actionVal = action
		val fragmentVal = fragment
		when (actionVal) {
			0 -> {
				val companion = TransactionResultFragment.Companion
				// The card shown is whatever TransactionResultObserver last stored in
				// purchasedCard, possibly none.
				PurchasedCardDialog(
					fragmentVal.requireBaseActivity(),
					fragmentVal.getString(R.string.title_recharge),
					fragmentVal.purchasedCard
				).show()
			}

			1 -> {
				val companion2 = TransactionResultFragment.Companion
				PurchasedCardDialog(
					fragmentVal.requireBaseActivity(),
					fragmentVal.getString(R.string.title_share_card_code),
					fragmentVal.purchasedCard
				).show()
			}

			else -> {
				val companion3 = TransactionResultFragment.Companion
				// The isVisible check skips setResultCode when the fragment is not visible by the
				// time the runnable executes.
				if (fragmentVal.isVisible()) {
					fragmentVal.getMainViewModel().setResultCode(-1)
				}
			}
		}
	}
}
