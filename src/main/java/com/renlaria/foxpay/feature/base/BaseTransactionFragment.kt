/*
 * Routes a TransactionRequest to the right authorization step and then acts on the server's
 * answer. openTransactionScreen stores the request and button in fields, then picks bill-service
 * loading, card linking, a web gateway, PIN or OTP entry, or biometric login; each authorization
 * path ends in the subclass's onTransactionAuthorized with a PIN or token. The subclass submits
 * the payment and passes the TransResultResponse to handleTransactionResult, which opens web, OTP,
 * confirm or result screens on success and maps error codes to PIN retries, lock dialogs or
 * snackbars. Observers registered in initData feed bill and PIN-check responses back through
 * handleLimitError and onTransactionAuthorized. State is shared through AppState and the
 * flow-active preference, and a receiver registered in onCreate and removed in onDestroy can
 * finish the host activity.
 */
package com.renlaria.foxpay.feature.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import androidx.lifecycle.Lifecycle
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.BottomSheetAuthenticationLanteTix
import com.renlaria.foxpay.feature.cashIn.ui.InputOtpBankFragment
import com.renlaria.foxpay.feature.cashIn.ui.TransactionResultFragment
import com.renlaria.foxpay.feature.profile.ui.LinkInternationalCardFragment
import com.renlaria.foxpay.feature.profile.ui.WebViewGatewayFragment
import io.reactivex.disposables.Disposable
import java.util.Locale
import payment.viewmodel.PaymentViewModel
import app.auth.request.LoginRequest
import app.util2.AppEvent
import app.util2.AppState
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.auth.viewmodel.AuthViewModel
import app.base.BaseResponse
import api.response.UpdatePassResponse
import app.dialog.ConfirmTransactionDialog
import app.bank.PaymentRequest
import app.biometric.AuthCallback
import event.EventBus as RxBus
import app.transaction.TransResultResponse
import app.transaction.TransactionRequest

/**
 * Implements AuthCallback so biometric success and failure arrive in onBiometricEnabled and
 * onError, both of which act on the request stored by openTransactionScreen.
 */
abstract class BaseTransactionFragment : BaseFragment(), AuthCallback {

    /**
     * Assigned in onCreate and disposed in onDestroy; being lateinit, reading it before onCreate
     * throws.
     */
    private lateinit var eventsBusDisposable: Disposable

    /**
     * Both AuthViewModel properties are resolved from the activity scope; this one is only passed
     * to the lock dialogs in handleTransactionResult.
     */
    private val mainViewModel by activityViewModel<AuthViewModel>()
    private val cashInViewModel by activityViewModel<PaymentViewModel>()
    /**
     * Its checkRequestResult is observed in initData to turn a server PIN check into an
     * authorization.
     */
    val otpViewModel by activityViewModel<AuthViewModel>()


