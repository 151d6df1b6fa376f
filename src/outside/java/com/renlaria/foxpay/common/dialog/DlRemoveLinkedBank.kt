package com.renlaria.foxpay.common.dialog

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
     * An empty value keeps the text from the layout; any other value replaces it.
     */
    var text: String = ""

    override fun initViews() {
        binding.txtPCIDSS.setOnClickListener {
            // The host asks for confirmation (or the PIN) and removes what it shows.
            onItemRemoveLinked.onRemoveLinked()
            // The sheet closes whatever follow-up was started.
            dismiss()
        }
        if (text.isNotEmpty()) {
            binding.txtPCIDSS.text = text
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val view = inflater.inflate(R.layout.dialog_remove_bank_linked, container, false)
        // This is the only view the binding needs, so a failed lookup throws straight away.
        val btnRemoveLinked = ViewFinder.findChildViewById(view, R.id.btnRemoveLinked) as AppCompatTextView?
        if (btnRemoveLinked == null) {
            val resourceName = view.resources.getResourceName(R.id.btnRemoveLinked)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The root must be a LinearLayout.
        binding = TransferItemBinding(view as LinearLayout, btnRemoveLinked)
        return binding.rootView
    }
}
