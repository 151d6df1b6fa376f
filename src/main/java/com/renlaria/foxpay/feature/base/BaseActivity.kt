/*
 * Gives every screen shared routing, navigation, dialog and lifecycle behaviour. A screen code
 * either opens its activity at once or first waits for BankAuthViewModel to return the account
 * status. Most helpers depend on fields that onCreate sets: sharedPreferences, gson,
 * firebaseAnalytics and progressBar. The paused flag, written by onPause and onResume, makes most
 * display helpers skip their work until the screen is back in front. The lock countdown is kept in
 * the companion object, so all screens share one timer, and reloadScreen carries its timeout into
 * the next onResume.
 */
package com.renlaria.foxpay.feature.base

import android.Manifest
import android.app.DatePickerDialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.os.PowerManager
import android.provider.Settings
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.auth.viewmodel.AuthViewModel
import app.bankauth.BankAuthViewModel
import app.biometric.AuthCallback
import app.biometric.BiometricAuthenticator
import app.biometric.BiometricBuilder
import event.EventBus as RxBus
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.common.dialog.DlNoInternet
import com.renlaria.foxpay.common.dialog.DlPopupDelivery
import com.renlaria.foxpay.common.dialog.DlShowNotifyAsSnackBar
import com.renlaria.foxpay.common.dialog.DlShowTimeCountDown
import com.renlaria.foxpay.common.receiver.ConnectivityReceiver
import com.renlaria.foxpay.feature.auth.ui.AuthActivity
import com.renlaria.foxpay.feature.auth.ui.InputPhoneFragment
import com.renlaria.foxpay.feature.auth.ui.SplashActivity
import com.renlaria.foxpay.feature.cardcode.ui.CardCodeActivity
import com.renlaria.foxpay.feature.cashIn.ui.CashInActivity
import com.renlaria.foxpay.feature.cashout.ui.CashOutActivity
import com.renlaria.foxpay.feature.fptplay.ui.FptPlayActivity
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.ellaza.ui.EllaZaActivity
import com.renlaria.foxpay.feature.lending.ui.LendingActivity
import com.renlaria.foxpay.feature.luckybest.ui.LuckyBestActivity
import com.renlaria.foxpay.feature.moveek.ui.MoVeekActivity
import com.renlaria.foxpay.feature.payment.ui.MyBillActivity
import com.renlaria.foxpay.feature.payment.ui.PaymentActivity
import com.renlaria.foxpay.feature.zenvavan.ui.ZenvaVanActivity
import com.renlaria.foxpay.feature.profile.ui.ManageAccountActivity
import com.renlaria.foxpay.feature.pvi.ui.MyPviActivity
import com.renlaria.foxpay.feature.pvi.ui.PviActivity
import com.renlaria.foxpay.feature.miroro.ui.MiroRoActivity
import com.renlaria.foxpay.feature.scanqr.ui.ScanLixiActivity
import com.renlaria.foxpay.feature.scanqr.ui.ScanQrActivity
import com.renlaria.foxpay.feature.transfer.ui.TransferActivity
import com.renlaria.foxpay.feature.torvodor.ui.MyTicketActivity
import com.renlaria.foxpay.feature.torvodor.ui.TorvoDorActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import app.crash.config.ConnectivityListener
import app.util2.AppContextWrapper
import app.util2.AppState
import app.util2.BackPressHandler
import core.EventType
import app.util2.PreferenceStore
import app.keystore.SecretEncryptor
import app.dialog.DocumentExpiryDialog
import app.dialog.MessageDialog2
import app.dialog.NetworkErrorDialog
import app.dialog.RequireKycDialog
import app.util.gone
import app.util.hideKeyboard
import app.util.visible
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import callback.DialogCallback
import passwordinput.DlInputPasswordListener
import app.model4.LinkedResponse as LinkedResponseHolder
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.partner.PartnerLinkedResponse
import app.payment.model.CytaliaResponse
import app.base.NotificationHandler
import security.LockTime
import app.cardform.TopSlideView
import app.model2.TransactionInfo as TransactionInfoHolder

/**
 * Base for every screen: inflates the layout from inflateLayout(), then calls initData and
 * initViews from onCreate, adds a shared full-screen progress overlay, listens on RxBus, and
 * tracks pause and idle state so the app can force a reload after a lock timeout.
 */
abstract class BaseActivity : AppCompatActivity(), ConnectivityListener {

    companion object {
        /**
         * Shared by every BaseActivity instance. The onPause of any logged-in screen stores a
         * newly started timer here. The onResume or onDestroy of any screen cancels whichever
         * timer is stored at that moment.
         */
        var countDownTimer: CountDownTimer? = null

        @JvmStatic
        fun openEllaZa(activity: BaseActivity, bundle: Bundle?) {
            // Screen 147 is EllaZaActivity in navigateToScreen. A claim-transfer bundle is passed
            // on as layoutRoot, so the calling screen finishes once the target opens.
            val isClaimTransfer =
                bundle?.getString("KEY_BUNDLE_SCREEN") == "TYPE_SCREEN_CLAIM_TRANSFER"
            // Only kyc is checked here, not linked. A null account or a null kyc takes the
            // view-model path, which asks the server before opening.
            if (activity.sharedPreferences.getAccountLinked()?.kyc == true) {
                activity.navigateToScreen(147, bundle, isClaimTransfer)
            } else {
                activity.navigateViaViewModel(147, bundle, isClaimTransfer)
            }
        }

        @JvmStatic
        fun runDelayed() {
            Handler(Looper.getMainLooper()).postDelayed(
                {

                }, 2000L
            )
        }

        /**
         * Static form of showDialogWithButtons that always passes true for cancelable.
         */
        @JvmStatic
        fun showConfirmDialog(
            activity: BaseActivity,
            message: String,
            textButton: String,
            textBtnCancel: String,
            onclickDialogListener: DialogCallback,
            onclickCancelDialogListener: DialogCallback,
        ) {
            activity.showDialogWithButtons(
                message,
                textButton,
                textBtnCancel,
                onclickDialogListener,
                onclickCancelDialogListener,
                true
            )
        }

        @JvmStatic
        fun logout(activity: BaseActivity) {
            // AppState is marked as logged out before either branch runs, so both paths leave this
            // flag set.
            AppState.isLogout = true
            // With user info stored, this activity stays open and swaps its container fragment to
            // InputPhoneFragment. This needs R.id.container to exist in the current layout.
            if (activity.sharedPreferences.getUserInfo() != null) {
                // Both fingerprint switches are turned off, so neither login nor payment offers
                // biometrics until they are enabled again.
                activity.sharedPreferences.saveBoolean("KEY_FINGER_PRINT", false)
                activity.sharedPreferences.saveBoolean("KEY_FINGER_PRINT_PAYMENT", false)
                activity.sharedPreferences.saveBannerHome(null)
                SecretEncryptor().let {
                    it.encrypt(activity, "KEY_USER_NAME", "") // clear saved username
                    it.encrypt(activity, "KEY_BIO_AUTHEN", "") // clear secret key bio authen
                    it.encrypt(activity, "KEY_BIO_PIN", "") // clear bio pin
                }
                activity.viewModel<AuthViewModel>().value.loadStatus()
                activity.replaceFragment(InputPhoneFragment(), null)
            } else {
                // openActivity with isFinish true starts AuthActivity and finishes this screen.
                activity.openActivity(AuthActivity::class.java, null, true)
            }
        }

        @JvmStatic
        fun showMessageOnMain(activity: BaseActivity, message: String) {
            // Callable from any thread, because the snackbar is posted to the main looper. Any
            // exception thrown while showing is caught and dropped, so a screen torn down between
            // the post and the run shows nothing.
            Handler(Looper.getMainLooper()).post {
                try {
                    if (activity.window != null) {
                        activity.showErrorSnackBar(message)
                    }
                } catch (ex: Exception) {
                }
            }
        }
    }

