/*
 * Acts as a one-argument callback for the HomeNew screen, with its behaviour fixed by mode. Modes
 * 0 and 1 read the argument as a SuccessResponse and pass it to handleKycResult, which branches on
 * mode again. There, mode 0 handles the answer to cancelling verification and mode 1 checks for
 * the expired-verification codes. Any other mode reads the argument as an AppEvent and refreshes
 * home data.
 */
package app.home

import app.dialog.ConfirmListener
import app.dialog.DocumentStatusDialog
import app.model3.SuccessResponse
import app.util2.AppEvent
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.home.ui.HomeNew
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity
import event.EventBus

class HomeNewResultHandler(
    val home: HomeNew,
    val mode: Int,
) : Function1<Any?, Any> {
    override fun invoke(it: Any?): Any {
        when(mode) {
            0 -> {
                return handleKycResult(it as SuccessResponse?)
            }
            1 -> {
                return handleKycResult(it as SuccessResponse?)
            }
            else->{
                // Events are acted on only while an access token is stored. In that case
                // EventBus.clear runs after every event, even one that matches none of the three,
                // and it never runs when no token is stored.
                val e = it as AppEvent?
                if (home.sharedPreferences != null && home.sharedPreferences.getAccessToken().isNotEmpty()) {
                    if (AppEvent.UPDATE_BALANCE == e) {
                        home.homeViewModel.refreshBalance()
                    } else if (AppEvent.UPDATE_COUNT_NOTIFY == e) {
                        home.homeViewModel.refreshData(home.notifyScreen)
                    } else if (AppEvent.RELOAD_INFORMATION == e) {
                        home.homeViewModel.refreshData("profile")
                    }
                    EventBus.clear()
                }
            }
        }
        return Unit
    }
    fun handleKycResult(it: SuccessResponse?) {
        when (mode) {
            0 -> {
                // Mode 0 needs a non-null response. A null or empty error code means the cancel
                // succeeded, so the linked account is cleared and the verification screen opens.
                if (it!!.errorCode.isNullOrEmpty()) {
                    home.baseActivity?.showSuccessSnackBar(home.getString(R.string.msg_cancel_kyc_success))
                    home.sharedPreferences.saveAccountLinked(null)
                    home.requireBaseActivity().openActivity(AuthentAccountActivity::class.java,
                        null, false)
                } else {
                    home.showMessage(it.message)
                }
            }
            else -> {
                // A null response, or one without an error code, does nothing here.
                if (it != null && !it.errorCode.isNullOrEmpty()) {
                    if (it.errorCode == "kyc_expired" || it.errorCode == "kyc_expired_warning") {
                        val dialog = DocumentStatusDialog(home.requireContext(), it.message,
                            it.errorCode, ConfirmListener {
                                // Updating cancels the expired verification; its answer (mode 0)
                                // reopens identity verification.
                                home.profileViewModel.cancelKyc()
                            })
                        dialog.show()
                    } else {
                        home.showMessage(it.message)
                    }
                }
            }
        }
    }
}
