/*
 * Receives values from an androidx Observer and passes them to InfoEllaZaFragment; the
 * constructor's type decides how each value is read. Type 0 casts the value to KycResponse and
 * gives the fragment an active flag along with the response. Any other type casts it to
 * VerificationResponse and either opens EllaZaWebview with the returned URL or shows a snackbar. A
 * null value does nothing in both branches.
 */
package ellaza

import android.os.Bundle
import androidx.lifecycle.Observer
import app.bank.KycResponse
import app.transaction.VerificationResponse
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.ellaza.ui.InfoEllaZaFragment
import com.renlaria.foxpay.feature.ellaza.ui.EllaZaWebview

class InfoEllaZaObserver(
    val fragment: InfoEllaZaFragment,
    val type: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val response = value as KycResponse?
                if (response != null) {
                    if (response.errorCode.isNullOrEmpty()) {
                        // a missing status counts as active; any other value than 1 does not
                        var check = true
                        response.status?.let { status ->
                            if (1 != status) {
                                check = false
                            }
                        }
                        fragment.bindCustomerInfo(check, response)
                    } else {
                        // With an error code present, the flag is true whatever the status is, so
                        // the fragment gets the response with its error fields.
                        fragment.bindCustomerInfo(true, response)
                    }
                }
            }

            else -> {
                // Every type other than 0 ends up here, so an observer built with any other number
                // expects a VerificationResponse.
                val response = value as VerificationResponse?
                if (response != null) {
                    if (response.errorCode.isNullOrEmpty()) {
                        val url = response.url
                        val bundle = Bundle().apply {
                            // The URL may be null; it goes to EllaZaWebview in the bundle under
                            // KEY_BUNDLE_DATA.
                            putString("KEY_BUNDLE_DATA", url)
                        }
                        fragment.addFragment(EllaZaWebview(), bundle)

                    } else {
                        val activity = fragment.requireBaseActivity()
                        // Uses the generic request-failed string when the response carries no
                        // message of its own.
                        val message = response.message ?: fragment.getString(
                            R.string.msg_request_failed
                        )
                        activity.showSnackBar(message, null)
                    }
                }
            }
        }
    }
}
