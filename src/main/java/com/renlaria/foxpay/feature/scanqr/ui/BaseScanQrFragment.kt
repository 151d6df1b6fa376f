/*
 * Runs a QR scanning screen. It asks for camera permission and reads a code, either from the
 * scanner or from the "KEY_BUNDLE_DATA" argument. It pulls the QR content out of JSON, URL or
 * plain text and, once the user is logged in, asks the ticket view model to look it up. Logged-out
 * users are sent through fingerprint or password login via the auth view model first. initData
 * routes the results of four view models to ScanQrResultHandler instances, and the companion opens
 * PaymentActivity with a bundle.
 */
package com.renlaria.foxpay.feature.scanqr.ui

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.ScanQrBinding
import app.auth.request.LoginRequest
import passwordinput.DlInputPasswordListener
import app.bankauth.BankAuthViewModel
import app.biometric.AuthCallback
import callbacks.MultiPermissionListener
import app.util.ColorUtils
import com.budiyev.android.codescanner.CodeScannerView
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.payment.ui.PaymentActivity
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.karumi.dexter.Dexter
import com.brarador.qr.VNPayQR
import com.brarador.qr.VnpayQRReturnEntity
import app.util2.AppState
import app.util2.AppUtils
import app.dialog.PasswordInputDialog
import app.friend2.FriendPermissionListener
import app.auth.viewmodel.AuthViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.payment.ScanQrRequest
import app.qrscan.QrPaymentRouter
import app.qrscan.ScanQrResponse
import app.qrscan.VnpayQrPayload
import app.scan.decode.CodeScannerController
import app.payment2.DialogDismissListener
import app.payment2.ScanQrResultHandler
import util.ActivityUtils
import app.ticket.TicketViewModel
import app.model2.TransactionInfo
import app.util.ViewUtils
import payment.viewmodel.PaymentViewModel

class BaseScanQrFragment: BaseFragment(), View.OnClickListener, AuthCallback {

    /**
     * May stay null; every use goes through a safe call, and onPause/onResume keep it in step with
     * the fragment's lifecycle.
     */
    var codeScanner: CodeScannerController? = null
        // A scanner set up while this page is not on screen (the home's pager resumes only its
        // current page) waits for onResume before it reads codes.
        set(value) { field = value; if (!isResumed) value?.pause() }
    val qrViewModel by viewModel<TicketViewModel>()
    val notificationViewModel by viewModel<BankAuthViewModel>()

    var qrUri: Uri? = null
    var qrReturnEntity: VnpayQRReturnEntity? = null
    /**
     * Holds the content from the most recent handleScannedCode call. It is null when a JSON
     * payload could not be parsed or a URL had no qr parameter.
     */
    var qrContent: String? = null
    var qrPayload: ScanQrResponse? = null


    lateinit var binding: ScanQrBinding
    var biometricDialog: PasswordInputDialog? = null
    val walletViewModel by viewModel<PaymentViewModel>()
    val bioAuthViewModel by viewModel<AuthViewModel>()

    /**
     * Starts as an empty request and is replaced on every non-null scan, whether or not the user
     * is logged in.
     */
    var qrRequest = ScanQrRequest()
    var isPaymentPending = false

    /**
     * Both login paths send this as the account identifier, so a null value here goes into the
     * LoginRequest unchanged.
     */
    var accountId: String? = null

    companion object {
        const val defaultFlags = 0

        @JvmStatic
        fun openPaymentScreen(
            mActivity: BaseActivity,
            scanQrReturnEntity: VnpayQRReturnEntity? = null,
            scanQrResponse: ScanQrResponse?,
            paymentInfo: TransactionInfo? = null,
            TYPE_SCREEN_TAB_QR: String? = null
        ) {
            // The screen type is fixed. A null scanQrReturnEntity still goes in as the JSON text
            // "null", because Gson serializes null that way.
            val bundle = Bundle()
            bundle.putString(
                "KEY_BUNDLE_SCREEN",
                "TYPE_SCREEN_PAYOO"
            )
            bundle.putString("KEY_BUNDLE_SCREEN_TAB",TYPE_SCREEN_TAB_QR )
            bundle.putString("KEY_BUNDLE_DATA", Gson().toJson(scanQrReturnEntity))
            bundle.putParcelable("KEY_BUNDLE_DATA_QR", scanQrResponse)
            bundle.putParcelable("KEY_BUNDLE_DATA_PAYMENT", paymentInfo)

            val intent = Intent(mActivity, PaymentActivity::class.java)
            intent.putExtras(bundle)
            // The result comes back to mActivity under request code 258, not to this fragment.
            mActivity.startActivityForResult(intent, 258)
        }
    }


