/*
 * Routes results from the LanteTix activation screen back into its fragment, choosing a branch by
 * the callbackType fixed at construction. Type 0 takes a password-check response and then requests
 * an OTP, shows an error in the PIN dialog, or closes the dialog and shows a lock dialog. Every
 * other type expects a string and goes through the String overload. That overload submits the
 * activation code, moves focus between the PIN fields, or checks that both PIN entries match
 * before asking the view model to create the PIN. All state it reads or writes lives on the
 * fragment: its dialog, bindings, bundle data, request model and view models.
 */
package app.lantetix.callbacks

import api.response.UpdatePassResponse
import app.auth.request.RequestParams
import app.util.ViewUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.lantetix.ui.ActivationLanteTixPersonalFragment
import java.util.Locale

// callbackType 0: password check result, 1: activation OTP entered, 2: new PIN entered, other: PIN confirmation entered
class ActivationLanteTixHandler(private val fragment: ActivationLanteTixPersonalFragment, private val callbackType: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (this.callbackType) {
            0 -> {

                // A null value casts to null, and the call then returns with no UI change.
                val updatePassResponse = value as UpdatePassResponse?

                if (updatePassResponse == null) {
                    return
                }

                // With no error code, a non-empty token key closes the dialog and requests the
                // OTP; otherwise the dialog shows the invalid-password message.
                if(updatePassResponse.getErrorCode().isNullOrEmpty()){
                    if(!updatePassResponse.tokenKey.isNullOrEmpty()){
                        this.fragment.inputPinDialog?.dismiss()
                        this.fragment.requestOtp()
                    }else{
                        this.fragment.inputPinDialog?.showError(this.fragment.getString(R.string.msg_password_invalid))
                    }
                }else{
                    // Codes are compared after lowercasing, so "ACCOUNT_LOCKED" also matches;
                    // device_locked reuses the account_locked dialog type with the server's lock
                    // duration, while account_locked_forever passes a zero duration.
                    if("account_locked" == updatePassResponse.getErrorCode()?.lowercase(Locale.getDefault())){
                        this.fragment.inputPinDialog?.dismiss()
                        this.fragment.showTypedDialog(updatePassResponse.getLockDuration(), this.fragment.activationViewModel, "account_locked",updatePassResponse.getMessage())
                    }else if("account_locked_forever" == updatePassResponse.getErrorCode()?.lowercase(Locale.getDefault())){
                        this.fragment.inputPinDialog?.dismiss()
                        this.fragment.showTypedDialog(0L, this.fragment.activationViewModel, "account_locked_forever",updatePassResponse.getMessage())
                    }else if ("device_locked" == updatePassResponse.getErrorCode()?.lowercase(Locale.getDefault())){
                        this.fragment.inputPinDialog?.dismiss()
                        this.fragment.showTypedDialog(updatePassResponse.getLockDuration(), this.fragment.activationViewModel, "account_locked",updatePassResponse.getMessage())
                    }else{
                        // Any other error code keeps the dialog open and shows the server message
                        // in it.
                        this.fragment.inputPinDialog?.showError(updatePassResponse.getMessage())
                    }
                }
            }
            else -> {
                // Here the value must be a non-null String, or the cast throws.
                this.invoke(value as String)
            }
        }
    }

    /**
     * Types 1 and 2 act only on input of exactly six characters; every type other than 1 or 2,
     * including 0 when called directly, is handled as the confirmation field.
     */
    operator fun invoke(otp: String) {
        when (this.callbackType) {
            1 -> {
                if (otp.length == 6) {
                    // Activation is skipped without feedback when the fragment has no bundle data
                    // or no active id.
                    val dataBundle =  this.fragment.bundleData ?:return

                    val activeId = dataBundle.activeId ?:return

                    val model = this.fragment.emptyRequest

                    model.activeId = activeId
                    model.setActiveCode(otp)

                    this.fragment.lanteTixViewModel.activate(model)
                }else{
                    // Shorter input resets the create-error view instead of submitting.
                    ViewUtils.resetView(this.fragment.binding.tvCreateError)
                }
            }
            2 -> {
                if (otp.length == 6) {
                    this.fragment.binding.pvConfirmOtp.requestFocus()
                }
            }
            else -> {
                if (otp.length == 6) {
                    val pin1 = this.fragment.binding.pvCreateOtp.text.toString()
                    val pin2 = this.fragment.binding.pvConfirmOtp.text.toString()
                    // Mismatched entries show the confirm error. A match hides it, sends the
                    // confirmed PIN as sessionId and keeps the same value on the fragment.
                    if (pin1 != pin2){
                        ViewUtils.showView(this.fragment.binding.tvConfirmError)
                    }else{
                        ViewUtils.hideView(this.fragment.binding.tvConfirmError)

                        this.fragment.activationViewModel.createPin(RequestParams(sessionId = otp))
                        this.fragment.sessionId = otp
                    }
                }else{
                    // Partial confirmation input clears any earlier mismatch error.
                    ViewUtils.hideView(this.fragment.binding.tvConfirmError)
                }
            }
        }
    }
}
