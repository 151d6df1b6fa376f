/*
 * Observes the linked-account/KYC response for an activity and reports a boolean through
 * isKyced.k. Whether linked-but-not-KYC or KYC-but-not-linked is accepted depends on kind. A null
 * response is ignored, and in that case the observers stay attached.
 */
package app.base

import androidx.lifecycle.Observer
import androidx.lifecycle.k0_2
import app.bankauth.BankAuthViewModel
import app.model4.LinkedResponse
import com.renlaria.foxpay.feature.base.BaseActivity
import kotlin.Lazy

class KycStatusObserver(
    val kind: Int,
    val activity: BaseActivity,
    val isKyced: k0_2<Boolean>,
    val viewModelKyc: Lazy<*>
) : Observer<LinkedResponse?> {

    override fun onChanged(response: LinkedResponse?) {
        val activity = activity
        val isKyced = isKyced
        val viewModelKyc = viewModelKyc
        val countDownTimer = BaseActivity.countDownTimer
        // For a non-null response, both the success and error paths end by removing the activity's
        // observers from linkedLiveData and calling k(null) on it.
        if (response != null) {
            // Null or empty data means success, and any other data is treated as an error message.
            if (response.data.isNullOrEmpty()) {
                // Kind 2 marks a linked account as also linked for cash-out before storing it.
                if (kind == 2 && true == response.linked) {
                    response.linkedCashout = true
                }
                activity.getUserData().setLinkedInfo(response)
                // Kind 90 accepts KYC without a link. For example, kyc=true with linked=false
                // gives true only for kind 90. For other kinds it falls through to the false
                // branch.
                if (kind == 90 && true == response.kyc && false == response.linked) {
                    isKyced.k(true)
                } else if (true == response.kyc && true == response.linked) {
                    isKyced.k(true)
                } else {
                    // Every other combination, including null flags, gives false and passes the
                    // response to handleLinkStatus.
                    isKyced.k(false)
                    activity.handleLinkStatus(activity, false, response, null)
                }
            } else {
                isKyced.k(false)
                activity.showSnackBar(response.error, null)
            }

            (viewModelKyc.value as BankAuthViewModel).linkedLiveData.removeObservers(activity)
            (viewModelKyc.value as BankAuthViewModel).linkedLiveData.k(null)
        }
    }
}
