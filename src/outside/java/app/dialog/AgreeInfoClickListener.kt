/*
 * Handles the two buttons of DlAgreeInfoUser. Mode 0 reads six text fields into a KycResponse and
 * submits it through the view model of the screen that the dialog's onClick ActionListener refers
 * to; any other mode opens the policy sheet in that screen's child fragment manager.
 * ActionListener.mode picks the screen type: 0 means HomeNew, anything else Step4AuthentFragment.
 */
package app.dialog

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.auth.viewmodel.AuthViewModel
import app.bank.KycResponse
import app.home.ActionListener
import app.receivers.AddInfoBinding
import com.renlaria.foxpay.common.dialog.DlAgreeInfoUser
import com.renlaria.foxpay.common.dialog.DlShowPolicy
import com.renlaria.foxpay.feature.home.ui.HomeNew
import com.renlaria.foxpay.feature.kyc.fragment.Step4AuthentFragment

class AgreeInfoClickListener(private val dialog: DlAgreeInfoUser?, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                with(dialog as DlAgreeInfoUser) {
                    val kycEnable = onClick
                    // Fields map by view, not screen order: fourthView gives fullName, ninthView
                    // dateOfBirth, fifthView career, eighthView jobPosition, sixthView nationality
                    // and seventhView phoneNumber.
                    val info = KycResponse(
                        fullName = ((fourthView as AddInfoBinding).contentView as AppCompatEditText).text.toString(),
                        dateOfBirth = ((ninthView as AddInfoBinding).contentView as AppCompatEditText).text.toString(),
                        career = ((fifthView as AddInfoBinding).contentView as AppCompatEditText).text.toString(),
                        jobPosition = ((eighthView as AddInfoBinding).contentView as AppCompatEditText).text.toString(),
                        nationality = ((sixthView as AddInfoBinding).contentView as AppCompatEditText).text.toString(),
                        phoneNumber = ((seventhView as AddInfoBinding).contentView as AppCompatEditText).text.toString(),
                        )
                    val listener = kycEnable as ActionListener
                    // Each cast assumes mode and fragment agree; a HomeNew paired with a non-zero
                    // mode throws ClassCastException.
                    when (listener.mode) {
                        0 -> {
                            (listener.fragment as HomeNew).walletViewModel.submitKycInfo(info)
                        }
                        else -> {
                            ((listener.fragment as Step4AuthentFragment).uploadViewModel.value as AuthViewModel).submitKycInfo(info)
                        }
                    }
                    // Called only after the submit call has returned.
                    u()
                }
            }
            else -> {
                with(dialog as DlAgreeInfoUser) {

                    val kycEnable = onClick as ActionListener
                    // Both branches open the same non-dismissable-flagged policy sheet under the
                    // tag POLICY; they differ only in which fragment's childFragmentManager hosts
                    // it.
                    when (kycEnable.mode) {
                        0 -> {
                            (kycEnable.fragment as HomeNew).run {
                                DlShowPolicy(false).B(childFragmentManager, "POLICY")
                            }
                        }
                        else -> {
                            (kycEnable.fragment as Step4AuthentFragment).run {
                                DlShowPolicy(false).B(childFragmentManager, "POLICY")
                            }
                        }
                    }
                }
            }
        }
    }
}
