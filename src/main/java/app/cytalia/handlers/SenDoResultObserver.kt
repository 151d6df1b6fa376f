/*
 * Applies view-model results to the SenDo linking screen, with the type given at construction
 * choosing the expected result class: 0 expects a link check, 1 a verification, and any other type
 * an UpdatePassResponse. A successful check fills the screen, stores the policy and rule links
 * that SenDoPolicySpan later shows, and starts the countdown. A successful verification returns to
 * the partner, and a successful password update opens OTP entry. Failures show a snackbar, and for
 * the first two types they also schedule a follow-up on the main looper three seconds later.
 */
package app.cytalia.handlers

import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import app.partner.CheckLinkResponse
import app.transaction.VerificationResponse
import app.dispatch2.CallbackRunnable
import api.response.RegisterResponse
import api.response.UpdatePassResponse
import app.image.ImageLoader
import app.util2.AppState
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.auth.ui.InputOTPFragment
import com.renlaria.foxpay.feature.cytalia.ui.SenDoFragment
import java.util.Locale

class SenDoResultObserver(
    private val type: Int,
    private val fragment: SenDoFragment
) : Observer<Any?> {

    override fun onChanged(result: Any?) {
        when (type) {
            0 -> {
                (result as CheckLinkResponse?)?.let { response ->
                    if (response.code.isNullOrEmpty()) {
                        fragment.binding.btnSend.isEnabled = true
                        // token and message hold the policy and rule URLs, which SenDoPolicySpan
                        // passes to the dialog, so the links show them only after a successful
                        // check.
                        fragment.token = response.urlPolicy
                        fragment.message = response.urlRule
                        fragment.countDown = response.countdownTime
                        fragment.startCountDown()

                        // Set phone number text
                        fragment.binding.vlPhoneNumber.text = HtmlCompat.fromHtml(
                            fragment.getString(R.string.txt_link_sendo_to_foxpay_light, response.partnerName, response.phone),
                            HtmlCompat.FROM_HTML_MODE_COMPACT
                        )

                        // Set user info
                        fragment.binding.tvUser.text = response.content?.get(0) ?: ""
                        // The first two content entries fill the user and contact labels, and a
                        // null content list leaves both labels empty.
                        fragment.binding.vlNameContact.text = response.content?.get(1) ?: ""

                        // Load partner logo
                        val logoUrl = response.partnerLogo
                        ImageLoader.loadImage(logoUrl, fragment.binding.imvLogoBanks, false)

                    } else {
                        fragment.baseActivity?.showSnackBar(response.message, null)
                        // The follow-up runs 3000 ms later on the main thread and receives the
                        // fragment and the failed response.
                        Handler(Looper.getMainLooper()).postDelayed(CallbackRunnable(27, fragment, response),
                            3000L
                        )
                    }
                }
            }
            1 -> {
                (result as VerificationResponse?)?.let { response ->
                    if (response.errorCode.isNullOrEmpty()) {
                        fragment.pinDialog?.dismiss()
                        // Missing fields fall back to defaults before returning to the partner:
                        // status 200, an empty error code, an empty signature, an empty token and
                        // createdAt 0.
                        fragment.returnToPartner(response.status ?: 200, fragment.getString(R.string.msg_linked_bank_success),
                            response.errorCode ?: "", response.signature ?: "",
                            response.token ?: "", response.createdAt ?: 0L)
                    } else {
                        // The locked code is matched in any casing by lowercasing it in the
                        // default locale, and this case also clears the stored request.
                        if("account_locked_forever" == response.errorCode?.lowercase(Locale.getDefault())){
                            fragment.showTypedDialog(0L, null, "account_locked_forever", response.message)
                            AppState.cytaliaRequest = null
                        } else if (response.errorCode == "incorrect_password") {
                            // A wrong password keeps the dialog open with the message shown there
                            // and schedules no follow-up.
                            fragment.pinDialog?.showError(response.message.orEmpty())
                        } else {
                            fragment.baseActivity?.showSnackBar(response.message, null)
                            Handler(Looper.getMainLooper()).postDelayed(CallbackRunnable(26, fragment, response),
                                3000L
                            )
                        }
                    }
                }
            }
            else -> {
                (result as UpdatePassResponse).let { response ->
                    if (response.errorCode.isNullOrEmpty()) {
                        val bundle = bundleOf(
                            "KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_FORGOT_PIN",
                            "KEY_BUNDLE_DATA_ID" to response.objectId,
                            "KEY_BUNDLE_PHONE" to fragment.sharedPreferences.getUserInfo()?.userName,
                            "KEY_BUNDLE_DATA" to RegisterResponse().apply {
                                // remainingAttempts is widened to Long, and if it is absent,
                                // remain stays null.
                                remain = response.remainingAttempts?.toLong()
                            },
                                "KEY_BUNDLE_BACK" to "TYPE_SCREEN_BACK_PAYMENT")
                        fragment.addFragment(InputOTPFragment(), bundle)
                    } else {
                        fragment.baseActivity?.showSnackBar(response.message, null)
                    }
                }
            }
        }
    }
}
