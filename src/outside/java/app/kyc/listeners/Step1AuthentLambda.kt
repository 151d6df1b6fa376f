/*
 * Handles results and edit events for the KYC step-one screen, with branch choosing what the
 * single argument is and how it is applied. Branch 0 binds a KYC response, 1 and 2 pass a success
 * response to handleResult, 3 applies a user-info update result, and every other value recomputes
 * the additional-info form's edit state. The fragment's savedInfo and editedInfo are shared state:
 * edits are compared against savedInfo, and a successful update copies editedInfo into it.
 */
package app.kyc.listeners

import android.os.Handler
import android.os.Looper
import app.bank.KycResponse
import app.model3.SuccessResponse
import app.model4.UserInfo
import app.util.ViewUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.kyc.fragment.Step1AuthentFragment

class Step1AuthentLambda(
    val fragment: Step1AuthentFragment,
    val branch: Int
) : Function1<Any?, Unit> {
    // Enables the update button when the info changed and marks the edited field if it differs from the saved value
    private fun updateEditState() {
        // Refreshes editedInfo from the form before comparing; unless both values are non-null,
        // nothing changes.
        fragment.collectEditedInfo()
        if (fragment.savedInfo != null && fragment.editedInfo != null) {
            val alertButton = fragment.binding.llAddInfo.confirmButton
            // The button state follows searchText on both objects, while the bolding below follows
            // the single field chosen by branch.
            alertButton.isEnabled = fragment.savedInfo!!.searchText != fragment.editedInfo!!.searchText
            when (branch) {
                4 -> Step1AuthentFragment.setTextBold(fragment.binding.llAddInfo.etEmail, fragment.savedInfo!!.email != fragment.editedInfo!!.email)
                5 -> Step1AuthentFragment.setTextBold(fragment.binding.llAddInfo.etCurrentResidence, fragment.savedInfo!!.currentAddress != fragment.editedInfo!!.currentAddress)
                6 -> Step1AuthentFragment.setTextBold(fragment.binding.llAddInfo.etProfession, fragment.savedInfo!!.career != fragment.editedInfo!!.career)
                else -> Step1AuthentFragment.setTextBold(fragment.binding.llAddInfo.etPosition, fragment.savedInfo!!.jobPosition != fragment.editedInfo!!.jobPosition)
            }
        }
    }

    private fun handleResult(p: SuccessResponse) {
        // Branch 1 only hides the action button on success; branch 2 takes the else case.
        when (branch) {
            1 -> {
                if (p.error.isNullOrEmpty()) {
                    ViewUtils.gone(fragment.binding.layoutAction.btnAction)
                } else {
                    fragment.showMessage(p.message)
                }
            }
            else -> {
                if (p.error.isNullOrEmpty()) {
                    fragment.baseActivity?.showSuccessSnackBar(fragment.getString(R.string.msg_cancel_kyc_success))
                    fragment.sharedPreferences.setKycInfo(null)
                    // Popping back waits 3000 ms, after the snackbar is shown and the KYC info is
                    // cleared.
                    Handler(Looper.getMainLooper()).postDelayed({ fragment.popBackOrFinish() }, 3000)
                } else {
                    fragment.showMessage(p.message)
                }
            }
        }
    }

    override fun invoke(p1: Any?) {
         when (branch) {
            0 -> {
                val p = p1 as KycResponse?
                if (p != null) {
                    if (p.error.isNullOrEmpty()) {
                        // Binds with true when the response carries an error, has no status, or
                        // has a status equal to typeCode. For example, with typeCode A, status B
                        // and no error, it binds with false; a null response is ignored.
                        if (p.status == null || fragment.typeCode == p.status) {
                            fragment.bindKycData(true, p)
                        } else {
                            fragment.bindKycData(false, p)
                        }
                    } else {
                        fragment.bindKycData(true, p)
                    }
                }
            }
            1 -> {
                handleResult(p1 as SuccessResponse)
            }
            2 -> {
                handleResult(p1 as SuccessResponse)
            }
            3 -> {
                val p = p1 as UserInfo
                if (p.error.isNullOrEmpty()) {
                    fragment.requireBaseActivity().showSuccessSnackBar(fragment.getString(R.string.mes_update_kyc_info_success))
                    val binding = fragment.binding.llAddInfo
                    binding.confirmButton.isEnabled = false
                    binding.confirmButton.text = fragment.getString(R.string.btn_update)
                    // Copying editedInfo into savedInfo makes later edit checks start from equal
                    // values, which is why the button is disabled and all four fields are unbolded
                    // here.
                    fragment.savedInfo = fragment.editedInfo?.copy()
                    Step1AuthentFragment.setTextBold(binding.etProfession, isBold = false)
                    Step1AuthentFragment.setTextBold(binding.etEmail, isBold = false)
                    Step1AuthentFragment.setTextBold(binding.etPosition, isBold = false)
                    Step1AuthentFragment.setTextBold(binding.etCurrentResidence, isBold = false)
                } else {
                    fragment.showMessage(p.message)
                }
            }
            4 -> {
                updateEditState()
            }
            5 -> {
                updateEditState()
            }
            6 -> {
                updateEditState()
            }
            else -> {
                updateEditState()
            }
        }
    }
}
