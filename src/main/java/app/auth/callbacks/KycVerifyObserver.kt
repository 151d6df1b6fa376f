/*
 * Reacts to the results of KycVerifyFragment's verification steps, with caseId choosing the
 * response type. An image response with data is forwarded to verifyVideo; an empty one restores
 * the verify button and shows the error. The verification result either routes to the soft OTP
 * guide or loads settings on success, and otherwise resets the progress bar and button. Any other
 * caseId stores the home banner, opens home and schedules a delayed runnable.
 */
package app.auth.callbacks

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import app.model3.ImageResponse
import app.model3.SuccessResponse
import app.model4.WrapBannerResponse
import com.renlaria.foxpay.feature.auth.ui.KycVerifyFragment
import com.renlaria.foxpay.feature.lantetix.ui.GuideLanteTixFragment
import androidx.core.os.bundleOf
import app.util.hideView

// Observes the fragment's results; caseId selects which result this instance handles.
class KycVerifyObserver(val fragment: KycVerifyFragment, val caseId: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when(caseId) {
            0 -> {
                val response = t as ImageResponse?
                if (response != null) {
                    // The test is true when data is null or empty: a null list gives null !=
                    // false. In that case the UI is reset and the server message shown.
                    if (response.getData()?.isEmpty() != false) {
                        fragment.binding.btnVerify.isEnabled = true
                        fragment.visibleBaseActivity?.showSnackBar(response.errorMessage, null)
                        fragment.binding.progressBar.hideView()
                    } else {
                        fragment.authViewModel.verifyVideo(response.getData())
                    }
                }
            }
            1 -> {
                val response = t as SuccessResponse?
                if (response != null) {
                    if (response.isSuccessful()) {
                        if (response.success == true) {
                            // The guide screen opens only when soft OTP is required but not yet
                            // active; otherwise settings are loaded.
                            if (!fragment.sharedPreferences.getBoolean("KEY_ACTIVE_OTP") && fragment.sharedPreferences.getBoolean(
                                    "KEY_REQUIRE_SOFT_OTP")) {
                                val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_GUIDE_SOFT_OTP")
                                fragment.replaceFragment(GuideLanteTixFragment(), bundle)
                            } else {
                                fragment.bankAuthViewModel.loadSettings()
                            }
                        } else {
                            fragment.binding.progressBar.hideView()
                            fragment.binding.btnVerify.isEnabled = true
                            fragment.requireBaseActivity().showSnackBar(response.errorMessage, null)
                        }
                    } else {
                        fragment.binding.progressBar.hideView()
                        fragment.binding.btnVerify.isEnabled = true
                        fragment.requireBaseActivity().showSnackBar(response.errorMessage, null)
                        // With no camera preview surface, the fragment also navigates back.
                        if (fragment.cameraPreviewController?.previewSurface == null) {
                            fragment.handleBack()
                        }
                    }
                }
            }
            else -> {
                val response = t as WrapBannerResponse?
                if (response != null) {
                    if (response.isSuccessful()) {
                        response.home?.let {
                            fragment.sharedPreferences.saveBannerHome(it)
                        }
                    }
                }
                // Home opens for any value here, including null or a failed response.
                fragment.baseActivity?.openHome(null)
                // The runnable is posted on the main looper and runs 5000 milliseconds later.
                Handler(Looper.getMainLooper()).postDelayed(QrFragmentCompanion(fragment, 2), 5000)
            }
        }
    }
}
