/*
 * Handles values observed by the activation screen and updates its fragment, with observerKind
 * fixing once how each value is cast and handled. Kind 0 reads a SuccessResponse and, on success,
 * swaps the OTP entry layout for the OTP creation layout wired to the on-screen number keyboard.
 * Kind 1 reads a RegisterLanteTixResponse and stores it on the fragment. It then either derives a
 * key and computes an OCRA value to send through viewModel.verifySmartOtpRegister, or saves OTP
 * data and shows the success dialog at once. Any other kind reads a SuccessResponse and saves OTP
 * data with needIdentify true on success; errors clear the PIN views and show errorMessage.
 */
package app.lantetix.callbacks

import android.text.InputType
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import app.dialog.ActiveOtpSuccessDialog
import app.model3.SuccessResponse
import app.util2.AppUtils
import com.renlaria.foxpay.feature.lantetix.ui.ActivationLanteTixFragment
import crypto.derive.ActivationKeyDeriver
import ekyc.model.RegisterLanteTixResponse
import app.util.ViewUtils

// observerKind selects which response of the activation screen is handled
class ActivationObserver(fragment: ActivationLanteTixFragment, observerKind: Int) : Observer<Any?> {
    private val fragment = fragment
    private val observerKind = observerKind

    /**
     * A value of the wrong type for the kind makes the cast throw ClassCastException, while a null
     * value does nothing in every branch.
     */
    override fun onChanged(value: Any?) {
        when(observerKind) {
            0 -> {
                val response = value as SuccessResponse?
                if (response != null) {
                    val errorMessage = response.message
                    if (errorMessage.isNullOrEmpty()) {
                        // With an empty message and success not true, the else path below runs,
                        // showing errorMessage.
                        if (response.success == true) {
                            ViewUtils.hide(fragment.binding.llEnterOtp)
                            ViewUtils.hide(fragment.binding.tvError)
                            ViewUtils.show(fragment.binding.llCreateOtp)
                            val keyboard = fragment.binding.myNumberKeyboard
                            val pinView = fragment.binding.pvCreateOtp
                            // Text input type and no soft input on focus keep the system keyboard
                            // hidden, so digits come only from myNumberKeyboard, which is given
                            // the pin view's input connection.
                            pinView.setRawInputType(InputType.TYPE_CLASS_TEXT)
                            pinView.setShowSoftInputOnFocus(false)
                            keyboard.setInputConnection(pinView.onCreateInputConnection(EditorInfo()))
                        } else {
                            fragment.binding.pvEnterOtp.setText("")
                            fragment.binding.tvError.setText(response.errorMessage)
                            ViewUtils.show(fragment.binding.tvError)
                        }
                    } else {
                        fragment.binding.pvEnterOtp.setText("")
                        fragment.binding.tvError.setText(response.errorMessage)
                        ViewUtils.show(fragment.binding.tvError)
                    }
                }
                return
            }
            1 -> {
                val response = value as RegisterLanteTixResponse?
                if (response != null) {
                    val errorMessage = response.message
                    if (errorMessage.isNullOrEmpty()) {
                        // Stored before branching, because the verify path reads transactionId
                        // back from fragment.registerResponse.
                        fragment.registerResponse = response
                        if (response.getIsNeedVerify() == true) {
                            val bundle = fragment.bundleData
                            // Without bundleData nothing is sent and the screen stays as it is.
                            if (bundle != null) {
                                val otpData = fragment.otpData
                                otpData.setActiveId(bundle)
                                var key = ""
                                val sharedSecret = response.getSharedSecret()
                                val nonce = response.getNonce()
                                val activationCode = response.getActivationCode()
                                // If any of the three fields is missing, key stays the empty
                                // string and is still passed on to generateOcra.
                                if (sharedSecret != null && nonce != null && activationCode != null) {
                                    key = ActivationKeyDeriver.derive(sharedSecret, nonce, activationCode)
                                }
                                // Both !! operators throw NullPointerException when the challenge
                                // or the encoded PIN is null.
                                val challenge = response.challenge!!
                                val stringB64 = fragment.pinData.getEncodedPin()!!
                                // The suite string asks for an 8-digit HOTP-SHA256 value built
                                // from a counter, a numeric question of up to 8 digits and a
                                // SHA-256 PIN hash; the counter is always passed as "1".
                                otpData.otp = AppUtils.generateOcra(key, challenge, "1", stringB64, "OCRA-1:HOTP-SHA256-8:C-QN08-PSHA256")
                                otpData.transactionId = fragment.registerResponse!!.transactionId
                                // Sent last, once otp and transactionId are both set on otpData.
                                fragment.viewModel.verifySmartOtpRegister(otpData)
                            }
                        } else {
                            // needIdentify is false here, whereas the fall-through branch below
                            // saves with true.
                            fragment.saveOtpData(needIdentify = false)
                            ActiveOtpSuccessDialog(fragment.requireContext(), { fragment.closeFragment() }).show()
                        }
                    } else {
                        fragment.binding.pvCreateOtp.setText("")
                        fragment.binding.pvConfirmOtp.setText("")
                        fragment.requireBaseActivity().showSnackBar(response.errorMessage, null)
                    }
                }
                return
            }
        }
        // Reached for any observerKind other than 0 or 1, since both of those branches return.
        val response = value as SuccessResponse?
        if (response == null) {
            return
        }

        // A success flag other than true with an empty message does nothing.
        if (response.message.isNullOrEmpty()) {
            if (response.success == true) {
                fragment.saveOtpData(needIdentify = true)
                ActiveOtpSuccessDialog(fragment.requireContext(), { fragment.closeFragment() }).show()
            }
        } else {
            fragment.binding.pvCreateOtp.setText("")
            fragment.binding.pvConfirmOtp.setText("")
            fragment.requireBaseActivity().showSnackBar(response.errorMessage, null)
        }
    }
}
