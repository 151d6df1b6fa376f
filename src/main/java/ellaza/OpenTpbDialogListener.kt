/*
 * Handles a dialog button click for OpenTpbFragment; the constructor's type picks the action. Type
 * 0 dismisses the dialog and requests authentication with a freshly built KycInfo. Type 1 leaves
 * the screen, and type 2 opens KycLending. Any other type replaces the screen with
 * ChooseBankLinkFragment. OpenTpbObserver creates these listeners with types 0 to 3.
 */
package ellaza

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.widget.AppCompatEditText
import callback.DialogCallback
import com.renlaria.foxpay.feature.cashIn.ui.ChooseBankLinkFragment
import com.renlaria.foxpay.feature.ellaza.ui.OpenTpbFragment
import com.renlaria.foxpay.feature.lending.ui.KycLending
import ekyc.model2.KycInfo

class OpenTpbDialogListener(
    val fragment: OpenTpbFragment,
    val type: Int
): DialogCallback {
    override fun onDialogClick(dialog: Dialog?) {
        when(type) {
            0 -> {
                // The dialog is dismissed before the request is made, so it is closed by the time
                // the request starts.
                dialog?.dismiss()
                KycInfo().let {
                    it.setPartnerBankCode()
                    it.setErrorInvalidImage()
                    fragment.viewModel.requestAuthVpb(it)
                }
            }

            1 -> {
                fragment.popBackOrFinish()
                // Here the dismissal comes after popBackOrFinish, which is the reverse of the
                // order in type 0.
                dialog?.dismiss()
            }

            2 -> {
                val bundle = Bundle().apply {
                    // The email field's current text is sent under KEY_BUNDLE_TYPE_BANK, and a
                    // screen marker tells KycLending it came from TPB linking.
                    putString("KEY_BUNDLE_TYPE_BANK",
                        fragment.binding.edtEmail.text.toString())
                    putString("KEY_BUNDLE_SCREEN",
                        "TYPE_SCREEN_TPB_LINK")
                }
                fragment.addFragment(KycLending(), bundle)
            }

            else -> {
                // Neither this branch nor type 2 calls dismiss on the dialog.
                fragment.replaceFragment(ChooseBankLinkFragment(), null)
            }
        }
    }
}
