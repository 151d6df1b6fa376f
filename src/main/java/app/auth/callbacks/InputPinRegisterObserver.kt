/*
 * Reacts to the PIN-registration response the fragment observes. Mode 0 handles sign-up and any
 * other mode handles a response that may carry soft-OTP activation data. A null value does
 * nothing, and a failed response shows the server message. A successful response stores the
 * confirmed PIN encrypted. It then either opens the soft-OTP guide screen or calls the fragment's
 * scheduleDelayedAction.
 */
package app.auth.callbacks

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.auth.ui.InputPinRegisterFragment
import com.renlaria.foxpay.feature.lantetix.ui.LanteTixActivity
import crypto.derive.ActivationKeyDeriver
import event.EventBus
import androidx.core.os.bundleOf
import api.response.UpdatePassResponse
import app.util.ViewUtils
import app.util2.AppEvent

class InputPinRegisterObserver
(val fragment: InputPinRegisterFragment, val mode: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (mode) {

            // The cast lets null through as a no-op, but a non-null value of any other type throws
            // ClassCastException.
            0 -> {
                (t as UpdatePassResponse?)?.let { user ->

                    val errorCode: String? = user.errorKey
                    // Success is judged by errorKey alone: a null or empty key counts as success
                    // whatever the other fields hold.
                    if (errorCode.isNullOrEmpty()) {

                        fragment.baseActivity?.showSuccessSnackBar(fragment.getString(R.string.msg_create_pin))

                        fragment.trackEvent("signup_successful")

                        // The token is saved only when both tokenResponse and accessToken are
                        // present; otherwise no new token is written.
                        user.tokenResponse?.accessToken?.let { accessToken ->
                            fragment.sharedPreferences.saveAccessToken(accessToken)
                        }

                        // The registered phone is stored encrypted as the user name, falling back
                        // to an empty string when registerData or its phone is null.
                        fragment.enCryptorData.encrypt(
                            fragment.requireBaseActivity(),
                            "KEY_USER_NAME",
                            fragment.registerData?.phone ?: ""
                        )

                        // An earlier user's linked account and user info are dropped (the new
                        // session stays), so home loads the new account's own.
                        fragment.sharedPreferences.saveAccountLinked(null)
                        fragment.sharedPreferences.saveUserInfo(null)
                        // Auto sync is switched off along with the cleared account data.
                        fragment.sharedPreferences.saveBoolean(
                            "KEY_ACCEPT_AUTO_SYNC",
                            false
                        )

                        // The confirmed PIN is encrypted before the OTP branch, so it is stored
                        // whichever path follows.
                        fragment.enCryptorData
                            .encrypt(fragment.requireBaseActivity(), "KEY_BIO_PIN", fragment.getConfirmPassword())

                        // Without the soft-OTP requirement the fragment moves straight on.
                        // Otherwise OTP is marked inactive and the linked account's kyc flag picks
                        // the next step.
                        if (!fragment.sharedPreferences.getBoolean("KEY_REQUIRE_SOFT_OTP")) {
                            fragment.scheduleDelayedAction()
                        } else {
                            fragment.sharedPreferences.saveBoolean(
                                "KEY_ACTIVE_OTP",
                                false
                            )
                            val account = fragment.sharedPreferences.getAccountLinked()
                            // A null account or a null kyc both count as false and lead to
                            // scheduleDelayedAction.
                            if (account?.kyc == true) {
                                val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_GUIDE_SOFT_OTP")
                                // The bundle asks the guide screen for the soft-OTP guide, and the
                                // third argument is true here.
                                fragment.baseActivity?.openActivity(
                                    LanteTixActivity::class.java,
                                    bundle, true
                                )
                            } else {
                                fragment.scheduleDelayedAction()
                            }
                        }

                        // REFRESH_PIN is posted on each mode-0 success, after any navigation call
                        // above.
                        EventBus.post(AppEvent.REFRESH_PIN)

                    } else {
                        //show error
                        val message = user.message
                        // The error line is shown with the server's message.
                        ViewUtils.show(fragment.binding.vlErrorMsg)
                        fragment.binding.vlErrorMsg.setText(message)
                    }


                }
            }

            else -> {
                (t as UpdatePassResponse?)?.let { user ->

                    val errorCode: String? = user.errorKey
                    // Here success needs an empty or null errorKey and success == true. A null or
                    // false success shows the message in a snack bar instead.
                    if (errorCode.isNullOrEmpty()) {

                        if (user.success == true) {

                            fragment.baseActivity?.showSuccessSnackBar(fragment.getString(R.string.msg_create_pin))

                            fragment.enCryptorData
                                .encrypt(
                                    fragment.requireBaseActivity(),
                                    "KEY_BIO_PIN",
                                    fragment.getConfirmPassword()
                                )

                            // The LanteTix data is looked at only when soft OTP is required;
                            // otherwise the fragment moves on at once.
                            if (fragment.sharedPreferences.getBoolean("KEY_REQUIRE_SOFT_OTP")) {

                                val lanteTix = user.data?.getLanteTix()
                                // the personal OTP secret is derived only when all three parts are present
                                val isOtpValid = !lanteTix?.getSharedSecret().isNullOrEmpty() &&
                                    !lanteTix?.getNonce().isNullOrEmpty() &&
                                    !lanteTix?.getActivationCode().isNullOrEmpty()
                                // Only with all three parts present is the derived key kept in
                                // pendingText. Otherwise pendingText keeps its earlier value.
                                if (isOtpValid) {
                                    fragment.pendingText = ActivationKeyDeriver.derive(
                                        lanteTix!!.getSharedSecret()!!,
                                        lanteTix.getNonce()!!,
                                        lanteTix.getActivationCode()!!
                                    )
                                }

                                if (isOtpValid == true) {
                                    // The derived key and the counter are stored encrypted, and
                                    // OTP is marked active before moving on.
                                    fragment.enCryptorData
                                        .encrypt(
                                            fragment.requireBaseActivity(),
                                            "KEY_SECRET_OTP_PERSONAL",
                                            fragment.pendingText
                                        )

                                    // The counter is read from the response again, and a missing
                                    // counter stores the string "1".
                                    fragment.enCryptorData
                                        .encrypt(
                                            fragment.requireBaseActivity(),
                                            "KEY_COUNTER_OTP_PERSONAL",
                                            user.data?.getLanteTix()?.getCounter() ?: "1"
                                        )

                                    fragment.sharedPreferences.saveBoolean(
                                        "KEY_ACTIVE_OTP",
                                        true
                                    )

                                    // scheduleDelayedAction runs on the main thread 3000 ms later.
                                    // The posted lambda holds the fragment until then.
                                    Handler(Looper.getMainLooper()).postDelayed({

                                        fragment.scheduleDelayedAction()

                                    }, 3000L)

                                } else {

                                    // Incomplete OTP data marks OTP inactive and falls back to the
                                    // same kyc check as mode 0.
                                    fragment.sharedPreferences.saveBoolean(
                                        "KEY_ACTIVE_OTP",
                                        false
                                    )

                                    val account = fragment.sharedPreferences.getAccountLinked()
                                    if (account?.kyc == true) {
                                        val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_GUIDE_SOFT_OTP")
                                        // Unlike mode 0, openActivity gets false as its third
                                        // argument here.
                                        fragment.baseActivity?.openActivity(
                                            LanteTixActivity::class.java,
                                            bundle, false
                                        )
                                    } else {
                                        fragment.scheduleDelayedAction()
                                    }

                                }

                            } else {
                                fragment.scheduleDelayedAction()
                            }

                        } else {
                            // Both failure cases here use a snack bar, not the error line that
                            // mode 0 fills.
                            fragment.baseActivity?.showSnackBar(
                                user.message,
                                null
                            )
                        }

                    } else {
                        fragment.baseActivity?.showSnackBar(
                            user.message,
                            null
                        )
                    }

                }
            }

        }
    }

}
