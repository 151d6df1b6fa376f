package app.dialog

import android.support.v4.media.b_2
import android.view.View
import app.auth.request.RequestParams
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.common.dialog.DlSettingPin
import com.renlaria.foxpay.feature.mywallet.ui.MyWalletFragment
import com.renlaria.foxpay.feature.setting.ui.SettingActivity

class PinClickListener(private val dialog: DlSettingPin?, private val mode: Int) : View.OnClickListener {
    /**
     * Mode 0 opens the PIN input dialog on the owning screen; any other mode sends a request from
     * that screen's view model.
     */
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                with(dialog as DlSettingPin) {
                    // the callback's type field tells whether it wraps the wallet screen or the settings screen
                    val dispatcher = callback as b_2
                    // Type 0 means the wallet fragment owns the dialog; any other value is taken
                    // to be the settings activity.
                    when (dispatcher.a) {
                        0 -> {
                            (dispatcher.b as MyWalletFragment).run {
                                // The fragment is shown with its child fragment manager under
                                // TAG_PASS, while the activity below uses its support manager
                                // under TAG_PIN.
                                inputPinDialog = DlInputPin(requireBaseActivity(), false,
                                    b_2(3, this),
                                    b_2(3, this))
                                inputPinDialog?.B(childFragmentManager, "TAG_PASS")

                            }
                        }
                        else -> {
                            (dispatcher.b as SettingActivity).run {
                                inputPinDialog = DlInputPin(this , false,
                                    b_2(5, this),
                                    b_2(4, this))
                                inputPinDialog?.B(supportFragmentManager, "TAG_PIN")
                            }

                        }
                    }

                    // Both branches close this dialog once the follow-up action has started.
                    u()
                }
            }
            else -> {
                with(dialog as DlSettingPin) {
                    val dispatcher = callback as b_2
                    when (dispatcher.a) {
                        0 -> (dispatcher.b as MyWalletFragment).run { viewModel.sendRequest(RequestParams()) }
                        else -> (dispatcher.b as SettingActivity).run { viewModel.sendRequest(RequestParams()) }
                    }

                    u()
                }
            }
        }
    }
}
