/*
 * Shows the user's notifications in two tabs, personal and all news, each a fragment in a
 * ViewPager, with a shimmer placeholder until the content is revealed. Toolbar clicks, tab changes
 * and three view model results are handed to listener and observer objects built with this
 * activity and a numeric code. It can also sign the user in again in three ways: with a password
 * decrypted from storage after biometrics, with one typed into a password dialog, or through the
 * OTP screen. It also shows locked-account and biometric-lockout messages. The binding is set only
 * in inflateLayout, so that must run before initData and initViews.
 */
package com.renlaria.foxpay.feature.notification.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import android.app.Dialog
import app.ui.binding.NotificationScreenBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.auth.viewmodel.AuthViewModel
import app.bankauth.BankAuthViewModel
import app.biometric.AuthCallback
import com.facebook.shimmer.ShimmerFrameLayout
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.google.android.material.tabs.TabLayout
import app.dialog.MessageDialog2
import app.model4.NotifyHome
import app.keystore.SecretDecryptor
import app.keystore.SecretEncryptor
import app.kyc.listeners.TabSelectionHandler
import app.auth.request.LoginRequest
import callbacks.NotificationClickListener
import callbacks.NotificationResultObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dialog.PasswordInputDialog
import passwordinput.DlInputPasswordListener
import app.viewmodel.request.RequestViewModel
import callback.DialogCallback
import com.renlaria.foxpay.feature.auth.ui.AuthActivity
import app.util2.AppState
import app.friend.TabFragmentAdapter
import app.util.hide
import app.util.show

class NotificationActivity : BaseActivity(), AuthCallback {
    /**
     * Kept as a Lazy and read through value, so the view model is created on first access in
     * initViews.
     */
    val requestViewModel: Lazy<RequestViewModel> = viewModel()
    /**
     * The JVM name keeps the generated getter from clashing with the explicit getAuthViewModel()
     * below, which returns this same instance.
     */
    @get:JvmName("authViewModelInstance")
    val authViewModel: AuthViewModel by viewModel()
    val bankAuthViewModel: Lazy<BankAuthViewModel> = viewModel()
    /**
     * Holds the last dialog built in handleError; passwordListener dismisses it after sending its
     * login.
     */
    var errorDialog: Dialog? = null
    var loginDialog: Dialog? = null
    private var pagerAdapter: TabFragmentAdapter? = null
    /**
     * Read from KEY_BUNDLE_SCREEN; the value "TYPE_SCREEN_NOTI_ALL" opens the all tab with the tab
     * bar hidden.
     */
    var screenType: String? = null
    /**
     * Read from KEY_BUNDLE_PHONE and used as the user name in every login request and in the OTP
     * hand-off; a null value is passed through as is.
     */
    var phoneNumber: String? = null
    var userName: String? = null
    /**
     * Created at the end of initData, so performLogin throws an uninitialized property error if it
     * runs before that.
     */
    lateinit var deCryptorData: SecretDecryptor
    lateinit var enCryptorData: SecretEncryptor
    /**
     * The most recent login request sent by performLogin or passwordListener.
     */
    var pendingLogin: LoginRequest? = null
    var loginSucceeded = false
    var showMarkUnread = true
    private var isFirstLoad = true

    /**
     * Set in inflateLayout; every other method reads it.
     */
    lateinit var binding: NotificationScreenBinding

    fun getAuthViewModel(): AuthViewModel = authViewModel