    /**
     * Listens for the "INTENT_FILTER_FINISH_ACTIVITY" action on the host activity.
     */
    private val finishActivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            finishActivityIfNeeded()
        }
    }
    /**
     * Last request given to openTransactionScreen; the biometric callbacks, the PIN-check
     * observer, retries and dismissOtpDialog all read it, so it must be set before those fire.
     */
    var transaction: TransactionRequest? = null
    var confirmButton: Button? = null
    var otpDialog: BottomSheetAuthenticationLanteTix? = null


    /**
     * Subscribes to the event bus and registers the finish receiver on the host activity; if
     * baseActivity is null at this point, no receiver is registered.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(null)

        eventsBusDisposable = onListenProgress()


        // From Android 13 registerReceiver accepts an export flag; RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts sent from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val context = baseActivity
            if (context != null) {
                context.registerReceiver(
                    finishActivityReceiver,
                    IntentFilter("INTENT_FILTER_FINISH_ACTIVITY"),
                    Context.RECEIVER_NOT_EXPORTED
                )
            }
        } else {
            val context = baseActivity
            context?.registerReceiver(finishActivityReceiver, IntentFilter("INTENT_FILTER_FINISH_ACTIVITY"))
        }
    }

    /**
     * Only SHOW_LOADING is acted on, and requestPinChangeAuth publishes it, so the spinner appears
     * through this subscription; all other AppEvent values are ignored.
     */
    private fun onListenProgress(): Disposable =
        RxBus.listen(AppEvent::class.java).subscribe { appEvent ->
            if (appEvent == AppEvent.SHOW_LOADING) {
                baseActivity?.showLoading()
            }
        }


    override fun onDestroy() {
        super.onDestroy()

        // The guard keeps a second dispose call from running if the subscription was already
        // disposed.
        if (!eventsBusDisposable.isDisposed) {
            eventsBusDisposable.dispose()
        }

        // The flow-active flag is cleared and the receiver removed only when visibleBaseActivity
        // returns an activity.
        val context = visibleBaseActivity
        if (context != null) {
            context.sharedPreferences.setFlowActive(false)
            context.unregisterReceiver(finishActivityReceiver)
        }
    }

    /**
     * Biometric success reuses the stored PIN rather than prompting for one.
     */
    override fun onBiometricEnabled() = requestPinChangeAuth()

    /**
     * Runs only while visible and before state is saved, so no fragment transaction happens after
     * onSaveInstanceState. With "otp_advanced" on either auth field, the stored PIN is sent for a
     * "change_pin" check whose answer comes back through the observer in initData; otherwise the
     * decrypted PIN goes straight to onTransactionAuthorized. With no stored transaction, only the
     * loading event is published.
     */
    fun requestPinChangeAuth() {
        if (isVisible && !isStateSaved) {
            RxBus.publish(AppEvent.SHOW_LOADING)
            if ("otp_advanced" == transaction?.authenticationMethod || "otp_advanced" == transaction?.authType) {
                val viewModel = otpViewModel
                val reqPin = deCryptorData.decrypt(requireBaseActivity(), "KEY_BIO_PIN")
                viewModel.checkRequest(LoginRequest(pin = reqPin, action = "change_pin"))
            } else {
                val rq = transaction
                val pin = deCryptorData.decrypt(requireBaseActivity(), "KEY_BIO_PIN")
                rq?.let { onTransactionAuthorized(it, pin) }
            }
        }
    }


    override fun onError(errorCode: Int, msg: String?) = onAuthResultCode(errorCode, msg)

    /**
     * Result codes 5 and 7 both fall back to manual PIN entry without OTP; any other code is
     * ignored.
     */
    fun onAuthResultCode(resultCode: Int, message: String?) {
        if (isVisible && !isStateSaved) {
            if (5 == resultCode) {
                startPaymentAuth(false, transaction, confirmButton)
            } else if (7 == resultCode) {
                this.baseActivity?.let { activity ->

                    activity.biometricHelper?.let { helper ->
                        with(helper) {
                            // Code 7 first cancels the helper's pending signal and clears it, then
                            // dismisses its dialog, before the PIN screen is shown.
                            cancelSignal?.cancel()
                            cancelSignal = null

                            dismissDialog(activity)
                        }
                    }

                }

                startPaymentAuth(false, transaction, confirmButton)
            }
        }
    }

    abstract fun onPaymentReady()

    abstract fun onTransactionAuthorized(rq: TransactionRequest, pin: String?)


    /**
     * For isTopup 1 the auth type comes from authType, otherwise from authenticationMethod; e.g.
     * isTopup 1 with authType "otp" leads to startPaymentAuth(true, …). Request and button are
     * stored first so later callbacks can reach them, and the flow-active flag is set at the end
     * whichever branch ran.
     */
    fun openTransactionScreen(rq: TransactionRequest?, isTopup: Int, button: Button?) {
        val type = if (1 == isTopup) {
            rq?.authType
        } else {
            rq?.authenticationMethod
        }

        transaction = rq
        confirmButton = button

        if (AppState.isTransactionFlow) {
            // Inside a transaction flow a non-empty orderId takes precedence over the auth type:
            // it either loads the bill service with the selected bank's token or, with no token,
            // opens card linking.
            if (!rq?.orderId.isNullOrEmpty()) {
                val selectedBank = AppState.selectedBank
                if (!selectedBank?.token.isNullOrEmpty()) {
                    // Request fields are copied one to one, except the signature, which is taken
                    // from otpChallenge; the answer arrives through billServiceResponse in
                    // initData.
                    val paymentRequest = PaymentRequest()
                    paymentRequest.amount = rq?.amount
                    paymentRequest.invoiceId = rq?.invoiceId
                    paymentRequest.merchantId = rq?.merchantId
                    paymentRequest.terminalId = rq?.terminalId
                    paymentRequest.orderId = rq?.orderId
                    paymentRequest.merchantSecret = rq?.merchantSecret
                    paymentRequest.token = selectedBank?.token
                    paymentRequest.piType = selectedBank?.idPiType
                    paymentRequest.signature = rq?.otpChallenge

                    cashInViewModel.loadBillService(paymentRequest)
                } else {
                    val bundle = Bundle()
                    bundle.putParcelable("KEY_BUNDLE_DATA", rq)
                    addFragment(LinkInternationalCardFragment(), bundle)
                }
            } else if ("otp" == type) {
                startPaymentAuth(true, rq, button)
            } else {
                // Without OTP, the fingerprint preference decides between biometric login and the
                // plain PIN sheet.
                if (sharedPreferences.getBoolean("KEY_FINGER_PRINT_PAYMENT")) {
                    loginWithFingerprint(requireBaseActivity(), this)
                } else {
                    startPaymentAuth(false, rq, button)
                }
            }
        } else {
            // Outside a transaction flow, a null auth type sends the user to the web gateway with
            // transaction type 1998, the request's url, and bank type 0 when no bank is selected.
            if (type == null) {
                val bundle = Bundle()
                bundle.putInt("KEY_TYPE_TRANSACTION", 1998)
                bundle.putString("KEY_BUNDLE_DATA", transaction?.url)
                bundle.putParcelable("KEY_BUNDLE_DATA_PAYMENT", transaction)
                bundle.putInt("KEY_BUNDLE_TYPE_BANK", AppState.selectedBank?.idPiType ?: 0)
                addFragment(WebViewGatewayFragment(), bundle)
            } else if ("otp" == type) {
                startPaymentAuth(true, rq, button)
            } else {
                if (sharedPreferences.getBoolean("KEY_FINGER_PRINT_PAYMENT")) {
                    loginWithFingerprint(requireBaseActivity(), this)
                } else {
                    startPaymentAuth(false, rq, button)
                }
            }
        }

        sharedPreferences.setFlowActive(true)
    }

    /**
     * Shows the error for a limit or fee error; returns true when the error was handled here.
     */
    fun handleLimitError(errors: BaseResponse?): Boolean {
        // A null response is reported as unhandled.
        if (errors == null) {
            return false
        }
        // Checked ahead of the when block, this key shows a snackbar yet returns false, so the
        // billResponse observer still tries to open a result for the same response.
        if (errors.errorKey?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt_single_minimun") == true) {
            baseActivity?.showSnackBar(errors.message, null)
            return false
        }
        when {
            // Each key is matched as a substring of the lower-cased errorKey, so keys that extend
            // any listed entry also land here and show the notification dialog.
            errors.errorKey?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt_single") == true ||
                errors.errorKey?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt_daily") == true ||
                errors.errorKey?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt_daily") == true ||
                errors.errorKey?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt_monthly") == true ||
                errors.errorKey?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt_single") == true ||
                errors.errorKey?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt_monthly") == true ||
                errors.errorKey?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt_single_minimun") == true ||
                errors.errorKey?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt_single_minimun") == true ||
                errors.errorKey?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt_weekly") == true ||
                errors.errorKey?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt_absolute") == true ||
                errors.errorKey?.lowercase(Locale.getDefault())?.contains("limit_payer_int_daily") == true ||
                errors.errorKey?.lowercase(Locale.getDefault())?.contains("limit_payer_int_weekly") == true ||
                errors.errorKey?.lowercase(Locale.getDefault())?.contains("limit_payer_int_monthly") == true ||
                errors.errorKey?.lowercase(Locale.getDefault())?.contains("limit_payer_int_absolute") == true ||
                errors.errorKey?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt_weekly") == true ||
                errors.errorKey?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt_absolute") == true ||
                errors.errorKey?.lowercase(Locale.getDefault())?.contains("limit_payee_int_daily") == true ||
                errors.errorKey?.lowercase(Locale.getDefault())?.contains("limit_payee_int_weekly") == true ||
                errors.errorKey?.lowercase(Locale.getDefault())?.contains("limit_payee_int_monthly") == true ||
                errors.errorKey?.lowercase(Locale.getDefault())?.contains("limit_payee_int_absolute") == true -> {
                baseActivity?.showNotificationDialog(errors.message)
            }
            // On fee_changed the user can continue, which re-enters the subclass's onPaymentReady.
            errors.errorKey?.lowercase(Locale.getDefault())?.contains("fee_changed") == true -> {
                val message = errors.message ?: getString(R.string.msg_request_failed)

                showConfirmDialog(message, "", getString(R.string.btn_continue), getString(R.string.btn_ignore)) {
                    onPaymentReady()
                }
            }
            else -> return false
        }
        return true
    }

    /**
     * Registers three observers; handleLimitError runs first for both bill responses so limit and
     * fee errors are shown before any result screen.
     */
    override fun initData() {

        // Observed with the fragment as owner, so updates stop at its destroy.
        // The PIN check of requestPinChangeAuth answers with the key that authorizes the payment.
        otpViewModel.checkRequestResult.observe(this) { rs ->
            val rq = transaction
            // Only an UpdatePassResponse counts; its tokenKey replaces the PIN passed to
            // onTransactionAuthorized.
            if (rq != null && rs is UpdatePassResponse) {
                onTransactionAuthorized(rq, rs.tokenKey)
            }
        }
        // Nothing but limit and fee errors is acted on for this response.
        cashInViewModel.billServiceResponse.observe(this) { resource ->
            handleLimitError(resource as? BaseResponse)
        }
        // A TransResultResponse opens the result screen only when handleLimitError did not claim
        // it.
        cashInViewModel.billResponse.observe(this) { resource ->
            if (!handleLimitError(resource as? BaseResponse)) {
                (resource as? TransResultResponse)?.let { openTransactionResult(it) }
            }
        }
    }

    /**
     * txnId is overwritten in order: depositId first, then requestId when transactionRef is empty;
     * with depositId "D1", requestId "R1" and no transactionRef, txnId ends as "R1". AppState's
     * bank QR and transaction-flow flag are reset before the result screen is added.
     */
    fun openTransactionResult(rslt: TransResultResponse) {
        val bundle = Bundle()
        if (!rslt.depositId.isNullOrEmpty()) {
            rslt.txnId = rslt.depositId
        }
        if (rslt.transactionRef.isNullOrEmpty() && rslt.requestId.isNullOrEmpty().not()) {
            rslt.txnId = rslt.requestId
        }
        bundle.putParcelable("KEY_BUNDLE_DATA", rslt)
        AppState.bankQRCode = null
        AppState.isTransactionFlow = false
        addFragment(TransactionResultFragment.newInstance(bundle), null)
    }


    /**
     * The PIN callback is dropped when rq is null, so no authorization happens without a request.
     */
    fun startPaymentAuth(hasOtp: Boolean, rq: TransactionRequest?, btn: Button?) {
        baseActivity?.showInputPin(hasOtp, { pin ->
            if (rq != null) {
                onTransactionAuthorized(rq, pin)
            }
        }, btn)
    }

    /**
     * Counts PIN or OTP failures over this fragment's life; handleTransactionResult only
     * increments it, and the fifth counted failure ends the flow.
     */
    private var failedAttempts = 0
    /**
     * Chooses which of the two incorrect_otp branches in handleTransactionResult applies.
     */
    private var isOtpRetryEnabled = false

    /**
     * An empty errorCode means success; the success branches are tried in order redirectUrl,
     * paymentUrl, otpReference, confirmMessage, statusCheckId, and otherwise the result screen.
     * pendingKycData is stored in AppState before either branch runs.
     */
    fun handleTransactionResult(transResult: TransResultResponse, requestCode: Int, confirmButton: Button?, pendingKycData: String?) {
        dismissOtpDialog()

        AppState.pendingKycData = pendingKycData

        if (transResult.errorCode.isNullOrEmpty()) {
            // The confirm button is disabled on success so the same payment cannot be submitted
            // again.
            confirmButton?.isEnabled = false
            baseActivity?.dismissPin()

            sharedPreferences.saveCurrentTransactionType(requestCode)

            if (transResult.redirectUrl.isNullOrEmpty().not()) {
                val bundle = Bundle()
                bundle.putString("KEY_BUNDLE_DATA", transResult.redirectUrl)
                bundle.putString("KEY_BUNDLE_DATA_KYC", pendingKycData)
                bundle.putInt("KEY_TYPE_TRANSACTION", requestCode)
                bundle.putString("KEY_BUNDLE_ACTION", "TYPE_ACTION_CASH_IN_OTP")
                bundle.putString("KEY_BUNDLE_TYPE_DETAIL", transResult.typeDetail)
                // The redirect page is opened for result code 1017 and the current activity is
                // finished right after.
                baseActivity?.openActivityForResult(WebViewActivity::class.java, bundle, 1017)
                baseActivity?.finish()
            } else if (transResult.paymentUrl.isNullOrEmpty().not()) {
                val bundle = Bundle()
                bundle.putString("KEY_BUNDLE_DATA", transResult.paymentUrl)
                bundle.putString("KEY_BUNDLE_DATA_KYC", pendingKycData)
                bundle.putInt("KEY_TYPE_TRANSACTION", requestCode)
                bundle.putString("KEY_BUNDLE_ACTION", "TYPE_ACTION_CASH_IN_OTP")
                bundle.putString("KEY_BUNDLE_TYPE_DETAIL", transResult.typeDetail)
                bundle.putString("KEY_BUNDLE_BANK_CODE", transResult.bankCode)
                // Only bankCode "vpbank" adds the cash-in flag and cashInData to the web page's
                // bundle.
                if (transResult.bankCode == "vpbank") {
                    bundle.putBoolean("KEY_BUNDLE_VPB_CASHIN", true)
                    bundle.putString("KEY_BUNDLE_DATA_CASH_IN", transResult.cashInData)
                }
                baseActivity?.openActivity(WebViewActivity::class.java, bundle, true)
            } else if (transResult.otpReference.isNullOrEmpty().not()) {
                val bundle = Bundle()
                // The request code is written onto the response before it is handed to the OTP
                // screen.
                transResult.type = requestCode
                bundle.putParcelable("KEY_BUNDLE_DATA", transResult)
                addFragment(InputOtpBankFragment().apply {
                    arguments = bundle
                }, null)
            } else if (transResult.confirmMessage.isNullOrEmpty().not()) {
                ConfirmTransactionDialog(requireContext(), {}, transResult.confirmMessage).show()
            } else if (transResult.statusCheckId.isNullOrEmpty().not()) {
                ConfirmTransactionDialog(requireContext(), { openTransactionResult(transResult) }, null).show()
            } else {
                // Request code 2 keeps the loading state and flow flag for 5000 ms before showing
                // a status-200 result; any other code clears the flag, saves type 111 and shows
                // the result at once.
                if (requestCode == 2) {
                    baseActivity?.showLoading()
                    sharedPreferences.setFlowActive(true)
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            openTransactionResult(transResult.apply {
                                status = 200
                                type = requestCode
                            })
                        },
                        5000L
                    )
                } else {
                    sharedPreferences.setFlowActive(false)
                    sharedPreferences.saveCurrentTransactionType(111)
                    openTransactionResult(transResult.apply {
                        status = 200
                        type = requestCode
                    })
                }
            }
        } else {
            // On any error the button is re-enabled and the flow flag cleared before the code is
            // examined.
            confirmButton?.isEnabled = true
            sharedPreferences.setFlowActive(false)

            when {
                // incorrect_password, or incorrect_otp when retry is off, counts a failure. While
                // the PIN dialog is showing, failures one to four show the PIN error; the fifth
                // dismisses the PIN and opens a result with status -1.
                transResult.errorCode?.lowercase(Locale.getDefault()) == "incorrect_password" ||
                    (transResult.errorCode?.lowercase(Locale.getDefault()) == "incorrect_otp" && !isOtpRetryEnabled) -> {
                    failedAttempts++
                    if (baseActivity?.isDialogShowing() == true) {
                        if (failedAttempts < 5) {
                            baseActivity?.showPinError(transResult.message)
                        } else {
                            val message = transResult.message
                            baseActivity?.dismissPin()
                            openTransactionResult(transResult.apply {
                                status = -1
                                reasonError = message
                                if (depositId.isNullOrEmpty()) {
                                    type = requestCode
                                } else {
                                    // A non-empty depositId marks the result as type 4 instead of
                                    // the request code.
                                    type = 4
                                }
                                if (transactionRef.isNullOrEmpty() && depositId.isNullOrEmpty()) {
                                    // txnId falls back to pendingKycData when there is no
                                    // transactionRef or depositId, and always for request code 1.
                                    txnId = pendingKycData
                                }
                                if (requestCode == 1) {
                                    txnId = pendingKycData
                                }
                            })
                        }
                    } else {
                        // With no PIN dialog showing, the PIN sheet is reopened for the stored
                        // transaction and the message shown as a snackbar.
                        startPaymentAuth(false, transaction, confirmButton)
                        baseActivity?.showSnackBar(transResult.message, null)
                    }
                }
                transResult.errorCode?.lowercase(Locale.getDefault())?.contains("fee_changed") == true -> {
                    val message = transResult.message ?: getString(R.string.msg_request_failed)

                    showConfirmDialog(message, "", getString(R.string.btn_continue), getString(R.string.btn_ignore)) {
                        onPaymentReady()
                    }

                    // The PIN dialog is dismissed after the confirm dialog is queued; continuing
                    // calls onPaymentReady.
                    baseActivity?.dismissPin()
                }
                "incorrect_otp" == transResult.errorCode?.lowercase(Locale.getDefault()) && isOtpRetryEnabled -> {
                    showRetryLanteTixDialog()
                }
                "account_locked" == transResult.errorCode?.lowercase(Locale.getDefault()) -> {
                    // The lock dialogs get the server's lock duration, except the permanent lock,
                    // which passes 0.
                    showTypedDialog(transResult.dataLock?.lockDuration, mainViewModel, "account_locked", transResult.message)

                    baseActivity?.dismissPin()
                }
                "account_locked_forever" == transResult.errorCode?.lowercase(Locale.getDefault()) -> {
                    showTypedDialog(0L, mainViewModel, "account_locked_forever", transResult.message)

                    baseActivity?.dismissPin()
                }
                "device_locked" == transResult.errorCode?.lowercase(Locale.getDefault()) -> {
                    showTypedDialog(transResult.dataLock?.lockDuration, mainViewModel, "device_locked", transResult.message)

                    baseActivity?.dismissPin()
                }
                "authorization_expired" == transResult.errorCode?.lowercase(Locale.getDefault()) -> {
                    val message = transResult.message ?: getString(R.string.msg_request_failed)

                    baseActivity?.dismissPin()

                    baseActivity?.showSnackBar(message, null)
                }
                else -> {
                    // Unlisted errors save transaction type 111 and use requireBaseActivity, which
                    // throws if the fragment is detached.
                    sharedPreferences.saveCurrentTransactionType(111)
                    baseActivity?.dismissPin()
                    requireBaseActivity().showSnackBar(transResult.message, null)
                }
            }
        }
    }

    /**
     * Uses the same "otp_advanced" test as requestPinChangeAuth, so the dialog that gets closed
     * matches the one that was opened.
     */
    fun dismissOtpDialog() {
        if ("otp_advanced" == transaction?.authenticationMethod || "otp_advanced" == transaction?.authType) {
            otpDialog?.dialog?.dismiss()
        } else {
            baseActivity?.setPinLoading(false)
        }
    }

    fun finishActivityIfNeeded() {
        // Finishes the host activity only when it is not active (not resumed); the broadcast
        // receiver triggers this.
        baseActivity?.also { if (!it.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) baseActivity?.finish() }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