    /**
     * When initView finds this argument, it handles it exactly like a freshly scanned code.
     */
    var bundleData: String? = null

    override fun initView() {
        bundleData = arguments?.getString("KEY_BUNDLE_DATA")
        binding.toolbar.titleText.text =
            getString(R.string.txt_scan_qr_code)

        // The permission check runs only while the fragment is attached, since Dexter needs the
        // hosting activity.
        if (baseActivity != null && isAdded) {
            Dexter.withContext(requireBaseActivity())
                .withPermission(
                    Manifest.permission.CAMERA)
                .withListener(FriendPermissionListener(this, 3))
                .check()
        }

        AppUtils.applyTextColor(
            requireBaseActivity(),
            binding.toolbar.titleText,
            R.color.color_white
        )
        binding.toolbar.leftIcon.setColorFilter(
            ColorUtils.getColor(
                requireContext(),
                R.color.color_white
            )
        )
        AppUtils.tintBackground(
            requireBaseActivity(),
            binding.toolbar.titleText.parent as View,
            R.color.bg_DE0000
        )

        // The logo is hidden only when the app-wide source is "friend"; every other source shows
        // it.
        if (AppState.source == "friend") {
            ViewUtils.hide(binding.ivLogo)
        } else {
            ViewUtils.show(binding.ivLogo)
        }

        ActivityUtils.transparentStatusBar(requireBaseActivity())
        // The passed-in code is handled last, after the toolbar and status bar are set up, so any
        // error dialog appears over a styled screen.
        bundleData?.let {
            handleScannedCode(it)
        }
    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View {
        // binding is lateinit, and initView and initData both read it, so they rely on this having
        // run first.
        binding = ScanQrBinding.inflate(inflater, parent, false)
        return binding.root
    }

    /** The password dialog's answer: signs in with the typed password, as the fingerprint path does. */
    val passwordListener = DlInputPasswordListener { password ->
        val mRequest = LoginRequest(accountId, password, "password")
        // The flag is raised before the login call, the same way onBiometricEnabled does it.
        AppState.bioAuthPending = true
        bioAuthViewModel.loginWith(requireBaseActivity(), mRequest)
        // The dialog closes only after the login request has been sent.
        biometricDialog?.dismiss()
    }

    override fun onBiometricEnabled() {
        // The password comes from the value stored under "KEY_BIO_AUTHEN", so this request has the
        // same shape as the typed-password one.
        val mRequest = LoginRequest(
            accountId,
            deCryptorData.decrypt(requireBaseActivity(), "KEY_BIO_AUTHEN"),
            "password"
        )
        AppState.bioAuthPending = true
        bioAuthViewModel.loginWith(requireBaseActivity(), mRequest)
    }

    override fun onError(errorCode: Int, errorMessage: String?) {
        // Only error code 7 is handled, and only while the fragment is visible; every other error
        // is ignored here.
        if (isVisible && errorCode == 7) {
            // Cancel the biometric prompt
            val activity = baseActivity
            if (activity != null) {
                val helper = activity.biometricHelper
                if (helper != null) {
                    val signal = helper.cancelSignal
                    if (signal != null) {
                        signal.cancel()
                        // The signal is cleared after cancelling, so a later error will not cancel
                        // it a second time.
                        helper.cancelSignal = null
                    }
                    helper.dismissDialog(activity)
                }
            }

            Toast.makeText(requireBaseActivity(), errorMessage ?: "", Toast.LENGTH_LONG).show()
            // Open dialog login with PIN number.
            biometricDialog = PasswordInputDialog(requireBaseActivity(), passwordListener)
            biometricDialog?.show()
        }
    }


    override fun onClick(v: View?) {
        // A clickable view is made unclickable and handed to a delayed action after 1000 ms. The
        // click is still dispatched below either way.
        if (v?.isClickable != false) {
            v?.isClickable = false
            if (v != null) {
                CommonUtils.postDelayedAction(28, v, 1000L)
            }
        }

        when (v?.id) {
            R.id.imvToolbarLeft, R.id.imvToolbarRight -> { popBackOrFinish() }
            R.id.llDownQr -> {
                // From Android 13 on, media-image permission is requested along with external
                // storage; older versions ask only for external storage.
                val permissionList: List<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES)
                } else {
                    listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                }

                val activity = baseActivity
                if (activity != null && isAdded) {
                    Dexter.withContext(activity)
                        .withPermissions(permissionList)
                        .withListener(MultiPermissionListener(6, this))
                        .check()
                }
            }
        }
    }

    override fun onPause() {
        // The scanner pauses before super.onPause, and onResume resumes it after super.onResume,
        // so the two steps mirror each other.
        codeScanner?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        codeScanner?.resume()
    }



    /**
     * Sends the code exactly as given, without the JSON or URL extraction or the login check that
     * handleScannedCode performs.
     */
    fun requestQrDetail(qrCode: String?) {
        (qrViewModel as TicketViewModel).loadTickets(ScanQrRequest(qrCode, AppState.source))
    }

    /**
     * Handle QR scan
     */
    fun handleScannedCode(qrCode: String?) {
        if (qrCode != null) {
            // JSON input, for example {"qr":"ABC"}, yields its qr field ABC. Malformed JSON yields
            // null, and a request is still built with null content.
            val content = if (qrCode.startsWith("{")) {
                val scanQrPayload = try {
                    Gson().fromJson(qrCode, VnpayQrPayload::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
                scanQrPayload?.qr
            } else if (qrCode.startsWith("http") && qrCode.contains("qr=")) {
                val uri = Uri.parse(qrCode)
                uri.getQueryParameter("qr")
            } else {
                qrCode
            }

            qrContent = content
            // The request is stored on the fragment before branching, so it is set in both the
            // logged-in and the logged-out case.
            qrRequest = ScanQrRequest(content, AppState.source)
            if (AppState.isLoggedIn) {
                (qrViewModel as TicketViewModel).loadTickets(qrRequest)
            } else {
                promptAuthentication()
            }
        } else {
            // With no code, the scanner is resumed so scanning can go on, and an error dialog is
            // shown.
            codeScanner?.resume()
            showErrorDialog(requireBaseActivity(), getString(R.string.msg_scan_qrcode_fail))
        }
    }

    /**
     * Parse VNPAY QR code
     */
    fun parseVnpayQr(qrCode: String?) {
        // The builder sets currency, merchant link, language, theme, fonts and QrPaymentRouter as
        // the callback class, then the library parses the raw code against the activity.
        VNPayQR.newBuilder()
            .setCurrencyType("1")
            .setLinkMerchant(getString(R.string.LINK_MERCHANT_VNPAY_QR))
            .setLanguage("VN")
            .setTheme(R.style.MyCustomQRTheme)
            .setInfCallBack(QrPaymentRouter::class.java)
            .setTypeface("fonts/roboto_regular.ttf")
            .setTypefaceBold("fonts/roboto_bold.ttf")
            .parse(requireBaseActivity(), qrCode)
    }

    fun promptAuthentication() {
        // The stored fingerprint flag picks the path. The fingerprint path passes this fragment as
        // its AuthCallback, so the outcome lands in onBiometricEnabled or onError.
        if (sharedPreferences.getBoolean("KEY_FINGER_PRINT")) {
            // Authenticate with biometric
            loginWithFingerprint(requireBaseActivity(), this)
        } else {
            // Open dialog login with PIN number.
            biometricDialog = PasswordInputDialog(requireBaseActivity(), passwordListener)
            biometricDialog?.show()
        }
    }



    fun showErrorDialog(mActivity: BaseActivity, errorMessage: String?) {
        val builder = AlertDialog.Builder(mActivity)
        builder.setTitle(mActivity.getString(R.string.txt_notification))
        builder.setMessage(errorMessage)
        builder.setPositiveButton(mActivity.getString(R.string.btn_close),
            DialogDismissListener(this)
        )
        // The dialog is built in every case but shown only while the activity is not finishing.
        if (!mActivity.isFinishing) {
            builder.show()
        }
    }



    override fun initData() {
        // The two toolbar icons and the download view all share this fragment's onClick.
        val views = arrayOf<View>(
            binding.toolbar.leftIcon,
            binding.llDownQr,
            binding.toolbar.rightIcon
        )
        ViewUtils.setOnClickListeners(this, *views)

        (qrViewModel as TicketViewModel).ticketsResult.observe(
            this,
            ScanQrResultHandler(
                this,
                0
            )
        )
        walletViewModel.paymentInfoResult.observe(
            this,
            ScanQrResultHandler(
                this,
                1
            )
        )
        bioAuthViewModel.balanceResult.observe(
            this,
            ScanQrResultHandler(
                this,
                2
            )
        )

        notificationViewModel.detailLiveData.observe(
            this,
            ScanQrResultHandler(
                this,
                3
            )
        )
    }
}
