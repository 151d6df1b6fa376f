package app.auth.callbacks

import android.os.Bundle
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.auth.ui.InputPassWordV2Fragment
import com.renlaria.foxpay.feature.auth.ui.LinkSsoFragment
import com.renlaria.foxpay.feature.auth.ui.UpdateInfoLoginFragment
import app.util.ViewUtils
import api.response.ConfirmOtpResponse
import api.response.RegisterResponse
import api.response.TokenResponse
import app.model4.WrapBannerResponse
import java.util.Locale
import app.util2.AppState

/**
 * One observer type for the SSO linking screen; kind selects the branch for OTP, banner and token
 * responses.
 */
class LinkSsoObserver(
    val fragment: LinkSsoFragment,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val f = fragment
                if (t is ConfirmOtpResponse) {
                    // Cleared as soon as any OTP response arrives, success or error.
                    AppState.otpPending = false
                    val d = t.errorCode
                    if (!d.isNullOrEmpty()) {
                        val f1 = f.baseActivity
                        if (f1 != null) {
                            val message2 = t.message
                            f1.showSnackBar(message2, null)
                        }
                    } else {
                        val accessToken = t.tokenResponse
                        val accessToken1 = accessToken?.accessToken
                        if (accessToken1 != null) {
                            f.sharedPreferences.saveAccessToken(accessToken1)
                        }

                        // Kept so the token branch can read the phone number later.
                        f.confirmOtpResponse = t

                        // "link_account" shows the linking form, "authorized" reloads settings,
                        // any other status sends the user to set a password with the phone number.
                        val o = t.action
                        if (o == "link_account") {
                            f.showLinkForm()
                        } else if (o == "authorized") {
                            f.bankAuthViewModelLazy.value.loadSettings()
                        } else {
                            val registerResponse = RegisterResponse()
                            registerResponse.phone = t.phone
                            val bundle = Bundle()
                            bundle.putParcelable("KEY_BUNDLE_DATA", registerResponse)
                            bundle.putString("KEY_BUNDLE_PHONE", t.phone)
                            f.replaceFragment(InputPassWordV2Fragment(), bundle)
                        }
                    }
                }
            }
            1 -> {
                val f2 = fragment
                if (t is WrapBannerResponse) {
                    val message6 = t.errorCode
                    if (message6.isNullOrEmpty()) {
                        val list = t.home
                        if (list != null) {
                            f2.sharedPreferences.saveBannerHome(list)
                        }
                    }
                }
                val ba = f2.baseActivity
                // Goes home even when the banner call failed or returned another type.
                ba?.openHome(null)

            }
            2 -> {
                val f3 = fragment
                if (t is TokenResponse) {
                    val message3 = t.errorCode
                    if (!message3.isNullOrEmpty()) {

                        // On any token error the form is shown again and the spinner hidden before
                        // the specific message.
                        f3.showLinkForm()
                        val pbLoading = f3.binding.loadingView as ProgressBar?

                        if (pbLoading != null) {
                            ViewUtils.hide(pbLoading)
                        }

                        val errorKey = t.errorKey
                        // Lowercased comparison as in the password screen; a permanent lock passes
                        // 0 as lock time.
                        if ("account_locked" == errorKey?.let { it.lowercase(Locale.getDefault()) }) {
                            f3.trackEventWithValue("lock_account", "account_locked")
                            f3.showTypedDialog(t.lockTime, f3.authViewModel, "account_locked", t.message)
                        } else if ("account_locked_forever" == errorKey?.let {
                                it.lowercase(Locale.getDefault())
                            }) {
                            f3.trackEventWithValue("lock_account", "account_locked_forever")
                            f3.showTypedDialog(0, f3.authViewModel, "account_locked_forever", t.message)
                        } else if ("device_locked" == errorKey?.let {
                                it.lowercase(Locale.getDefault())
                            }) {
                            f3.trackEventWithValue("lock_account", "device_locked")
                            f3.showTypedDialog(t.lockTime, f3.authViewModel, "device_locked", t.message)
                        } else if (t.errorKey.orEmpty().contains("password_fail")) {
                            f3.requireBaseActivity().showSnackBar(f3.getString(R.string.msg_input_password_fail), null)
                            // Only the two password branches hide the activity loading; the
                            // generic failure below leaves it as is.
                            f3.requireBaseActivity().hideProgress()
                        } else if (t.errorKey.orEmpty().contains("incorrect_password")) {
                            f3.requireBaseActivity().showSnackBar(t.message, null)
                            f3.requireBaseActivity().hideProgress()
                        } else {
                            f3.trackEvent("login_fail")
                            f3.requireBaseActivity().showSnackBar(t.message, null)
                        }
                    } else {
                        // Saved login info is cleared on any non-error response, before the token
                        // is checked.
                        f3.sharedPreferences.saveLoginInfo(null)


                        // No error code but no token either: either another device holds the
                        // session or the request failed.
                        if (t.accessToken.isNullOrEmpty()) {
                            val pbLoading = f3.binding.loadingView as ProgressBar?

                            if (pbLoading != null) {
                                ViewUtils.hide(pbLoading)
                            }

                            // "required_otp" offers a re-login dialog; ReLoginClickListener kind 0
                            // matches this branch.
                            if (t.action != null && t.action == "required_otp") {
                                val msg = f3.getString(R.string.msg_account_login_other_device)
                                val sure = f3.getString(R.string.btn_re_login)
                                f3.showActionDialog(msg, sure, ReLoginClickListener(f3, 0))
                            } else
                                f3.showError(f3.getString(R.string.msg_request_failed))
                        } else {

                            f3.sharedPreferences.saveAccessToken(t.accessToken.orEmpty())

                            val bundle = Bundle()
                            bundle.putString("KEY_BUNDLE_PHONE", f3.confirmOtpResponse?.phone)
                            bundle.putString("KEY_BUNDLE_ACTION", "require_new_password")
                            // Kind 2 continues to setting a new password with the phone from the
                            // earlier OTP response, which may be null if no OTP response was
                            // stored.
                            f3.replaceFragment(UpdateInfoLoginFragment(), bundle)
                        }
                    }
                }
            }
            else -> {
                // Same handling as kind 2 except on success, where settings are reloaded and a
                // login event is tracked instead of navigating.
                val f4 = fragment
                if (t is TokenResponse) {
                    val message7 = t.errorCode
                    if (!message7.isNullOrEmpty()) {

                        f4.showLinkForm()
                        val pbLoading = f4.binding.loadingView as ProgressBar?

                        if (pbLoading != null) {
                            ViewUtils.hide(pbLoading)
                        }
                        
                        val errorKey = t.errorKey
                        if ("account_locked" == errorKey?.let { it.lowercase(Locale.getDefault()) }) {
                            f4.trackEventWithValue("lock_account", "account_locked")
                            f4.showTypedDialog(t.lockTime, f4.authViewModel, "account_locked", t.message)
                        } else if ("account_locked_forever" == errorKey?.let {
                                it.lowercase(Locale.getDefault())
                            }) {
                            f4.trackEventWithValue("lock_account", "account_locked_forever")
                            f4.showTypedDialog(0, f4.authViewModel, "account_locked_forever", t.message)
                        } else if ("device_locked" == errorKey?.let {
                                it.lowercase(Locale.getDefault())
                            }) {
                            f4.trackEventWithValue("lock_account", "device_locked")
                            f4.showTypedDialog(t.lockTime, f4.authViewModel, "device_locked", t.message)
                        } else if (t.errorKey.orEmpty().contains("password_fail")) {
                            f4.requireBaseActivity().showSnackBar(f4.getString(R.string.msg_input_password_fail), null)
                            f4.requireBaseActivity().hideProgress()
                        } else if (t.errorKey.orEmpty().contains("incorrect_password")) {
                            f4.requireBaseActivity().showSnackBar(t.message, null)
                            f4.requireBaseActivity().hideProgress()
                        } else {
                            f4.trackEvent("login_fail")
                            f4.requireBaseActivity().showSnackBar(t.message, null)
                        }
                    } else {
                        f4.sharedPreferences.saveLoginInfo(null)


                        if (t.accessToken.isNullOrEmpty()) {
                            val pbLoading = f4.binding.loadingView as ProgressBar?

                            if (pbLoading != null) {
                                ViewUtils.hide(pbLoading)
                            }

                            if (t.action != null && t.action == "required_otp") {
                                val msg = f4.getString(R.string.msg_account_login_other_device)
                                val sure = f4.getString(R.string.btn_re_login)
                                // Kind 1 of ReLoginClickListener pairs with this branch.
                                f4.showActionDialog(msg, sure, ReLoginClickListener(f4, 1))
                            } else
                                f4.showError(f4.getString(R.string.msg_request_failed))
                        } else {

                            f4.sharedPreferences.saveAccessToken(t.accessToken.orEmpty())
                            f4.bankAuthViewModelLazy.value.loadSettings()

                            f4.trackEvent("login_successful")
                        }
                    }
                }
            }
        }
    }


}