    override fun inflateLayout(): View {
        binding = NotificationScreenBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Reverses the loading state set in initData: the shimmer stops and hides, and the
     * notification container appears.
     */
    fun hideShimmerLoading() {
        binding.shimmerViewContainer.stopShimmer()
        binding.shimmerViewContainer.hide()
        binding.ctrNotification.show()
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.toolbar.titleText.text = getString(R.string.txt_notification)
        if (intent != null) {
            intent.getParcelableExtra<NotifyHome>("KEY_BUNDLE_DATA")
        }
        screenType = intent?.getStringExtra("KEY_BUNDLE_SCREEN")
        phoneNumber = intent?.getStringExtra("KEY_BUNDLE_PHONE")

        binding.toolbar.rightIcon.show()
        binding.toolbar.rightIcon.setImageResource(R.drawable.ic_read_all)

        // Page 0 is the personal list and page 1 the all-news list. With an offscreen limit of 2,
        // both pages stay created while the user switches tabs.
        binding.viewPagerNotification.apply {
            val tabAdapter = TabFragmentAdapter(this@NotificationActivity, supportFragmentManager)
            pagerAdapter = tabAdapter
            tabAdapter.addFragment(NotificationPersonal(), getString(R.string.tab_personal))
            pagerAdapter?.addFragment(NotificationNews(), getString(R.string.txt_all))
            adapter = pagerAdapter
            offscreenPageLimit = 2
        }
        // The shimmer keeps running until hideShimmerLoading is called.
        binding.shimmerViewContainer.startShimmer()

        binding.tabNotification.apply {
            setupWithViewPager(binding.viewPagerNotification)
            // setupWithViewPager made one tab per page, so tabCount is 2 here. Each tab gets the
            // adapter's custom view, and its view inside the tab strip, the TabLayout's first
            // child, gets a 25 pixel right margin.
            for (i in 0 until tabCount) {
                getTabAt(i)?.apply {
                    customView = pagerAdapter?.createTabView(i, binding.tabNotification)
                    val tabs = binding.tabNotification.getChildAt(0) as ViewGroup
                    val itemTabView = tabs.getChildAt(i)
                    val lp = itemTabView.layoutParams as ViewGroup.MarginLayoutParams
                    lp.setMargins(0, 0, 25, 0)
                    itemTabView.requestLayout()
                }
            }
            // Null removes the touch ripple from the tabs.
            tabRippleColor = null
        }

        // Any other or missing screen type starts on the personal tab with the tab bar shown.
        if (screenType == "TYPE_SCREEN_NOTI_ALL") {
            binding.tabNotification.getTabAt(1)?.select()
            binding.tabNotification.hide()
        } else {
            binding.tabNotification.getTabAt(0)?.select()
            binding.tabNotification.show()
        }
        deCryptorData = SecretDecryptor()
        enCryptorData = SecretEncryptor()
    }

    override fun initViews() {
        // One listener class serves both toolbar icons; code 0 marks the left icon and code 1 the
        // read-all icon.
        binding.toolbar.leftIcon.setOnClickListener(NotificationClickListener(this, 0))
        binding.toolbar.rightIcon.setOnClickListener(NotificationClickListener(this, 1))
        binding.tabNotification.addOnTabSelectedListener(TabSelectionHandler(1, this))

        // Each observer gets a distinct code from 0 to 2, one per live data source, and observing
        // with this activity ties them to its lifecycle.
        requestViewModel.value.response.observe(this, NotificationResultObserver(this, 0))
        authViewModel.balanceResult.observe(this, NotificationResultObserver(this, 1))
        bankAuthViewModel.value.settingsLiveData.observe(this, NotificationResultObserver(this, 2))
    }

    /**
     * A successful biometric check signs in with the stored password.
     */
    override fun onBiometricEnabled() = performLogin()

    fun performLogin() {
        // Decrypts the password saved under KEY_BIO_AUTHEN, records the phone number as userName
        // and sends a password-grant login, setting AppState.action true before the request goes
        // out.
        val perform = {
            val password = deCryptorData.decrypt(this, "KEY_BIO_AUTHEN")
            userName = phoneNumber
            val request = LoginRequest(phoneNumber, password, "password")
            pendingLogin = request
            AppState.action = true
            authViewModel.loginWith(this, request)
        }
        perform()
    }

    /**
     * The password dialog's answer: signs in again with the typed password and the phone number
     * from the intent.
     */
    val passwordListener = DlInputPasswordListener { password ->
        val dialog = errorDialog as? PasswordInputDialog
        // Builds the same request as performLogin but with the typed password; the dialog is
        // dismissed only after the login has been sent.
        val request = LoginRequest(phoneNumber, password, "password")
        pendingLogin = request
        AppState.action = true
        authViewModel.loginWith(this, request)
        errorDialog?.dismiss()
    }

    override fun onError(errorCode: Int, msg: String?) = handleError(errorCode, msg)

    /**
     * Only code 7 is handled; any other code is ignored.
     */
    fun handleError(code: Int, message: String?) {
        when (code) {
            7 -> {
                // Cancels the pending biometric prompt, drops its cancel signal and closes the
                // biometric dialog before the lockout message appears.
                biometricHelper?.apply {
                    cancelSignal?.cancel()
                    cancelSignal = null
                    dismissDialog(this@NotificationActivity)
                }
                // A null message shows an empty toast.
                Toast.makeText(this, message ?: "", Toast.LENGTH_LONG).show()
                // Fingerprint is locked after too many tries: the user is told so and signs in
                // with the password instead.
                errorDialog = MessageDialog2(
                    this, getString(R.string.txt_notification),
                    getString(R.string.msg_authen_password), getString(R.string.btn_close),
                    null, 1, true, DialogCallback { it?.dismiss() }
                )
                errorDialog?.show()
            }
        }
    }

    /**
     * The account or device is locked: the message for the lock code shows, and closing it sends
     * the user back to sign in.
     */
    fun showLockAccount(code: String) {
        // Any code other than the two matched ones gets the general account-locked message.
        val message = when (code) {
            "account_locked_forever" -> getString(R.string.msg_account_locked_forever)
            "device_locked" -> getString(R.string.msg_device_locked)
            else -> getString(R.string.msg_account_locked)
        }
        showNotifyDialog(message, getString(R.string.btn_close), DialogCallback {
            it?.dismiss()
            openActivityClearTask(AuthActivity::class.java, null)
        })
    }

    /** Signs in again through the OTP screen, for a login that the server asks to confirm. */
    fun requestOTP() {
        // Sends AuthActivity the action "otp" and the phone number from the intent, which may be
        // null.
        val bundle = Bundle()
        bundle.putString("KEY_BUNDLE_ACTION", "otp")
        bundle.putString("KEY_BUNDLE_PHONE", phoneNumber)
        openActivity(AuthActivity::class.java, bundle, false)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
