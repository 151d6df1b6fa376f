/*
 * Routes callbacks from number keyboards, lists and transaction sheets back into the screen that
 * owns them, with one listener type serving many screens. The action code given to the constructor
 * picks which concrete fragment type the stored fragment is cast to, and every callback switches
 * on it. The same number therefore means different screens in different callbacks: 0 is a money
 * input sheet for visibility changes but a bill service screen for index taps. The action must
 * match the fragment's real type, since each branch uses a plain as cast, and branches then read
 * and write the fragment's public fields and binding views directly.
 */
package app.billing

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.renlaria.foxpay.common.dialog.BaseBottomSheetFragment
import com.renlaria.foxpay.common.dialog.BottomSheetDetailTransaction
import com.renlaria.foxpay.common.dialog.DlInputMoney
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.feature.auth.ui.InputPinRegisterFragment
import com.renlaria.foxpay.feature.cashIn.ui.CashInFragment
import com.renlaria.foxpay.feature.cashout.ui.CashOutFragment
import com.renlaria.foxpay.feature.claim.ui.InputClaimFragment
import com.renlaria.foxpay.feature.history.ui.HistoryDetailFragment
import com.renlaria.foxpay.feature.history.ui.HistoryDetailRefundFragment
import com.renlaria.foxpay.feature.payment.ui.BillInfoFragment
import com.renlaria.foxpay.feature.payment.ui.BillServiceFragment
import com.renlaria.foxpay.feature.payment.ui.PaymentViaQrFragment
import com.renlaria.foxpay.feature.payment.ui.SearchBillServiceFragment
import com.renlaria.foxpay.feature.payment.ui.ServiceCategoryFragment
import com.renlaria.foxpay.feature.payment.ui.ServiceMyBill
import com.renlaria.foxpay.feature.zenvavan.ui.DataRechargeFragment
import com.renlaria.foxpay.feature.zenvavan.ui.PhoneDataFragment
import com.renlaria.foxpay.feature.profile.ui.BankDetailFragment
import com.renlaria.foxpay.feature.profile.ui.LinkBankOTPVCBFragment
import com.renlaria.foxpay.feature.miroro.ui.InputSalaryFragment
import com.renlaria.foxpay.feature.scanqr.ui.InputMoneyPayooFragment
import app.payment.model.BillService
import app.payment.model.ProviderServiceResponse
import app.transfer.adapter.OnItemClickListener
import app.image.ImageLoader
import app.topup.model.Product
import app.util.ViewUtils
import com.renlaria.foxpay.common.keyboard.KeyboardActionListener
import adapter.VisibilityListener
import app.transaction.TransResultResponse
import app.cardform.IndexListener

/**
 * Shared callback for several screens; [action] tells which screen [fragment] is.
 */
class FragmentActionListener(val fragment: Fragment, val action: Int) : IndexListener, OnItemClickListener, VisibilityListener, KeyboardActionListener {

