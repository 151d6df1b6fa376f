package app.auth.callbacks

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.auth.ui.InputPinRegisterFragment
import com.renlaria.foxpay.feature.lantetix.ui.LanteTixActivity
import crypto.derive.ActivationKeyDeriver
import event.EventBus
import org.spongycastle.jcajce.provider.digest.BundleUtils
import api.response.UpdatePassResponse
import app.util.ViewUtils
import app.util2.AppEvent

/**
 * Handles the PIN update result; mode 0 is the sign-up flow, any other mode the PIN creation flow
 * that may activate soft OTP. A null response is ignored in both.
 */
class InputPinRegisterObserver
(val fragment: InputPinRegisterFragment, val mode: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (mode) {

            0 -> {
                (t as UpdatePassResponse?)?.let { user ->

                    val errorCode: String? = user.getTokenValue()
                    // A null or empty token value means success; anything else is shown as an
                    // error.
                    if (errorCode.isNullOrEmpty()) {

                        fragment.baseActivity?.showSuccessSnackBar(fragment.getString(R.string.msg_create_pin))

                        fragment.trackEvent("signup_successful")

                        // The token is saved only when both nested accessors return non-null.
                        user.getAccessToken()?.getAccessToken()?.let { accessToken ->
                            fragment.sharedPreferences.saveAccessToken(accessToken)
                        }

                        // A missing phone number is stored as an empty string rather than skipped.
                        fragment.getEnCryptorData().encrypt(
                            fragment.requireBaseActivity(),
                            "KEY_USER_NAME",
                            fragment.registerData?.getPhoneNumber() ?: ""
                        )

                        // Key data and the just-saved access token are cleared after the phone
                        // number is stored, so sign-up leaves no session behind; the order must
                        // stay after the save above.
                        fragment.sharedPreferences.clearKeyData(null)
                        fragment.sharedPreferences.clearAccessToken(null)
                        fragment.sharedPreferences.putBoolean(
                            "KEY_ACCEPT_AUTO_SYNC",
                            false
                        )

                        // The confirmed PIN is stored encrypted for later biometric unlock.
                        fragment.getEnCryptorData()
                            .encrypt(fragment.requireBaseActivity(), "KEY_BIO_PIN", fragment.getConfirmPassword())

                        // Without the soft OTP requirement the delayed action runs at once; with
                        // it, soft OTP is marked inactive and only a KYC-linked account is sent to
                        // the guide screen.
                        if (!fragment.sharedPreferences.getFlag("KEY_REQUIRE_SOFT_OTP")) {
                            fragment.scheduleDelayedAction()
                        } else {
                            fragment.sharedPreferences.putBoolean(
                                "KEY_ACTIVE_OTP",
                                false
                            )
                            val l = fragment.sharedPreferences.getLinkedResponse()
                            if (l?.kyc == true) {
                                val bundle = BundleUtils.createBundle(
                                    "KEY_BUNDLE_SCREEN",
                                    "TYPE_SCREEN_GUIDE_SOFT_OTP"
                                )
                                // The third argument is true here but false in the other mode's
                                // guide branch.
                                fragment.baseActivity?.openActivity(
                                    LanteTixActivity::class.java,
                                    bundle, true
                                )
                            } else {
                                fragment.scheduleDelayedAction()
                            }
                        }

                        // Posted on every success path, whichever screen comes next.
                        EventBus.post(AppEvent.REFRESH_PIN)

                    } else {
                        //show error
                        val message = user.getMessage()
                        // The view is hidden before its text is set to the error message.
                        ViewUtils.hideView(fragment.binding.viewBankLinked)
                        fragment.binding.viewBankLinked.setText(message)
                    }


                }
            }

            else -> {
                (t as UpdatePassResponse?)?.let { user ->

                    val errorCode: String? = user.getTokenValue()
                    if (errorCode.isNullOrEmpty()) {

                        // Even with no token value, a false or null success flag is treated as
                        // failure and its message shown.
                        if (user.getSuccess() == true) {

                            fragment.baseActivity?.showSuccessSnackBar(fragment.getString(R.string.msg_create_pin))

                            fragment.getEnCryptorData()
                                .encrypt(
                                    fragment.requireBaseActivity(),
                                    "KEY_BIO_PIN",
                                    fragment.getConfirmPassword()
                                )

                            // Without the soft OTP requirement the delayed action runs directly.
                            if (fragment.sharedPreferences.getFlag("KEY_REQUIRE_SOFT_OTP")) {

                                val lanteTix = user.getData()?.getLanteTix()
                                // the personal OTP secret is derived only when all three parts are present
                                val isOtpValid = !lanteTix?.getSecret().isNullOrEmpty() &&
                                    !lanteTix?.getSalt().isNullOrEmpty() &&
                                    !lanteTix?.getIv().isNullOrEmpty()
                                if (isOtpValid) {
                                    // pendingText is only replaced when all three parts are
                                    // present; otherwise it keeps its earlier value and is not
                                    // stored.
                                    fragment.pendingText = ActivationKeyDeriver.derive(
                                        lanteTix!!.getSecret()!!,
                                        lanteTix.getSalt()!!,
                                        lanteTix.getIv()!!
                                    )
                                }

                                if (isOtpValid == true) {
                                    fragment.getEnCryptorData()
                                        .encrypt(
                                            fragment.requireBaseActivity(),
                                            "KEY_SECRET_OTP_PERSONAL",
                                            fragment.pendingText
                                        )

                                    // A missing counter is stored as "1".
                                    fragment.getEnCryptorData()
                                        .encrypt(
                                            fragment.requireBaseActivity(),
                                            "KEY_COUNTER_OTP_PERSONAL",
                                            user.getData()?.getLanteTix()?.getCounter() ?: "1"
                                        )

                                    // OTP is marked active only after both the secret and the
                                    // counter are stored.
                                    fragment.sharedPreferences.putBoolean(
                                        "KEY_ACTIVE_OTP",
                                        true
                                    )

                                    // The delayed action runs 3000 ms later on the main thread,
                                    // giving the success snackbar time to show.
                                    Handler(Looper.getMainLooper()).postDelayed({

                                        fragment.scheduleDelayedAction()

                                    }, 3000L)

                                } else {

                                    // Without a usable secret soft OTP stays inactive; KYC-linked
                                    // accounts go to the guide screen, others continue normally.
                                    fragment.sharedPreferences.putBoolean(
                                        "KEY_ACTIVE_OTP",
                                        false
                                    )

                                    val l = fragment.sharedPreferences.getLinkedResponse()
                                    if (l?.kyc == true) {
                                        val bundle = BundleUtils.createBundle(
                                            "KEY_BUNDLE_SCREEN",
                                            "TYPE_SCREEN_GUIDE_SOFT_OTP"
                                        )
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
                            fragment.baseActivity?.showSnackBar(
                                user.getMessage(),
                                null
                            )
                        }

                    } else {
                        // A non-empty token value is treated as an error and its message shown.
                        fragment.baseActivity?.showSnackBar(
                            user.getMessage(),
                            null
                        )
                    }

                }
            }

        }
    }

}
