/*
 * Runs the password sign-in screen. It takes the phone number from the arguments or from stored
 * encrypted data, starts the profile and configuration requests, and then signs in in one of three
 * ways: with the typed password, with a stored encrypted credential through onBiometricEnabled, or
 * through a password dialog that also arms fingerprint setup. Each view-model LiveData is observed
 * through a LoginResultObserver that carries its own index, so results come back into this
 * fragment. AppState is shared across the flows; cytaliaResponse is read to choose the phone
 * number, and isLoading and isLoggedIn are set here. The companion starts a payment screen with
 * request code 258, which onActivityResult handles.
 */
package com.renlaria.foxpay.feature.auth.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.core.widget.addTextChangedListener

import app.auth.callbacks.InputLoginActionCallback
import app.auth.callbacks.LoginResultObserver
import app.auth.request.LoginRequest
import passwordinput.DlInputPasswordListener
import app.auth.request.TokenRequest
import app.auth.request.UserRequest
import app.auth.viewmodel.AuthViewModel
import homedata.HomeViewModel
import app.biometric.AuthCallback
import util.ActivityUtils
import app.ui.binding.LoginBinding
import app.dialog.PasswordInputDialog
import app.home.ActionListener
import app.model2.TransactionInfo
import app.model4.UserInfo
import app.payment.ScanQrRequest
import app.qrscan.ScanQrResponse
import app.ticket.TicketViewModel
import app.util.ViewUtils
import app.util2.AppState
import app.util2.BackPressHandler
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlOtherLogin
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.notification.ui.NotificationActivity
import com.renlaria.foxpay.feature.payment.ui.PaymentActivity
import com.renlaria.foxpay.feature.scanqr.ui.ScanQrActivity
import com.google.gson.Gson
import com.brarador.qr.VnpayQRReturnEntity
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.viewmodel.PaymentViewModel

/**
 * Registers itself as the click listener for the eight views in initData. It receives
 * onBiometricEnabled and onError as the AuthCallback, and it consumes back presses as the
 * BackPressHandler.
 */
class InputLoginFragment : BaseFragment(), View.OnClickListener, AuthCallback, BackPressHandler {

    /**
     * The screen's phone number. initView fills it, and forgot-password, notifications, QR pay and
     * every login without a pending cytaliaResponse read it.
     */
    var phone = ""
    var lastInput = ""
    var userProfile: UserInfo? = null

    var lastErrorCode = -1
    val optionOne = 1
    val optionTwo = 2
    val optionThree = 3