    /**
     * Only a change to visible does anything: the matching screen's custom number keyboard is
     * hidden, and for several screens its suggestion or list panel as well. A false value is
     * ignored in every branch, and any action above 8 is treated as InputMoneyPayooFragment.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        when (action) {
            0 -> if (visible) {
                val fr = fragment as DlInputMoney
                // The two bottom sheets use the static helper on BaseBottomSheetFragment; the
                // other screens call their own hideNumberKeyboard, passing null where they have no
                // suggestion view.
                BaseBottomSheetFragment.hideNumberKeyboard(fr.binding.myNumberKeyboard)
                ViewUtils.hide(fr.binding.rcvSuggestion)
            }
            1 -> if (visible) {
                val fr = fragment as DlInputPin
                BaseBottomSheetFragment.hideNumberKeyboard(fr.binding.myNumberKeyboard)
            }
            2 -> if (visible) {
                val fr = fragment as InputPinRegisterFragment
                fr.hideNumberKeyboard(fr.binding.myNumberKeyboardRegister, null)
            }
            3 -> if (visible) {
                val fr = fragment as CashInFragment
                fr.hideNumberKeyboard(fr.binding.myNumberKeyboard, fr.binding.rcvSuggestion)
            }
            4 -> if (visible) {
                val fr = fragment as CashOutFragment
                fr.hideNumberKeyboard(fr.binding.myNumberKeyboard, fr.binding.rcvSuggestion)
            }
            5 -> if (visible) {
                val fr = fragment as InputClaimFragment
                fr.hideNumberKeyboard(fr.binding.myNumberKeyboard, fr.binding.rcvSuggestion)
            }
            6 -> if (visible) {
                val fr = fragment as PaymentViaQrFragment
                fr.hideNumberKeyboard(fr.binding.myNumberKeyboard, fr.binding.listPanel)
            }
            7 -> if (visible) {
                val fr = fragment as LinkBankOTPVCBFragment
                fr.hideNumberKeyboard(fr.binding.myNumberKeyboardOTP, null)
            }
            8 -> if (visible) {
                val fr = fragment as InputSalaryFragment
                fr.hideNumberKeyboard(fr.binding.myNumberKeyboard, fr.binding.rcvSuggestion)
            }
            else -> if (visible) {
                val fr = fragment as InputMoneyPayooFragment
                fr.hideNumberKeyboard(fr.binding.myNumberKeyboard, null)
            }
        }
    }

    /**
     * Handles a tap on a list position; index goes straight into the screen's list, so it must lie
     * within that list's range.
     */
    override fun onIndexChanged(index: Int) {
        when (action) {
            0 -> {
                val fr = fragment as BillServiceFragment
                // The tapped entry is written into the amount field as its text.
                val amount = fr.listBill[index]
                fr.binding.amountText.setText(amount)
            }
            1 -> {
                val fr = fragment as SearchBillServiceFragment
                val provider = fr.listData[index]
                // Entries that are not a ProviderServiceResponse are skipped, leaving the
                // selection and the list unchanged.
                if (provider is ProviderServiceResponse) {
                    fr.adapter.selectPosition(index)
                    val activity = fr.activity
                    if (activity != null) {
                        // When nothing has focus, a new View is used to supply the window token
                        // for hiding the soft keyboard.
                        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
                    }
                    // The search screen reaches the bill screen through its rechargeHandler, which
                    // must be a RechargeHandler.
                    val handler = fr.rechargeHandler as RechargeHandler
                    val billFragment = handler.fragment
                    // Only reload when another provider was picked
                    if (billFragment.providerId != provider.id) {
                        billFragment.selectedProvider = provider
                        billFragment.binding.tvServiceName.text = provider.name
                        val logo = provider.icon
                        ImageLoader.load(logo, billFragment.binding.imgService, false)
                        billFragment.providerId = provider.id
                        // The new providerId and the changed flag are both set before
                        // loadServiceInfo is called.
                        billFragment.isProviderChanged = true
                        billFragment.loadServiceInfo()
                        // 300 ms later the status bar turns white again, if the screen is still
                        // shown.
                        Handler(Looper.getMainLooper()).postDelayed({ billFragment.getVisibleBaseActivity()?.setLightStatusBar() }, 300L)
                    }
                    // Runs for every provider tap, including a tap on the provider already in use.
                    fr.updateList(false, false)
                }
            }
            2 -> {
                val fr = fragment as ServiceCategoryFragment
                val billService = fr.listBillServiceResponse[index]
                if (billService is BillService) {
                    val promotionList = fr.promotionList
                    // Copies the voucher of the first promotion whose groupProductId equals the
                    // service id onto the service before it is passed on. With promotions for ids
                    // 3 and 7 and a service id of 7, the second promotion's voucher is copied and
                    // the loop stops; with no match or no promotions the voucher fields keep their
                    // old values.
                    if (promotionList != null && promotionList.size > 0) {
                        for (promotionResponse in promotionList) {
                            if (promotionResponse.groupProductId == billService.id) {
                                billService.voucherId = promotionResponse.voucherId
                                billService.voucherName = promotionResponse.voucherName
                                break
                            }
                        }
                    }
                    val bundle = Bundle().apply {
                        // The service goes to the new BillServiceFragment under KEY_BUNDLE_DATA,
                        // while the saved-bill branch below uses KEY_DATA for BillInfoFragment.
                        putParcelable("KEY_BUNDLE_DATA", billService)
                    }
                    fr.addFragment(BillServiceFragment(), bundle)
                }
            }
            3 -> {
                val fr = fragment as ServiceMyBill
                val billService = fr.listBillService[index]
                val bundle = Bundle().apply {
                    putParcelable("KEY_DATA", billService)
                }
                fr.addFragment(BillInfoFragment(), bundle)
            }
            4 -> {
                val fr = fragment as DataRechargeFragment
                // The previous data bundle is cleared before the provider at index is selected.
                fr.dataBundle = null
                fr.onProviderSelected(index)
            }
            5 -> {
                val fr = fragment as PhoneDataFragment
                // Selection is cleared before the tapped product is selected; selectedProduct
                // changes only when that item is a Product and otherwise keeps its old value.
                fr.mProductAdapter.clearSelection()
                fr.mProductAdapter.select(index)
                val activatable = fr.mProductAdapter.getItem(index)
                if (activatable is Product) {
                    fr.selectedProduct = activatable
                }
            }
            else -> {
                val fr = fragment as BankDetailFragment
                // While a default is marked as selected, taps do nothing. Otherwise the tapped
                // bank becomes the only default: with three banks and a tap on index 1 the flags
                // end as false, true, false, and the adapter redraws the whole list. bankId keeps
                // its old value when the tapped entry has no bankLinkId.
                if (!fr.isDefaultSelected) {
                    val bankResponse = fr.bankList[index]
                    val bankId = bankResponse.bankLinkId
                    if (bankId != null) {
                        fr.bankId = bankId
                    }
                    for (bankResp in fr.bankList) {
                        bankResp.isDefault = false
                    }
                    bankResponse.isDefault = true
                    fr.adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Action 0 forwards the result to the bottom sheet's own listener, which must be a
     * FragmentActionListener, and closes the sheet only when that listener is set. Other actions
     * open a new HistoryDetailFragment for the transaction only when status is 200; a null or
     * other status does nothing.
     */
    fun onDataReceived(data: TransResultResponse) {
        when (action) {
            0 -> {
                val fr = fragment as BottomSheetDetailTransaction
                val onItemClickListener = fr.onItemClickListener
                if (onItemClickListener != null) {
                    (onItemClickListener as FragmentActionListener).onDataReceived(data)
                    fr.dismiss()
                }
            }
            // A null type is stored as -1 under KEY_BUNDLE_SCREEN, and KEY_BUNDLE_ACTION is always
            // true on this path.
            1 -> if (data.status != null && data.status == 200) {
                val bundle = Bundle().apply {
                    putString("KEY_BUNDLE_DATA", data.txnId)
                    putInt("KEY_BUNDLE_SCREEN", data.type ?: -1)
                    putBoolean("KEY_BUNDLE_ACTION", true)
                }
                (fragment as HistoryDetailFragment).addFragment(HistoryDetailFragment(), bundle)
            }
            else -> if (data.status != null && data.status == 200) {
                // Same bundle as the branch above, but the new detail screen is added from the
                // refund detail screen.
                val bundle = Bundle().apply {
                    putString("KEY_BUNDLE_DATA", data.txnId)
                    putInt("KEY_BUNDLE_SCREEN", data.type ?: -1)
                    putBoolean("KEY_BUNDLE_ACTION", true)
                }
                (fragment as HistoryDetailRefundFragment).addFragment(HistoryDetailFragment(), bundle)
            }
        }
    }
}
