/*
 * Handles three kinds of observed values for the bank-link selector, chosen by the type fixed at
 * construction and cast from Any?: a bank list, a guide-fee reply and a balance. The bank-list
 * path decides which bank to show, stores it in owner.currentBankLink, fills the view, and then,
 * when any card list has entries, runs the host fragment's follow-up action through
 * handleCallback. The guide-fee path saves two description texts and shows a dialog, and the
 * balance path caches the amount and reposts the response on EventBus. All state is read from and
 * written back into the owner.
 */
package app.cardform

import android.app.Activity
import android.app.Dialog
import androidx.lifecycle.Observer
import event.EventBus
import app.dialog.GuideFeeCashoutDialog
import app.zalrerel.ZalreRel
import app.model4.BalanceResponse
import app.payment.service.PromotionResponse
import app.transaction.BankListResponse
import app.transaction.BankResponse
import app.transaction.action.FragmentActionHandler
import app.util2.AppUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.view.UISelectBankLink
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.cashout.ui.CashOutFragment
import com.renlaria.foxpay.feature.payment.ui.BillResultNotPaidFragment
import com.renlaria.foxpay.feature.payment.ui.PaymentViaQrFragment
import com.renlaria.foxpay.feature.transfer.ui.InputTransferFragment

/**
 * Observer used by [UISelectBankLink]: type 0 handles the bank list, type 1 the guide fee,
 * any other type the balance.
 */