    /**
     * Assigned only in createContentView, so any binding access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LoginBinding
    var qrData: ScanQrResponse? = null
    var qrReturnEntity: VnpayQRReturnEntity? = null
    /**
     * Koin's viewModel delegates are lazy, so each view model is created on its first access in
     * initData and bound to this fragment's ViewModelStore.
     */
    val qrViewModel by viewModel<TicketViewModel>()
    val loginViewModel by viewModel<AuthViewModel>()
    val sessionViewModel by viewModel<HomeViewModel>()
    val homeViewModel by viewModel<PaymentViewModel>()
    var biometricDialog: PasswordInputDialog? = null
    var loginFlag: Boolean? = false
    var pendingInput = ""
    var loginPending = false
    val retryAction = ActionListener(this, 2)


    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = LoginBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initData() {
        ViewUtils.setOnClickListeners(
            this,
            binding.toolbar.leftIcon,
            binding.btnForgotPassword,
            binding.imvOtherAcc,
            binding.imvFingerSprint,
            binding.btnContinue,
            binding.txtQrPay,
            binding.txtSupport,
            binding.txtNoti
        )

        // The ten observers get the indices 0 to 9, with INITIAL_STATE supplying 0. Each index
        // ties a LiveData to its handler, so two sources must never share one. The fragment is the
        // lifecycle owner, so updates stop once it is destroyed.
        qrViewModel.ticketsResult.observe(
            this,
            LoginResultObserver(
                this,
                INITIAL_STATE
            )
        )
        homeViewModel.responseSlot25.observe(
            this,
            LoginResultObserver(
                this,
                1
            )
        )
        loginViewModel.verifyResult.observe(
            this,
            LoginResultObserver(
                this,
                2
            )
        )
        loginViewModel.profileResult.observe(
            this,
            LoginResultObserver(
                this,
                3
            )
        )
        loginViewModel.balanceResult.observe(
            this,
            LoginResultObserver(this, 4)
        )
        loginViewModel.deviceResult.observe(
            this,
            LoginResultObserver(this, 5)
        )
        sessionViewModel.searchLiveData.observe(
            this,
            LoginResultObserver(this, 6)
        )
        loginViewModel.deviceIdResult.observe(
            this,
            LoginResultObserver(this, 7)
        )
        sessionViewModel.openCode.observe(
            this,
            LoginResultObserver(this, 8)
        )
        loginViewModel.actionType.observe(
            this,
            LoginResultObserver(this, 9)
        )
    }
    override fun initView() {
        // An argument value wins, and the decrypted KEY_USER_NAME is used only when the argument
        // is missing or empty.
        phone = arguments?.getString("KEY_BUNDLE_PHONE").orEmpty()
        if (phone.isEmpty()) {
            phone = deCryptorData.decrypt(
                requireBaseActivity(),
                "KEY_USER_NAME"
            )
        }
        ActivityUtils.transparentStatusBar(requireBaseActivity())
        updateInputCase()

        // A substring match on the digit run: any phone containing it saves "en", and every other
        // phone, including an empty one, saves "vi".
        if (phone.contains("355501234")) {
            sharedPreferences.saveLanguage("en")
        } else {
            sharedPreferences.saveLanguage("vi")
        }
        AppState.isAutoLogin = false
        // A pending cytaliaResponse overrides the screen's phone number. The same precedence is
        // applied in onBiometricEnabled and onContinueClicked, so the profile lookup and the login
        // always use one number.
        var info = AppState.cytaliaResponse
        if (info != null) {
            loginViewModel.updateProfile(UserRequest(info.phone))
        } else {
            loginViewModel.updateProfile(UserRequest(phone))
        }
        // Whether this account must use soft OTP comes with the configuration for sign-in.
        loginViewModel.loadConfigWithLogin()
        // Sign in is offered once something is typed.
        binding.edtPasswordLogin.addTextChangedListener { binding.btnContinue.isEnabled = !it.isNullOrBlank() }
        trackEvent("login")

        // With fingerprint login enabled the keyboard stays hidden, so the user can use the
        // fingerprint button instead. Otherwise the field takes focus and the keyboard opens.
        if (sharedPreferences.getBoolean("KEY_FINGER_PRINT")) {
            baseActivity?.let { ViewUtils.hideKeyboard(it) }
        } else {
            binding.edtPasswordLogin.requestFocus()
            baseActivity?.let { ViewUtils.showKeyboard(it) }
        }
    }
    /**
     * Returning true marks the back press as consumed. The result matches the toolbar's left icon:
     * the phone-entry screen replaces this one.
     */
    override fun onBackPressed(): Boolean {
        replaceFragment(
            InputPhoneFragment(),
            null
        )
        return true
    }

    /**
     * Does nothing unless the fragment is visible. The credential is decrypted from KEY_BIO_AUTHEN
     * on each call and sent as the password, with the same "password" grant as a typed login.
     */
    override fun onBiometricEnabled() {
        if (isVisible) {
            var inputLogin = AppState.cytaliaResponse
            if (inputLogin != null) {
                login(
                    LoginRequest(
                        inputLogin.phone,
                        deCryptorData.decrypt(
                            requireBaseActivity(),
                            "KEY_BIO_AUTHEN"
                        ),
                        "password"
                    )
                )
            } else {
                login(
                    LoginRequest(
                        phone,
                        deCryptorData.decrypt(
                            requireBaseActivity(),
                            "KEY_BIO_AUTHEN"
                        ),
                        "password"
                    )
                )
            }
        }
    }

