/*
 * Turns server responses from the OTP screen's requests into UI actions on the fragment. Each
 * observer instance casts the emitted value to the response type for its caseId and ignores null.
 * Successful responses hide progress, store tokens, and either navigate or restart the resend
 * countdown. Failed ones clear the code field and show a lock dialog, a snackbar or a retry
 * dialog, depending on errorKey, errorNumber and attemptsLeft. On 1002 a handler records the
 * request in fragment.lastResult before calling requestClientToken; the caseId 2 instance then
 * replays that request and resets lastResult to -1.
 */
package app.auth.callbacks

import android.os.Bundle
import androidx.lifecycle.Observer
import app.auth.request.ConfirmOtpRequest
import app.auth.request.UserRequest
import app.partner.PartnerLinkedResponse
import app.util2.AppState
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.auth.ui.InputLoginFragment
import com.renlaria.foxpay.feature.auth.ui.InputOTPFragment
import com.renlaria.foxpay.feature.auth.ui.InputPassWordV2Fragment
import com.renlaria.foxpay.feature.auth.ui.InputPinRegisterFragment
import api.response.ConfirmOtpResponse
import api.response.RegisterResponse
import api.response.TokenResponse
import api.response.UpdatePassResponse
import java.util.Locale

// Observes the fragment's results; caseId selects which result this instance handles.
// Error number 1002 refreshes the client token, after which the request in lastResult is repeated.
class InputOtpObserver(val fragment: InputOTPFragment, val caseId: Int) : Observer<Any?> {
    /**
     * Every branch casts t without a check, so the value emitted must be of the type for this
     * caseId or a ClassCastException is thrown. A null value does nothing in any branch.
     */
    override fun onChanged(t: Any?) {

        when(caseId) {
            0 -> {
                val response = t as ConfirmOtpResponse?
                if (response != null) {
                    if (response.isSuccessful()) {
                        fragment.requireBaseActivity().hideProgress()
                        // The access token is saved only when present; a missing one leaves the
                        // stored token as it was.
                        response.tokenResponse?.accessToken?.let {
                            fragment.sharedPreferences.saveAccessToken(it)
                        }
                        // The signup event is tracked only when the fragment was opened from the
                        // register screen.
                        if (fragment.screen == "KEY_SCREEN_REGISTER") {
                            fragment.trackEvent("signup_authenticate_successful")
                        }
                        // Saved login info is cleared on every successful confirmation, before the
                        // action decides where to go.
                        fragment.sharedPreferences.saveLoginInfo(null)
                        // An action not listed here causes no navigation, but pendingNewPassword
                        // below is still updated.
                        when(response.action) {
                            "success" -> {
                                // From the confirm-OTP screen, success leads to login with the
                                // phone prefilled. From any other screen it opens password change,
                                // passing KEY_SCREEN_CONFIRM_OTP as the origin.
                                if (fragment.screen == "KEY_SCREEN_CONFIRM_OTP") {
                                    val bundle = Bundle()
                                    bundle.putString("KEY_BUNDLE_PHONE", fragment.phone)
                                    fragment.showLoginFragment(bundle, InputLoginFragment(), "LOGIN")
                                } else {
                                    fragment.openChangePassword("KEY_SCREEN_CONFIRM_OTP")
                                }
                            }
                            "create_password" -> {
                                if (fragment.screen == "FORGOT_PASSWORD") {
                                    fragment.openChangePassword("FORGOT_PASSWORD")
                                } else {
                                    // The phone is copied into requestData before it is parcelled,
                                    // so the password screen gets it there as well as under
                                    // KEY_BUNDLE_PHONE. If requestData is null, nothing is set and
                                    // a null parcelable is put.
                                    fragment.requestData?.phone = fragment.phone
                                    val bundle = Bundle()
                                    bundle.putParcelable("KEY_BUNDLE_DATA", fragment.requestData)
                                    bundle.putString("KEY_BUNDLE_PHONE", fragment.phone)
                                    fragment.replaceFragment(InputPassWordV2Fragment(), bundle)
                                }
                            }
                            "account_locked" -> {
                                fragment.trackEvent("lock_account")
                                fragment.showTypedDialog(
                                    response.lockDuration,
                                    fragment.viewModel,
                                    "account_locked",
                                    response.errorMessage
                                )
                            }
                            "account_locked_forever" -> {
                                fragment.trackEvent("lock_account")
                                // A permanent lock disables resend and stops the countdown, so no
                                // further code can be requested from this screen.
                                fragment.binding.vlResendOTP.isClickable = false
                                fragment.countDownTimer?.cancel()

                                fragment.baseActivity?.showSnackBar(
                                    fragment.getString(
                                        R.string.msg_auth_locked_admin,
                                        ""
                                    )
                                , null)
                            }
                            "device_locked", "required_password" -> {
                                if (response.action == "required_password") {
                                    val bundle = Bundle()
                                    bundle.putString("KEY_BUNDLE_PHONE", fragment.phone)
                                    fragment.showLoginFragment(bundle, InputLoginFragment(), "LOGIN")
                                } else {
                                    fragment.showTypedDialog(
                                        response.lockDuration,
                                        fragment.viewModel,
                                        "device_locked",
                                        response.errorMessage
                                    )
                                }
                            }
                        }

                        // Set after every successful response, whatever the action was.
                        AppState.pendingNewPassword = response.requireNewPassword
                    } else {
                        // Every failure clears the entered code first, so the user types a new
                        // one.
                        fragment.binding.pinView.setText("")
                        // The lock keys are compared after lowercasing, so case in errorKey does
                        // not matter here, unlike the exact otp_fail check below.
                        if ("account_locked" == response.errorKey?.lowercase(Locale.getDefault())) {
                            // remainingTime is divided by 60 before display. For example, 300
                            // becomes 5, and the result is passed to the dialog as text.
                            val time = response.remainingTime?.div(60)
                            fragment.showCustomDialog(
                                fragment.requireBaseActivity(),
                                fragment.getString(R.string.msg_acc_lock),
                                response.errorMessage,
                                time.toString(),
                                fragment.getString(R.string.btn_accept),
                                "KEY_CONFIRM_OTP_LOOK",
                                OtpDialogCallback(fragment, 0)
                            )
                        } else if ("account_locked_forever" == response.errorKey?.lowercase(Locale.getDefault())) {
                            fragment.binding.vlResendOTP.isClickable = false
                            fragment.countDownTimer?.cancel()

                            // A permanent lock passes 0L as the duration, since no remaining time
                            // applies.
                            fragment.showTypedDialog(
                                0L,fragment.viewModel,
                                "account_locked_forever", response.errorMessage
                            )
                        } else if ("device_locked" == response.errorKey?.lowercase(Locale.getDefault())) {
                            fragment.showTypedDialog(
                                response.remainingTime,
                                fragment.viewModel,
                                "device_locked",
                                response.errorMessage
                            )
                        } else if (response.errorNumber != 1002L) {
                            // For other errors, otp_fail gets a fixed message. Otherwise the
                            // server message goes to a snackbar when attemptsLeft is null, or a
                            // retry dialog shows the count when it is set, e.g. 2.
                            if (response.errorKey.equals("otp_fail")) {
                                fragment.baseActivity?.showSnackBar(
                                    fragment.getString(
                                        R.string.msg_input_otp_fail
                                    )
                                , null)
                            } else if (response.attemptsLeft == null) {
                                fragment.baseActivity?.showSnackBar(response.errorMessage, null)
                            } else {
                                fragment.showCustomDialog(
                                    fragment.requireBaseActivity(),
                                    fragment.getString(R.string.txt_otp_fail),
                                    fragment.getString(R.string.msg_otp_fail),
                                    response.attemptsLeft.toString(),
                                    fragment.getString(R.string.btn_retry),
                                    "KEY_SCREEN_CONFIRM_OTP",
                                    OtpDialogCallback(fragment, 1)
                                )
                            }
                        } else {
                            // lastResult must be set before requestClientToken, because the caseId
                            // 2 handler reads it to decide that submitOtp runs again.
                            fragment.lastResult = fragment.typeOne
                            fragment.requestClientToken()
                        }
                    }
                }
            }

            1 -> {
                val response = t as RegisterResponse?
                if (response != null) {
                    if (response.isSuccessful()) {
                        fragment.requireBaseActivity().hideProgress()
                        // A missing remainingTime defaults to 60, so the countdown receives 60 *
                        // 1000 = 60000 milliseconds.
                        if (response.remainingTime == null) {
                            response.remainingTime = 60L
                        }
                        fragment.startCountDown(response.remainingTime!! * 1000)
                    } else {
                        if (response.errorNumber != 1002L) {
                            fragment.baseActivity?.showSnackBar(response.errorMessage, null)
                        } else {
                            // typeTwo makes the token handler call resendOtp again, with the
                            // phone, the tokenKey from requestData and otpType.
                            fragment.lastResult = fragment.typeTwo
                            fragment.requestClientToken()
                        }
                    }
                }
            }

            2 -> {
                val response = t as TokenResponse?
                if (response != null) {
                    // isLoggingIn is cleared for any non-null token response, successful or not.
                    AppState.isLoggingIn = false
                    if (response.isSuccessful()) {
                        fragment.requireBaseActivity().hideProgress()
                        response.accessToken?.let {
                            fragment.sharedPreferences.saveAccessToken(it)
                        }
                        // The stored lastResult picks which request to repeat, and typeThree
                        // repeats the profile update. Any other value repeats nothing.
                        if (fragment.lastResult == fragment.typeOne) {
                            fragment.submitOtp()
                        } else if (fragment.lastResult == fragment.typeTwo) {
                            fragment.viewModel.resendOtp(
                                ConfirmOtpRequest(
                                    phone = fragment.phone,
                                    requestId = fragment.requestData?.tokenKey,
                                    otpType = fragment.otpType
                                )
                            )
                        } else if (fragment.lastResult == fragment.typeThree) {
                            fragment.viewModel.updateProfile(UserRequest(fragment.phone))
                        }
                        // Reset only after success, so a later token response does not repeat the
                        // same request. On failure, lastResult keeps its value.
                        fragment.lastResult = -1
                    } else {
                        fragment.baseActivity?.showSnackBar(response.errorMessage, null)
                    }
                }
            }
            3 -> {
                // There is no success check in this case. Progress is hidden and the code field
                // cleared for every non-null response, and the error key alone decides the path.
                val response = t as PartnerLinkedResponse?
                if (response != null) {
                    fragment.requireBaseActivity().hideProgress()
                    fragment.binding.pinView.setText("")
                    if ("account_locked" == response.errorKey?.lowercase(Locale.getDefault())) {
                        fragment.showTypedDialog(
                            response.remainingTime,
                            fragment.viewModel,
                            "account_locked",
                            response.errorMessage
                        )
                    } else if ("account_locked_forever" == response.errorKey?.lowercase(Locale.getDefault())) {
                        fragment.binding.vlResendOTP.isClickable = false
                        fragment.countDownTimer?.cancel()
                        fragment.showTypedDialog(
                            0L,fragment.viewModel,
                            "account_locked_forever", response.errorMessage
                        )
                    } else if ("device_locked" == response.errorKey?.lowercase(Locale.getDefault())) {
                        fragment.showTypedDialog(
                            response.remainingTime,
                            fragment.viewModel,
                            "device_locked",
                            response.errorMessage
                        )
                    } else if (response.errorNumber != 1002L) {
                        // Both otp_fail and incorrect_otp show the fixed message and return from
                        // onChanged, so pendingError is not cleared and the linked app is not
                        // opened.
                        if (response.errorKey == "otp_fail" || response.errorKey == "incorrect_otp") {
                            fragment.baseActivity?.showSnackBar(
                                fragment.getString(
                                    R.string.msg_input_otp_fail
                                )
                            , null)
                            return
                        }
                        AppState.pendingError = null
                        // A non-empty phone forces status to 200 before the response is handed to
                        // openLinkedApp. A null or empty phone leaves status as received.
                        if (response.phone?.isNotEmpty() == true) {
                            response.status = 200
                        }
                        fragment.baseActivity?.openLinkedApp(response)
                    } else {
                        // Replaying with typeOne means the token handler calls submitOtp once the
                        // new token arrives.
                        fragment.lastResult = fragment.typeOne
                        fragment.requestClientToken()
                    }
                }
            }

            4 -> {
                val response = t as UpdatePassResponse?
                if (response != null) {
                    if (response.isSuccessful()) {
                        fragment.requireBaseActivity().hideProgress()
                        fragment.sharedPreferences.saveLoginInfo(null)

                        val bundle = Bundle()
                        // KEY_BUNDLE_BACK is added only for the two listed back screens. The token
                        // key and the change-PIN screen type are always added.
                        if (fragment.backScreen == "TYPE_SCREEN_BACK_PAYMENT"
                            || fragment.backScreen == "TYPE_SCREEN_BACK_SOFT_OTP"
                        ) {
                            bundle.putString("KEY_BUNDLE_BACK", fragment.backScreen)
                        }
                        bundle.putString("KEY_BUNDLE_DATA_ID", response.tokenKey)
                        bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_CHANGE_PIN")

                        fragment.addFragment(InputPinRegisterFragment(),bundle)
                    } else {
                        fragment.binding.pinView.setText("")
                        // account_locked here goes to showTypedDialog with remainingTime, rather
                        // than the custom dialog with the minute count used for
                        // ConfirmOtpResponse.
                        if ("account_locked" == response.errorKey?.lowercase(Locale.getDefault())) {
                            fragment.showTypedDialog(
                                response.remainingTime,
                                fragment.viewModel,
                                "account_locked",
                                response.errorMessage
                            )
                        } else if ("account_locked_forever" == response.errorKey?.lowercase(Locale.getDefault())) {
                            fragment.binding.vlResendOTP.isClickable = false
                            fragment.countDownTimer?.cancel()
                            fragment.showTypedDialog(
                                0L,fragment.viewModel,
                                "account_locked_forever", response.errorMessage
                            )
                        } else if ("device_locked" == response.errorKey?.lowercase(Locale.getDefault())) {
                            fragment.showTypedDialog(
                                response.remainingTime,
                                fragment.viewModel,
                                "device_locked",
                                response.errorMessage
                            )
                        } else if (response.errorNumber != 1002L) {
                            // There is no attemptsLeft handling here: any error other than
                            // otp_fail shows the server message.
                            if (response.errorKey.equals("otp_fail")) {
                                fragment.baseActivity?.showSnackBar(
                                    fragment.getString(
                                        R.string.msg_input_otp_fail
                                    )
                                , null)
                            } else {
                                fragment.baseActivity?.showSnackBar(response.errorMessage, null)
                            }
                        } else {
                            fragment.lastResult = fragment.typeOne
                            fragment.requestClientToken()
                        }
                    }
                }
            }

            else -> {
                // Any caseId outside 0 to 4 lands here. On success it stores objectId in dataId
                // for the fragment and restarts the countdown, with remainingTime defaulting to 60
                // as for RegisterResponse.
                val response = t as UpdatePassResponse?
                if (response != null) {
                    if (response.isSuccessful()) {
                        fragment.requireBaseActivity().hideProgress()

                        if (response.remainingTime == null) {
                            response.remainingTime = 60L
                        }
                        fragment.dataId = response.objectId
                        fragment.startCountDown(response.remainingTime!! * 1000)
                    } else {
                        if (response.errorNumber != 1002L) {
                            fragment.baseActivity?.showSnackBar(response.errorMessage, null)
                        } else {
                            // As with RegisterResponse, typeTwo makes the token handler repeat
                            // resendOtp.
                            fragment.lastResult = fragment.typeTwo
                            fragment.requestClientToken()
                        }
                    }
                }
            }
        }
    }
}
