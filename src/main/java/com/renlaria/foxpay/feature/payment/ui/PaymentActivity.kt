/*
 * Picks and shows a payment fragment based on the "KEY_BUNDLE_SCREEN" intent extra. Most branches
 * pass either the intent's own extras or a freshly built Bundle to the chosen fragment. The bill
 * screen first asks PaymentViewModel to create a payment, then observes the response to choose the
 * unpaid-bill fragment. Along the way it clears the stored web QR code, and in several branches
 * the saved transaction info, and it reads and writes AppState fields that other screens share.
 */
package com.renlaria.foxpay.feature.payment.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.scanqr.ui.InputMoneyPayooFragment
import com.renlaria.foxpay.feature.scanqr.ui.PaymentQRPayooFragment
import com.renlaria.foxpay.feature.scanqr.ui.PaymentQrType1Fragment
import com.renlaria.foxpay.feature.scanqr.ui.PaymentViaQrVnpayFragment
import app.util2.AppState
import app.ui.binding.MainActivityBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.qrscan.ScanQrResponse
import app.model2.TransactionInfo
import payment.viewmodel.PaymentViewModel

class PaymentActivity : BaseActivity() {

    /**
     * Scoped to this activity through Koin; its createPaymentResponse is observed only in the
     * TYPE_SCREEN_BILL branch.
     */
    private val viewModel by viewModel<PaymentViewModel>()
    private var billData: ScanQrResponse? = null
    private val retryLimit = 7
    private val pollInterval = 4
    override fun inflateLayout(): View {
        return MainActivityBinding.inflate(layoutInflater).root
    }

    override fun initViews() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        val screenFrom = intent?.getStringExtra("KEY_BUNDLE_SCREEN")
        val screenFromTab = intent?.getStringExtra("KEY_BUNDLE_SCREEN_TAB")
        // For the bill screen the request is sent before the when block below registers the
        // observer; LiveData hands the latest value to an observer once it becomes active, so an
        // early response still reaches it.
        val fromBillService = screenFrom == "TYPE_SCREEN_BILL"
        if (fromBillService) {
            // When the flag is set, the extra is a TransactionInfo and its scanQrResponse is used;
            // the flag is reset so the next launch reads the extra directly as a ScanQrResponse.
            if (AppState.fromTransactionInfo) {
                billData = intent?.getParcelableExtra<TransactionInfo>("KEY_BUNDLE_DATA")?.scanQrResponse
                AppState.fromTransactionInfo = false
            } else {
                billData = intent?.getParcelableExtra("KEY_BUNDLE_DATA")
            }
            // Sends the customer code and service id from billData, both null when the extra is
            // missing, with no amount and isAuto set to true.
            viewModel.createPayment(
                code = billData?.customerCode,
                cate = billData?.serviceId,
                amount = null,
                isAuto = true,
            )
        }
        // Filled by the auto-payment, QR, not-paid and fallback branches; the branches that
        // declare their own extras shadow this bundle and forward the intent's extras instead.
        val extras =Bundle()
        // The stored web QR code survives only an entry through the payment-via-QR screen and is
        // reset on every other entry.
        if (screenFrom != "TYPE_SCREEN_PAYMENT_VIA_QR"){
            sharedPreferences.saveString("KEY_QR_CODE_FROM_WEB", "")
        }

