/*
 * Pushes observed results into a ReferralCodeFragment's views, choosing the handling by the
 * integer mode fixed at construction. Mode 0 fills the referral panel, banner and QR image from a
 * ReferenceResponse. Mode 1 handles a SuccessResponse from submitting a reference code. Any other
 * mode reads an existing ReferenceResponse to decide whether the code input stays editable. Every
 * branch writes straight into the fragment's binding and public fields, so the fragment's view
 * must be bound whenever a change arrives.
 */
package app.referral.ui

import android.graphics.Color
import androidx.lifecycle.Observer
import api.response.ReferenceResponse
import app.model3.SuccessResponse
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.referralcode.ui.ReferralCodeFragment
import app.image.ImageLoader
import app.util.hide
import app.util.show

class ReferralCodeObserver(private val fragment: ReferralCodeFragment, private val mode: Int) : Observer<Any?> {
    override fun onChanged(response: Any?) {

        when (mode) {
            0 -> {
                // This cast is non-null, so a null value throws here, while the other two modes
                // simply skip null.
                val response = response as ReferenceResponse

                if (response.errorMessage.isNullOrEmpty()) {

                    fragment.binding.layoutReferralInfo.show()
                    fragment.binding.btLinkReferral.text = response.refQr
                    fragment.binding.btReferral.text = response.refNumber
                    fragment.displayName = response.refFullName
                    fragment.qrContent = response.refQr
                    ImageLoader.load(
                        fragment.requireContext(),
                        fragment.binding.imvBgBanner,
                        response.refBanner
                    )

                    // The QR bitmap is tinted with fragment.highlightColor, which must be a string
                    // Color.parseColor accepts, such as "#1E88E5".
                    fragment.binding.imvQr.setImageBitmap(
                        ImageLoader.generateQrBitmap(
                            fragment.requireBaseActivity(),
                            response.refQr, Color.parseColor(fragment.highlightColor)
                        )
                    )
                } else {
                    // If baseActivity is null, no snackbar is shown.
                    fragment.baseActivity?.showSnackBar(response.message, null)
                }
            }

            1 -> {

                val response = response as SuccessResponse?

                response?.let {
                    // Only an explicit true counts as success; false and null both take the else
                    // branch, which shows the accept button again along with the message.
                    if (it.success == true) {
                        // Disabling the field and hiding the accept button together leave no way
                        // to submit another code from this screen.
                        fragment.binding.edtInputReference.isEnabled = false
                        fragment.baseActivity?.showSuccessSnackBar(
                            fragment.getString(R.string.txt_input_reference_code_success)
                        )
                        fragment.binding.btnInputAccept.hide()
                    } else {
                        fragment.binding.btnInputAccept.show()
                        fragment.baseActivity?.showSnackBar(it.message, null)
                    }
                }
            }

            else -> {
                val response = response as ReferenceResponse?

                response?.let {
                    // A null refCode and an empty refCode are treated the same: the field is
                    // cleared and reopened for input. Any other value is shown read-only and also
                    // stored as referralLink.
                    if (it.refCode.isNullOrEmpty()) {
                        // chưa có
                        fragment.binding.edtInputReference.setText("")
                        fragment.binding.edtInputReference.isEnabled = true
                        fragment.binding.btnInputAccept.show()
                    } else {
                        // đã có
                        fragment.referralLink = it.refCode
                        fragment.binding.edtInputReference.setText(it.refCode)
                        fragment.binding.edtInputReference.isEnabled = false
                        fragment.binding.btnInputAccept.hide()
                    }
                }
            }
        }
    }
}
