package app.transaction.action

import android.app.Dialog
import android.os.Bundle
import app.payment.service.PromotionResponse
import app.transaction.BankResponse
import app.util2.AppState
import app.dialog.ConfirmTransactionListener
import callback.DialogCallback
import com.renlaria.foxpay.feature.profile.ui.BankLinkedFragment
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import com.renlaria.foxpay.feature.cardcode.ui.CardCodeFragment
import com.renlaria.foxpay.feature.fptplay.ui.FptPlayPaymentFragment
import com.renlaria.foxpay.feature.fptplay.ui.WebInAppFragment
import com.renlaria.foxpay.feature.payment.ui.BillResultNotPaidAdditionalFragment
import com.renlaria.foxpay.feature.pvi.ui.BillPviFragment
import com.renlaria.foxpay.feature.pvi.ui.Step2PviOtoFragment
import com.renlaria.foxpay.feature.scanqr.ui.PaymentQRPayooFragment
import com.renlaria.foxpay.feature.scanqr.ui.PaymentQrType1Fragment
import com.renlaria.foxpay.feature.scanqr.ui.PaymentViaQrVnpayFragment
import com.renlaria.foxpay.feature.zenvavan.ui.DataRechargeFragment
import com.renlaria.foxpay.feature.zenvavan.ui.VoucherFragment
import com.renlaria.foxpay.feature.zenvavan.ui.VoucherSelectListener
import com.renlaria.foxpay.feature.zenvavan.ui.ZenvaVanPhoneRechargeFragment

/**
 * What the confirm-transaction sheet of a payment screen reports back to that screen: the voucher
 * row (pick a voucher, or clear it), the chosen money source and the confirm button. actionType
 * picks the screen: 0 CardCodeFragment, 1 FptPlayPaymentFragment, 2 WebInAppFragment, 3
 * BillResultNotPaidAdditionalFragment, 4 DataRechargeFragment, 5 ZenvaVanPhoneRechargeFragment, 6
 * BillPviFragment, 7 Step2PviOtoFragment, 8 PaymentQRPayooFragment, 9 PaymentQrType1Fragment, and
 * any other value PaymentViaQrVnpayFragment. Each branch casts fragment without a check, so a
 * mismatched pair throws ClassCastException on the first callback.
 */
