/*
 * Routes auth results for the phone-input screen; each observer is built with a type code that
 * fixes which response it expects, and casts every non-null value to that type. An empty or null
 * errorKey means success and moves on to OTP, login, a registration check or SSO linking, while
 * errors show a snackbar or lock dialogs. Types 1 and 2 share the fragment's sendPending flag: a
 * client-token error requests a token, and the token result then resends the OTP request. AppState
 * loading and requireNewPassword are written as results arrive.
 */
package app.auth.callbacks

import android.os.Bundle
import androidx.lifecycle.Observer
import api.response.CheckUsernameResponse
import api.response.CreateSsoLinkResponse
import api.response.RegisterResponse
import api.response.TokenResponse
import app.auth.request.OtpRequest
import app.auth.request.UserRequest
import app.util2.AppState
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.auth.ui.InputOTPFragment
import com.renlaria.foxpay.feature.auth.ui.InputPhoneFragment
import com.renlaria.foxpay.feature.auth.ui.LinkSsoFragment
import java.util.Locale

/**
 * Type 0 expects RegisterResponse, 1 CheckUsernameResponse, 2 TokenResponse, and any other code
 * CreateSsoLinkResponse; a value of another class makes the cast throw ClassCastException.
 */
class AuthStateObserver(
    private val fragment: InputPhoneFragment,
    private val type: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Null emissions are ignored, so they produce no navigation or message.
        if (value != null) {
            val it = value
            when(type) {
                0 -> {
                    it as RegisterResponse
                    if (it.errorKey == null || it.errorKey?.isEmpty()!!) {
                        fragment.trackEvent("signup_authenticate")
                        val bundle = Bundle()
                        bundle.putString("KEY_BUNDLE_SCREEN", "KEY_SCREEN_REGISTER")
                        // The whole response goes to the OTP screen as a Parcelable, together with
                        // the screen key and the entered phone.
                        bundle.putParcelable("KEY_BUNDLE_DATA", it)
                        bundle.putString("KEY_BUNDLE_PHONE", fragment.phoneNumber)
                        fragment.addFragment(InputOTPFragment(), bundle)
                    } else {
                        fragment.baseActivity?.showSnackBar(it.message, null)
                    }
                }
                1 -> {
                    it as CheckUsernameResponse
                    if (it.errorKey == null || it.errorKey?.isEmpty()!!) {
                        // Compares the stored, decrypted username with the phone just entered;
                        // when they differ, the fingerprint login flag is switched off so it does
                        // not apply to the other account.
                        val lastPhoneNumber = fragment.deCryptorData.decrypt(fragment.requireBaseActivity(), "KEY_USER_NAME")
                        if (lastPhoneNumber != fragment.phoneNumber) {
                            fragment.sharedPreferences.saveBoolean("KEY_FINGER_PRINT", false)
                        }
                        AppState.requireNewPassword = it.requireNewPassword
                        // A null or unrecognised action falls back to the login screen; "register"
                        // asks the view model to check the user instead of navigating.
                        when(it.action) {
                            null -> fragment.openLoginScreen()
                            "otp" -> fragment.openOtpScreen(it)
                            "register" -> fragment.viewModel.checkEmptyUser(UserRequest(fragment.phoneNumber))
                            else -> fragment.openLoginScreen()
                        }
                    } else {
                        // Keys are compared lowercased, so server casing does not matter; the
                        // checks run in order: locked, locked forever, device locked, client
                        // token, OTP time limit, then a generic snackbar.
                        val errorKey = it.errorKey?.lowercase(Locale.getDefault())
                        if ("account_locked" == errorKey) {
                            // The lock duration is divided by 60 before display, so 300 becomes 5;
                            // a null duration is left unchanged.
                            var value = it.lockDuration
                            if (value != null) {
                                value /= 60
                            }
                            val countdown = fragment.getString(R.string.msg_acc_lock)
                            val requireActivity = fragment.requireBaseActivity()
                            fragment.showCustomDialog(
                                requireActivity,
                                countdown,
                                it.message,
                                value.toString(),
                                fragment.getString(R.string.btn_accept),
                                "KEY_CONFIRM_OTP_LOOK"
                            ) {}
                        } else {
                            val key2 = it.errorKey?.lowercase(Locale.getDefault())
                            if ("account_locked_forever" == key2) {
                                fragment.showTypedDialog(
                                    0L,
                                    fragment.viewModel,
                                    "account_locked_forever",
                                    it.message
                                )
                            } else {
                                val key3 = it.errorKey?.lowercase(Locale.getDefault())
                                if ("device_locked" == key3) {
                                    fragment.showTypedDialog(
                                        it.lockDuration,
                                        fragment.viewModel, "device_locked", it.message
                                    )
                                } else {
                                    // This check uses the numeric error code, not the key; setting
                                    // sendPending first lets the type 2 observer resend the OTP
                                    // once the new token arrives.
                                    if (it.errorNumber == ERROR_CLIENT_TOKEN) {
                                        fragment.sendPending = true
                                        fragment.requestToken()
                                    } else {
                                        val key5 = it.errorKey?.lowercase(Locale.getDefault())
                                        if ("limit_send_otp_request_time" == key5) {
                                            // Hitting the OTP send limit still opens the OTP
                                            // screen with this response instead of showing an
                                            // error.
                                            fragment.openOtpScreen(it)
                                        } else {
                                            fragment.baseActivity?.showSnackBar(
                                                it.message,
                                                null
                                            )
                                        }
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
                2 -> {
                    it as TokenResponse
                    // Loading is cleared before the result is checked, so the spinner stops on
                    // both success and error.
                    AppState.loading = false
                    if (it.errorKey == null || it.errorKey?.isEmpty()!!) {
                        val token = it.accessToken
                        if (token != null) {
                            fragment.sharedPreferences.saveAccessToken(token)
                        }
                        // A token request started by error 1002 resumes the pending OTP request
                        if (fragment.sendPending) {
                            // The flag is cleared before validation, so a failed phone check drops
                            // the pending request for good.
                            fragment.sendPending = false
                            if (fragment.validatePhone()) {
                                val viewModel = fragment.viewModel
                                val phone = fragment.phoneNumber
                                val context = 84
                                val clientId = 1
                                viewModel.updateData(OtpRequest(phone, context.toString(), clientId))
                                return
                            }
                        }
                    } else {
                        fragment.baseActivity?.showSnackBar(it.message, null)
                    }
                }
                else -> {
                    it as CreateSsoLinkResponse
                    AppState.loading = false
                    if (it.errorKey == null || it.errorKey?.isEmpty()!!) {
                        fragment.addFragment(LinkSsoFragment.newInstance(it.url), null)
                    } else {
                        fragment.baseActivity?.showSnackBar(it.message, null)
                    }
                }
            }
        }
    }
}