        when (screenFrom) {
            "TYPE_SCREEN_SEARCH_BILL" -> {
                val extras = intent?.extras
                replaceFragment(BillServiceFragment.newInstance(extras), null)
            }

            "TYPE_SCREEN_BILL" -> {
                // The bill found for the customer code opens the unpaid-bill screen (the one with
                // the extra bills when it lists any); a refusal shows the server's message.
                viewModel.createPaymentResponse.observe(this) { response ->
                    val bill = response as? TransactionInfo ?: return@observe
                    // A non-empty error code stops here with a snackbar, so no fragment replaces
                    // the current one.
                    if (!bill.errorCode.isNullOrEmpty()) {
                        showSnackBar(bill.message, bill.errorCode)
                        return@observe
                    }
                    val billExtras = Bundle()
                    billExtras.putParcelable("KEY_BUNDLE_DATA", bill)
                    billExtras.putString("KEY_BUNDLE_SCREEN", screenFrom)
                    // A null or empty list of additional bills opens the plain unpaid-bill
                    // fragment; any entries open the additional-bill variant.
                    if (bill.listAdditionalBill.isNullOrEmpty()) {
                        replaceFragment(BillResultNotPaidFragment.newInstance(billExtras), null)
                    } else {
                        replaceFragment(BillResultNotPaidAdditionalFragment.newInstance(billExtras), null)
                    }
                }
            }

            "TYPE_SCREEN_AUTO_PAYMENT" -> {
                // A missing extra becomes an empty string, so no int key is put; "42" is stored as
                // 42, and a non-numeric value makes toInt throw NumberFormatException.
                val valueAutoId = intent?.getStringExtra("KEY_BUNDLE_DATA") ?: ""
                if (valueAutoId.isNotEmpty()){
                    extras.putInt("KEY_BUNDLE_DATA", valueAutoId.toInt())
                }
                val fragment2 = AutopaymentFragment.newInstance(extras)
                replaceFragment(fragment2, null)
            }
            "TYPE_SCREEN_PAYMENT_VIA_QR" -> {
                // The same extra is read as a ScanQrResponse to test its type and amount, and as a
                // Parcelable to forward unchanged.
                var scanQrCode: ScanQrResponse? = intent?.getParcelableExtra("KEY_BUNDLE_DATA")
                val bundleData: Parcelable? = intent?.getParcelableExtra("KEY_BUNDLE_DATA")
                extras.putParcelable("KEY_BUNDLE_DATA", bundleData)
                extras.putString("KEY_BUNDLE_SCREEN", screenFrom)
                extras.putString("KEY_BUNDLE_DATA_QR", intent?.getStringExtra("KEY_BUNDLE_DATA_QR"))
                // Only type "01" with an amount above zero, for example 50000, opens
                // PaymentQrType1Fragment; type "01" with a null or zero amount, or any other type,
                // falls through to PaymentViaQrFragment.
                if (scanQrCode?.type == "01") {
                    if ((scanQrCode?.amount ?: 0L) > 0) {
                        val fragment = PaymentQrType1Fragment.newInstance(extras)
                        replaceFragment(fragment, null)
                        // Both QR paths clear the saved transaction info and call finishScanQr
                        // after the fragment is replaced.
                        sharedPreferences.saveTransactionInfo(null)
                        finishScanQr()
                        return
                    }
                }
                val fragment = PaymentViaQrFragment.newInstance(extras)
                replaceFragment(fragment, null)
                sharedPreferences.saveTransactionInfo(null)
                finishScanQr()
                return
            }
            "TYPE_SCREEN_PAYMENT_VNU_EDUCATION" -> {
                // Rewrites the screen key in the forwarded intent extras; when the intent has no
                // extras, putString is skipped and the fragment receives null. AppState.dataId
                // becomes null if the id extra is absent.
                val extras = intent?.extras
                extras?.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_PAYMENT_VNU_EDUCATION")
                AppState.dataId = intent?.getStringExtra("KEY_BUNDLE_DATA_ID")
                val fragment = BillServiceFragment.newInstance(extras)
                replaceFragment(fragment, null)
                return
            }
            "TYPE_SCREEN_PAYMENT_ENV_HUE" -> {
                val extras = intent?.extras
                extras?.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_PAYMENT_ENV_HUE")
                val fragment = BillServiceFragment.newInstance(extras)
                replaceFragment(fragment, null)
                return
            }
            "TYPE_SCREEN_PAYMENT_NOT_PAID" -> {
                // Copies only the data extra; unlike the QR branch, no screen key is added.
                val bundleData: Parcelable? = intent?.getParcelableExtra("KEY_BUNDLE_DATA")
                extras.putParcelable("KEY_BUNDLE_DATA", bundleData)

                replaceFragment(BillResultNotPaidFragment.newInstance(extras), null)
                // clear the stored transaction info
                sharedPreferences.saveTransactionInfo(null)
                return
            }
            "TYPE_SCREEN_PAYMENT_NOT_PAID_ADDITIONAL" -> {
                val bundleData: Parcelable? = intent?.getParcelableExtra("KEY_BUNDLE_DATA")
                extras.putParcelable("KEY_BUNDLE_DATA", bundleData)

                val typeScreen = sharedPreferences.getTransactionInfo()
                // The action key is set only when the stored screen type is VNU education. It
                // is not set when no transaction info is stored.
                if (typeScreen?.typeScreen == "TYPE_SCREEN_PAYMENT_VNU_EDUCATION"){
                    extras.putString("KEY_BUNDLE_TYPE_ACTION", "TYPE_SCREEN_PAYMENT_VNU_EDUCATION")
                }
                replaceFragment(BillResultNotPaidAdditionalFragment.newInstance(extras), null)
                // clear the stored transaction info
                sharedPreferences.saveTransactionInfo(null)
                return
            }
            "TYPE_SCREEN_PAYMENT_FPT_EDU" -> {
                val extras = intent?.extras
                extras?.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_PAYMENT_FPT_EDU")
                AppState.dataId = intent?.getStringExtra("KEY_BUNDLE_DATA_ID")
                val fragment = BillServiceFragment.newInstance(extras)
                replaceFragment(fragment, null)
                return
            }
            "TYPE_SCREEN_CREATE_AUTO_PAY" ->{
                val extras = intent?.extras
                 // Unlike the other branches, the extras go as the second argument of
                 // replaceFragment instead of through a newInstance factory.
                 replaceFragment(CreateAutoPaymentFragment(), extras)
                 return
            }
            "TYPE_SCREEN_PAYOO" ->{
                val extras = intent?.extras
                // Only the tab value "qr_static" opens the amount-entry fragment; any other value,
                // including null, opens the dynamic QR fragment.
                if(screenFromTab == "qr_static"){
                    // QR STATIC PAYOO
                    replaceFragment(InputMoneyPayooFragment.newInstance(extras), null)
                }else{
                    // QR DYNAMIC PAYOO
                    replaceFragment(PaymentQRPayooFragment.newInstance(extras), null)
                }
                return
            }
            "TYPE_SCREEN_QR_VNPAY" ->{
                val bundle = intent?.extras
                val fragment = PaymentViaQrVnpayFragment()
                // Arguments are assigned only when the intent carries extras, so otherwise the
                // fragment has none.
                bundle?.let {
                    fragment.arguments = it
                }
                replaceFragment(fragment, null)
                return
            }
            else -> {
                // Handles a null or unrecognised screen value with the same numeric conversion as
                // the auto-payment branch; the action list is put even when it is null.
                val valueAuto: String? = intent?.getStringExtra("KEY_BUNDLE_DATA")
                if (valueAuto != null && valueAuto.isNotEmpty()) {
                    extras.putInt("KEY_BUNDLE_DATA", valueAuto.toInt())
                }
                val action: ArrayList<Parcelable>? = intent?.extras?.getParcelableArrayList<Parcelable>("KEY_BUNDLE_ACTION")
                extras.putParcelableArrayList("KEY_BUNDLE_ACTION", action)
                val fragment = ServiceCategoryFragment.newInstance(extras)
                replaceFragment(fragment, null)
            }
            
        }

    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
