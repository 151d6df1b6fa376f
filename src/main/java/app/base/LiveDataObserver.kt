/*
 * One LiveData observer handles three kinds of result, and kind picks which one. Kind 0 handles a
 * KYC cancel result for an activity. Kind 1 handles a forgot-PIN result. Every other kind handles
 * a home/profile result for a MoneySourceLinkFragment. Each branch casts owner and value to the
 * types it expects, so a mismatched pairing throws ClassCastException. Each branch finishes by
 * removing every observer its view model's LiveData holds for the activity, so a registration
 * reacts to a single emission.
 */
package app.base

import android.os.Bundle
import androidx.lifecycle.Observer
import api.response.RegisterResponse
import api.response.UpdatePassResponse
import app.auth.viewmodel.AuthViewModel
import app.bankauth.BankAuthViewModel
import app.home.ProfileViewModel
import app.model3.SuccessResponse
import app.model4.HomeResponse
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.auth.ui.InputOTPFragment
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity
import com.renlaria.foxpay.feature.profile.ui.LinkedBankInfoFragment
import com.renlaria.foxpay.feature.profile.ui.MoneySourceLinkFragment
import kotlin.Lazy

class LiveDataObserver(
    val owner: Any,
    val viewModelDelegate: Lazy<*>,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = owner as BaseActivity
                val response = value as SuccessResponse
                val countDownTimer = BaseActivity.countDownTimer
                // A null data field, or one whose text is empty, counts as success. Any other
                // content is treated as an error and its error text is shown.
                if (response.data?.toString().isNullOrEmpty()) {
                    activity.showSuccessSnackBar(
                        activity.getString(R.string.msg_cancel_kyc_success)
                    )
                    // Stores null as the linked account before the app moves to the authentication
                    // activity.
                    activity.sharedPreferences.saveAccountLinked(null)
                    activity.openActivity(
                        AuthentAccountActivity::class.java,
                        null,
                        true
                    )
                } else {
                    activity.showSnackBar(response.error, null)
                }

                (viewModelDelegate.value as ProfileViewModel).cancelKycLiveData.removeObservers(activity)
            }

            1 -> {
                val activity = owner as BaseActivity
                val response = value as UpdatePassResponse
                // Unlike kind 0, only a null data field counts as success here. The bundle keys
                // below tell InputOTPFragment which screen flow it is in and where back leads.
                if (response.data == null) {
                    val bundle = Bundle()
                    bundle.putString(
                        "KEY_BUNDLE_SCREEN",
                        "TYPE_SCREEN_FORGOT_PIN"
                    )
                    bundle.putString(
                        "KEY_BUNDLE_DATA_ID",
                        response.objectId
                    )
                    val memberInfo = activity.sharedPreferences.getUserInfo()
                    bundle.putString(
                        "KEY_BUNDLE_PHONE",
                        memberInfo?.userName
                    )
                    val registerResponse = RegisterResponse()
                    // The OTP goes to the signed-in user's phone.
                    registerResponse.receiver = memberInfo?.userName
                    registerResponse.type = response.type
                    bundle.putParcelable(
                        "KEY_BUNDLE_DATA",
                        registerResponse
                    )
                    bundle.putString(
                        "KEY_BUNDLE_BACK",
                        "TYPE_SCREEN_BACK_PAYMENT"
                    )
                    activity.addFragment(InputOTPFragment(), bundle)
                } else {
                    activity.showSnackBar(response.error, null)
                }

                (viewModelDelegate.value as AuthViewModel).forgotPinResult.removeObservers(activity)
                // Runs in both the success and error cases, after the observers are removed.
                activity.dismissPin()
            }

            else -> {
                val fragment = owner as MoneySourceLinkFragment
                val response = value as HomeResponse
                // With no profile, this returns before the removeObservers call below. The
                // observer then stays registered and runs again on the next value.
                val profile = response.profile ?: return
                fragment.sharedPreferences.saveUserInfo(profile)
                // A null status is saved as -1.
                fragment.sharedPreferences.saveInt(profile.userStatus ?: -1, "KEY_STATUS_KYC")
                // Only status 200 counts as approved. For example, 100 or null calls
                // onKycNotApproved, while 200 opens LinkedBankInfoFragment with the fragment's
                // bankInfo.
                if (profile.userStatus == null || 200 != profile.userStatus) {
                    fragment.onKycNotApproved()
                } else {
                    val bundle = Bundle()
                    bundle.putParcelable(
                        "KEY_BUNDLE_DATA",
                        fragment.bankInfo
                    )
                    fragment.openFragment(LinkedBankInfoFragment(), bundle)
                }
                (viewModelDelegate.value as BankAuthViewModel).homeLiveData.removeObservers(fragment.requireBaseActivity())
            }
        }
    }
}
