/*
 * Entry activity for sign-in, registration and account-security flows. On start it resets the
 * logout flag, clears the session unless a KEY_BUNDLE_SCREEN extra is present, stops the MQTT
 * service, and asks for a client_credentials token when the stored access token is empty. It then
 * picks the first fragment from the intent: KEY_BUNDLE_SCREEN first, then KEY_BUNDLE_ACTION,
 * otherwise phone input or the tutorial. Each matched branch returns, so later checks never run.
 * The logout branch waits for AuthViewModel.statusResult before it clears the session. Back
 * presses go first to the container fragment when it implements BackPressHandler.
 */
package com.renlaria.foxpay.feature.auth.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.ui.binding.MainActivityBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.mqttservice.MQTTService
import app.util2.AppState
import app.util2.BackPressHandler
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.auth.request.TokenRequest
import api.response.CheckUsernameResponse
import api.response.RegisterResponse
import app.auth.viewmodel.AuthViewModel

class AuthActivity : BaseActivity() {

    private val authViewModel: AuthViewModel by viewModel()

    override fun initData(savedInstanceState: Bundle?) {
        // Reset on each entry, so a value left over from an earlier logout does not carry into
        // this screen.
        AppState.isLoggingOut = false
        // The screens a signed-in user opens here (KEY_BUNDLE_SCREEN: PIN, password, biometrics)
        // keep the session; signing out clears it once the server has dropped the push token.
        if (intent?.getStringExtra("KEY_BUNDLE_SCREEN") == null) sharedPreferences.clearSession()
        // This runs before any routing, so every path into auth leaves the MQTT service stopped.
        if (MQTTService.isRunning) stopService(Intent(this, MQTTService::class.java))

        // Only an empty stored token triggers the request. A null token gives null == true, which
        // is false, so no call is made.
        if (sharedPreferences?.getAccessToken()?.isEmpty() == true) {
            AppState.isTokenRequired = true
            authViewModel.verifyKey(this, TokenRequest("client_credentials"))
        }

        // Screen routing wins over KEY_BUNDLE_ACTION. Every matched case returns, while an unknown
        // screen value falls through to the checks below.
        intent?.getStringExtra("KEY_BUNDLE_SCREEN")?.let { screen ->
            when (screen) {
                "TYPE_SCREEN_FORGOT_PIN" -> {
                    // A missing KEY_BUNDLE_DATA extra yields 0, so the OTP screen starts with a
                    // remaining time of 0.
                    val registerResponse = RegisterResponse().apply { remainingTime = intent?.getLongExtra("KEY_BUNDLE_DATA", 0L) ?: 0L }
                    // The phone comes from the stored user's userName, not from an intent extra as
                    // in the confirm-OTP path below.
                    replaceFragment(InputOTPFragment(), bundleOf("KEY_BUNDLE_SCREEN" to screen, "KEY_BUNDLE_DATA_ID" to intent?.getStringExtra("KEY_BUNDLE_DATA_ID"),  "KEY_BUNDLE_PHONE" to sharedPreferences?.getUserInfo()?.userName, "KEY_BUNDLE_BACK" to intent?.getStringExtra(
                        "KEY_BUNDLE_BACK"), "KEY_BUNDLE_DATA" to registerResponse))
                    return
                }
                "TYPE_SCREEN_LOGOUT" -> {
                    // On each statusResult emission this clears the session, drops the logged-in
                    // flag and shows phone input.
                    authViewModel.statusResult.observe(this) { sharedPreferences.clearSession(); AppState.isLoggedIn = false; replaceFragment(InputPhoneFragment(), null) }
                    authViewModel.loadStatus()
                    return
                }
                "TYPE_SCREEN_CHANGE_PASS" -> {
                    // This bundle is passed to the fragment below, so KEY_BUNDLE_DATA reaches it.
                    val bundle = bundleOf("KEY_BUNDLE_DATA" to intent?.getStringExtra("KEY_BUNDLE_DATA"))
                    replaceFragment(ChangePasswordV2Fragment(), bundle)
                    return
                }
                "TYPE_SCREEN_CHANGE_PIN" -> {
                    replaceFragment(InputPinRegisterFragment(), bundleOf("KEY_BUNDLE_SCREEN" to screen, "KEY_BUNDLE_DATA_ID" to intent?.getStringExtra("KEY_BUNDLE_DATA_ID"), "KEY_BUNDLE_BACK" to intent?.getStringExtra("KEY_BUNDLE_BACK")))
                    return
                }
                "TYPE_SCREEN_BIOMETRIC" -> {
                    replaceFragment(SettingBiometricFragment(), null)
                    return
                }
                "KEY_SCREEN_REGISTER_PIN" -> {
                    // The fragment receives KEY_SCREEN_REGISTER rather than the incoming
                    // KEY_SCREEN_REGISTER_PIN. A missing KEY_BUNDLE_BACK is carried as null.
                    val mapArgs = mutableMapOf<String, String?>("KEY_BUNDLE_SCREEN" to "KEY_SCREEN_REGISTER", "KEY_BUNDLE_BACK" to intent?.getStringExtra(
                        "KEY_BUNDLE_BACK"))
                    // The map becomes Pair entries spread into bundleOf, and null values are
                    // stored as null entries.
                    replaceFragment(InputPinRegisterFragment(), bundleOf(*mapArgs.toList().toTypedArray()))
                    return
                }
            }
        }

        // Reached only when no screen extra matched. If KEY_BUNDLE_SCREEN was absent, the session
        // was already cleared above.
        intent?.extras?.getString("KEY_BUNDLE_ACTION")?.let {
            when (it) {
                "password"    -> {
                    replaceFragmentWithTag(bundleOf("KEY_BUNDLE_SCREEN" to "KEY_SCREEN_FROM_LOGIN"), InputLoginFragment(), "LOGIN")

                    return
                }
                "otp"         -> {
                    // Only KEY_SCREEN_CONFIRM_OTP opens the OTP screen. Any other or missing
                    // sub-type falls back to phone input.
                    when (intent?.extras?.getString("KEY_BUNDLE_TYPE_ACTION")) {
                        "KEY_SCREEN_CONFIRM_OTP" -> {
                            // If the parcelable is missing, every field copied below ends up null.
                            val checkUsernameResponse = intent?.extras?.getParcelable<CheckUsernameResponse?>("KEY_BUNDLE_CHECK_USERNAME")
                            val registerResponse = RegisterResponse().apply {
                                tokenKey = checkUsernameResponse?.tokenKey
                                userId = checkUsernameResponse?.userId
                                action = checkUsernameResponse?.action
                                remainingTime = checkUsernameResponse?.remain
                                type = checkUsernameResponse?.type
                            }
                            replaceFragment(InputOTPFragment(), bundleOf("KEY_BUNDLE_SCREEN" to "KEY_SCREEN_CONFIRM_OTP", "KEY_BUNDLE_DATA" to registerResponse,
                                "KEY_BUNDLE_PHONE" to intent?.extras?.getString("KEY_BUNDLE_PHONE")))

                            return
                        }
                        else                   -> {
                            replaceFragment(InputPhoneFragment(), null)
                            return
                        }
                    }
                }
                "create_password" -> {
                    // The two CYTALIA extras are passed on under other keys, KEY_BUNDLE_STATUS and
                    // KEY_BUNDLE_UPDATE, and missing ones become null entries.
                    replaceFragment(
                        InputPinRegisterFragment(),
                        bundleOf(
                            "KEY_BUNDLE_STATUS" to intent?.extras?.getString(
                                "KEY_BUNDLE_DATA_ID_CYTALIA"
                            ),
                            "KEY_BUNDLE_UPDATE" to intent?.extras?.getString(
                                "KEY_BUNDLE_TOKEN_ID_CYTALIA"
                            )
                        )
                    )
                    return
                }
            }
        }

        // Default route. Phone input goes into R.id.container once the tutorial flag is true; a
        // missing or false flag opens TutorialViewActivity instead.
        if (sharedPreferences?.getBoolean("KEY_HIDE_TUTORIAL") == true) replaceFragmentInContainer(InputPhoneFragment(), null, R.id.container)
        else openActivity(TutorialViewActivity::class.java, null, true)
    }

    override fun initViews() {
        // These observers do nothing; the logout branch in initData attaches its own statusResult
        // observer, which does the work.
        authViewModel.verifyResult.observe(this) { }
        authViewModel.statusResult.observe(this) { }
    }

    override fun inflateLayout(): View = MainActivityBinding.inflate(layoutInflater).root

    /**
     * The container fragment gets the first chance. The default back behaviour runs only when that
     * fragment returns false or is not a BackPressHandler.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.container)
        if (currentFragment != null && currentFragment is BackPressHandler) {
            if (!currentFragment.onBackPressed()) super.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

}