class FragmentActionHandler(val fragment: BaseTransactionFragment,
                            val actionType: Int) : ConfirmTransactionListener, VoucherSelectListener, DialogCallback {

    /**
     * The sheet opened (with its voucher), or its voucher was removed: kept on the screen. The
     * screens that check the fee themselves check it now, so the sheet shows the total.
     */
    override fun setTransactionData(promotion: PromotionResponse?) {
        setVoucher(promotion)
        when (actionType) {
            0 -> (fragment as CardCodeFragment).submitPurchaseRequest()
            4 -> (fragment as DataRechargeFragment).sendRechargeRequest()
            5 -> (fragment as ZenvaVanPhoneRechargeFragment).submitRecharge()
            6 -> (fragment as BillPviFragment).run {
                checkOnly = true
                onPaymentReady()
            }
            7 -> (fragment as Step2PviOtoFragment).run {
                checkOnly = true
                requestInsurancePayment()
            }
        }
    }

    /**
     * The sheet calls this from its voucher row (the choose-voucher entry, the chosen voucher's
     * name or ticket), right before it closes: the voucher picker opens.
     */
    override fun onCancel() = onVoucherClick()

    /**
     * The money-source row: the screen's linked sources open (the wallet marked), and the one
     * chosen comes back to [onBankSelected].
     */
    override fun onChooseMoneySource() {
        fragment.addFragment(BankLinkedFragment().apply {
            setupMyWalletSelection(AppState.mWalletType, this@FragmentActionHandler)
        }, null)
    }

    /** The pay button. */
    override fun submitPaymentRequest() = onConfirmClick()

    /**
     * Opens the voucher picker for the current screen, for the screen's product or terminal. The
     * bundle carries the voucher chosen so far under "KEY_BUNDLE_DATA"; the picked one comes back
     * to [onVoucherSelected].
     */
    fun onVoucherClick() {
        val bundle = Bundle()
        bundle.putParcelable("KEY_BUNDLE_DATA", currentVoucher())
        val picker = when (actionType) {
            0 -> VoucherFragment((fragment as CardCodeFragment).selectedProvider?.id?.toString() ?: "", this)
            // The first product's id is the filter; without an order or products "0" is sent.
            1 -> VoucherFragment((fragment as FptPlayPaymentFragment).orderResponse?.products?.firstOrNull()?.productId ?: "0", this)
            // The first non-null of the order terminal, the transaction terminal code and the
            // partner order id; it may still be null, and the picker then gets no agent.
            2 -> (fragment as WebInAppFragment).run {
                VoucherFragment(null, this@FragmentActionHandler,
                        orderResponse?.terminalId ?: transactionData?.terminalCode ?: payResponse?.payload?.partnerOrderId)
            }
            // The bill screen passes no product or agent, so the picker gets no filter.
            3 -> VoucherFragment(null, this, null)
            4 -> VoucherFragment((fragment as DataRechargeFragment).selectedData?.packValue ?: "0", this)
            5 -> VoucherFragment((fragment as ZenvaVanPhoneRechargeFragment).selectedProvider?.id?.toString() ?: "0", this)
            6 -> VoucherFragment((fragment as BillPviFragment).paymentInfo?.id, this)
            7 -> VoucherFragment((fragment as Step2PviOtoFragment).paymentInfo?.id, this)
            8 -> (fragment as PaymentQRPayooFragment).run {
                VoucherFragment(null, this@FragmentActionHandler, qrData?.terminalCode ?: qrData?.action)
            }
            9 -> VoucherFragment(null, this, (fragment as PaymentQrType1Fragment).transactionData?.action)
            else -> VoucherFragment(null, this, (fragment as PaymentViaQrVnpayFragment).bundleStatus)
        }
        fragment.addFragment(picker, bundle)
    }

    /** The voucher the screen holds now (null when none is chosen). */
    private fun currentVoucher(): PromotionResponse? = when (actionType) {
        0 -> (fragment as CardCodeFragment).bundleAction
        1 -> (fragment as FptPlayPaymentFragment).selectedVoucher
        2 -> (fragment as WebInAppFragment).run { walletRequest ?: action }
        3 -> (fragment as BillResultNotPaidAdditionalFragment).actionData
        4 -> (fragment as DataRechargeFragment).actionInfo
        5 -> (fragment as ZenvaVanPhoneRechargeFragment).bundleAction
        6 -> (fragment as BillPviFragment).transactionInfo
        7 -> (fragment as Step2PviOtoFragment).transactionInfo
        8 -> (fragment as PaymentQRPayooFragment).transactionInfo
        9 -> (fragment as PaymentQrType1Fragment).walletInfo
        else -> (fragment as PaymentViaQrVnpayFragment).mSelectedWallet
    }

    /**
     * The voucher picked in VoucherFragment: stored on the owning screen, whose confirmation then
     * opens again with it, so the fee and total are checked anew.
     */
    override fun onVoucherSelected(voucher: PromotionResponse?) {
        setVoucher(voucher)
        when (actionType) {
            0 -> (fragment as CardCodeFragment).showConfirmDialog(AppState.data, false, voucher)
            1 -> (fragment as FptPlayPaymentFragment).submitPayment()
            2 -> (fragment as WebInAppFragment).run {
                // Partner screens 195 and 211 check the order with the partner again; all others
                // send the payment again.
                when (screenType) {
                    195, 211 -> sendPartnerRequest()
                    else -> sendPaymentRequest()
                }
            }
            3 -> (fragment as BillResultNotPaidAdditionalFragment).openConfirmSheet(AppState.bankResponse, false, voucher)
            4 -> (fragment as DataRechargeFragment).showConfirmTransaction(AppState.data, false, voucher)
            5 -> (fragment as ZenvaVanPhoneRechargeFragment).showConfirmDialog(AppState.data, false, voucher)
            6 -> (fragment as BillPviFragment).submitTransaction()
            7 -> (fragment as Step2PviOtoFragment).showConfirmTransaction(AppState.paymentRequest, false, voucher)
            // The QR screens confirm in a dialog of their own: the order is requested again with
            // the voucher.
            8, 9 -> fragment.onPaymentReady()
            else -> (fragment as PaymentViaQrVnpayFragment).sendRequest()
        }
    }

    /**
     * The money source chosen on the bank list (BankLinkedFragment) for this screen: the
     * confirmation opens again with it. A bank account (type 7) takes no voucher, so the chosen
     * one is dropped first.
     */
    fun onBankSelected(bank: BankResponse?) {
        // The sheet's fee check reads the source from AppState.data.
        bank?.let { AppState.data = it }
        if (bank?.idPiType == 7) {
            setVoucher(null)
        }
        val voucher = currentVoucher()
        when (actionType) {
            0 -> (fragment as CardCodeFragment).showConfirmDialog(bank, false, voucher)
            1 -> (fragment as FptPlayPaymentFragment).showConfirmTransactionSheet(bank, false, voucher)
            2 -> (fragment as WebInAppFragment).showConfirmTransactionSheet(bank, false, voucher)
            3 -> (fragment as BillResultNotPaidAdditionalFragment).openConfirmSheet(bank, false, voucher)
            4 -> (fragment as DataRechargeFragment).showConfirmTransaction(bank, false, voucher)
            5 -> (fragment as ZenvaVanPhoneRechargeFragment).showConfirmDialog(bank, false, voucher)
            6 -> (fragment as BillPviFragment).showConfirmTransaction(bank, false, voucher)
            7 -> (fragment as Step2PviOtoFragment).showConfirmTransaction(bank, false, voucher)
            // The QR screens read the source from AppState.data when they request the order.
            8, 9 -> {
                AppState.data = bank
                fragment.onPaymentReady()
            }
            // The VNPay screen needs a source; without one the sheet is not shown again.
            else -> bank?.let { (fragment as PaymentViaQrVnpayFragment).showConfirmDialog(it, false, voucher) }
        }
    }

    /**
     * The sheet's voucher, kept on the owning screen for its request: the one the sheet opens with,
     * or null when the sheet's voucher is cleared. Nothing is shown again from here.
     */
    fun setVoucher(voucher: PromotionResponse?) {
        when (actionType) {
            0 -> (fragment as CardCodeFragment).bundleAction = voucher
            1 -> (fragment as FptPlayPaymentFragment).run {
                selectedVoucher = voucher
                action = voucher
            }
            2 -> (fragment as WebInAppFragment).run {
                walletRequest = voucher
                action = voucher
            }
            3 -> (fragment as BillResultNotPaidAdditionalFragment).actionData = voucher
            4 -> (fragment as DataRechargeFragment).actionInfo = voucher
            5 -> (fragment as ZenvaVanPhoneRechargeFragment).bundleAction = voucher
            6 -> (fragment as BillPviFragment).run {
                selectedVoucher = voucher
                transactionInfo = voucher
            }
            7 -> (fragment as Step2PviOtoFragment).transactionInfo = voucher
            8 -> (fragment as PaymentQRPayooFragment).transactionInfo = voucher
            9 -> (fragment as PaymentQrType1Fragment).walletInfo = voucher
            else -> (fragment as PaymentViaQrVnpayFragment).mSelectedWallet = voucher
        }
    }

    /**
     * The confirm button. When the wallet itself pays (idPiType 1) and the total exceeds the
     * balance, the screen's not-enough-balance path opens and nothing is sent; a missing total
     * counts as 0, so it never takes that path. Otherwise the screen sends its request.
     */
    fun onConfirmClick() {
        val walletPays = AppState.selectedBank?.idPiType == 1
        val balance = fragment.sharedPreferences.getBalance()
        when (actionType) {
            0 -> (fragment as CardCodeFragment).run {
                if (walletPays && (purchaseRequest?.amount ?: pendingOrder?.amount ?: 0L) > balance) {
                    openPaymentScreen()
                } else {
                    payOnCheck = true
                    submitPurchaseRequest()
                }
                // Tracked on every confirm for this screen, including the redirect path.
                trackEvent("phonetopup_add_info")
            }
            1 -> (fragment as FptPlayPaymentFragment).run {
                // Publishes the order to the shared AppState before any branch, so later screens
                // read the same order. A wallet that cannot pay (isProcessing) opens the cash in.
                AppState.orderResponse = orderResponse
                if (isProcessing) {
                    openPaymentScreen()
                } else {
                    createOrder()
                }
                trackEvent("phonetopup_add_info")
            }
            2 -> (fragment as WebInAppFragment).run {
                AppState.orderResponse = orderResponse
                // Screen types 195 and 211 validate with a partner instead of paying directly.
                when (screenType) {
                    195, 211 -> sendPartnerRequest()
                    else -> {
                        if (walletPays && (orderResponse?.amount ?: 0L) > balance) {
                            finishWithResult()
                        } else {
                            sendPaymentRequest()
                        }
                        trackEvent("phonetopup_add_info")
                    }
                }
            }
            3 -> BillResultNotPaidAdditionalFragment.submitPaymentAction(fragment as BillResultNotPaidAdditionalFragment)
            4 -> (fragment as DataRechargeFragment).run {
                if (walletPays && (pendingRequest?.amount ?: 0L) > balance) {
                    submitTransaction()
                } else {
                    payOnCheck = true
                    sendRechargeRequest()
                }
                trackEvent("phonetopup_add_info")
            }
            5 -> (fragment as ZenvaVanPhoneRechargeFragment).run {
                if (walletPays && (contact?.amount ?: 0L) > balance) {
                    submitTransaction()
                } else {
                    payOnCheck = true
                    onPaymentReady()
                }
                trackEvent("phonetopup_add_info")
            }
            // The insurance screens need no amount comparison: isConfirmed together with
            // idPiType 1 means the balance was reported short. The flag is cleared before the
            // warning, so the next confirm submits.
            6 -> (fragment as BillPviFragment).run {
                if (walletPays && isConfirmed) {
                    isConfirmed = false
                    baseActivity?.showBalanceNotEnough(null)
                } else {
                    onPaymentReady()
                }
            }
            7 -> (fragment as Step2PviOtoFragment).run {
                if (walletPays && isConfirmed) {
                    isConfirmed = false
                    baseActivity?.showBalanceNotEnough(null)
                } else {
                    requestInsurancePayment()
                }
            }
            8 -> (fragment as PaymentQRPayooFragment).onPaymentReady()
            9 -> (fragment as PaymentQrType1Fragment).onPaymentReady()
            else -> (fragment as PaymentViaQrVnpayFragment).run {
                // Nothing happens until the QR result has loaded. An amount that fails to parse
                // counts as 0, so a malformed amount never opens the balance screen.
                val entity = qrReturnEntity ?: return
                val amount = try {
                    entity.amount?.toLong() ?: 0L
                } catch (e: Exception) {
                    0L
                }
                if (walletPays && amount > balance) {
                    baseActivity?.showBalanceNotEnough(null)
                } else {
                    sendRequest()
                    trackEvent("billpayment_add_info")
                }
            }
        }
    }

    /** Marks payment ready on the screen, then dismisses the dialog when there is one. */
    override fun onDialogClick(dialog: Dialog?) {
        fragment.onPaymentReady()
        dialog?.dismiss()
    }
}