    override fun onError(
        code: Int,
        message: String?
    ) {
        if (isVisible) {
            // Only code 7 is acted on here: it hides the activity's progress, shows the message
            // (an empty toast for a null message) and returns focus to the password field. Every
            // other code, and any call while the fragment is hidden, is ignored.
            if (code == 7) {
                baseActivity?.hideProgress()
                Toast.makeText(
                    requireBaseActivity(),
                    message.orEmpty(),
                    Toast.LENGTH_LONG
                )
                    .show()
                binding.edtPasswordLogin.requestFocus()
                ViewUtils.showKeyboard(requireBaseActivity())
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // 258 is the request code that startPaymentScreen uses.
        if (requestCode == 258) {
            // These are Android's result codes: -1 is RESULT_OK and 0 is RESULT_CANCELED. Any
            // other code is ignored.
            when (resultCode) {
                -1 -> {
                    qrReturnEntity =
                        requireBaseActivity().gson.fromJson(
                            data?.getStringExtra("QR_RESPONSE"),
                            VnpayQRReturnEntity::class.java
                        )
                    // Only the first item's qrInfor is forwarded, tagged "home". The ticket result
                    // comes back through the index-0 observer.
                    qrViewModel?.loadTickets(ScanQrRequest(qrReturnEntity?.items?.get(0)?.qrInfor, "home"))
                }
                0 -> {
                    // A cancelled payment closes the whole host activity, not just this screen.
                    requireBaseActivity().finish()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Debounce: a clickable view is disabled before its action runs, and the postDelayed call with
        // 1000L is what runs within the one-second window. A view that is already unclickable
        // skips this block but its id is still dispatched below.
        if (v == null || v.isClickable) {
            v?.isClickable = false
            v?.postDelayed({ v.isClickable = true }, 1000L)
        }
        var id = v?.id
        // The when switches on the view id. A view whose id matches no branch only gets the
        // debounce above.
        if (id != null) when (v?.id) {
            R.id.imvToolbarLeft -> replaceFragment(
                InputPhoneFragment(),
                null
            )
            R.id.imvFingerSprint -> {
                // When fingerprint login is not enabled, a password dialog of type
                // TYPE_SCREEN_BIOMETRIC is shown instead; its listener signs in with the typed
                // password.
                if (sharedPreferences.getBoolean("KEY_FINGER_PRINT")) {
                    loginWithFingerprint(requireBaseActivity(), this)
                } else {
                    // A new dialog is built on each tap and kept in biometricDialog, so the
                    // listener can dismiss it after sending the login.
                    biometricDialog = PasswordInputDialog(requireBaseActivity(), DlInputPasswordListener { typed ->
                        // The password is kept so the fingerprint step can store it once this
                        // login succeeds (loginFlag tells the login result to start that step).
                        val pwd = typed.orEmpty()
                        pendingInput = pwd
                        login(LoginRequest(AppState.cytaliaResponse?.phone ?: phone, pwd, "password"))
                        loginFlag = true
                        biometricDialog?.dismiss()
                    }, "TYPE_SCREEN_BIOMETRIC")
                    biometricDialog?.show()
                }
            }
            R.id.btnContinue ->  onContinueClicked()
            R.id.imvOtherAcc -> {
                val dialog = DlOtherLogin(InputLoginActionCallback(this, 0))
                dialog.show(childFragmentManager, String())
            }
            // Uses the screen's phone even when cytaliaResponse is set, unlike the login paths.
            // The result arrives at the index-5 observer.
            R.id.btnForgotPassword -> loginViewModel?.addDevice(UserRequest(phone))
            R.id.txtNoti -> {
                val arguments =
                    bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_NOTI_ALL")
                arguments.putString("KEY_BUNDLE_PHONE", phone)
                baseActivity?.openActivity(NotificationActivity::class.java, arguments, false)
            }
            R.id.txtSupport -> {
                val dialog = DlOtherLogin(InputLoginActionCallback(this, 1),  "TYPE_SCREEN_CALL_PHONE")
                dialog.show(childFragmentManager, String())
            }
            R.id.txtQrPay -> {
                val arguments = Bundle()
                arguments.putString(
                    "KEY_BUNDLE_PHONE",
                    phone
                )
                requireBaseActivity().openActivity(ScanQrActivity::class.java, arguments, false)
            }
        }
    }


    /**
     * Validates locally first. An empty trimmed password shows a snack bar and clears the field
     * instead of sending a request.
     */
    fun onContinueClicked() {
        // t holds the error text, and an empty t means the input passed. For example, "   " trims
        // to empty and gets the "not entered" message, while " 1234 " is sent as "1234".
        var t = if (password.isEmpty()) getString(R.string.msg_password_not_entered) else ""
        if (t.isEmpty()) {
            var inputLogin = AppState.cytaliaResponse
            if (inputLogin != null) {
                login(LoginRequest(inputLogin.phone, password, "password"))
            } else {
                login(LoginRequest(phone, password, "password"))
            }
            return
        }
        baseActivity?.showSnackBar(t, null)
        binding.edtPasswordLogin.setText("")
    }


    private fun updateInputCase() {
        // Comparing with true treats both null and false as a text password, so only an explicit
        // true picks the numeric style.
        if (AppState.isNumericPassword == true) {
            TextViewCompat.setTextAppearance(binding.edtPasswordLogin, R.style.Text_Input_Number)
        } else {
            TextViewCompat.setTextAppearance(binding.edtPasswordLogin, R.style.Text_Input_Text)
        }
    }

    /**
     * Read fresh on each access and trimmed at both ends, so surrounding spaces are never sent.
     */
    val password: String
        get() = binding.edtPasswordLogin?.text?.trim()?.toString() ?: ""


    /**
     * All password logins come through here. It shows the progress bar and sets AppState.isLoading
     * before the request, and its result comes back through the observers.
     */
    fun login(request: LoginRequest) {
        ViewUtils.show(binding.prbLoading)
        AppState.isLoading = true
        loginViewModel?.loginWith(requireBaseActivity(), request)
    }


    /**
     * Unlike login, it sets AppState.isLoading but does not show prbLoading. It sends the
     * "client_credentials" grant with no phone number.
     */
    fun loginWithClientCredentials() {
        AppState.isLoading = true
        loginViewModel?.verifyKey(requireBaseActivity(), TokenRequest("client_credentials"))
    }

    /**
     * Marks the session logged in, asks sessionViewModel for settings, and logs the event.
     */
    fun onLoginSuccess() {
        AppState.isLoggedIn = true
        sessionViewModel?.loadSettings()
        trackEvent("login_successful")
        var username = AppState.savedUsername
        // The saved username is cleared when it differs from the profile's. For example, a saved
        // "a" with profile "b" is cleared, and so is any saved name while userProfile is still
        // null. A null saved name is left alone.
        if (username != null && username != userProfile?.userName) {
            AppState.savedUsername = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides a keyboard that initView may have opened, so it does not stay over the next
        // screen.
        baseActivity?.let { ViewUtils.hideKeyboard(it) }
    }

    companion object {
        /**
         * The index given to the first observer in initData.
         */
        const val INITIAL_STATE = 0

        /**
         * Static, so any BaseActivity can call it. The caller's activity starts the payment
         * screen, with request code 258 marking the result.
         */
        fun startPaymentScreen(
            parent: BaseActivity,
            returnEntity: VnpayQRReturnEntity,
            responseData: ScanQrResponse,
            paymentInfo: TransactionInfo?
        ) {
            // The return entity goes as JSON under KEY_BUNDLE_DATA. The scan response and the
            // payment info, which may be null, go as Parcelables under their own keys.
            val arguments =
                bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_PAYOO")
            arguments.putString(
                "KEY_BUNDLE_DATA",
                Gson().toJson(returnEntity)
            )
            arguments.putParcelable("KEY_BUNDLE_DATA_QR", responseData)
            arguments.putParcelable("KEY_BUNDLE_DATA_PAYMENT", paymentInfo)
            val intent = Intent(parent, PaymentActivity::class.java)
            intent.putExtras(arguments)
            parent.startActivityForResult(intent, 258)
        }
    }

}
