/*
 * Dispatches the taps of Step1AuthentFragment by index. The actions are: close the activity, fetch
 * KYC info, show the empty state, confirm removing KYC, pick an address option or a document type,
 * submit edited info, or check for NFC. Indexes 1 and 2 make the view unclickable for 1000 ms
 * against repeated taps. The removal and NFC dialogs are given ActionListener(fragment, code),
 * with code 0 for removal and 2 for NFC.
 */
package app.kyc.listeners

import android.nfc.NfcManager
import android.view.View
import app.base.AnalyticsTracker
import app.callback.DefaultCallback
import app.dialog.NfcUnsupportedDialog
import app.home.ActionListener
import app.util2.AppContextHolder
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.BsAddInfoFragment
import com.renlaria.foxpay.common.dialog.DlRemoveLinkedBank
import com.renlaria.foxpay.feature.kyc.fragment.Step1AuthentFragment

class Step1AuthentClickListener(
    private val fragment: Step1AuthentFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                fragment.getBaseActivity()?.finish()
            }

            1 -> {
                if (view == null || view.isClickable) {
                    view?.isClickable = false
                    view?.postDelayed({ view?.isClickable = true }, 1000)
                }
                val viewModel = fragment.getViewModel()
                val response = viewModel.kycInfoResponse
                val repository = viewModel.repository
                // The request start is marked before execute is handed the getKycInfo call and the
                // view model's kycInfoResponse holder.
                AnalyticsTracker.onRequestStart()
                repository.execute(repository.api.getKycInfo(), response)
            }

            2 -> {
                if (view == null || view.isClickable) {
                    view?.isClickable = false
                    view?.postDelayed({ view?.isClickable = true }, 1000)
                }
                fragment.showEmptyState()
            }

            3 -> {
                DlRemoveLinkedBank(ActionListener(fragment, 0)).apply {
                    text = fragment.getString(R.string.delete_kyc_message)
                    B(
                        fragment.childFragmentManager, "REMOVE_KYC"
                    )
                }
            }

            4 -> {
                // Nothing opens while addressOptions is null; false tells the sheet it lists
                // address options, whereas the document-type sheet below passes true.
                fragment.addressOptions?.let {
                    BsAddInfoFragment(fragment.requireContext(), it, false, fragment).B(
                        fragment.childFragmentManager, "ADD_INFO"
                    )
                }
            }

            5 -> {
                fragment.documentTypes?.let {
                    BsAddInfoFragment(fragment.requireContext(), it, true, fragment).B(
                        fragment.childFragmentManager, "ADD_INFO"
                    )
                }
            }

            6 -> {
                // Submits only when editedInfo is non-null; otherwise the tap does nothing.
                fragment.editedInfo?.let { fragment.getViewModel().updateKycInfo(it) }
            }

            else -> {
                // The string "nfc" is the NFC system service name, so the cast to NfcManager
                // holds.
                val nfcManager = AppContextHolder(fragment.requireContext()).context
                    .getSystemService("nfc") as NfcManager
                // A null default adapter means the device has no NFC. The dialog then gets a
                // DefaultCallback and true; a device with NFC gets ActionListener code 2 and
                // false.
                if (nfcManager.defaultAdapter == null) {
                    NfcUnsupportedDialog(fragment.requireContext(), DefaultCallback(), true).show()
                } else {
                    NfcUnsupportedDialog(
                        fragment.requireContext(), ActionListener(
                            fragment, 2
                        ), false
                    ).show()
                }
            }
        }
    }

}
