/*
 * Applies responses for the linked bank info screen to LinkedBankInfoFragment, with caseId
 * choosing how each emitted value is cast and used. Case 0 stores idPi and opens a web view
 * fragment with the returned URL, while case 1 and the default open the OTP screen with the
 * response's idPi. Case 2 dismisses PIN entry and, on success, shows a loading indicator and
 * schedules a ScreenActionRunnable four seconds later. In every case a null emission returns early
 * and a non-empty errorCode shows the response message in a snack bar.
 */
package app.fragment.util

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import app.base.BaseResponse
import app.bank.OperationResult
import app.bank.PaymentUrlResponse
import com.fpt.fci.ekycfull.ui.overlay.ScreenActionRunnable
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.profile.ui.LinkBankWebviewFragment
import com.renlaria.foxpay.feature.profile.ui.LinkedBankInfoFragment
import app.transaction.CreateLinkStbResponse
import app.util.ViewUtils

class LinkedBankInfoObserver(
    val fragment: LinkedBankInfoFragment,
    val caseId: Int
) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        when (caseId) {
            0 -> {
                val response = it as PaymentUrlResponse? ?: return
                if (response.errorCode().isNullOrEmpty()) {
                    val requestId = response.idPi
                    // A null idPi skips saving, leaving any earlier stored value in place.
                    if (requestId != null) {
                        fragment.sharedPreferences.saveString("KEY_REQUEST_ID_PI", requestId)
                    }
                    val bundle = Bundle().apply {
                        // urlPi wins when non-null, else url is used; if both are null the bundle
                        // holds a null string.
                        putString("KEY_URL", response.urlPi ?: response.url)
                        putString(
                            "KEY_BUNDLE_SCREEN",
                            "TYPE_SCREEN_TPB_LINK"
                        )
                    }
                    // The web view fragment gets its URL and screen-type marker only through this
                    // bundle.
                    fragment.addFragment(LinkBankWebviewFragment(), bundle)
                } else {
                    fragment.baseActivity?.showSnackBar(
                        response.message(),
                        null
                    )
                }
            }

            1 -> {
                val response = it as OperationResult? ?: return
                if (response.errorCode().isNullOrEmpty()) {
                    val id = response.idPi
                    // Without an id nothing happens, even on success.
                    if (id != null) {
                        fragment.openOtpScreen(id)
                    }
                } else {
                    fragment.baseActivity?.showSnackBar(
                        response.message(),
                        null
                    )
                }
            }

            2 -> {
                // The value is expected as an OperationResult but only its base fields are read
                val response: BaseResponse = it as OperationResult? ?: return
                // Dismissed before the error check, so the PIN entry closes on both success and
                // failure.
                fragment.requireBaseActivity()?.dismissPin()
                if (response.errorCode().isNullOrEmpty()) {
                    val message = fragment.getString(R.string.msg_linked_bank_success)
                    ViewUtils.show(fragment.binding.prbLoading)
                    fragment.baseActivity?.showSuccessSnackBar(message)
                    // The loading indicator and success snack bar appear first; the runnable built
                    // with action 19 runs on the main thread 4000 ms later.
                    Handler(Looper.getMainLooper()).postDelayed(
                        ScreenActionRunnable(
                            19,
                            fragment
                        ), 4000L
                    )
                } else {
                    fragment.baseActivity?.showSnackBar(
                        response.message(),
                        null
                    )
                }
            }

            else -> {
                // Handled like case 1 but for this response type; a null idPi does nothing.
                val response = it as CreateLinkStbResponse? ?: return
                if (response.errorCode().isNullOrEmpty()) {
                    response.idPi?.let { idPi ->
                        fragment.openOtpScreen(idPi)
                    }
                } else {
                    fragment.baseActivity?.showSnackBar(
                        response.message(),
                        null
                    )
                }
            }
        }
    }
}
