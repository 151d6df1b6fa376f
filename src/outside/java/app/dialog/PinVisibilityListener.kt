/*
 * Click handler attached to a DlInputPin dialog whose behaviour depends on type. With type 0 it
 * flips the dialog's hasAppeared flag and then either reveals or masks every PIN field, swapping
 * the eye icon and calling updateItems with the current text length and whether input is masked.
 * Any other type calls refreshState on the dialog and then notifies its onClickPinListener of a
 * forgotten-password click.
 */
package app.dialog

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlInputPin

class PinVisibilityListener(
    val pinDialog: DlInputPin,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(type){
            0 ->{
                pinDialog.apply {
                    // The flag is flipped first, so the branch below applies the new state.
                    hasAppeared = !hasAppeared
                    binding.chairText.apply {
                        if (hasAppeared) {
                            imageEye?.setImageResource(R.drawable.ic_eye_show_password)
                            edittext?.forEach {
                                it.transformationMethod = HideReturnsTransformationMethod.getInstance()
                            }
                            // Null text counts as length 0.
                            updateItems(text?.length ?: 0, false)

                        } else {
                            imageEye?.setImageResource(R.drawable.ic_eye_hide_password)
                            edittext?.forEach {
                                it.transformationMethod = PasswordTransformationMethod.getInstance()
                            }
                            updateItems(text?.length ?: 0, true)
                        }
                    }
                }
            }
            else ->{
                pinDialog.apply {
                    refreshState()
                    onClickPinListener?.onClickForgotPwd()
                }

            }
        }
    }
}
