/*
 * Handles each value this androidx Observer receives and applies it to a
 * TransactionResultFragment. The action field picks the branch and the type the value is cast to.
 * Branches 0 to 2 take a TransactionResultResponse, mark failures with status -1 and choose
 * between showResult and showDetailResult. Branch 2 can instead build a CytaliaResponse, pass it
 * to openCytalia and finish the activity. Branch 3 opens a group detail screen, branch 4 publishes
 * a balance, and any other action stores or reports a purchased card. All results are written onto
 * the fragment, whose binding and lazy view models it reads.
 */
package app.transactionresult

import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.bankauth.BankAuthViewModel
import app.card.PurchasedCardModel
import app.model3.GroupFriends
import app.model4.BalanceResponse
import app.payment.model.CytaliaResponse
import app.transaction.TransactionResultResponse
import app.util2.AppEvent
import app.util2.AppState
import com.renlaria.foxpay.feature.cashIn.ui.TransactionResultFragment
import com.renlaria.foxpay.feature.friend.ui.GroupFriendDetailFragment
import event.EventBus
import app.util.ViewUtils

/**
 * action is fixed at construction, so one instance always runs the same branch; a value of the
 * wrong type fails that branch's cast with an exception.
 */
class TransactionResultObserver(val fragment: TransactionResultFragment, val action: Int) :
	Observer<Any?> {

	override fun onChanged(value: Any?) {
		val actionVal = action
		val fragmentVal = fragment
		when (actionVal) {
			0 -> {
				// This is a nullable cast, as in branches 1 and 2, so a null emission skips the
				// branch.
				val response = value as TransactionResultResponse?

				val companion = TransactionResultFragment.Companion
				if (response != null) {
					(fragmentVal.bankAuthViewModelLazy.value as BankAuthViewModel).loadDetail()
					ViewUtils.show(fragmentVal.binding.actionButton as AppCompatButton)
					ViewUtils.show(fragmentVal.binding.actionTextView as AppCompatTextView)
					ViewUtils.show(fragmentVal.binding.bottomView)

					val errorMessage = response.errorCode
					// A non-empty errorCode marks a failure; type-4 responses keep their type and
					// go to the detail view.
					if (errorMessage != null && errorMessage.length != 0) {
						if (response.type != null && response.type == 4) {
							response.status = -1
							fragmentVal.showDetailResult(response)
						} else {
							response.status = -1
							// reasonError comes from errorMessage, so it stays null when only
							// errorCode was set.
							response.reasonError = response.errorMessage
							// The type is replaced by the fragment's transactionInfo type, and it
							// becomes null when transactionInfo is null.
							response.type = fragmentVal.transactionInfo?.type
							fragmentVal.showResult(response)
						}
					} else if (response.type != null && response.type == 4) {
						// Only this successful type-4 case stores the response as detailResult.
						fragmentVal.detailResult = response
						fragmentVal.showDetailResult(response)
					} else {
						fragmentVal.showResult(response)
					}

				}
			}

			// Unlike branches 0 and 2, this branch does not call loadDetail.
			1 -> {
				val response = value as TransactionResultResponse?

				val companion = TransactionResultFragment.Companion
				if (response != null) {
					// The type is forced to 8 before any check, so every response rendered here is
					// type 8.
					response.type = 8
					ViewUtils.show(fragmentVal.binding.actionButton as AppCompatButton)
					ViewUtils.show(fragmentVal.binding.actionTextView as AppCompatTextView)
					ViewUtils.show(fragmentVal.binding.bottomView)

					val errorMessage = response.errorCode
					if (errorMessage == null || errorMessage.length == 0) {
						fragmentVal.detailResult = response
						ViewUtils.show(fragmentVal.binding.actionButton as AppCompatButton)

						val collectors = response.collectors
						// Only a response with a single collector and status 200 gets showResult.
						// For example, two collectors with status 200, or one collector with
						// status 500, go to showDetailResult, and so does a null collector list.
						if (collectors != null && collectors.size == 1 && response.status != null && response.status == 200) {
							fragmentVal.showResult(response)
						} else {
							fragmentVal.showDetailResult(response)
						}
					} else {
						// Failures are always shown in the detail view, without setting
						// reasonError.
						response.status = -1
						fragmentVal.showDetailResult(response)
					}
				}
			}

			2 -> {
				val response = value as TransactionResultResponse?

				val companion = TransactionResultFragment.Companion
				if (response != null) {
					// When a Cytalia request is pending, the result goes back to that app instead
					// of this screen; errors give status -1.
					if (AppState.cytaliaRequest != null) {
						// Opened from the Cytalia app: hand the result back to it and close
						val cytaLiaResponse = CytaliaResponse()
						val errorMessage = response.errorMessage
						// This branch tests errorMessage for failure, where branches 0 and 1 test
						// errorCode.
						if (errorMessage == null || errorMessage.length == 0) {
							cytaLiaResponse.amount = response.amount
							cytaLiaResponse.status = response.status
							cytaLiaResponse.message = response.statusName
							cytaLiaResponse.paidAt = response.paidAt
							cytaLiaResponse.idInvoice = response.idTransaction

							// Without a receiver, contract, accountName and signature keep
							// CytaliaResponse's defaults.
							val receiver = response.receiver
							if (receiver != null) {
								cytaLiaResponse.contract = receiver.name
								cytaLiaResponse.accountName = receiver.accountName
								cytaLiaResponse.signature = receiver.signature
							}
						} else {
							cytaLiaResponse.status = -1
							cytaLiaResponse.message = response.errorMessage
						}
						// The request is cleared before leaving, so a later response in this
						// branch takes the in-app path.
						AppState.cytaliaRequest = null

						// Order matters: dismiss the PIN, open Cytalia with the response, then
						// finish the activity.
						fragmentVal.getBaseActivity()?.dismissPin()
						// dismissPin and finish go through getBaseActivity, while openCytalia uses
						// getVisibleBaseActivity; each safe call skips its step if that accessor
						// returns null.
						fragmentVal.getVisibleBaseActivity()?.openCytalia(cytaLiaResponse)
						fragmentVal.getBaseActivity()?.finish()
					} else {
						(fragmentVal.bankAuthViewModelLazy.value as BankAuthViewModel).loadDetail()
						ViewUtils.show(fragmentVal.binding.actionButton as AppCompatButton)
						ViewUtils.show(fragmentVal.binding.actionTextView as AppCompatTextView)
						ViewUtils.show(fragmentVal.binding.bottomView)

						val errorMessage = response.errorMessage
						if (errorMessage == null || errorMessage.length == 0) {
							val receiverInfo = response.receiver
							// serviceCode becomes null when the response has no receiver;
							// serviceCode and invoiceId are set only on success.
							fragmentVal.serviceCode = receiverInfo?.serviceCode
							fragmentVal.invoiceId = response.invoiceId
							fragmentVal.showResult(response)
						} else {
							response.status = -1
							response.reasonError = response.errorMessage
							response.type = fragmentVal.transactionInfo?.type
							fragmentVal.showResult(response)
						}
					}
					// These fields are saved in both the Cytalia and in-app paths.
					fragmentVal.transactionResult = response
					// These three writes are skipped when transactionInfo is null, while
					// transactionResult and qrTransaction are still set.
					fragmentVal.transactionInfo?.partnerType = response.partnerType
					fragmentVal.transactionInfo?.urlOrderHistory = response.urlOrderHistory
					fragmentVal.transactionInfo?.urlPolicy = response.urlPolicy
					fragmentVal.qrTransaction = response.qrTransaction
				}
			}

			3 -> {
				// This cast is non-null, so a null value throws here before anything is posted.
				val group = value as GroupFriends

				val companion = TransactionResultFragment.Companion
				val eventBus = EventBus.bus
				// The refresh event is posted before the detail fragment is added.
				EventBus.post(AppEvent.RELOAD_GROUP_REFRESH)
				val bundle = Bundle()
				bundle.putParcelable("KEY_BUNDLE_DATA", group)
				bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_FROM_NOTIFY")
				fragmentVal.addFragment(GroupFriendDetailFragment(), bundle)
			}

			4 -> {
				val balanceResponse = value as BalanceResponse

				val companion = TransactionResultFragment.Companion
				val eventBus = EventBus.bus
				// The whole BalanceResponse is posted, whether or not it carries a balance.
				EventBus.post(balanceResponse)

				val balance = balanceResponse.balance
				if (balance != null) {
					// Only a non-null balance updates the main view model, converted to Long.
					fragmentVal.getMainViewModel().updateBalance(balance.toLong())
				}
			}

			else -> {
				// Any action other than 0 to 4 lands here and needs a non-null PurchasedCardModel.
				val card = value as PurchasedCardModel

				val companion = TransactionResultFragment.Companion
				val errCode = card.errorCode
				if (errCode == null || errCode.length == 0) {
					// TransactionResultRunnable's dialogs for actions 0 and 1 show whichever card
					// was stored here.
					fragmentVal.purchasedCard = card
				} else {
					// On error the card is not stored, so purchasedCard keeps its earlier value.
					fragmentVal.showMessage(card.errorMessage)
				}
			}
		}
	}
}
