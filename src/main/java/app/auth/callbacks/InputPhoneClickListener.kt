/*
 * Handles clicks on the phone input screen, with behaviour fixed by the mode given at
 * construction. Mode 0 submits the phone number, mode 1 clears the field, and any other value
 * starts a device check.
 */
package app.auth.callbacks

import android.view.View
import com.renlaria.foxpay.feature.auth.ui.InputPhoneFragment
import app.auth.request.OtpRequest
import app.util2.AppState

class InputPhoneClickListener
(val fragment: InputPhoneFragment, val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {

            0 -> {

                val phone = fragment

                // Every mode-0 click first overwrites the saved access token, in both branches
                // below.
                phone.sharedPreferences.saveAccessToken("")

                // With no stored phone number, the click only marks a send as pending and requests
                // a token. Language and validation are skipped.
                if (phone.sharedPreferences.getTrimmedString("KEY_PHONE_NUMBER").isNullOrEmpty()) {
                    phone.sendPending = true
                    phone.requestToken()

                } else {

                    // one fixed number gets English, every other number Vietnamese
                    if (phone.phoneNumber.contains("900000000")) {
                        phone.sharedPreferences.saveLanguage("en")
                    } else {
                        phone.sharedPreferences.saveLanguage("vi")
                    }
                    // The OTP request goes out only when validatePhone returns true. Otherwise the
                    // click ends with the language already saved.
                    if (phone.validatePhone()) {
                        phone.viewModel.updateData(
                            OtpRequest(
                                phoneNumber = phone.phoneNumber,
                                code = "84", type = 1
                            )
                        )
                    }

                }

            }

            1 -> {

                // Clearing the input and disabling continue go together.
                fragment.binding.edtPhone.setText("")

                fragment.binding.btnContinue.isEnabled = false

            }

            else -> {

                // The flag is set before the call, so it is already true while loadDeviceId runs.
                AppState.deviceCheck = true
                fragment.viewModel.loadDeviceId(fragment.requireContext())

            }

        }
    }

}
