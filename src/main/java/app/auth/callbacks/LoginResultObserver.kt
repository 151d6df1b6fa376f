/*
 * Routes each LiveData emission to the branch chosen by the constructor's kind, casts the value to
 * the response type that branch expects, and returns early on null. Most branches show the
 * server's error message in a snackbar on failure. Code 1002 instead starts a client-credentials
 * login and stores an option in lastErrorCode, so branch 2 can rerun the interrupted request once
 * a token arrives. Success paths write tokens, user info and flags to the fragment's
 * sharedPreferences and AppState, then open the next fragment or activity. Branches pass state to
 * each other through the fragment: qrData from 0 is read in 1, userProfile from 3 is read in 4,
 * loginPending from 4 is read in 8, and KEY_REQUIRE_SOFT_OTP from the last branch is read in 4 and
 * 8.
 */
package app.auth.callbacks

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.auth.request.UserRequest
import app.payment.model.PaymentRequest
import app.payment.model.QrInfo
import app.qrscan.ScanQrResponse
import app.model2.TransactionInfo
import api.response.AppConfigResponse
import api.response.CreateSsoLinkResponse
import api.response.RegisterResponse
import api.response.TokenResponse
import app.model4.LinkedResponse
import app.model4.UserInfo
import app.model4.WrapBannerResponse
import app.util2.AppState
import app.util2.AppUtils
import app.ui.ext.hideProgressBar
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.auth.ui.InputIdentityCardFragment
import com.renlaria.foxpay.feature.auth.ui.InputLoginFragment
import com.renlaria.foxpay.feature.auth.ui.InputOTPFragment
import com.renlaria.foxpay.feature.auth.ui.LinkSsoFragment
import com.renlaria.foxpay.feature.auth.ui.LoginNewDeviceFragment
import com.renlaria.foxpay.feature.auth.ui.UpdateInfoLoginFragment
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.history.ui.HistoryDetailFragment
import com.renlaria.foxpay.feature.cytalia.ui.CytaLiaFragment
import com.renlaria.foxpay.feature.cytalia.ui.SenDoFragment
import com.renlaria.foxpay.feature.payment.ui.PaymentActivity
import com.renlaria.foxpay.feature.payment.ui.PaymentViaQrFragment
import com.renlaria.foxpay.feature.lantetix.ui.LanteTixActivity
import com.google.gson.Gson
import java.util.Locale
import payment.viewmodel.PaymentViewModel

