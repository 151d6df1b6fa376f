/*
 * Runs when the user confirms a dialog in a KYC capture fragment. It stores item as the fragment's
 * current image type and sets tutorialActive. It then passes message with the fragment's context
 * to deleteFileAndScan and calls updateTutorialArrows last, after the state has changed. kind 0
 * targets Step3AuthentFragment and also adjusts its views. Any other kind targets
 * KycTPBankFragment and disables its button.
 */
package app.kyc.listeners

import app.util2.AppUtils2

import android.app.Dialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.kyc.fragment.Step3AuthentFragment
import com.renlaria.foxpay.feature.ellaza.ui.KycTPBankFragment
import dialogs.ConfirmCallback
import ekyc.model2.ImageType
import app.util.ViewUtils

class ConfirmDialogListener(
    @JvmField val fragment: BaseFragment,
    @JvmField val item: ImageType,
    @JvmField val message: String,
    @JvmField val kind: Int
) : ConfirmCallback {

    override fun onConfirm(dialog: Dialog?) {
        when (kind) {
            0 -> {
                // ── Case 0: Step3AuthentFragment ───────────────────
                val f = fragment as Step3AuthentFragment
                f.currentDirection = item
                f.tutorialActive = true

                // With auto capture on, imageView is hidden; otherwise it is shown. In both cases
                // contentGroup is shown and hintView hidden.
                if (f.autoCaptureEnabled) {
                    ViewUtils.hide(f.binding.imageView as AppCompatImageView)
                } else {
                    ViewUtils.show(f.binding.imageView as AppCompatImageView)
                }

                ViewUtils.show(f.binding.contentGroup as Group)
                ViewUtils.hide(f.binding.hintView)

                AppUtils2.appUtils
                    .deleteFileAndScan(f.requireContext(), message)

                f.updateTutorialArrows()
            }
            else -> {
                // ── Case 1: KycTPBankFragment ──────────────────────
                val f = fragment as KycTPBankFragment
                f.selectedImageType = item
                f.tutorialActive = true

                (f.binding.button as AppCompatButton).isEnabled = false

                AppUtils2.appUtils
                    .deleteFileAndScan(f.requireContext(), message)

                f.updateTutorialArrows()
            }
        }
    }
}
