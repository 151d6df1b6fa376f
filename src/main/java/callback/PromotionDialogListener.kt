/*
 * Handles the button click of dialogs opened from the promotion detail screen. Type 0, used after
 * a voucher is received, marks the fragment's current voucher as selected, not used and received,
 * then refreshes the buttons. Any other type asks for coarse and fine location permissions through
 * Dexter. It gives a LocationPermissionListener the context, the fragment's location client and a
 * callback that routes addresses back to the fragment.
 */
package callback

import android.Manifest
import android.app.Dialog

import com.renlaria.foxpay.feature.promotion.ui.PromotionDetailFragment
import com.karumi.dexter.Dexter

import callback.DialogCallback
import app.util.gone
import app.util.visible

class PromotionDialogListener(private val type: Int, private val fragment: PromotionDetailFragment): DialogCallback {

    /** The screens pass the fragment first. */
    constructor(fragment: PromotionDetailFragment, type: Int) : this(type, fragment)

    override fun onDialogClick(dialog: Dialog?) {
        when(type) {
            0 -> {
                // Does nothing if the fragment has no voucher loaded.
                val voucherData = fragment.voucherData ?: return
                voucherData.run {
                    isSelected = true
                    markNotUsed()
                    markReceived()
                    // Called after the flags change so the buttons reflect the received, unused
                    // state.
                    fragment.updateButtonStates(this)
                    // Only use-case group 3 changes the layout. The close view appears only when
                    // allowShare is exactly ALLOW, and the secondary action is shown but disabled
                    // and dimmed.
                    if (idUseCaseGroup == 3) {
                        fragment.binding.primaryInput.gone()
                        if (allowShare == "ALLOW") {
                            fragment.binding.closeView.visible()
                        } else {
                            fragment.binding.closeView.gone()
                        }
                        fragment.binding.secondaryAction.visible()
                        fragment.binding.secondaryAction.isEnabled = false
                        fragment.binding.secondaryAction.alpha = 0.5f
                    }
                }
            }
            else -> {
                val context = fragment.requireContext()
                val provider = fragment.mFusedLocationClient
                val handle = AddressResultFunction(2, fragment)
                // check() starts the permission request. Its outcome goes to
                // LocationPermissionListener, not back to this class.
                Dexter.withContext(context)
                    .withPermissions(listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
                    .withListener(LocationPermissionListener(context, provider, handle))
                    .check()
            }
        }
    }
}
