/*
 * One click listener serves several views, and the integer type given at construction picks the
 * action for every click. Type 0 reloads vouchers. Type 1 stores the adapter's selected item and
 * then reloads; for a voucher with apply locations it hands off to a location request or a
 * permission dialog instead. Types 2 and 3 show and hide an input container inside the fragment's
 * binding, and any other type clears that container's text. The only fragment fields written are
 * selectedPromotion and selectedVoucher, both in type 1.
 */
package app.zenvavan

import android.support.v4.media.b_2
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SettingsDialogBinding
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.feature.zenvavan.ui.VoucherFragment
import app.dialog.AcceptLocationDialog
import callback.LocationHelper
import app.payment.service.PromotionResponse as VoucherResponseTransactionLiveDataInfo
import app.util.ViewUtils

/**
 * Type selects the action, and every branch first applies the same repeated-tap guard.
 */
class VoucherClickListener(
    private val fragment: VoucherFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Type never changes after construction, so one instance always runs the same branch. Any
        // value other than 0 to 3, negatives included, falls to the text-clearing branch.
        when (type) {
            0 -> {
                // Guard against repeated taps on the same view
                if (view == null || view.isClickable) {
                    // Only a view that is already unclickable skips these calls, and a null view
                    // just skips the view calls. The branch's action after the guard runs in every
                    // case.
                    view?.setClickable(false)
                    if (view != null) {
                        CommonUtils.isClickable(28, view, 1000L)
                    }
                }
                // Type 0 writes no selection first, so the load uses whatever selectedVoucher
                // already holds.
                fragment.loadVouchers()
                return
            }

            1 -> {
                if (view == null || view.isClickable) {
                    view?.setClickable(false)
                    if (view != null) {
                        CommonUtils.isClickable(28, view, 1000L)
                    }
                }
                val findSelectedItem: VoucherResponseTransactionLiveDataInfo? =
                    fragment.mAdapter.findSelectedItem()
                // This is set before the location checks, so selectedPromotion holds the item even
                // on the two early returns below. On those returns selectedVoucher keeps its old
                // value.
                fragment.selectedPromotion = findSelectedItem
                // With nothing selected, the flow goes straight to the reload below with a null
                // voucher.
                if (findSelectedItem != null) {
                    // A null or empty list means no location limit, so the flow falls through to
                    // the reload.
                    val applyLocations = findSelectedItem.applyLocations
                    // Vouchers limited to certain locations need the current location first
                    if (!(applyLocations == null || applyLocations.isEmpty())) {
                        val locationPermissions = LocationHelper.locationPermissions()
                        // The permission list from locationPermissions is checked against the
                        // fragment's context. requireContext throws if the fragment is not
                        // attached to one.
                        if (LocationHelper.hasLocationPermissions(
                                fragment.requireContext(),
                                locationPermissions
                            )
                        ) {
                            // This returns early: selectedVoucher and the reload are left to the
                            // address callback.
                            LocationHelper.requestLocation(
                                fragment.requireContext(),
                                fragment.mFusedLocationClient,
                                VoucherAddressCallback(0, fragment)
                            )
                            return
                        } else {
                            // Without permission, a dialog is shown and the flow stops here until
                            // it is handled.
                            AcceptLocationDialog(
                                fragment.requireContext(),
                                b_2(11, fragment)
                            ).show()
                            return
                        }
                    }
                }
                // The adapter is asked again rather than reusing findSelectedItem. With nothing
                // selected, both fields end as null before the reload.
                fragment.selectedVoucher = fragment.mAdapter.findSelectedItem()
                fragment.loadVouchers()
                return
            }

            2 -> {
                if (view == null || view.isClickable) {
                    view?.setClickable(false)
                    if (view != null) {
                        CommonUtils.isClickable(28, view, 1000L)
                    }
                }
                // Shows the input container with a cleared, focused field, and swaps the visible
                // icons.
                ViewUtils.show((fragment.binding.quinaryView as SettingsDialogBinding).cachedSettingsRef as ConstraintLayout)
                ((fragment.binding.quinaryView as SettingsDialogBinding).contentView as EditText).setText("")
                // Type 3 undoes exactly these four icon and label changes, with show and hide
                // swapped.
                ViewUtils.hide((fragment.binding.quinaryView as SettingsDialogBinding).quinaryView as AppCompatImageView)
                ViewUtils.hide((fragment.binding.quinaryView as SettingsDialogBinding).pendingSettingsRef as AppCompatTextView)
                ViewUtils.show((fragment.binding.quinaryView as SettingsDialogBinding).primaryView as AppCompatImageView)
                ViewUtils.hide((fragment.binding.quinaryView as SettingsDialogBinding).quaternaryView as AppCompatImageView)
                ((fragment.binding.quinaryView as SettingsDialogBinding).contentView as EditText).requestFocus()
                val activity = fragment.baseActivity()
                if (activity != null) {
                    // The keyboard is hidden only when an activity is attached.
                    ViewUtils.hideKeyboard(activity)
                }
                return
            }

            3 -> {
                if (view == null || view.isClickable) {
                    view?.setClickable(false)
                    if (view != null) {
                        CommonUtils.isClickable(28, view, 1000L)
                    }
                }
                // Reverses type 2's visibility changes, but keeps the field text.
                ViewUtils.hide((fragment.binding.quinaryView as SettingsDialogBinding).cachedSettingsRef as ConstraintLayout)
                // Focus and keyboard are left as they are, unlike the open path in type 2.
                ViewUtils.show((fragment.binding.quinaryView as SettingsDialogBinding).quinaryView as AppCompatImageView)
                ViewUtils.show((fragment.binding.quinaryView as SettingsDialogBinding).pendingSettingsRef as AppCompatTextView)
                ViewUtils.hide((fragment.binding.quinaryView as SettingsDialogBinding).primaryView as AppCompatImageView)
                ViewUtils.show((fragment.binding.quinaryView as SettingsDialogBinding).quaternaryView as AppCompatImageView)
                return
            }

            else -> {
                if (view == null || view.isClickable) {
                    view?.setClickable(false)
                    if (view != null) {
                        CommonUtils.isClickable(28, view, 1000L)
                    }
                }
                ((fragment.binding.quinaryView as SettingsDialogBinding).contentView as EditText).setText("")
                // Only the text is cleared. The container and icons keep their current visibility,
                // and no focus is requested.
                return
            }
        }
    }
}
