/*
 * Reacts to results from the partner-linking screen's view model, with the type given at
 * construction deciding how the value is read: type 0 expects a link-check response, and any other
 * type expects a verification response. On success, the first fills and enables the screen and the
 * second moves on to OTP entry. On failure, both hand the error code and message back through
 * openLinkedApp.
 */
package app.cytalia.handlers

import android.os.Bundle
import androidx.lifecycle.Observer
import app.history.ContentItem
import app.partner.CheckLinkResponse
import app.partner.PartnerLinkedResponse
import app.transaction.VerificationResponse
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.auth.ui.InputOTPFragment
import com.renlaria.foxpay.feature.cytalia.ui.CytaLiaFragment

class CytaLiaResultObserver(
    private val type: Int,
    private val fragment: CytaLiaFragment
) : Observer<Any?> {

    override fun onChanged(result: Any?) {
        when (type) {
            // A null result is skipped by the safe call, so nothing on screen changes.
            0 -> {
                (result as CheckLinkResponse?)?.let { response ->
                    if (response.code.isNullOrEmpty()) {
                        // partnerInfo is kept on the fragment because the verification branch
                        // later reads its phone for the OTP bundle.
                        fragment.partnerInfo = response
                        fragment.binding.btnSubmit.isEnabled = true

                        // Update partner info content
                        fragment.partnerInfo?.let { info ->
                            val partnerContent = arrayListOf<Any>().apply {
                                add(ContentItem(fragment.getString(R.string.txt_staff_code), info.idStaff))
                                add(ContentItem(fragment.getString(R.string.txt_staff_name), info.staffName))
                                add(ContentItem(fragment.getString(R.string.txt_phone_number), info.phone))
                                add(ContentItem(fragment.getString(R.string.txt_staff_unit), info.unitStaff))
                            }
                            // Four rows are added in a fixed order: staff code, name, phone, then
                            // unit.
                            fragment.partnerInforAdapter.appendItems(partnerContent)
                        }
                    } else {
                        fragment.baseActivity?.openLinkedApp(PartnerLinkedResponse().apply {
                            errorCode = response.errorCode
                            message = response.message
                        })
                    }
                }
            }
            else -> {
                (result as VerificationResponse?)?.let { response ->
                    if (response.errorCode.isNullOrEmpty()) {
                        // The phone comes from the stored check result and is null if no
                        // successful check came first.
                        val bundle = Bundle().apply {
                            putString("KEY_BUNDLE_SCREEN", "KEY_SCREEN_LINKED_PARTNER")
                            putString("KEY_BUNDLE_PHONE", fragment.partnerInfo?.phone)
                        }
                        fragment.replaceFragment(InputOTPFragment(), bundle)
                    } else {
                        fragment.baseActivity?.openLinkedApp(PartnerLinkedResponse().apply {
                            errorCode = response.errorCode
                            message = response.message
                        })
                    }
                }
            }
        }
    }
}
