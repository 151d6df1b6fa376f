/*
 * Reacts to text in the activation screen's PIN fields, with mode choosing the field. Mode 0
 * submits the six-digit activation code. Mode 1 checks the new four-digit PIN and then moves the
 * custom keyboard to the confirm field. Any other mode compares both PINs and registers them. Each
 * branch acts only at full length, and shorter input hides or blanks its error label. Requests go
 * out only while bundleData is non-null.
 */
package app.lantetix.callbacks

import android.text.InputType
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatTextView
import com.renlaria.foxpay.common.view.pinview.PinView
import com.renlaria.foxpay.feature.lantetix.ui.ActivationLanteTixFragment
import app.util.ViewUtils

/**
 * PIN input listener of [ActivationLanteTixFragment]; [mode] selects which PIN field it handles.
 */
class LanteTixPinInputListener(
    private val mode: Int,
    private val fragment: ActivationLanteTixFragment
) : (String) -> Unit {

    override fun invoke(s: String) {
        when (mode) {
            0 -> {
                // Nothing is sent before the sixth character, and a full code is silently dropped
                // while bundleData is null.
                if (s.length == 6) {
                    fragment.bundleData?.let {
                        fragment.requestData.apply {
                            activeId = it
                            setActiveCode(s)
                        }
                        fragment.viewModel.activate(fragment.requestData)
                    }
                } else {
                    // Any shorter input, including a cleared field, removes an earlier error.
                    ViewUtils.hide(fragment.binding.tvError)
                }
            }
            1 -> {
                if (s.length == 4) {
                    if (fragment.isValidOtp(s)) {
                        val keyboard = fragment.binding.myNumberKeyboard
                        val pinView = fragment.binding.pvConfirmOtp as PinView?
                        // Feed the custom number keyboard into the PIN field instead of the system keyboard
                        if (pinView != null) {
                            pinView.setRawInputType(InputType.TYPE_CLASS_TEXT)
                            pinView.showSoftInputOnFocus = false
                            // Keys from the custom keyboard are written through the confirm
                            // field's own input connection, so they land in pvConfirmOtp.
                            keyboard.setInputConnection(pinView.onCreateInputConnection(EditorInfo()))
                        }
                    } else {
                        ViewUtils.show(fragment.binding.tvCreateError)
                    }
                } else {
                    ViewUtils.invisible(fragment.binding.tvCreateError)
                }
            }
            else -> {
                if (s.length == 4) {
                    val pin1 = fragment.binding.pvCreateOtp.text.toString()
                    val pin2 = fragment.binding.pvConfirmOtp.text.toString()
                    var valid = true

                    // Both fields' current text is compared. For example, create 1234 and confirm
                    // 1243 shows tvConfirmError and sends nothing.
                    if (pin1 != pin2) {
                        valid = false
                        ViewUtils.show(fragment.binding.tvConfirmError)
                    } else {
                        ViewUtils.invisible(fragment.binding.tvConfirmError)
                    }

                    if (valid) {
                        fragment.bundleData?.let {
                            fragment.pinData.apply {
                                setActiveId(it)
                                // The same four digits are used as both pin and ocrapin.
                                setPin(s)
                                setOcrapin(s)
                            }
                            fragment.viewModel.register(fragment.pinData)
                        }
                    }
                } else {
                    ViewUtils.invisible(fragment.binding.tvConfirmError)
                }
            }
        }
    }
}
