/*
 * Handles LiveData results for Step2AuthentFragment, with behaviour fixed by kind at construction.
 * Kind 0 treats each value as an image upload response: it stores the returned URL on the
 * fragment's updateKYCRequest and starts uploadKyc on nfcViewModel. Any other kind treats values
 * as KYC update responses: it merges successes into updateKYCRequest, sets the front or back image
 * flag, and then either posts a delayed callback or opens the result dialog.
 */
package app.kyc.listeners

import android.os.Handler
import android.os.Looper
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import app.bank.UpdateKycRequest
import app.dispatch2.CallbackRunnable
import app.model3.ImageResponse
import com.renlaria.foxpay.feature.kyc.fragment.Step2AuthentFragment
import app.util.ViewUtils

class KycResultObserver(
    @JvmField val fragment: Step2AuthentFragment,
    @JvmField val kind: Int
) : Observer<Any?> {

    /**
     * In both branches a null value is ignored, and a value of another class makes the nullable
     * cast throw ClassCastException.
     */
    override fun onChanged(response: Any?) {
        when (kind) {
            0 -> {
                // ── Case 0: image upload response ─────────────────
                val imgResponse = response as ImageResponse?
                if (imgResponse != null) {
                    // Null or empty data means the upload returned no URL. All three loading
                    // spinners are hidden and the response message is shown. If
                    // visibleBaseActivity is null, no snackbar appears.
                    if (imgResponse.getData().isNullOrEmpty()) {
                        fragment.binding.apply {
                            ViewUtils.hide(prbLoadingFront)
                            ViewUtils.hide(prbLoadingBack)
                            ViewUtils.hide(prbLoadingPassport)
                        }
                        fragment.visibleBaseActivity
                            ?.showSnackBar(imgResponse.message, null)
                    } else {
                        // The type string selects which URL field is set and which uploadKyc
                        // argument carries it. Passport goes in the fourth argument with no token.
                        // national_front goes in the third and national_back in the second, both
                        // with extraToken. Any other string does nothing.
                        when (imgResponse.getTypeUploadImage()) {
                            "passport" -> {
                                fragment.updateKYCRequest.passportUrl = imgResponse.getData()
                                fragment.nfcViewModel.uploadKyc(
                                    fragment.updateKYCRequest.docType, null, null, imgResponse.getData(), null
                                )
                            }
                            "national_front" -> {
                                fragment.updateKYCRequest.nationalFrontUrl = imgResponse.getData()
                                if (fragment.screenType == "UPLOAD_IMAGE_IDENTITY_NEW") {
                                    fragment.nfcViewModel.uploadKyc(
                                        fragment.updateKYCRequest.docType, null,
                                        fragment.updateKYCRequest.nationalFrontUrl, null,
                                        fragment.extraToken
                                    )
                                } else {
                                    fragment.nfcViewModel.uploadKyc(
                                        fragment.updateKYCRequest.docType, null,
                                        fragment.updateKYCRequest.nationalFrontUrl, null,
                                        fragment.extraToken
                                    )
                                }
                            }
                            "national_back" -> {
                                fragment.updateKYCRequest.nationalBackUrl = imgResponse.getData()
                                fragment.nfcViewModel.uploadKyc(
                                    fragment.updateKYCRequest.docType,
                                    fragment.updateKYCRequest.nationalBackUrl,
                                    null, null, fragment.extraToken
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                // ── Case 1: KYC update response ───────────────────
                val kycResponse = response as UpdateKycRequest?
                if (kycResponse != null) {
                    // A null or empty errorCode counts as success. Here and in every error branch,
                    // isExtraUrlBack true affects frontImageSet and false affects backImageSet. A
                    // null isExtraUrlBack leaves both flags unchanged.
                    if (kycResponse.errorCode.isNullOrEmpty()) {
                        fragment.updateKYCRequest = fragment.updateKYCRequest.merge(kycResponse)
                        when {
                            kycResponse.isExtraUrlBack == true  -> fragment.frontImageSet = true
                            kycResponse.isExtraUrlBack == false -> fragment.backImageSet  = true
                        }
                        // CallbackRunnable runs on the main thread 500 ms later, after the merge
                        // above has already updated the request.
                        Handler(Looper.getMainLooper()).postDelayed(
                            CallbackRunnable(22, fragment, kycResponse),
                            500L
                        )
                    } else if ("invalid_picture" == kycResponse.errorCode) {
                        // These two known error codes clear the flag, so that side counts as not
                        // set, and then show the dialog.
                        when {
                            kycResponse.isExtraUrlBack == true  -> fragment.frontImageSet = false
                            kycResponse.isExtraUrlBack == false -> fragment.backImageSet  = false
                        }
                        fragment.showKycResultDialog(kycResponse)
                    } else if ("kyc_extract_not_matched_old_kyc_info" == kycResponse.errorCode) {
                        when {
                            kycResponse.isExtraUrlBack == true  -> fragment.frontImageSet = false
                            kycResponse.isExtraUrlBack == false -> fragment.backImageSet  = false
                        }
                        fragment.showKycResultDialog(kycResponse)
                    } else {
                        // Any other error code still marks the side as set, unlike the two codes
                        // above, and shows the same dialog.
                        when {
                            kycResponse.isExtraUrlBack == true  -> fragment.frontImageSet = true
                            kycResponse.isExtraUrlBack == false -> fragment.backImageSet  = true
                        }
                        fragment.showKycResultDialog(kycResponse)
                    }
                }
            }
        }
    }
}
