/*
 * Observes three results for Step4AuthentFragment, with index choosing how the untyped value is
 * read. Index 0 handles the KYC submit result: it deletes the pictures in
 * Step3AuthentPortraitFragment.imageMap, saves status 3 under KEY_STATUS_KYC, publishes
 * UPDATE_STATUS_KYC and opens ResultKycActivity. Index 1 reads a KycResponse and enables or
 * disables the send button. Any other index reads a KycResponse and, if the wallet terms are not
 * accepted, asks for profession and position in a dialog. A null value does nothing in every
 * branch.
 */
package app.kyc.listeners

import app.dialog.AgreeInfoListener
import app.util2.AppUtils2

import android.os.Bundle
import androidx.lifecycle.Observer
import app.bank.KycResponse
import event.EventBus as EventPublisher
import app.model3.SuccessResponse
import app.util2.AppEvent
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlAgreeInfoUser
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.kyc.fragment.ResultKycActivity
import com.renlaria.foxpay.feature.kyc.fragment.Step3AuthentPortraitFragment
import com.renlaria.foxpay.feature.kyc.fragment.Step4AuthentFragment

class Step4AuthentObserver(private val fragment: Step4AuthentFragment, private val index: Int) :
    Observer<Any?> {
    override fun onChanged(response: Any?) {
        when (index) {
            0 -> {
                // A value of another type throws ClassCastException here, before the null check
                // runs.
                response as SuccessResponse?
                if (response != null) {
                    AppUtils2.deleteAllPictures(
                        Step3AuthentPortraitFragment.imageMap, fragment.requireContext()
                    )
                    // Status 3 is stored before the event is published, so listeners reacting to
                    // UPDATE_STATUS_KYC can read the new value.
                    fragment.sharedPreferences.saveInt(
                        3, "KEY_STATUS_KYC"
                    )
                    EventPublisher.publish(AppEvent.UPDATE_STATUS_KYC)
                    val success = response.success
                    val message = response.message
                    val bundle = Bundle().apply {
                        // success == true turns a null success into false, so the result screen
                        // then shows failure; the message may be null.
                        putBoolean("KEY_BUNDLE_DATA", success == true)
                        putString("KEY_BUNDLE_DATA_SECONDARY", message)
                    }
                    fragment.baseActivity?.openActivity(
                        ResultKycActivity::class.java, bundle, true
                    )
                }
            }

            1 -> {
                response as KycResponse?
                if (response != null) {
                    // A null or empty errorCode counts as valid and re-enables sending; any code
                    // disables the button and shows the server message in a snackbar.
                    if (response.errorCode.isNullOrEmpty()) {
                        BaseFragment.setButtonEnabled(true, fragment.binding.btnSendAuthent)
                    } else {
                        BaseFragment.setButtonEnabled(false, fragment.binding.btnSendAuthent)
                        fragment.visibleBaseActivity?.showSnackBar(response.message, null)
                    }
                }
            }

            else -> {
                response as KycResponse?
                if (response != null) {
                    if (response.errorCode.isNullOrEmpty()) {
                        // Comparing with != true opens the dialog both when the flag is false and
                        // when it is null.
                        if (response.is_wallet_tos_accepted != true) {
                            // show popup
                            // Continuing sends the record back with the profession and position
                            // typed in the dialog, accepting the wallet terms; the answer comes
                            // to index 1.
                            val dialog = DlAgreeInfoUser(
                                fragment.requireBaseActivity(), null, AgreeInfoListener { profession, position ->
                                    response.career = profession
                                    response.jobPosition = position
                                    fragment.uploadViewModel.updateWalletTos(response)
                                }, fragment.kycData
                            )
                            // The dialog is shown in the child fragment manager under the tag
                            // DL_AGREE_INFO_USER.
                            dialog.show(
                                fragment.childFragmentManager, "DL_AGREE_INFO_USER"
                            )
                        }
                    } else {
                        // Falls back to msg_request_failed when the response carries no message;
                        // with no activity nothing is shown.
                        fragment.baseActivity?.showToast(
                            response.message ?: fragment.baseActivity
                                ?.getString(R.string.msg_request_failed)
                        )
                    }
                }
            }
        }
    }

}