    /**
     * Assigned in onCreate, and only when the activity is not already finishing at that point.
     */
    lateinit var sharedPreferences: PreferenceStore

    lateinit var gson: Gson

    /**
     * Set by showInputPin. The dismiss callback given there resets it to null. clearPinInputs,
     * setPinLoading, showPinError and isDialogShowing all treat null as "no PIN dialog" and do
     * nothing.
     */
    var pinDialog: DlInputPin? = null
    /**
     * Holds the last authenticator built by showBiometricPrompt.
     */
    var biometricHelper: BiometricAuthenticator? = null
    /**
     * Set in onCreate. trackEvent throws UninitializedPropertyAccessException if called before
     * that.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * True between onStart and onStop.
     */
    var started = false
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * The full-window spinner added in onCreate after initData and initViews. Until then it is
     * null, and showLoading and hideProgress change nothing.
     */
    var progressBar: ProgressBar? = null
    /**
     * Kept so that showNotificationDialog can dismiss the previous dialog before opening a new
     * one.
     */
    var notificationDialog: MessageDialog2? = null
    /**
     * Only read by onNetworkConnectionChanged: while this dialog is showing, no no-internet dialog
     * is added.
     */
    var networkDialog: NetworkErrorDialog? = null
    /**
     * True from onPause until onResume. showSnackBar, showLoading, hideProgress and the
     * notification dialogs return early while it is set.
     */
    var paused = false
    /**
     * The last no-internet dialog shown. While it is still added to the fragment manager, a second
     * one is not opened.
     */
    var noInternetDialog: DlNoInternet? = null
    /**
     * Created and registered in onCreate, unregistered in onDestroy.
     */
    var connectivityReceiver: ConnectivityReceiver? = null
    var list: ArrayList<Any>? = null
    private lateinit var eventsBusDisposable: Disposable
    private lateinit var throwableDisposable: Disposable
    private var progressDisposable: Disposable? = null
    /**
     * Set when a no-internet dialog is shown and cleared on the next connected report. It blocks a
     * new dialog only when networkDialog is non-null. With networkDialog null, the isAdded check
     * on noInternetDialog alone decides.
     */
    var isNoInternetShowing = false
    /**
     * Set when the lock countdown finishes. The next onResume on an interactive device then
     * restarts the app at SplashActivity and clears the flag.
     */
    var reloadScreen = false