internal class BankLinkObserver (
    private val owner: UISelectBankLink,
    private val type: Int
) : Observer<Any?> {

    /**
     * The cast must match the type: a value of another class throws ClassCastException, and type 1
     * casts to non-null ZalreRel, so a null value there throws as well.
     */
    override fun onChanged(value: Any?) {
        when (this.type) {
            0 -> this.onChanged(value as BankListResponse?)
            1 -> this.onChanged(value as ZalreRel)
            else -> this.onChanged(value as BalanceResponse?)
        }

    }

    fun onChanged(result: BankListResponse?) {
        if (result != null) {

            val code = result.code
            // A non-empty code marks a failed response: the empty-bank panel is shown and the
            // server message, or the generic failure string when message is null, is toasted.
            if (code != null && code.isNotEmpty()) {
                owner.setAbsBankInfoVisible(true)
                val activity: BaseActivity? = owner.baseActivity
                if (activity != null) {
                    var message: String? = result.message
                    if (message == null) {
                        val context: BaseActivity? = owner.baseActivity
                        message =
                            context?.getString(R.string.msg_request_failed)
                    }
                    activity.showToast(message)
                }

            } else {
                // Only the first wallet entry is flagged isWallet; a null or empty walletBanks
                // list is left as it is.
                result.walletBanks?.firstOrNull()?.isWallet = true
                // With no entries in the napas, domestic or international lists only the wallet
                // can be shown, and handleCallback is not run on this branch.
                if (result.napasBanks.isNullOrEmpty() && result.domesticBanks.isNullOrEmpty() && result.internationalBanks.isNullOrEmpty()
                ) {
                    if (!result.walletBanks.isNullOrEmpty()) {
                        owner.currentBankLink = result.walletBanks?.get(0)
                        owner.fillWalletBankLink(owner.currentBankLink)
                    } else {
                        owner.setAbsBankInfoVisible(true)
                    }
                } else {
                    // bankLinkOld picks the strategy: without it, a bank is chosen through
                    // findSelectedBank or list order; with it, the bank with the same idPiType is
                    // looked up again.
                    val bankLinkOld: BankResponse? = owner.bankLinkOld
                    if (bankLinkOld == null) {
                        val typeBank = owner.typeBank
                        // Screens other than myWallet and transfer choose a card: first whatever
                        // findSelectedBank returns for napas, then domestic, then international,
                        // and failing all three the first entry of the first non-empty list.
                        // Example: napas empty, domestic [A, B] with no hit anywhere gives A.
                        if (typeBank != "myWallet" && typeBank != "transfer")
                        {
                            var bank = owner.findSelectedBank(result.napasBanks)
                            // currentBankLink is overwritten by each lookup, null included, so it
                            // ends as the filled bank, or null when the panel is shown.
                            owner.currentBankLink = bank
                            if (bank != null) {
                                owner.fillBankLink(bank)
                            }else {
                                bank = owner.findSelectedBank(result.domesticBanks)
                                owner.currentBankLink = bank
                                if (bank != null) {
                                    owner.fillBankLink(bank)
                                }else {
                                    bank = owner.findSelectedBank(result.internationalBanks)
                                    owner.currentBankLink = bank
                                    if (bank != null) {
                                        owner.fillBankLink(bank)
                                    }else {
                                        if (result.napasBanks != null && result.napasBanks!!.size > 0) {
                                            val first = result.napasBanks!![0]
                                            owner.currentBankLink = first
                                            owner.fillBankLink(first)
                                        } else if (result.domesticBanks != null && result.domesticBanks!!.size > 0) {
                                            val first = result.domesticBanks!![0]
                                            owner.currentBankLink = first
                                            owner.fillBankLink(first)
                                        } else if (result.internationalBanks != null && result.internationalBanks!!.size > 0) {
                                            val first = result.internationalBanks!![0]
                                            owner.currentBankLink = first
                                            owner.fillBankLink(first)
                                        }else {
                                            owner.setAbsBankInfoVisible(true)
                                        }
                                    }
                                }
                            }
                        }else {
                            // An empty or missing wallet list leaves no current bank.
                            owner.currentBankLink = result.walletBanks?.firstOrNull()
                            owner.fillWalletBankLink(
                                owner.currentBankLink
                            )
                        }
                    } else {
                        // Look for the previously linked bank in every list, the wallet list first
                        var selected: BankResponse? = null
                        val napasBanks = result.napasBanks
                        val domesticBanks = result.domesticBanks
                        val internationalBanks = result.internationalBanks
                        val walletBanks = result.walletBanks
                        // Matching is by idPiType alone, and the first match in iteration order
                        // wins.
                        if (walletBanks != null) {
                            val iterator = walletBanks.iterator()
                            while (iterator.hasNext()) {
                                val bank = iterator.next()
                                if (bank.idPiType == bankLinkOld.idPiType) {
                                    selected = bank
                                    break
                                }
                            }
                        }
                        if (selected != null) {
                            // A wallet match is relabelled in place with the wallet name and the
                            // cached balance formatted by AppUtils.formatMoney as its card number,
                            // so the object held in result is changed too.
                            selected.name =
                                owner.getString(R.string.txt_foxpay_wallet)
                            selected.cardNumber = AppUtils.formatMoney(owner.requireBaseActivity(), owner.sharedPreferences.getBalance().toString())

                        }else{
                            if (napasBanks != null) {
                                val iterator = napasBanks.iterator()
                                while (iterator.hasNext()) {
                                    val bank = iterator.next()
                                    if (bank.idPiType == bankLinkOld.idPiType) {
                                        selected = bank
                                        break
                                    }
                                }
                            }
                            // Napas is searched before domestic, and the international list is
                            // searched only when neither matches.
                            if (selected == null) {
                                if (domesticBanks != null) {
                                    val iterator = domesticBanks.iterator()
                                    while (iterator.hasNext()){
                                        val bank = iterator.next()
                                        if (bank.idPiType == bankLinkOld.idPiType) {
                                            selected = bank
                                            break
                                        }
                                    }
                                }
                                if (selected != null) {
                                    // Only a domestic match has markNapas() applied; a napas or
                                    // international match is used unchanged.
                                    selected.markNapas()
                                }else{
                                    if (internationalBanks != null) {
                                        val iterator = internationalBanks.iterator()

                                        while (iterator.hasNext()) {
                                            val bank = iterator.next()
                                            if (bank.idPiType == bankLinkOld.idPiType) {
                                                selected = bank
                                                break
                                            }
                                        }
                                    }
                                    // When the old bank is in no list, wallet screens fall back to
                                    // the first wallet entry, relabelled like a wallet match and
                                    // flagged isWallet, and other screens to the first napas bank;
                                    // either can be null.
                                    if (selected == null) {
                                        val typeBank = owner.typeBank
                                        if (typeBank == "myWallet" || typeBank == "transfer"){
                                            // An empty or missing wallet list clears the selection.
                                            selected = walletBanks?.firstOrNull()
                                            selected?.name = owner.getString(R.string.txt_foxpay_wallet)
                                            selected?.cardNumber = AppUtils.formatMoney(owner.requireBaseActivity(), owner.sharedPreferences.getBalance().toString())
                                            selected?.isWallet = true
                                        }else{
                                            selected = napasBanks?.firstOrNull()
                                        }
                                    }
                                }
                            }
                        }
                        // fillBankLink is used here even for a wallet entry, and a null selection
                        // leaves currentBankLink null with nothing filled.
                        owner.currentBankLink = selected
                        if (selected != null) {
                            owner.fillBankLink(selected)
                        }
                    }

                    // Runs after either selection strategy, so the fragment action below already
                    // sees the new currentBankLink.
                    this.handleCallback()
                }
            }
        }
    }

    private fun handleCallback() {
        // actionType decides which fragment class handler.fragment is cast to; a fragment of
        // another class throws ClassCastException, while a null callback skips everything.
        val handler: FragmentActionHandler? = owner.callback as FragmentActionHandler?
        if (handler != null) {
            val actionType = handler.actionType
            val target = handler.fragment
            when (actionType) {
                0 -> {
                    val fragment: CashOutFragment = target as CashOutFragment
                    // KEY_SHOW_GUIDE_FEE makes the cash-out fee request happen only once, because
                    // it is saved as true right after the first request; the guide-fee handler
                    // below saves it too.
                    if (!fragment.sharedPreferences.getBoolean("KEY_SHOW_GUIDE_FEE")) {
                        val viewModel = fragment.cashOutViewModel
                        val idPiType = fragment.uiSelectBankLink.currentBankLink?.idPiType
                        val response = viewModel.response
                        viewModel.repository.execute(
                            viewModel.repository.api.getFeeDetail("cash_out", idPiType),
                            response
                        )
                        fragment.sharedPreferences.saveBoolean("KEY_SHOW_GUIDE_FEE", true)
                    }
                }
                1 -> {
                    val fragment: BillResultNotPaidFragment = target as BillResultNotPaidFragment
                    // With a billService, its voucher id and name are wrapped in a
                    // PromotionResponse and a missing providerId becomes "0"; without one,
                    // providerId is passed as is, possibly null, with no promotion.
                    if (fragment.billService != null) {
                        fragment.uiSelectBankLink.showSelectedBill(
                            fragment.transactionInfo?.providerId ?: "0",
                            PromotionResponse(
                                fragment.billService?.voucherId,
                                fragment.billService?.voucherName
                            )
                        )
                    } else {
                        fragment.uiSelectBankLink.showSelectedBill(
                            fragment.transactionInfo?.providerId,
                            null
                        )
                    }

                    fragment.isFlagEnabled
                }
                2 -> {
                    val fragment: PaymentViaQrFragment = target as PaymentViaQrFragment
                    fragment.startPaymentForBank(null)
                }
                else -> {
                    val fragment: InputTransferFragment = target as InputTransferFragment
                    // The transfer is submitted only with a friend, a positive QR amount or a
                    // non-empty claimId; a missing qrData or amount counts as 0. Example:
                    // friendData null, amount 0 and claimId "" returns without submitting.
                    if (fragment.friendData == null && (fragment.qrData?.amount
                            ?: 0L) <= 0L && fragment.claimId.isNullOrEmpty()
                    ) {
                        return
                    }
                    fragment.submitTransfer()
                }
            }
        }

    }

    private fun onChanged(response: ZalreRel) {
        // A null errorCode is treated as empty, and an empty code means success.
        val code = response.errorCode ?: ""
        if (code.isEmpty()) {
            // zalreRelDescription is kept as savedBankName and chargeTransDescription as
            // savedBankCode; the dialog takes them in code, name order.
            owner.savedBankName = response.zalreRelDescription
            owner.savedBankCode = response.chargeTransDescription
            val activity: Activity? = owner.baseActivity
            if (activity != null) {
                val dialog: Dialog = GuideFeeCashoutDialog(activity, owner.savedBankCode, owner.savedBankName)
                // The dialog is built first but shown only while the activity is not finishing, so
                // no window is opened for an activity that is closing.
                if (!activity.isFinishing) {
                    dialog.show()
                }
            }

            // The flag is saved even when there is no activity and so no dialog appeared.
            owner.sharedPreferences.saveBoolean("KEY_SHOW_GUIDE_FEE", true)
        } else {
            val activity: BaseActivity? = owner.baseActivity
            if (activity != null) {
                // On failure the response message goes to a snackbar and the guide-fee flag stays
                // unchanged.
                activity.showSnackBar(response.message, null)
            }
        }
    }

    private fun onChanged(result: BalanceResponse?) {
        if (result != null) {
            val balance: Number? = result.getBalance()
            if (balance != null) {
                // toLong drops any fraction, so a balance of 1500.75 is cached as 1500.
                val amount = balance.toLong()
                owner.sharedPreferences.saveBalance(amount)
                // Both the voucher reset and the EventBus post happen only when a balance is
                // present; a null result or a null balance does nothing.
                owner.checkVoucher = false
                EventBus.post(result)
            }
        }
    }
}
