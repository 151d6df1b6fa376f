/*
 * Shows a bottom sheet offering two alternative login actions, calling back to a
 * LoginActionListener. typeScreen picks which label and which layout parts appear. Each option
 * responds to clicks on both its text and its icon. Each click notifies the listener first and
 * then dismisses the sheet.
 */
package com.renlaria.foxpay.common.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog.LoginActionListener
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.DlOtherLoginBinding
import com.renlaria.foxpay.feature.base.BaseBottomSheetFragment
import app.util.hide
import app.util.invisible
import app.util.show

class DlOtherLogin(
    private val onClickItem: LoginActionListener,
    private val typeScreen: String? = null,
) :
    BaseBottomSheetFragment() {

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View {
        binding = DlOtherLoginBinding.inflate(inflater, parent, false)
        return binding.root
    }

    private lateinit var binding: DlOtherLoginBinding
    override fun initViews() {
        // This is an exact string match, so null or any other value falls to the else branch and
        // shows the SSO group.
        if (typeScreen == "TYPE_SCREEN_CALL_PHONE") {
            binding.grSSO.hide()
            // Here view1 is made invisible rather than hidden, so it keeps its space in the layout
            // while grSSO collapses.
            binding.view1.invisible()
            binding.txtSSO.text = getString(R.string.txt_call_phone)
        } else {
            binding.grSSO.show()
            binding.view1.show()
            binding.txtSSO.text = getString(R.string.txt_other_login_phone)
        }
        // The text and the icon of each option trigger the same callback, and the callback runs
        // before dismiss.
        binding.txtOtherPhone.setOnClickListener {
            onClickItem.onClickOtherPhone()
            dismiss()
        }
        binding.txtSSO.setOnClickListener {
            onClickItem.onClickSSO()
            dismiss()
        }
        binding.imvOtherPhone.setOnClickListener {
            onClickItem.onClickOtherPhone()
            dismiss()
        }
        binding.imvSSO.setOnClickListener {
            onClickItem.onClickSSO()
            dismiss()
        }
    }
}
