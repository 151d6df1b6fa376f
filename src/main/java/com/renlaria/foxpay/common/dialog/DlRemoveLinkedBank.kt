/*
 * Passes the sheet's single remove row on to whichever screen created it. The callback is cast to
 * ActionListener, and its kind picks both the screen type and the follow-up: a confirmation
 * dialog, a PIN prompt, or an unlink done in the app or in a web view. The sheet then closes.
 * createContentView builds the binding that initViews reads, and text replaces the row's label
 * when it is set before initViews runs.
 */
package com.renlaria.foxpay.common.dialog

import com.renlaria.foxpay.feature.profile.ui.BankDetailFragment
import com.renlaria.foxpay.feature.payment.ui.CreateAutoPaymentFragment
import com.renlaria.foxpay.feature.payment.ui.BillInfoFragment
import com.renlaria.foxpay.feature.kyc.fragment.Step1AuthentFragment
import com.renlaria.foxpay.feature.base.WebViewActivity
import app.billing.CreateAutoPaymentSubmitCallback
import app.billing.BillInfoDialogCallback
import app.home.ActionListener
import callback.DialogCallback
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity
import androidx.core.os.bundleOf
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.dialog.RemoveLinkedBankCallback
import app.ui.binding.TransferItemBinding
import views.ViewFinder
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseBottomSheetFragment

/**
 * Bottom sheet with a single tappable remove row that forwards its click to the host.
 */
class DlRemoveLinkedBank(val onItemRemoveLinked: RemoveLinkedBankCallback) : BaseBottomSheetFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private lateinit var binding: TransferItemBinding
    /**
     * An empty value keeps the label from the layout. Any other value is copied onto the row in
     * initViews, so it has to be set before that method runs.
     */
    var text: String = ""

    override fun initViews() {
        binding.txtPCIDSS.setOnClickListener {
            // The callback must be an ActionListener, and its fragment must match the kind, or
            // these casts throw ClassCastException.
            val caller = onItemRemoveLinked as ActionListener
            // The callback's kind fixes which screen asked for the removal.
            when (caller.kind) {
                0 -> {
                    val fragment = caller.fragment as Step1AuthentFragment
                    fragment.baseActivity?.showDialogWithTitle(
                        fragment.getString(R.string.msg_confirm_remove_kyc), "",
                        fragment.getString(R.string.txt_cancel), fragment.getString(R.string.btn_ignore),
                        // Confirming starts the verification again from its empty record.
                        DialogCallback { dialog ->
                            (fragment.requireActivity() as AuthentAccountActivity).resetKyc()
                            dialog?.dismiss()
                        },
                    )
                }
                1 -> {
                    val fragment = caller.fragment as BillInfoFragment
                    // Unlike kind 0, the handling of this confirmation is handed to
                    // BillInfoDialogCallback along with the fragment and the code 2.
                    fragment.baseActivity?.showDialogWithTitle(
                        fragment.getString(R.string.msg_confirm_remove_bill_payment), "",
                        fragment.getString(R.string.btn_agree), fragment.getString(R.string.btn_ignore),
                        BillInfoDialogCallback(fragment, 2)
                    )
                }
                2 -> {
                    // Here no confirmation is asked: the PIN is asked directly.
                    val fragment = caller.fragment as CreateAutoPaymentFragment
                    fragment.requireBaseActivity().showInputPin(false, CreateAutoPaymentSubmitCallback(fragment, 1), null)
                }
                else -> {
                    val fragment = caller.fragment as BankDetailFragment
                    // Napas links, and links without an unlink URL, are removed in the app by bank
                    // link id; only an unlink URL opens a web view.
                    if (fragment.linkedBankData?.isNapas == true || fragment.linkedBankData?.unlinkUrl.isNullOrEmpty()) {
                        BankDetailFragment.showRemoveLinkedDialog(fragment, fragment.linkedBankData?.bankLinkId)
                    } else {
                        // The unlink URL goes under KEY_BUNDLE_DATA and the removal title under
                        // KEY_BUNDLE_SCREEN, which WebViewActivity receives in its bundle.
                        val bundle = bundleOf("KEY_BUNDLE_DATA" to fragment.linkedBankData?.unlinkUrl)
                        bundle.putString("KEY_BUNDLE_SCREEN", fragment.getString(R.string.txt_remove_linked))
                        fragment.baseActivity?.openActivity(WebViewActivity::class.java, bundle, false)
                    }
                }
            }
            // The sheet closes whatever follow-up was started.
            dismiss()
        }
        if (text.isNotEmpty()) {
            binding.txtPCIDSS.text = text
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val view = inflater.inflate(R.layout.dialog_remove_bank_linked, container, false)
        // The layout's root must be a LinearLayout for the cast below. A missing row throws an
        // exception that names btnRemoveLinked.
        val btnRemoveLinked = ViewFinder.findChildViewById(view, R.id.btnRemoveLinked) as AppCompatTextView?
        if (btnRemoveLinked == null) {
            val resourceName = view.resources.getResourceName(R.id.btnRemoveLinked)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = TransferItemBinding(view as LinearLayout, btnRemoveLinked)
        return binding.rootView
    }
}
