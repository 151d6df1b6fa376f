/*
 * Sends LiveData updates for the card-code purchase screen to one branch, chosen by the kind fixed
 * at construction. Each branch casts the value to its own response type and ignores any value of
 * another type. Kind 0 loads providers and picks the initial one; kind 2 stores the fee check as
 * wallet and calls createInvoice; kind 3 fills purchaseRequest and requests product detail; kind 1
 * keeps the product as pendingOrder and submits; kind 4 opens the transaction screen and saves
 * transfer details; any other kind handles the final result. Branches share state through fields
 * of the fragment: wallet written by kind 2 is read by kinds 3 and 4, and lastSelectedName from
 * kinds 3 and 4 is read by the final branch.
 */
package app.cardcode

import androidx.lifecycle.Observer
import app.base.ResponseCommon
import app.card.CardCodeResponse
import app.model2.TransactionInfo
import app.topup.model.ProviderRecentRecharge
import app.transaction.CheckInfoResponse
import app.transaction.TransResultResponse
import app.transaction.TransactionRequest
import com.renlaria.foxpay.feature.cardcode.ui.CardCodeFragment
import order.model.GetProductResponse

/**
 * kind stays fixed for the life of the instance and picks the single branch of onChanged that runs
 * on every update.
 */
class CardCodeObserver(
    private val fragment: CardCodeFragment,
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val response = t as? ResponseCommon
                if (response != null) {
                    // A code other than 200 shows the response message and stops; no provider
                    // state is touched.
                    if (response.code != 200) {
                        fragment.baseActivity?.showSnackBar(response.message, null)
                        return
                    }
                    val raw = response.data
                    // as? checks only that data is an ArrayList, not the element type; null, a
                    // value of another type or an empty list ends the update with no message.
                    val providerList = raw as? ArrayList<CardCodeResponse>
                    if (!providerList.isNullOrEmpty()) {
                        // Preselection: bundleData matches providerId against the id turned into a
                        // string, while bundleAction compares groupProductId with the raw id;
                        // bundleData takes precedence when both are set, and an unmatched search
                        // leaves selectedProvider null. With neither bundle, selectedProvider
                        // keeps whatever value it already had.
                        if (fragment.bundleData != null) {
                            var providerResponse: CardCodeResponse? = null
                            for (item in providerList) {
                                if (item.id.toString() == fragment.bundleData?.providerId) {
                                    providerResponse = item
                                    break
                                }
                            }
                            fragment.selectedProvider = providerResponse
                        } else if (fragment.bundleAction != null) {
                            var selectedProvider: CardCodeResponse? = null
                            for (item in providerList) {
                                if (item.id == fragment.bundleAction?.groupProductId) {
                                    selectedProvider = item
                                    break
                                }
                            }
                            fragment.selectedProvider = selectedProvider
                        }
                        // Fallback: for ids [5, 7] with no match, provider 5 is marked active and
                        // chosen, so the position computed below is 0. Only this path calls
                        // setActive.
                        if (fragment.selectedProvider == null) {
                            providerList[0].setActive(true)
                            fragment.selectedProvider = providerList[0]
                        }
                        fragment.moneyAdapter.setItems(providerList)
                        // Merges the loaded ids into providerCards, creating the list on first
                        // use. Each id not yet present is added once as a ProviderRecentRecharge
                        // with 0L, and entries already there stay unchanged. Example: existing
                        // [5], loaded [5, 7] gives [5, (7, 0L)].
                        if (fragment.providerCards == null) {
                            fragment.providerCards = ArrayList()
                        }
                        for (card in providerList) {
                            var exists = false
                            for (existingCard in fragment.providerCards!!) {
                                if (existingCard.id == card.id) {
                                    exists = true
                                    break
                                }
                            }
                            if (!exists) {
                                fragment.providerCards!!.add(ProviderRecentRecharge(card.id, 0L))
                            }
                        }
                        // The chosen provider's index in the new list is found with indexOf, then
                        // passed to the fragment's selectPosition.
                        val position = providerList.indexOf(fragment.selectedProvider!!)
                        fragment.selectPosition(position)
                        return
                    }
                    return
                }
            }

            1 -> {
                val productResponse = t as? GetProductResponse
                if (productResponse != null) {
                    val statusCode = productResponse.errorCode
                    // A null or empty errorCode counts as success. The response is stored as
                    // pendingOrder before submitPurchaseRequest is called. On an error, only the
                    // message is shown.
                    if (statusCode == null || statusCode.length == 0) {
                        fragment.pendingOrder = productResponse
                        fragment.submitPurchaseRequest()
                    } else {
                        val baseActivity = fragment.requireBaseActivity()
                        val message = productResponse.message
                        baseActivity.showSnackBar(message, null)
                        return
                    }
                }
            }
            3 -> {
                val transactionRequest = t as? TransactionRequest
                if (transactionRequest != null) {
                    val statusCode = transactionRequest.errorCode
                    if (statusCode == null || statusCode.length == 0) {
                        // The invoice id saved in lastSelectedName is what the final branch later
                        // passes to handleTransactionResult.
                        fragment.lastSelectedName = transactionRequest.invoiceId
                        val orderId = transactionRequest.orderId
                        val purchase = fragment.purchaseRequest
                        // Without a purchaseRequest nothing more happens. Otherwise it gets the
                        // new orderId, products cleared, and both fee amounts copied from the
                        // wallet set by kind 2; each fee is null when no wallet is stored.
                        if (purchase != null) {
                            purchase.orderId = orderId
                            purchase.products = null
                            purchase.cashinFeeAmount = fragment.wallet?.cashinFeeAmount
                            val wallet = fragment.wallet
                            purchase.paymentFeeAmount = wallet?.paymentFeeAmount
                            fragment.viewModel.getProductDetail(purchase)
                        }
                    } else if (!fragment.handleLimitError(transactionRequest)) {
                        if (transactionRequest.errorCode == "not_enough_money") {
                            fragment.openPaymentScreen()
                        } else {
                            fragment.baseActivity?.showSnackBar(transactionRequest.message, null)
                        }
                    }
                }
            }
            4 -> {
                val transactionRequest = t as? TransactionRequest
                if (transactionRequest != null) {
                    val statusCode = transactionRequest.errorCode
                    if (statusCode == null || statusCode.length == 0) {
                        fragment.lastSelectedName = transactionRequest.invoiceId
                        // The code 51 and btConfirm passed here match what the final branch passes
                        // to handleTransactionResult.
                        fragment.openTransactionScreen(
                            transactionRequest,
                            51,
                            fragment.binding.btConfirm
                        )
                        val sharedPreferences = fragment.sharedPreferences
                        val selectedCard = fragment.selectedCard
                        val valueOf = selectedCard?.amount?.toLong()
                        val wallet = fragment.wallet
                        val selectedProvider = fragment.selectedProvider
                        // Both saves get the same values: the selected card's amount as a Long,
                        // the stored wallet as foxFeeOld, the provider id as a string, and
                        // isPurchaseCard set to true.
                        sharedPreferences.saveTransferInfo(
                            TransactionInfo(
                                amount = valueOf,
                                foxFeeOld = wallet,
                                providerId = selectedProvider?.id?.toString(),
                                isPurchaseCard = true
                            )
                        )
                        fragment.sharedPreferences.saveTransactionInfo(
                            TransactionInfo(
                                amount = fragment.selectedCard?.amount?.toLong(),
                                foxFeeOld = fragment.wallet,
                                providerId = fragment.selectedProvider?.id?.toString(),
                                isPurchaseCard = true
                            )
                        )
                        // The event is recorded only on success, after both saves.
                        fragment.trackEvent("phonetopup_authenticate")
                    } else if (!fragment.handleLimitError(transactionRequest)) {
                        // The two soft OTP codes and pin_required dismiss any confirm sheet and
                        // open a dialog, and not_enough_money opens the payment screen. Each of
                        // these returns early, so only other codes reach the snackbar, which,
                        // unlike kind 3, also receives the error code.
                        when (transactionRequest.errorCode) {
                            "soft_otp_required_advanced", "soft_otp_required_basic" -> {
                                fragment.confirmSheet?.dismiss()
                                fragment.showRetryLanteTixDialog()
                                return
                            }
                            "pin_required" -> {
                                fragment.confirmSheet?.dismiss()
                                fragment.showActiveLanteTixDialog()
                                return
                            }
                            "not_enough_money" -> {
                                fragment.openPaymentScreen()
                                return
                            }
                        }
                        fragment.baseActivity?.showSnackBar(transactionRequest.message, transactionRequest.errorCode)
                    }
                }
            }
            2 -> {
                val checkInfoResponse = t as? CheckInfoResponse
                if (checkInfoResponse != null) {
                    val statusCode = checkInfoResponse.errorCode
                    // Success keeps the check as wallet for kinds 3 and 4 and updates the confirm
                    // sheet's amounts if one exists. It also resets initialized to false before
                    // createInvoice is called.
                    if (statusCode == null || statusCode.length == 0) {
                        fragment.wallet = checkInfoResponse
                        val confirmSheet = fragment.confirmSheet
                        if (confirmSheet != null) {
                            confirmSheet.updateAmounts(checkInfoResponse)
                        }
                        fragment.initialized = false
                        // The validated purchase goes on to its invoice once paid for (payOnCheck).
                        fragment.createInvoice(checkInfoResponse)
                    } else {
                        // After an error, initialized is true only for not_enough_money and false
                        // for every other code.
                        fragment.initialized = (checkInfoResponse.errorCode == "not_enough_money")
                        fragment.baseActivity?.showSnackBar(checkInfoResponse.message, checkInfoResponse.errorCode)
                    }
                }
            }
            else -> {
                // Every kind other than 0 to 4 treats the value as the final TransResultResponse.
                // Any confirm sheet is dismissed first, and saveProviderCards runs after the
                // result is handled.
                val resultResponse = t as? TransResultResponse
                if (resultResponse != null) {
                    val confirmSheet = fragment.confirmSheet
                    if (confirmSheet != null) {
                        confirmSheet.dismiss()
                    }
                    fragment.handleTransactionResult(
                        resultResponse,
                        51,
                        fragment.binding.btConfirm,
                        fragment.lastSelectedName
                    )
                    fragment.saveProviderCards()
                }
            }
        }
    }
}
