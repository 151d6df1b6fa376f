package app.dialog

import android.view.View
import app.auth.request.LoginRequest
import app.auth.request.RequestParams
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.common.dialog.DlSettingPin
import com.renlaria.foxpay.feature.mywallet.ui.MyWalletFragment
import com.renlaria.foxpay.feature.setting.ui.SettingActivity
import passwordinput.DlInputPasswordListener

class PinClickListener(private val dialog: DlSettingPin?, private val mode: Int) : View.OnClickListener {
    /**
     * Mode 0 opens the PIN input dialog on the owning screen; any other mode sends a request from
     * that screen's view model.
     */
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                with(dialog as DlSettingPin) {
                    // The sheet's host is its owner: the wallet screen shows it in its child
                    // fragment manager, and any other host is taken to be the settings activity.
                    when (val owner = parentFragment) {
                        is MyWalletFragment -> {
                            owner.run {
                                // The fragment is shown with its child fragment manager under
                                // TAG_PASS, while the activity below uses its support manager
                                // under TAG_PIN.
                                inputPinDialog = DlInputPin(requireBaseActivity(), false,
                                    DlInputPasswordListener { pin ->
                                        getAuthViewModel().checkPassword(
                                            LoginRequest(password = pin, action = "change_pin")
                                        )
                                    },
                                    ActionHolder { getAuthViewModel().forgotPin(RequestParams()) })
                                inputPinDialog?.show(childFragmentManager, "TAG_PASS")

                            }
                        }
                        else -> {
                            (requireActivity() as SettingActivity).run {
                                inputPinDialog = DlInputPin(this , false,
                                    DlInputPasswordListener { pin ->
                                        viewModel.checkPassword(
                                            LoginRequest(password = pin, action = "change_pin")
                                        )
                                    },
                                    ActionHolder { viewModel.forgotPin(RequestParams()) })
                                inputPinDialog?.show(supportFragmentManager, "TAG_PIN")
                            }

                        }
                    }

                    // Both branches close this dialog once the follow-up action has started.
                    dismiss()
                }
            }
            else -> {
                with(dialog as DlSettingPin) {
                    // The forget-PIN row asks the server to start the forgot-PIN flow.
                    when (val owner = parentFragment) {
                        is MyWalletFragment -> owner.getAuthViewModel().forgotPin(RequestParams())
                        else -> (requireActivity() as SettingActivity).viewModel.forgotPin(RequestParams())
                    }

                    dismiss()
                }
            }
        }
    }
}
