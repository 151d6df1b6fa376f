package app.dialog

import android.view.View
import androidx.constraintlayout.widget.Group
import app.transaction.action.FragmentActionHandler
import app.util2.AppState
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.common.dialog.BottomSheetConfirmTransaction
import com.renlaria.foxpay.feature.cardcode.ui.CardCodeFragment
import com.renlaria.foxpay.feature.fptplay.ui.FptPlayPaymentFragment
import com.renlaria.foxpay.feature.fptplay.ui.WebInAppFragment
import com.renlaria.foxpay.feature.payment.ui.BillResultNotPaidAdditionalFragment
import com.renlaria.foxpay.feature.zenvavan.ui.DataRechargeFragment
import com.renlaria.foxpay.feature.zenvavan.ui.ZenvaVanFragment2
import com.renlaria.foxpay.feature.profile.ui.BankLinkedFragment
import com.renlaria.foxpay.feature.pvi.ui.BillPviFragment
import com.renlaria.foxpay.feature.pvi.ui.Step2PviOtoFragment
import com.renlaria.foxpay.feature.scanqr.ui.PaymentQRPayooFragment
import com.renlaria.foxpay.feature.scanqr.ui.PaymentQrType1Fragment
import com.renlaria.foxpay.feature.scanqr.ui.PaymentViaQrVnpayFragment
import app.util.ViewUtils

/**
 * The click listener for every control on the confirm-transaction sheet; action picks which
 * control it is. Every branch casts confirmListener to FragmentActionHandler, so any other
 * listener type throws ClassCastException on click.
 */
class ConfirmTransactionClickListener(val transaction: BottomSheetConfirmTransaction, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            // Actions 0, 1 and 2 behave the same: the handler opens the voucher picker, then the
            // sheet is dismissed.
            0 -> {
                (transaction.confirmListener as FragmentActionHandler).onVoucherClick()
                transaction.dismiss()
            }
            1 -> {
                (transaction.confirmListener as FragmentActionHandler).onVoucherClick()
                transaction.dismiss()
            }
            2 -> {
                (transaction.confirmListener as FragmentActionHandler).onVoucherClick()
                transaction.dismiss()
            }
            3 -> {
                // The promotion is cleared before it is read back, so the handler always receives
                // null from this branch.
                transaction.selectedPromotion = null
                ViewUtils.hide(transaction.binding.subtitleText)
                // secondaryAction must be a Group here, or the cast throws.
                ViewUtils.show(transaction.binding.secondaryAction as Group)
                val mPromotion = transaction.selectedPromotion
                (transaction.confirmListener as FragmentActionHandler).setVoucher(mPromotion)
            }
            4 -> {
                // Taps made before the sheet reports isReady are ignored and the sheet stays open.
                if (transaction.isReady) {
                    val fragmentActionHandler = transaction.confirmListener as FragmentActionHandler
                    val mType = fragmentActionHandler.actionType
                    val baseFragment = fragmentActionHandler.fragment
                    // the handler's type tells which fragment opens the linked-bank screen
                    when (mType) {
                        // Each type number must match the fragment class cast below; a mismatch
                        // throws ClassCastException. The new FragmentActionHandler carries the
                        // same type number forward, so the linked-bank screen reports back to the
                        // same kind of fragment.
                        0 -> {
                            val fragment = baseFragment as CardCodeFragment
                            fragment.addFragment(BankLinkedFragment().apply {
                                setupMyWalletSelection(AppState.mWalletType, FragmentActionHandler(fragment, 0))
                            }, null)
                        }
                        1 -> {
                            val fragment = baseFragment as FptPlayPaymentFragment
                            fragment.addFragment(BankLinkedFragment().apply {
                                setupMyWalletSelection(AppState.mWalletType, FragmentActionHandler(fragment, 1))
                            }, null)
                        }
                        2 -> {
                            val fragment = baseFragment as WebInAppFragment
                            fragment.addFragment(BankLinkedFragment().apply {
                                setupMyWalletSelection(AppState.mWalletType, FragmentActionHandler(fragment, 2))
                            }, null)
                        }
                        3 -> {
                            val fragment = baseFragment as BillResultNotPaidAdditionalFragment
                            fragment.addFragment(BankLinkedFragment().apply {
                                setupMyWalletSelection(AppState.mWalletType, FragmentActionHandler(fragment, 3))
                            }, null)
                        }
                        4 -> {
                            val fragment = baseFragment as DataRechargeFragment
                            fragment.addFragment(BankLinkedFragment().apply {
                                setupMyWalletSelection(AppState.mWalletType, FragmentActionHandler(fragment, 4))
                            }, null)
                        }
                        5 -> {
                            val fragment = baseFragment as ZenvaVanFragment2
                            fragment.addFragment(BankLinkedFragment().apply {
                                setupMyWalletSelection(AppState.mWalletType, FragmentActionHandler(fragment, 5))
                            }, null)
                        }
                        6 -> {
                            val fragment = baseFragment as BillPviFragment
                            fragment.addFragment(BankLinkedFragment().apply {
                                setupMyWalletSelection(AppState.mWalletType, FragmentActionHandler(fragment, 6))
                            }, null)
                        }
                        7 -> {
                            val fragment = baseFragment as Step2PviOtoFragment
                            fragment.addFragment(BankLinkedFragment().apply {
                                setupMyWalletSelection(AppState.mWalletType, FragmentActionHandler(fragment, 7))
                            }, null)
                        }
                        8 -> {
                            val fragment = baseFragment as PaymentQRPayooFragment
                            fragment.addFragment(BankLinkedFragment().apply {
                                setupMyWalletSelection(AppState.mWalletType, FragmentActionHandler(fragment, 8))
                            }, null)
                        }
                        9 -> {
                            val fragment = baseFragment as PaymentQrType1Fragment
                            fragment.addFragment(BankLinkedFragment().apply {
                                setupMyWalletSelection(AppState.mWalletType, FragmentActionHandler(fragment, 9))
                            }, null)
                        }
                        else -> {
                            val fragment = baseFragment as PaymentViaQrVnpayFragment
                            fragment.addFragment(BankLinkedFragment().apply {
                                setupMyWalletSelection(AppState.mWalletType, FragmentActionHandler(fragment, 10))
                            }, null)
                        }
                    }
                    // The sheet is dismissed only after the linked-bank screen has been added, and
                    // only when isReady was true.
                    transaction.dismiss()
                }
            }
            else -> {
                // A view that is already non-clickable marks a tap made while an earlier submit is
                // still being debounced.
                val cannotSubmit = view != null && !view.isClickable
                if (!cannotSubmit) {
                    // Clicking is turned off for 1000 ms before submitting, so repeated taps in
                    // that window are not debounced again. A null view skips the debounce
                    // completely.
                    view?.isClickable = false
                    if (view != null) {
                        CommonUtils.postDelayed(28, view, 1000L)
                    }
                }
                (transaction.confirmListener as FragmentActionHandler).onConfirmClick()
            }
        }
    }
}
