/*
 * Reacts to LiveData results on the SSO link screen, where the constructor's kind chooses which
 * response type is handled and values of any other type are ignored. Kind 0 handles the OTP
 * confirmation and stores it on the fragment. Kind 1 caches home banners and then opens home. Kind
 * 2 finishes a login that leads to setting a new password, and any other kind finishes a normal
 * login. The OTP response that kind 0 saves supplies the phone number kind 2 forwards later, so
 * that value is null unless kind 0 has first stored a successful response.
 */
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

class LinkSsoObserver(
    val fragment: LinkSsoFragment,
    val kind: Int
) : Observer<Any?> {

    /**
     * A value of the wrong type for this kind has no effect, except in kind 1, which opens home
     * whatever it receives.
     */
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                if (t is ConfirmOtpResponse) {
                    // The pending-OTP flag is cleared as soon as any confirmation response
                    // arrives, whether it reports an error or not.
                    AppState.otpPending = false
                    val errorCode = t.errorCode
                    // A non-empty errorCode marks failure, and a null or empty one means success.
                    // On failure the snackbar appears only if the fragment still has a base
                    // activity.
                    if (!errorCode.isNullOrEmpty()) {
                        val ba = fragment.baseActivity
                        if (ba != null) {
                            ba.showSnackBar(t.message, null)
                        }
                    } else {
                        // Only a non-null token overwrites the stored one, so a success without a
                        // token keeps whatever was saved before.
                        val accessToken = t.tokenResponse?.accessToken
                        if (accessToken != null) {
                            fragment.sharedPreferences.saveAccessToken(accessToken)
                        }

                        // Kept on the fragment so that kind 2 can read the phone number from it
                        // after the token request.
                        fragment.confirmOtpResponse = t

                        // The action picks the next step. link_account shows the link form here,
                        // and authorized loads bank settings. Any other value, including null,
                        // sends the phone number to the password screen.
                        val action = t.action
                        if (action == "link_account") {
                            fragment.showLinkForm()
                        } else if (action == "authorized") {
                            fragment.bankAuthViewModelLazy.value.loadSettings()
                        } else {
                            // The password screen receives the phone number twice: inside a
                            // RegisterResponse parcel under KEY_BUNDLE_DATA, and as a plain string
                            // under KEY_BUNDLE_PHONE.
                            val registerResponse = RegisterResponse()
                            registerResponse.phone = t.phone
                            val bundle = Bundle()
                            bundle.putParcelable("KEY_BUNDLE_DATA", registerResponse)
                            bundle.putString("KEY_BUNDLE_PHONE", t.phone)
                            fragment.replaceFragment(InputPassWordV2Fragment(), bundle)
                        }
                    }
                }
            }
            1 -> {
                // Banners are cached only when the response has no error and a non-null home list.
                // An empty list is still saved.
                if (t is WrapBannerResponse) {
                    val errorCode = t.errorCode
                    if (errorCode.isNullOrEmpty()) {
                        val list = t.home
                        if (list != null) {
                            fragment.sharedPreferences.saveBannerHome(list)
                        }
                    }
                }
                // Home opens whether or not the banner request succeeded, and even when the value
                // was not a banner response at all.
                val ba = fragment.baseActivity
                ba?.openHome(null)

            }
            2 -> {
                if (t is TokenResponse) {
                    val errorCode = t.errorCode
                    // On failure the link form is shown again and the loading view is hidden
                    // before the error is reported.
                    if (!errorCode.isNullOrEmpty()) {

                        fragment.showLinkForm()
                        // The nullable cast lets a missing loading view be skipped instead of
                        // hidden.
                        val pbLoading = fragment.binding.loadingView as ProgressBar?

                        if (pbLoading != null) {
                            ViewUtils.hide(pbLoading)
                        }

                        val errorKey = t.errorKey
                        // Lock keys are compared after lowercasing with the default locale, so
                        // ACCOUNT_LOCKED also matches. A null errorKey matches none of the three
                        // and falls through to the substring checks.
                        if ("account_locked" == errorKey?.let { it.lowercase(Locale.getDefault()) }) {
                            fragment.trackEventWithValue("lock_account", "account_locked")
                            fragment.showTypedDialog(t.lockTime, fragment.authViewModel, "account_locked", t.message)
                        } else if ("account_locked_forever" == errorKey?.let {
                                it.lowercase(Locale.getDefault())
                            }) {
                            fragment.trackEventWithValue("lock_account", "account_locked_forever")
                            fragment.showTypedDialog(0, fragment.authViewModel, "account_locked_forever", t.message)
                        } else if ("device_locked" == errorKey?.let {
                                it.lowercase(Locale.getDefault())
                            }) {
                            fragment.trackEventWithValue("lock_account", "device_locked")
                            fragment.showTypedDialog(t.lockTime, fragment.authViewModel, "device_locked", t.message)
                        } else if (t.errorKey.orEmpty().contains("password_fail")) {
                            fragment.requireBaseActivity().showSnackBar(fragment.getString(R.string.msg_input_password_fail), null)
                            fragment.requireBaseActivity().hideProgress()
                        } else if (t.errorKey.orEmpty().contains("incorrect_password")) {
                            fragment.requireBaseActivity().showSnackBar(t.message, null)
                            fragment.requireBaseActivity().hideProgress()
                        } else {
                            // Any other error is tracked as login_fail and shows the server
                            // message. Unlike the two password cases, it does not call
                            // hideProgress.
                            fragment.trackEvent("login_fail")
                            fragment.requireBaseActivity().showSnackBar(t.message, null)
                        }
                    } else {
                        // Stored login info is cleared on every successful response, before it is
                        // known whether a token came back.
                        fragment.sharedPreferences.saveLoginInfo(null)


                        // A success with no token hides the loading view. If the action is
                        // required_otp, the user gets the re-login dialog with
                        // ReLoginClickListener kind 0; any other action shows the generic
                        // request-failed message.
                        if (t.accessToken.isNullOrEmpty()) {
                            val pbLoading = fragment.binding.loadingView as ProgressBar?

                            if (pbLoading != null) {
                                ViewUtils.hide(pbLoading)
                            }

                            if (t.action != null && t.action == "required_otp") {
                                val msg = fragment.getString(R.string.msg_account_login_other_device)
                                val sure = fragment.getString(R.string.btn_re_login)
                                fragment.showActionDialog(msg, sure, ReLoginClickListener(fragment, 0))
                            } else
                                fragment.showError(fragment.getString(R.string.msg_request_failed))
                        } else {

                            // orEmpty only converts the type here, because the null and empty
                            // cases were handled above.
                            fragment.sharedPreferences.saveAccessToken(t.accessToken.orEmpty())

                            val bundle = Bundle()
                            // The phone number comes from the OTP response that kind 0 stored, and
                            // it is null if none was stored. The action string
                            // require_new_password travels with it to UpdateInfoLoginFragment.
                            bundle.putString("KEY_BUNDLE_PHONE", fragment.confirmOtpResponse?.phone)
                            bundle.putString("KEY_BUNDLE_ACTION", "require_new_password")
                            fragment.replaceFragment(UpdateInfoLoginFragment(), bundle)
                        }
                    }
                }
            }
            else -> {
                // Error handling matches kind 2. The two differ only in the ReLoginClickListener
                // kind and in what a returned token leads to.
                if (t is TokenResponse) {
                    val errorCode = t.errorCode
                    if (!errorCode.isNullOrEmpty()) {

                        fragment.showLinkForm()
                        val pbLoading = fragment.binding.loadingView as ProgressBar?

                        if (pbLoading != null) {
                            ViewUtils.hide(pbLoading)
                        }
                        
                        val errorKey = t.errorKey
                        if ("account_locked" == errorKey?.let { it.lowercase(Locale.getDefault()) }) {
                            fragment.trackEventWithValue("lock_account", "account_locked")
                            fragment.showTypedDialog(t.lockTime, fragment.authViewModel, "account_locked", t.message)
                        } else if ("account_locked_forever" == errorKey?.let {
                                it.lowercase(Locale.getDefault())
                            }) {
                            fragment.trackEventWithValue("lock_account", "account_locked_forever")
                            fragment.showTypedDialog(0, fragment.authViewModel, "account_locked_forever", t.message)
                        } else if ("device_locked" == errorKey?.let {
                                it.lowercase(Locale.getDefault())
                            }) {
                            fragment.trackEventWithValue("lock_account", "device_locked")
                            fragment.showTypedDialog(t.lockTime, fragment.authViewModel, "device_locked", t.message)
                        } else if (t.errorKey.orEmpty().contains("password_fail")) {
                            fragment.requireBaseActivity().showSnackBar(fragment.getString(R.string.msg_input_password_fail), null)
                            fragment.requireBaseActivity().hideProgress()
                        } else if (t.errorKey.orEmpty().contains("incorrect_password")) {
                            fragment.requireBaseActivity().showSnackBar(t.message, null)
                            fragment.requireBaseActivity().hideProgress()
                        } else {
                            fragment.trackEvent("login_fail")
                            fragment.requireBaseActivity().showSnackBar(t.message, null)
                        }
                    } else {
                        fragment.sharedPreferences.saveLoginInfo(null)


                        if (t.accessToken.isNullOrEmpty()) {
                            val pbLoading = fragment.binding.loadingView as ProgressBar?

                            if (pbLoading != null) {
                                ViewUtils.hide(pbLoading)
                            }

                            if (t.action != null && t.action == "required_otp") {
                                val msg = fragment.getString(R.string.msg_account_login_other_device)
                                val sure = fragment.getString(R.string.btn_re_login)
                                fragment.showActionDialog(msg, sure, ReLoginClickListener(fragment, 1))
                            } else
                                fragment.showError(fragment.getString(R.string.msg_request_failed))
                        } else {

                            // Here a token completes the login: it is saved, bank settings are
                            // loaded and login_successful is tracked. This observer replaces no
                            // fragment on this path.
                            fragment.sharedPreferences.saveAccessToken(t.accessToken.orEmpty())
                            fragment.bankAuthViewModelLazy.value.loadSettings()

                            fragment.trackEvent("login_successful")
                        }
                    }
                }
            }
        }
    }


}