// Handles the LiveData responses observed by InputLoginFragment; kind selects which response is expected.
class LoginResultObserver(
    private val fragment: InputLoginFragment,
    private val kind: Int,
) : Observer<Any?> {
    /**
     * kind never changes for an instance, so each observer handles one response type. The casts
     * use as, so a value of another type throws; only null returns early.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val data = value as ScanQrResponse? ?: return
                if (!data.isSuccessful()) { fragment.baseActivity?.showSnackBar(data.errorMessage, null); return }
                // Later lines dereference qrReturnEntity with !!, which relies on this early
                // return when no scanned QR entity is held.
                if (fragment.qrReturnEntity == null) return

                // A QR whose provider is "foxpay" only copies the amount and note onto the response.
                // No screen is opened here.
                if (data.providerIdentifier?.lowercase(Locale.getDefault()).orEmpty().contains("foxpay")) {
                    val qrReturn = fragment.qrReturnEntity!!
                    // A non-numeric amount prints the stack trace and becomes 0L, and a null
                    // amount stays null until the next line turns it into 0L; for example "150000"
                    // gives 150000L and "abc" gives 0L.
                    val amount = qrReturn.amount?.let { try { it.toLong() } catch (e: Exception) { e.printStackTrace(); 0L } }
                    data.amount = amount ?: 0L
                    // Only the note of the first item is copied into the description.
                    val des = fragment.qrReturnEntity!!.items?.get(0)?.note
                    data.description = des
                } else {
                    // qrData is stored so that branch 1 can pass it to the payment screen together
                    // with the transaction info.
                    fragment.qrData = data
                    AppState.walletSource = data.walletSource
                    // For any action other than payment_payoo, PaymentActivity gets the QR entity
                    // as JSON, the response as a parcelable and the terminal code as status.
                    // Request code 258 is the code the base activity receives with the result.
                    if (data.action != "payment_payoo") {
                        val qrReturn = fragment.qrReturnEntity!!
                        val code = data.terminalCode
                        val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_QR_VNPAY").apply {
                            putString("KEY_BUNDLE_DATA", Gson().toJson(qrReturn))
                            putParcelable("KEY_BUNDLE_DATA_QR", data)
                            putString("KEY_BUNDLE_STATUS", code)
                        }
                        fragment.requireBaseActivity().startActivityForResult(
                            Intent(fragment.requireBaseActivity(), PaymentActivity::class.java).apply { putExtras(bundle) },
                            258
                        )
                    } else {
                        // A static payoo QR goes through homeViewModel with a PaymentRequest built
                        // from the first item's QR info and the amount. Any other payoo QR opens
                        // the payment screen directly with no transaction info.
                        if (data.qrcodeType == "static") {
                            val request = PaymentRequest()
                            val qrInfor = fragment.qrReturnEntity!!.items?.get(0)?.qrInfor
                            val amount = fragment.qrReturnEntity!!.amount.toLong()
                            request.qrInfo = QrInfo(qr = qrInfor, amount = amount)
                            request.serviceCode = "payment_payoo"
                            fragment.homeViewModel.updateInfoPaymentMobile(request)
                        } else {
                            val qrReturn = fragment.qrReturnEntity!!
                            InputLoginFragment.startPaymentScreen(fragment.requireBaseActivity(), qrReturn, data, null)
                        }
                    }
                }
            }
            1 -> {
                val data = value as TransactionInfo? ?: return
                if (!data.isSuccessful()) { fragment.baseActivity?.showSnackBar(data.errorMessage, null); return }
                // Both values are dereferenced with !!, so this branch expects branch 0 to have
                // stored qrReturnEntity and qrData first.
                InputLoginFragment.startPaymentScreen(fragment.requireBaseActivity(), fragment.qrReturnEntity!!, fragment.qrData!!, data)
            }
            2 -> {
                val data = value as TokenResponse? ?: return
                // The loading flag is cleared before the success check, so it resets on failure
                // too.
                AppState.isLoading = false
                if (!data.isSuccessful()) { fragment.baseActivity?.showSnackBar(data.errorMessage, null); return }
                data.accessToken?.let { fragment.sharedPreferences.saveAccessToken(it); fragment.sharedPreferences.saveLocation("") }
                // lastErrorCode names the request that failed with code 1002, and that request is
                // rerun now that a token exists. For example, a 1002 in branch 5 sets optionTwo,
                // and the token then triggers addDevice.
                when (fragment.lastErrorCode) {
                    fragment.optionThree -> fragment.loginViewModel.updateProfile(UserRequest(username = fragment.phone))
                    fragment.optionTwo -> fragment.loginViewModel.addDevice(UserRequest(username = fragment.phone))
                    fragment.optionOne -> fragment.onContinueClicked()
                }
                // Resetting to -1 keeps a later token response from replaying the same request.
                fragment.lastErrorCode = -1
            }
            3 -> {
                val userInfo = value as UserInfo? ?: return
                if (!userInfo.isSuccessful()) {
                    // On code 1002, optionThree makes branch 2 call updateProfile again once the
                    // client-credentials token arrives.
                    if (userInfo.code == 1002L) { fragment.lastErrorCode = fragment.optionThree; fragment.loginWithClientCredentials() }
                    else fragment.baseActivity?.showSnackBar(userInfo.errorMessage, null)
                    return
                }
                // An empty or null full name shows the phone number instead.
                if (userInfo.userFullname.isNullOrEmpty()) fragment.binding.txtPCIDSS.text = fragment.phone
                else fragment.binding.txtPCIDSS.text = userInfo.userFullname ?: AppState.cytaliaResponse?.phone
                // lastInput keeps the avatar URL, which branch 5 passes on as
                // KEY_BUNDLE_URL_AVATAR.
                fragment.lastInput = userInfo.userAvatar.orEmpty()
                AppUtils.loadAvatar(fragment.requireContext(), fragment.binding.imvAvatar, userInfo.userAvatar)
                // The biometric prompt appears only when the fingerprint preference is on.
                if (fragment.sharedPreferences.getBoolean("KEY_FINGER_PRINT")) fragment.baseActivity?.let { it.showBiometricPrompt(it, fragment) }
                fragment.baseActivity?.let { fragment.enCryptorData.encrypt(it, "KEY_USER_NAME", userInfo.userName.orEmpty()) }
                // userProfile is what branch 4 later compares with the stored phone number and
                // saves again.
                fragment.userProfile = userInfo
                fragment.sharedPreferences.saveUserInfo(userInfo)
            }
            4 -> {
                val data = value as TokenResponse? ?: return
                // The progress indicator is hidden whatever the outcome.
                fragment.requireBaseActivity().hideProgress()

                if (!data.isSuccessful()) {
                    // On failure the button label, the loading bar and loginFlag are reset before
                    // the error is classified.
                    fragment.binding.btnContinue.setText(R.string.btn_login)
                    fragment.binding.prbLoading.hideProgressBar()
                    fragment.loginFlag = false
                    val errCode = data.errorKey
                    // The three lock keys are compared in lower case and checked before code 1002,
                    // so a lock response never starts a credentials retry. Only
                    // account_locked_forever passes a duration of 0.
                    when {
                        "account_locked" == errCode?.lowercase(Locale.getDefault()) -> {
                            fragment.trackEventWithValue("lock_account", "account_locked")
                            fragment.showTypedDialog(data.lockDuration, fragment.loginViewModel, "account_locked", data.errorMessage)
                        }
                        "account_locked_forever" == errCode?.lowercase(Locale.getDefault()) -> {
                            fragment.trackEventWithValue("lock_account", "account_locked_forever")
                            fragment.showTypedDialog(0L, fragment.loginViewModel, "account_locked_forever", data.errorMessage)
                        }
                        "device_locked" == errCode?.lowercase(Locale.getDefault()) -> {
                            fragment.trackEventWithValue("lock_account", "device_locked")
                            fragment.showTypedDialog(data.lockDuration, fragment.loginViewModel, "device_locked", data.errorMessage)
                        }
                        // optionOne makes branch 2 call onContinueClicked after the new token,
                        // which repeats this login.
                        data.code == 1002L -> { fragment.lastErrorCode = fragment.optionOne; fragment.loginWithClientCredentials() }
                        data.errorKey.equals("password_fail", ignoreCase = true) -> fragment.baseActivity?.showSnackBar(fragment.getString(R.string.msg_input_password_fail), null)
                        else -> {
                            fragment.trackEvent("login_fail")
                            // With no attemptsLeft the server message is shown. Otherwise a dialog
                            // shows the remaining count as text, for example "2".
                            if (data.attemptsLeft == null) fragment.baseActivity?.showSnackBar(data.errorMessage, null)
                            else fragment.showCustomDialog(fragment.requireBaseActivity(), fragment.getString(R.string.txt_pass_fail), fragment.getString(R.string.msg_pass_fail), "${data.attemptsLeft}", fragment.getString(R.string.btn_retry), "KEY_SCREEN_FROM_LOGIN") { }
                        }
                    }
                    return
                }

                // The saved friend list is cleared for every successful response, even one that
                // carries no token.
                fragment.sharedPreferences.saveFriendList(null)
                val token = data.accessToken
                // A successful response without a token ends the login. The required_otp action
                // means the account is signed in on another device, and the dialog's button pops
                // the back stack.
                if (token.isNullOrEmpty()) {
                    fragment.binding.prbLoading.hideProgressBar()
                    fragment.binding.btnContinue.setText(R.string.btn_login)
                    if (data.action == "required_otp")
                        fragment.showDialog(fragment.getString(R.string.msg_account_login_other_device), fragment.getString(R.string.btn_re_login)) { fragment.fragmentManager?.popBackStack() }
                    else fragment.showMessage(fragment.getString(R.string.msg_request_failed))
                    return
                }

                // The user info answer arrives later through branch 3.
                fragment.loginViewModel.getUserInfo()
                fragment.sharedPreferences.saveAccessToken(token)
                fragment.sharedPreferences.saveLocation("")
                fragment.enCryptorData.encrypt(fragment.requireBaseActivity(), "KEY_USER_NAME", fragment.phone)
                // userProfile holds whatever branch 3 stored earlier, so it can be null here.
                fragment.userProfile?.let { fragment.sharedPreferences.saveUserInfo(it) }

                when {
                    // Pending partner flows take priority, in this order: cytalia/sendo, pending
                    // QR payment, pending partner data. Only when none is pending does the normal
                    // login finish below run.
                    AppState.cytaliaRequest?.foxpayType == 1 -> {
                        // A customer string containing "sendo" selects SenDoFragment. Any other
                        // value of foxpayType 1 opens CytaLiaFragment.
                        val fragment1 = if (AppState.cytaliaRequest?.customer?.contains("sendo") == true) SenDoFragment() else CytaLiaFragment()
                        fragment.replaceFragment(fragment1, null)
                    }
                    // A QR payment left pending before login is resumed by replacing this screen.
                    AppState.pendingPaymentQr != null -> fragment.replaceFragment(PaymentViaQrFragment.newInstance(null), null)
                    // Pending partner data opens the transaction detail in partner-action mode.
                    AppState.pendingPartnerData != null -> fragment.addFragment(HistoryDetailFragment(), bundleOf("KEY_BUNDLE_DATA" to AppState.pendingPartnerData, "KEY_BUNDLE_TYPE_ACTION_PARTNER" to true))
                    else -> {
                        fragment.binding.prbLoading.hideProgressBar()
                        // needsDeviceCheck is set only on this normal login path.
                        AppState.needsDeviceCheck = true

                        // When the signed-in user name differs from the stored phone number,
                        // KEY_ACTIVE_OTP is cleared, so the previous number's soft-OTP activation
                        // is not carried over; the new name is stored next.
                        if (fragment.userProfile?.userName != fragment.sharedPreferences.getTrimmedString("KEY_PHONE_NUMBER"))
                            fragment.sharedPreferences.saveBoolean("KEY_ACTIVE_OTP", false)
                        fragment.sharedPreferences.saveString("KEY_PHONE_NUMBER", fragment.userProfile?.userName)

                        val bundle = Bundle()
                        when {
                            // If loginFlag was set, the fingerprint login runs with retryAction,
                            // and loginPending records whether KYC verification is required so
                            // branch 8 can react to it.
                            fragment.loginFlag == true -> {
                                fragment.biometricDialog?.dismiss()
                                fragment.loginWithFingerprint(fragment.requireBaseActivity(), fragment.retryAction)
                                fragment.loginFlag = false
                                fragment.loginPending = data.requireVerifyKyc == 1
                            }
                            // A required password change opens UpdateInfoLoginFragment with the
                            // user name as the phone.
                            data.requireNewPassword == true -> {
                                bundle.putString("KEY_BUNDLE_PHONE", fragment.userProfile?.userName)
                                fragment.addFragment(UpdateInfoLoginFragment(), bundle)
                            }
                            // When KYC is required, loginPending makes branch 8 open
                            // LoginNewDeviceFragment once the account status arrives.
                            data.requireVerifyKyc == 1 -> {
                                fragment.loginPending = true
                                fragment.sessionViewModel.loadAccountStatus(null)
                            }
                            else -> {
                                // If soft OTP is required but not yet active, the account status
                                // is loaded so branch 8 can open the soft-OTP guide; otherwise
                                // login completes at once.
                                if (!fragment.sharedPreferences.getBoolean("KEY_ACTIVE_OTP") &&
                                    fragment.sharedPreferences.getBoolean("KEY_REQUIRE_SOFT_OTP")
                                ) fragment.sessionViewModel.loadAccountStatus(null)
                                else fragment.onLoginSuccess()
                            }
                        }
                    }
                }
            }
            5 -> {
                val data = value as RegisterResponse? ?: return
                if (!data.isSuccessful()) {
                    // On code 1002, optionTwo makes branch 2 call addDevice again after the token
                    // arrives.
                    if (data.code == 1002L) { fragment.lastErrorCode = fragment.optionTwo; fragment.loginWithClientCredentials() }
                    else fragment.baseActivity?.showSnackBar(data.errorMessage, null)
                    return
                }
                // The phone is copied onto the response because the response travels as a
                // parcelable to the OTP screen.
                data.phone = fragment.phone
                val bundle = Bundle()
                // verify_identity_card leads to identity-card entry; any other action goes to OTP
                // input in forgot-password mode.
                if (data.action == "verify_identity_card") {
                    bundle.putString("KEY_BUNDLE_PHONE", fragment.phone)
                    bundle.putString("KEY_BUNDLE_URL_AVATAR", fragment.lastInput)
                    fragment.addFragment(InputIdentityCardFragment(), bundle)
                } else {
                    bundle.apply {
                        putString("KEY_BUNDLE_SCREEN", "FORGOT_PASSWORD")
                        putParcelable("KEY_BUNDLE_DATA", data)
                        putString("KEY_BUNDLE_PHONE", fragment.phone)
                        putString("KEY_BUNDLE_URL_AVATAR", fragment.lastInput)
                    }
                    fragment.addFragment(InputOTPFragment(), bundle)
                }
            }
            6 -> {
                val data = value as WrapBannerResponse?
                if (data != null && data.isSuccessful()) data.home?.let { fragment.sharedPreferences.saveBannerHome(it) }
                fragment.baseActivity?.openHome(null)
                // The pop runs 5000 ms later on the main thread; if fragmentManager is null by
                // then, nothing is popped.
                Handler(Looper.getMainLooper()).postDelayed({ fragment.fragmentManager?.popBackStack() }, 5000)
            }
            7 -> {
                val data = value as CreateSsoLinkResponse? ?: return
                // The loading flag is cleared before the success check, as in branch 2.
                AppState.isLoading = false
                if (!data.isSuccessful()) fragment.baseActivity?.showSnackBar(data.errorMessage, null)
                else fragment.addFragment(LinkSsoFragment.newInstance(data.url), null)
            }
            8 -> {
                val data = value as LinkedResponse? ?: return
                if (!data.isSuccessful()) { fragment.baseActivity?.showSnackBar(data.errorMessage, null); return }
                fragment.sharedPreferences.saveAccountLinked(data)
                when {
                    // loginPending wins first. Then kyc counts as true unless it is exactly false,
                    // and together with the soft-OTP requirement it opens the guide screen; every
                    // other case completes the login.
                    fragment.loginPending -> fragment.replaceFragment(LoginNewDeviceFragment.newInstance(data.isC06Verified), null)
                    data.kyc != false && fragment.sharedPreferences.getBoolean("KEY_REQUIRE_SOFT_OTP") -> {
                        val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_GUIDE_SOFT_OTP")
                        fragment.baseActivity?.openActivity(LanteTixActivity::class.java, bundle, false)
                    }
                    else -> fragment.onLoginSuccess()
                }
            }
            else -> {
                // This branch serves every kind outside 0 to 8.
                val data = value as AppConfigResponse? ?: return
                if (!data.isSuccessful()) { fragment.baseActivity?.showSnackBar(data.errorMessage, null); return }
                // Only the flag is kept (a sign-in asks the status), so the KEY_REQUIRE_SOFT_OTP read
                // in branches 4 and 8 reflects this response.
                fragment.sharedPreferences.saveBoolean("KEY_REQUIRE_SOFT_OTP", data.isRequireLanteTix)
            }
        }
    }
}