    /**
     * Registered with LocalBroadcastManager for the "SHOW_URL" action in onCreate. Any local
     * broadcast with a non-empty "url" extra is opened as an ACTION_VIEW intent from this screen.
     */
    private val showUrlReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val url = intent?.getStringExtra("url")
            if (!url.isNullOrEmpty()) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }
    }

    /**
     * Built in the field initializer with this activity, before onCreate runs. It is registered in
     * onResume and unregistered in onPause, so it only acts while the screen is in front.
     */
    val mqttReceiver = NotificationHandler(this)

    fun callPhone(mContext: BaseActivity) {
        // Dexter runs the CALL_PHONE request. Once the permission is granted, ACTION_CALL dials
        // the fixed number in the code. If the permission is permanently denied, the system will
        // not ask again, so a settings intent for this package is started instead.
        Dexter.withContext(this)
            .withPermissions(Manifest.permission.CALL_PHONE)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    if (report!!.isAnyPermissionPermanentlyDenied) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_MANAGE_WRITE_SETTINGS
                        val uri = Uri.fromParts("package", mContext.packageName, null)
                        intent.data = uri
                        mContext.startActivity(intent)
                    }
                    if (report.areAllPermissionsGranted()) {
                        val intent = Intent(Intent.ACTION_CALL)
                        intent.data = Uri.parse("tel:0123456789")
                        mContext.startActivity(intent)
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?,
                ) {
                    // Continuing the token lets the system permission dialog show without a custom
                    // rationale step.
                    token?.continuePermissionRequest()
                }
            }).check()
    }

    fun showWarningSnackBar(message: String) {
        // DialogFragment.show throws once state is saved, so this version shows nothing in that
        // case. The snackbar uses tag "SNACK_BAR".
        if (isActivityAlive() && !supportFragmentManager.isStateSaved) {
            DlShowNotifyAsSnackBar(message, R.mipmap.ic_warning_light)
                .show(supportFragmentManager, "SNACK_BAR")
            // The dismissal finds the snackbar by tag 3 seconds later, allowing state loss. If
            // another snackbar with the same tag was shown in the meantime, that one may be the
            // one closed.
            Handler(Looper.getMainLooper()).postDelayed({
                (supportFragmentManager.findFragmentByTag("SNACK_BAR") as? DialogFragment)?.dismissAllowingStateLoss()
            }, 3000)
        }
    }

    fun isDialogShowing(): Boolean {
        // Only the PIN dialog is considered. If there is no PIN dialog, or it has no Dialog yet,
        // the result is false.
        return pinDialog?.dialog?.isShowing ?: false
    }

    fun showSuccessSnackBar(message: String) {
        if (isActivityAlive()) {
            val snackBar = DlShowNotifyAsSnackBar(message, R.drawable.ic_snackbar_success)
            // Unlike the warning version, the delayed dismissal is still posted even when state
            // was saved and nothing was shown.
            if (!supportFragmentManager.isStateSaved)
                snackBar.show(supportFragmentManager, "SNACK_BAR")
            Handler(Looper.getMainLooper()).postDelayed({
                (supportFragmentManager.findFragmentByTag("SNACK_BAR") as? DialogFragment)?.dismissAllowingStateLoss()
            }, 3000)
        }
    }

    /**
     * The gate for opening a feature by screen code. For a verified and linked stored account,
     * codes 90, 91 and 2 still ask the server when cash-out is not linked, and all other codes
     * open at once. Otherwise, a fixed set of codes opens at once unless the AppState flag is
     * true, and every other code waits for the server. Example: code 3 with an unverified account
     * goes through navigateViaViewModel. Code 6 with the flag not true opens PaymentActivity
     * directly.
     */
    fun navigateByCode(screenCode: Int, bundle: Bundle?, layoutRoot: Boolean) {
        val isClaimTransfer =
            bundle?.getString("KEY_BUNDLE_SCREEN") == "TYPE_SCREEN_CLAIM_TRANSFER"
        // A claim-transfer bundle forces layoutRoot, so the current screen finishes after the
        // target opens.
        val isLayoutRoot = isClaimTransfer || layoutRoot
        val userInfo: LinkedResponseHolder? = sharedPreferences.getAccountLinked()
        if (userInfo?.kyc == true && userInfo?.linked == true) {
            // Only linkedCashout == false triggers the server check. A null linkedCashout lets
            // these codes open directly.
            if (screenCode == 90 && userInfo?.linkedCashout == false) navigateViaViewModel(
                screenCode,
                bundle,
                isLayoutRoot
            ) else if (screenCode == 91 && userInfo?.linkedCashout == false) navigateViaViewModel(
                screenCode,
                bundle,
                isLayoutRoot
            )
            else if (screenCode == 2 && userInfo?.linkedCashout == false) navigateViaViewModel(
                screenCode,
                bundle,
                isLayoutRoot
            )
            else
                navigateToScreen(screenCode, bundle, isLayoutRoot)
        } else {
            when (screenCode) {
                // The test is != true, so a null flag also opens these codes directly.
                153, 6, 5, 13, 51, 52, 90, 147, 159, 180, 999, 12, 91, 92, 195, 211, 6914, 161, 11, 126 -> if (AppState.isLinkTPBank != true) {
                    navigateToScreen(screenCode, bundle, isLayoutRoot)
                } else {
                    navigateViaViewModel(screenCode, bundle, isLayoutRoot)
                }
                else -> navigateViaViewModel(screenCode, bundle, isLayoutRoot)
            }
        }
    }

    fun showErrorSnackBar(message: String) {
        if (isActivityAlive()) {
            // showMessageOnMain calls this inside a try block, so if the show throws there (for
            // example after state was saved), the exception is swallowed.
            DlShowNotifyAsSnackBar(message, R.drawable.ic_error)
                .show(supportFragmentManager, "SNACK_BAR")
            Handler(Looper.getMainLooper()).postDelayed({
                (supportFragmentManager.findFragmentByTag("SNACK_BAR") as? DialogFragment)?.dismissAllowingStateLoss()
            }, 3000)
        }
    }

    fun showSnackBar(message: String?, errorCode: String?) {
        // Nothing is shown while paused or finishing; the message is simply dropped, not queued.
        if (isFinishing || paused) return
        // Error code "kyc_expired_1" shows the document-expiry dialog. Closing that dialog
        // finishes every activity in this task affinity.
        if (errorCode == "kyc_expired_1") {
            DocumentExpiryDialog(this, message) {
                finishAffinity()
            }.show()
        } else {
            // Every other code, including null, slides a TopSlideView over the content view. A
            // null message shows the generic failure text.
            val customSnackBar = TopSlideView.make(findViewById<ViewGroup>(android.R.id.content)!!)
            customSnackBar.setText(message ?: getString(R.string.msg_request_failed))
            customSnackBar.show()
        }
    }

    fun clearPinInputs() {
        // Empties both the password field and the OTP field of the open PIN dialog.
        pinDialog?.let {
            it.binding.edtDialogInputPassword.clearInput()
            it.binding.edtDialogInputOtp.clearInput()
        }
    }

    fun dismissPin() {
        if (pinDialog != null) {
            if (isActivityAlive()) {
                // Allowing state loss lets this run after state is saved. Clearing pinDialog is
                // left to the callback passed in showInputPin, not done here.
                pinDialog?.dismissAllowingStateLoss()
            }
        }
    }

    fun finishScanQr() {
        // This sets an OK result and publishes FINISH_SCAN_QR, which makes every live BaseActivity
        // hide its spinner through onListenProgress. It does not finish this activity.
        setResult(RESULT_OK, Intent())
        RxBus.publish(EventType.FINISH_SCAN_QR)
    }

    /**
     * Maps a screen code straight to its activity, with no account checks. Several codes share one
     * target: 6, 91, 112, 159, 179 and 180 open PaymentActivity; 3 and 12 open TransferActivity; 5
     * and 52 open ZenvaVanActivity. An unknown code opens nothing, but layoutRoot still finishes
     * this screen.
     */
    fun navigateToScreen(screenCode: Int, bundle: Bundle?, layoutRoot: Boolean) {
        when (screenCode) {
            1 -> openActivity(CashInActivity::class.java, bundle, false)
            2 -> openActivity(CashOutActivity::class.java, bundle, false)
            3 -> openActivity(TransferActivity::class.java, bundle, false)
            5 -> openActivity(ZenvaVanActivity::class.java, bundle, false)
            6 -> openActivity(PaymentActivity::class.java, bundle, false)
            12 -> openActivity(TransferActivity::class.java, bundle, false)
            11 -> {
                // Code 11 ignores the caller's bundle and always sends a new one whose screen key
                // is "home".
                val qrBundle = Bundle()
                qrBundle.putString("KEY_BUNDLE_SCREEN", "home")
                openActivity(ScanQrActivity::class.java, qrBundle, false)
            }
            126 -> {
                openActivity(MyPviActivity::class.java, bundle, false)
            }
            13 -> openActivity(FptPlayActivity::class.java, bundle, false)
            51 -> openActivity(CardCodeActivity::class.java, bundle, false)
            52 -> openActivity(ZenvaVanActivity::class.java, bundle, false)
            90 -> {
                openActivity(ManageAccountActivity::class.java, bundle, false)
            }
            223 -> {
                openActivity(ScanLixiActivity::class.java, bundle, false)
            }
            91 -> {
                openActivity(PaymentActivity::class.java, bundle, false)
            }
            92 -> {
                openActivity(MyBillActivity::class.java, bundle, false)
            }
            147 -> {
                openActivity(EllaZaActivity::class.java, bundle, false)
            }
            195 -> {
                openActivity(TorvoDorActivity::class.java, bundle, false)
            }
            211 -> {
                openActivity(MoVeekActivity::class.java, bundle, false)
            }
            6914 -> {
                openActivity(MyTicketActivity::class.java, bundle, false)
            }
            153 -> {
                openActivity(PviActivity::class.java, bundle, false)
            }
            180 -> {
                openActivity(
                    PaymentActivity::class.java,
                    bundle,
                    false
                )
            }
            161 -> openActivity(LendingActivity::class.java, bundle, false)
            178 -> openActivity(LuckyBestActivity::class.java, bundle, false)
            179 -> openActivity(PaymentActivity::class.java, bundle, false)
            999 -> {

                // This writes into the caller's bundle. A null bundle stays null, and HomeActivity
                // then gets no extras at all.
                bundle?.putString(
                    "KEY_BUNDLE_SCREEN",
                    "TYPE_SCREEN_ALL_SERVICE"
                )
                openActivity(HomeActivity::class.java, bundle, false)
            }
            159 -> {
                openActivity(PaymentActivity::class.java, bundle, false)
            }
            175 -> openActivity(MiroRoActivity::class.java, bundle, false)
            112 -> {
                openActivity(PaymentActivity::class.java, bundle, false)
            }
        }
        // openActivity uses runOnUiThread, which runs at once when already on the main thread. In
        // that case the target is started before this finish.
        if (layoutRoot) {
            finish()
        }
    }

    fun hideProgress() {
        // It returns early while paused, but onPause hides the spinner itself, so none stays
        // visible across a pause.
        if (isFinishing || paused) return
        runOnUiThread { progressBar?.visibility = View.GONE }
    }

    fun setPinLoading(loading: Boolean) {
        pinDialog?.let {
            if (loading) {
                it.binding.progressBar.visible()
            } else {
                it.binding.progressBar.gone()
            }
        }
        // While loading, the PIN dialog cannot be cancelled by back or an outside touch. Passing
        // false makes it cancellable again.
        pinDialog?.dialog?.setCancelable(!loading)
    }

    fun isActivityAlive(): Boolean {
        // Guards the dialog helpers. isDestroyed also catches a screen that has already been torn
        // down.
        return !isFinishing && !isDestroyed
    }

    /**
     * Same gate as navigateByCode, but it reports the result through the returned LiveData and opens
     * nothing. The fast path sets true at once; every other path fills the value later when the
     * view model reports.
     */
    fun checkScreenAccess(screenCode: Int): MutableLiveData<Boolean> {
        // A new LiveData is made for each call, so observers of an earlier result never receive
        // this one.
        val result = MutableLiveData<Boolean>()
        val userInfo: LinkedResponseHolder? = sharedPreferences.getAccountLinked()
        if (userInfo?.kyc == true && userInfo?.linked == true) {
            // As in navigateByCode, only linkedCashout == false sends these codes to the server. A
            // null value passes straight to true.
            if (screenCode == 90 && userInfo?.linkedCashout == false) checkViaViewModel(screenCode, result)
            else if (screenCode == 91 && userInfo?.linkedCashout == false) checkViaViewModel(screenCode, result)
            else if (screenCode == 2 && userInfo?.linkedCashout == false) checkViaViewModel(screenCode, result)
            else result.setValue(true)
        } else {
            checkViaViewModel(screenCode, result)
        }
        return result
    }

    fun isProgressShowing(): Boolean {
        // Reports false while paused or finishing, even if the view is still VISIBLE.
        if (!isFinishing && !paused) {
            val view = progressBar
            if (view != null && view.visibility == View.VISIBLE) {
                return true
            }
        }
        return false
    }

    fun trackEvent(eventName: String) {
        trackEvent(eventName, null)
    }

    /**
     * Every event carries the OS and an upload time in the pattern dd-MM-yyyy HH:mm:ss, in the
     * device's default locale. item_name is added only when it is non-null.
     */
    fun trackEvent(eventName: String, itemName: String?) {
        Bundle()
        firebaseAnalytics.logEvent(eventName) {
            it.param("OS", "Android")
            if (itemName != null) {
                it.param("item_name", itemName)
            }
            it.param(
                "TimeUpload",
                SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(Date())
            )
        }
    }

    fun openActivity(nextActivity: Class<*>, bundle: Bundle?, isFinish: Boolean) {
        // Running through runOnUiThread lets this be called from a background thread. Extras are
        // copied only for a non-null bundle. With isFinish true, this screen finishes straight
        // after the start.
        runOnUiThread {
            val intent = Intent(this, nextActivity)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            startActivity(intent)
            if (isFinish) {
                finish()
            }
        }
    }

    fun openHome(bundle: Bundle?) {
        val intent = Intent(this, HomeActivity::class.java)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        // This screen finishes before Home starts, in the same pass. No flags are set, so an
        // existing Home further down the stack is not reused.
        finish()
        startActivity(intent)
    }

    fun openHomeClearTop(bundle: Bundle?, isFinish: Boolean) {
        val intent = Intent(this, HomeActivity::class.java)
        // Starts Home with CLEAR_TOP and CLEAR_TASK set. The caller decides whether this screen
        // finishes too.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
        if (isFinish) {
            finish()
        }
    }

    fun openActivityClearTask(nextActivity: Class<*>, bundle: Bundle?) {
        val intent = Intent(this, nextActivity)
        // NEW_TASK together with CLEAR_TASK makes the target the only activity of its task and
        // wipes the back stack. onResume uses this to restart at SplashActivity after the lock
        // timeout.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
        finish()
    }

    fun openActivityForResult(nextActivity: Class<*>, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(this, nextActivity)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        // The result returns through onActivityResult, which hands it to the container fragment
        // when one exists.
        startActivityForResult(intent, requestCode)
    }

    fun openHomeAndFinish() {
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    fun openCytalia(cytaliaResponse: CytaliaResponse) {
        Gson().toJson(cytaliaResponse)
        // The response is serialised to JSON and appended as given as the valueFoxpay query of an
        // app link. If no installed app handles the link, an app-not-found message shows and this
        // screen stays open.
        val uri = "app://wallet-pay.example?valueFoxpay=" + Gson().toJson(cytaliaResponse)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(uri)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showSnackBar(getString(R.string.app_not_found), null)
        }
    }

    final override fun attachBaseContext(context: Context?) {
        if (context != null) {
            // From API 25 (above N), the font scale is pinned to 1.0, so the system text-size
            // setting does not resize layouts.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                val configuration = Configuration(context.resources?.configuration)
                configuration.fontScale = 1.0f
                applyOverrideConfiguration(configuration)
            }
            // A fresh PreferenceStore is built from the incoming context, because
            // sharedPreferences is only assigned later, in onCreate. The stored language becomes
            // the locale of every screen.
            val language = PreferenceStore(context).getLanguage()
            super.attachBaseContext(AppContextWrapper.wrap(context, Locale(language)))
        }
    }

    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        // Called through ConnectivityReceiver.listener, which onResume points at the resumed
        // screen. A lost connection opens a DlNoInternet unless one is still added, networkDialog
        // is showing, or this screen is paused or finishing.
        val dialog = noInternetDialog
        if ((dialog == null || !dialog.isAdded) && !isConnected && !isFinishing && !paused) {
            val errorDialog = networkDialog
            if (errorDialog == null || (!errorDialog.isShowing && !isNoInternetShowing)) {
                isNoInternetShowing = true
                val noInternet = DlNoInternet(this)
                noInternetDialog = noInternet
                noInternet.show(supportFragmentManager, "NO_INTERNET")
            }
        }
        // Reconnecting does not dismiss the dialog; it only clears the flag.
        if (isConnected && isNoInternetShowing) {
            isNoInternetShowing = false
        }
    }

    fun openApp2App(value: String?) {
        // The value is appended as given. Through string concatenation, a null value becomes the
        // text "null". A successful start finishes this screen. If no app handles the link, the
        // screen stays and shows app-not-found.
        val uri = "app://wallet-app.example?valueFoxpay=" + value
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(uri)
        try {
            startActivity(intent)
            finish()
        } catch (e: ActivityNotFoundException) {
            showSnackBar(getString(R.string.app_not_found), null)
        }
    }

    fun openLinkedApp(partnerResponse: PartnerLinkedResponse) {
        Gson().toJson(partnerResponse)
        // Same link building as openCytalia, with a different host. Unlike openCytalia, a
        // successful start also finishes this screen.
        val uri = "app://wallet-link.example?valueFoxpay=" + Gson().toJson(partnerResponse)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(uri)
        try {
            startActivity(intent)
            finish()
        } catch (e: ActivityNotFoundException) {
            showSnackBar(getString(R.string.app_not_found), null)
        }
    }

    fun registerMqttReceiver() {
        // Called from onResume; onPause undoes it.
        mqttReceiver.register(this)
    }

    // Hides the keyboard when the user touches outside the focused input field.
    final override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // left and top are relative to the parent, while location is the position on screen. x and
        // y therefore turn the touch into parent coordinates before the bounds test. Example: a
        // field at screen x 100 with left 20, touched at raw x 50, gives x = 50 + 20 - 100 = -30.
        // That is below left 20, so the keyboard hides.
        val focusedView = currentFocus
        // Only UP and MOVE are checked, so an initial DOWN outside the field does not hide the
        // keyboard, but the release or a drag outside it does.
        if (focusedView != null && event != null &&
            (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_MOVE) &&
            focusedView is EditText
        ) {
            val location = IntArray(2)
            focusedView.getLocationOnScreen(location)
            val x = event.rawX + focusedView.left - location[0]
            val y = event.rawY + focusedView.top - location[1]
            if (x < focusedView.left || x > focusedView.right || y < focusedView.top ||
                y > focusedView.bottom
            ) {
                val inputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(
                    (currentFocus ?: View(this)).windowToken,
                    0
                )
                findViewById<View>(android.R.id.content)?.clearFocus()
            }
        }
        // The event always continues to normal dispatch, so the outside touch still reaches its
        // target.
        return super.dispatchTouchEvent(event)
    }

    /**
     * The tag lets callers find the fragment later with findFragmentByTag. commit() throws if
     * state is already saved, which the commitAllowingStateLoss helpers avoid.
     */
    fun replaceFragmentWithTag(bundle: Bundle?, fragment: Fragment, tag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        if (bundle != null) {
            fragment.arguments = bundle
        }
        transaction.replace(R.id.container, fragment, tag)
        // Added to the back stack so back returns to the replaced fragment. replaceFragment skips
        // this, so back leaves the screen there.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * No back stack entry is added, so the old fragment is removed for good.
     */
    fun replaceFragment(fragment: BaseFragment, bundle: Bundle?) {
        val transaction = supportFragmentManager.beginTransaction()
        if (bundle != null) {
            fragment.arguments = bundle
        }
        transaction.replace(R.id.container, fragment, null)
        transaction.commit()
    }

    /**
     * Takes any container id and allows state loss, so it can run after onSaveInstanceState. The
     * change may be lost if the activity is then recreated.
     */
    fun replaceFragmentInContainer(fragment: BaseFragment, bundle: Bundle?, containerId: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        if (bundle != null) {
            fragment.arguments = bundle
        }
        transaction.replace(containerId, fragment, null)
        transaction.commitAllowingStateLoss()
    }

    fun showPinError(message: String?) {
        // With no PIN dialog open, this does nothing. A null message shows the generic failure
        // text.
        pinDialog?.showError(message ?: getString(R.string.msg_request_failed))
    }

    fun setLightStatusBar() {
        // onCreate calls this for every screen before initData. A subclass that wants another bar
        // calls setTransparentStatusBar in initData or initViews, which run later.
        window.statusBarColor = Color.parseColor("#FFFFFF")
        setLightStatusBarIcons()
    }

    fun setTransparentStatusBar() {
        // FLAG_TRANSLUCENT_STATUS lets the layout draw under the status bar.
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        setLightStatusBarIcons()
    }

    // Dark status bar icons, so they stay readable on the light bar.
    private fun setLightStatusBarIcons() {
        // OR-ing keeps the system UI flags that are already set.
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    fun showNotificationDialog(message: String?) {
        // The previous dialog is dismissed and replaced, so only one dialog from this method stays
        // open. The new dialog is still built while paused but is shown only when not paused and
        // not finishing.
        notificationDialog?.dismiss()
        val title = getString(R.string.txt_notification)
        notificationDialog = MessageDialog2(
            this,
            title,
            message ?: getString(R.string.msg_request_failed),
            null,
            null,
            1,
            false,
            null
        )
        if (!isFinishing && !paused) {
            val dialog = notificationDialog
            if (dialog != null && !dialog.isShowing) {
                dialog.show()
            }
        }
    }

    fun showMessageDialog(title: String, message: String) {
        // Replaces notificationDialog without dismissing the previous one. A later
        // showNotificationDialog dismisses only this newest dialog.
        notificationDialog = MessageDialog2(this, title, message, null, null, 0, false, null)
        if (!isFinishing && !paused) {
            notificationDialog?.show()
        }
    }

    fun showDatePicker(
        textView: AppCompatEditText,
        year: Int,
        month: Int,
        dayOfMonth: Int,
        maxDate: Long?,
    ) {
        // month is zero-based, as DatePickerDialog uses it, and the choice is written as
        // dd/MM/yyyy. Example: day 5 with month index 2 becomes "05/03/" followed by the
        // four-digit year.
        val dialog = DatePickerDialog(this, { _, selectedYear, selectedMonth, selectedDay ->
            textView.setText(
                String.format(
                    Locale.getDefault(),
                    "%02d/%02d/%04d",
                    selectedDay,
                    selectedMonth + 1,
                    selectedYear
                )
            )
        }, year, month, dayOfMonth)
        // maxDate is in epoch milliseconds. A null value leaves the picker without an upper bound.
        if (maxDate != null) {
            dialog.datePicker.maxDate = maxDate
        }
        if (isActivityAlive()) {
            dialog.show()
        }
    }

    fun showNotifyDialog(message: String, textButton: String, onclickDialogListener: DialogCallback) {
        val dialog = MessageDialog2(
            this,
            getString(R.string.txt_notification),
            message,
            textButton,
            null,
            1,
            true,
            onclickDialogListener
        )
        // Unlike the notification dialogs, this one shows even while paused; only finishing blocks
        // it.
        if (!isFinishing) {
            dialog.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result a fragment asked for (the result registry's request code) goes back to that
        // fragment with its own request code. Other results go to the fragment in R.id.container;
        // when that fragment exists, the activity's own super handling is skipped.
        if (activityResultRegistry.dispatchResult(requestCode, resultCode, data)) return
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // A container fragment that implements BackPressHandler gets the press first. Returning
        // true consumes it; false falls through to the default back handling.
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment != null && fragment is BackPressHandler) {
            if (!fragment.onBackPressed()) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * onCreate is final, so subclasses hook in only through inflateLayout, initData and initViews,
     * in that order. These run before the spinner, bus listeners and receivers exist, so
     * showLoading called from initData or initViews shows nothing.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        PreferenceStore(this)
        // The theme is set before super.onCreate, so the window is built with it.
        setTheme(R.style.ThemeLight)
        super.onCreate(savedInstanceState)
        // If the screen is already finishing here, none of the setup below runs, including the
        // lateinit fields.
        if (!isFinishing && !isDestroyed) {
            setContentView(inflateLayout())
            findViewById<View>(android.R.id.content)?.isFocusableInTouchMode = true
            sharedPreferences = PreferenceStore(this)
            gson = Gson()
            setLightStatusBar()
            firebaseAnalytics = Firebase.analytics
            initData(savedInstanceState)
            initViews()
            // Any Throwable published on RxBus anywhere hides the spinner and shows its message in
            // every live BaseActivity; a kept one, posted before this screen opened, is not shown again.
            throwableDisposable = RxBus.bus.subscribe { event ->
                if (event is Throwable) {
                    hideProgress()
                    showSnackBar(event.message, null)
                }
            }
            // The overlay is added to the decor view, on top of the content layout, so the spinner
            // is centred over the whole window.
            val rootView = window.decorView.rootView as ViewGroup
            progressBar = ProgressBar(this, null, android.R.attr.progressBarStyleLarge)
            progressBar?.isIndeterminate = true
            // getColor(int) exists from API 23, so the spinner is tinted with the primary colour
            // only from M onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                progressBar?.indeterminateDrawable?.setColorFilter(
                    getColor(R.color.colorPrimary),
                    PorterDuff.Mode.SRC_IN
                )
            }
            progressBar?.visibility = View.GONE
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            val layout = RelativeLayout(this)
            layout.gravity = Gravity.CENTER
            layout.addView(progressBar)
            rootView.addView(layout, params)
            onListenProgress()
            // Both this subscription and the FINISH_SCAN_QR one from onListenProgress are disposed
            // in onDestroy.
            eventsBusDisposable = RxBus.listen(Any::class.java).subscribe { event ->
                if (event is String) {
                    showWarningSnackBar(event)
                }
            }
            val receiver = ConnectivityReceiver()
            connectivityReceiver = receiver
            // The export flag argument of registerReceiver only exists from API 33.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(
                    receiver,
                    IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"),
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                registerReceiver(receiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
            }
            list = ArrayList()
            // Registered on the application context, and unregistered in onDestroy with this
            // activity's context. LocalBroadcastManager.getInstance returns the same single
            // instance for both.
            LocalBroadcastManager.getInstance(applicationContext).registerReceiver(showUrlReceiver, IntentFilter("SHOW_URL"))
            sharedPreferences.saveCurrentTransactionType(-1)
        }
    }

    private fun onListenProgress() {
        // Only FINISH_SCAN_QR is acted on; every other EventType value is ignored.
        progressDisposable = RxBus.listen(EventType::class.java).subscribe { event ->
            if (event == EventType.FINISH_SCAN_QR) {
                hideProgress()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both disposables are assigned only on the onCreate path that runs when the activity
        // isn't finishing. If a subclass finished early, they were never set and are skipped.
        if (::throwableDisposable.isInitialized && !throwableDisposable.isDisposed) {
            throwableDisposable.dispose()
        }
        if (::eventsBusDisposable.isInitialized && !eventsBusDisposable.isDisposed) {
            eventsBusDisposable.dispose()
        }
        progressDisposable?.dispose()
        // countDownTimer belongs to the companion, so destroying any screen cancels the lock timer
        // that another screen's onPause started.
        countDownTimer?.cancel()
        connectivityReceiver?.let { unregisterReceiver(it) }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(showUrlReceiver)
    }

    override fun onPause() {
        super.onPause()
        paused = true
        // For a logged-in user, a countdown runs for the stored lock time in milliseconds, falling
        // back to LockTime.KEY_LOCK_TIME_60S.key. Example: a stored 30000 means a pause longer
        // than 30 seconds sets reloadScreen. Its callbacks belong to this activity.
        if (sharedPreferences.getUserInfo() != null) {
            val lockTime = sharedPreferences.prefs?.getLong(
                "KEY_TIME_LOCK_APP",
                LockTime.KEY_LOCK_TIME_60S.key
            ) ?: LockTime.KEY_LOCK_TIME_60S.key
            countDownTimer = object : CountDownTimer(lockTime, 1000) {
                // Ticks do nothing; only onFinish matters.
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    reloadScreen = true
                }
            }.start()
        }
        // Stays false while no screen is in front. onResume sets it back to true for a logged-in
        // user.
        sharedPreferences.saveBoolean("KEY_APP_RUNNING", false)
        progressBar?.visibility = View.GONE
        hideKeyboard()
        mqttReceiver.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // The restart waits for an interactive device. If the screen is off, the flag stays set
        // and a later onResume tries again.
        if (reloadScreen) {
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            if (powerManager.isInteractive) {
                reloadScreen = false
                val bundle = Bundle()
                bundle.putBoolean("KEY_BUNDLE_RELOAD_SCREEN", true)
                // openActivityClearTask finishes this screen and clears the task. SplashActivity
                // receives KEY_BUNDLE_RELOAD_SCREEN set to true.
                openActivityClearTask(SplashActivity::class.java, bundle)
            }
        }
        paused = false
        // Resuming any screen cancels the shared timer, so moving from one screen to another
        // inside the app never triggers the reload.
        countDownTimer?.cancel()
        // The resumed screen becomes the receiver of connectivity reports.
        ConnectivityReceiver.listener = this
        if (sharedPreferences.getUserInfo() != null) {
            sharedPreferences.saveBoolean("KEY_APP_RUNNING", true)
        } else {
            sharedPreferences.saveBoolean("KEY_APP_RUNNING", false)
        }
        registerMqttReceiver()
    }

    final override fun onStart() {
        started = true
        super.onStart()
    }

    override fun onStop() {
        started = false
        super.onStop()
    }

    fun showRequireKycDialog(
        context: BaseActivity,
        finishOnClose: Boolean,
        linkedInfo: LinkedResponseHolder?,
        screenCode: Int?,
    ) {
        if (isActivityAlive()) {
            // The dialog is built with the given context, but finishOnClose finishes this
            // activity, not that context.
            RequireKycDialog(context, linkedInfo, {
                if (finishOnClose) {
                    finish()
                }
            }, screenCode).show()
        }
    }

    fun showDialogWithTitle(
        message: String,
        title: String,
        textButton: String,
        textBtnCancel: String,
        onclickDialogListener: DialogCallback,
    ) {
        // Shown even while paused; only finishing blocks it.
        val dialog = MessageDialog2(
            this,
            title,
            message,
            textButton,
            textBtnCancel,
            2,
            true,
            onclickDialogListener,
            true
        )
        if (!isFinishing) {
            dialog.show()
        }
    }

    fun showDialogWithButtons(
        message: String,
        textButton: String,
        textBtnCancel: String,
        onclickDialogListener: DialogCallback,
        onclickCancelDialogListener: DialogCallback,
        cancelable: Boolean,
    ) {
        val dialog = MessageDialog2(
            this,
            message,
            textButton,
            textBtnCancel,
            onclickDialogListener,
            onclickCancelDialogListener,
            cancelable
        )
        if (!isFinishing) {
            dialog.show()
        }
    }

    /**
     * isCountDownFinished is reset in AppState before the dialog opens. The dialog cannot be
     * cancelled, and its callback hides the spinner.
     */
    fun showTimeCountDown(typeDialog: String) {
        if (!isFinishing) {
            AppState.isCountDownFinished = false
            val countDown = DlShowTimeCountDown(this, 0L, typeDialog, "", { hideProgress() })
            countDown.isCancelable = false
            if (isActivityAlive()) {
                countDown.show(supportFragmentManager, "TIME_DIALOG")
            }
        }
    }

    fun showBiometricPrompt(context: BaseActivity, biometricCallback: AuthCallback) {
        // The built authenticator is kept in biometricHelper, and the result goes to
        // biometricCallback.
        val helper = BiometricAuthenticator(BiometricBuilder(context))
            .setTitle(getString(R.string.title_authen_fingerprint))
            .setDescription(getString(R.string.msg_authen_password))
            .setNegativeButtonText(getString(R.string.btn_cancel))
            .build()
        biometricHelper = helper
        helper.authenticate(context, biometricCallback)
    }

    fun showBalanceNotEnough(transactionInfo: TransactionInfoHolder?) {
        // Confirming opens screen 1 (CashInActivity) through navigateToScreen, which skips
        // navigateByCode's account checks, and keeps this screen open.
        showDialogWithTitle(
            getString(R.string.msg_balance_not_enough),
            "",
            getString(R.string.btn_cash_in),
            getString(R.string.btn_ignore),
            DialogCallback { navigateToScreen(1, null, false) }
        )
    }

    fun showInputPin(isBack: Boolean, dlInputPasswordListener: DlInputPasswordListener, button: Button?) {
        if (isActivityAlive()) {
            // The dismiss callback resets pinDialog to null, so the PIN helpers stop acting on a
            // closed dialog.
            val pin = DlInputPin(this, isBack, dlInputPasswordListener, button) {
                pinDialog = null
            }
            pinDialog = pin
            pin.show(supportFragmentManager, "TAG_PASS")
        }
    }

    fun addFragment(fragment: BaseFragment, bundle: Bundle?) {
        // The fragment is added over the current container content with a back stack entry, so
        // back removes it and shows the one below. State loss is allowed.
        val transaction = supportFragmentManager.beginTransaction()
        if (bundle != null) {
            fragment.arguments = bundle
        }
        transaction.add(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commitAllowingStateLoss()
    }

    fun showToast(message: String?) {
        // A null message shows the generic failure text as a long toast.
        val text = message ?: getString(R.string.msg_request_failed)
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }

    /**
     * The server is asked for the account status for this screen (its code is the use case). The
     * answer is stored; a verified and linked account (with a cash-out link for the cash-out
     * screens 90, 91 and 2) opens the screen, anything else shows the dialog that asks for the
     * missing steps. Each call drops the earlier calls' observer and status, then adds its own.
     */
    fun navigateViaViewModel(screenCode: Int, bundle: Bundle?, layoutRoot: Boolean) {
        // Koin's viewModel delegate returns the same BankAuthViewModel on each call for this
        // activity. That is why earlier observers are removed first.
        val bankAuthViewModel = viewModel<BankAuthViewModel>().value
        bankAuthViewModel.enableRainModeState.removeObservers(this)
        // Clearing the value before observing keeps the new observer from acting on the previous
        // call's answer, which LiveData would otherwise deliver as soon as observe is called.
        bankAuthViewModel.enableRainModeState.value = null
        bankAuthViewModel.setupEnableRainMode(screenCode)
        // The activity is the lifecycle owner, so answers are handled only while the screen is at
        // least started. An answer that arrives while it is stopped is delivered when it returns.
        bankAuthViewModel.enableRainModeState.observe(this) { status ->
            if (status == null) return@observe
            // The fresh status overwrites the stored account, so later navigateByCode calls may
            // take the fast path.
            sharedPreferences.saveAccountLinked(status)
            if (isAccessAllowed(screenCode, status)) {
                navigateToScreen(screenCode, bundle, layoutRoot)
            } else {
                showRequireKycDialog(this, false, status, screenCode)
            }
        }
    }

    private fun isAccessAllowed(screenCode: Int, status: LinkedResponseHolder): Boolean {
        // Stricter than navigateByCode's fast path: here a null linkedCashout fails. Example: with
        // kyc and linked true and linkedCashout null, code 3 passes, but code 90 shows the KYC
        // dialog.
        val needsCashout = screenCode == 90 || screenCode == 91 || screenCode == 2
        return status.kyc == true && status.linked == true &&
            (!needsCashout || status.linkedCashout == true)
    }

    open fun showLoading() {
        // Same guards as hideProgress. The spinner stays hidden until onCreate has created it.
        if (isFinishing || paused) return
        runOnUiThread { progressBar?.visibility = View.VISIBLE }
    }

    fun checkViaViewModel(screenCode: Int, result: MutableLiveData<Boolean>) {
        // Works like navigateViaViewModel, but writes the answer into result instead of
        // navigating. The status is still saved.
        val bankAuthViewModel = viewModel<BankAuthViewModel>().value
        bankAuthViewModel.enableRainModeState.removeObservers(this)
        bankAuthViewModel.enableRainModeState.value = null
        bankAuthViewModel.setupEnableRainMode(screenCode)
        // As in navigateViaViewModel, only this call's answer is written to result.
        bankAuthViewModel.enableRainModeState.observe(this) { status ->
            if (status == null) return@observe
            sharedPreferences.saveAccountLinked(status)
            result.setValue(isAccessAllowed(screenCode, status))
        }
    }

    fun showCastCoinPopup(type: Int?) {
        // Shown at most once per calendar day while KEY_CAST_COIN is on. The day is saved as
        // dd-MM-yyyy only by the callback given to DlPopupDelivery, so until that callback runs,
        // every call offers the popup again.
        if (sharedPreferences.getBoolean("KEY_CAST_COIN")) {
            val savedDate = sharedPreferences.getTrimmedString("KEY_TIME_POPUP_CAST_COIN")
            val df = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            val today = df.format(Date())
            if (savedDate.isNullOrEmpty() || savedDate != today) {
                DlPopupDelivery(this, type, {
                    sharedPreferences.prefs?.edit()
                        ?.putString("KEY_TIME_POPUP_CAST_COIN", today)
                        ?.apply()
                }).show(supportFragmentManager, "")
            }
        }
    }

    // The same actions under the names other screens call them by.
    fun logEvent(eventName: String) = trackEvent(eventName)

    fun showMessage(message: String?) = showToast(message)

    /** Opens the screen on top of its existing instance, dropping the screens above it. */
    fun openActivityClearTop(nextActivity: Class<*>, bundle: Bundle?) {
        val intent = Intent(this, nextActivity)
        // With SINGLE_TOP, an existing instance on top receives the bundle in onNewIntent instead
        // of being recreated. This screen is not finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    /**
     * Runs in onCreate after sharedPreferences, gson and analytics are set, but before the
     * spinner, bus subscriptions and receivers exist.
     */
    abstract fun initData(savedInstanceState: Bundle?)

    /**
     * Runs right after initData, with the content view already set.
     */
    abstract fun initViews()

    /**
     * The returned view goes to setContentView first thing in onCreate. The fragment helpers
     * expect R.id.container inside it.
     */
    abstract fun inflateLayout(): View

    // Instance state is not written here.
    final override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
    }
}
