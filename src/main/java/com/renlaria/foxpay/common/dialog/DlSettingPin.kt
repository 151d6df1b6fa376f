/*
 * Bottom sheet with two tappable rows whose clicks go to PinClickListener, while the host's
 * SettingPinCallback is kept in onItemClick. createContentView builds the binding by hand from
 * four views. initViews reads that binding, so it depends on createContentView having returned.
 */
package com.renlaria.foxpay.common.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.dialog.PinClickListener
import app.dialog.SettingPinCallback
import views.ViewFinder
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.view.TextViewDrawable
import com.renlaria.foxpay.feature.base.BaseBottomSheetFragment
import app.ui.binding.DlSettingPinBinding

class DlSettingPin(val onItemClick: SettingPinCallback) : BaseBottomSheetFragment() {

    /** Lets the sheet be re-created on restore: the host's callback is gone, so either row only closes it. */
    constructor() : this(object : SettingPinCallback {
        override fun onChangePin() {}
        override fun onForgotPin() {}
    })

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private lateinit var binding: DlSettingPinBinding

    override fun initViews() {
        // PinClickListener receives this sheet and 0 for txtChargePin or 1 for txtForgetPin; that
        // int is the only thing telling the two rows apart.
        binding.txtChargePin.setOnClickListener(PinClickListener(this, 0))
        binding.txtForgetPin.setOnClickListener(PinClickListener(this, 1))
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val view = inflater.inflate(R.layout.dl_setting_pin, container, false)
        // Each lookup records its id so a missing view can be reported by name
        var id = R.id.txtChargePin
        val txtChargePin = ViewFinder.findChildViewById(view, R.id.txtChargePin) as TextViewDrawable?
        if (txtChargePin != null) {
            id = R.id.txtForgetPin
            val txtForgetPin = ViewFinder.findChildViewById(view, R.id.txtForgetPin) as TextViewDrawable?
            if (txtForgetPin != null) {
                id = R.id.txtMsg1
                val txtMsg1 = ViewFinder.findChildViewById(view, R.id.txtMsg1) as AppCompatTextView?
                if (txtMsg1 != null) {
                    id = R.id.view1
                    val divider = ViewFinder.findChildViewById<View>(view, R.id.view1)
                    if (divider != null) {
                        // The binding is built only when all four lookups succeed, and the cast
                        // needs a LinearLayout root.
                        binding = DlSettingPinBinding(view as LinearLayout, txtChargePin, txtForgetPin, txtMsg1, divider)
                        return binding.root
                    }
                }
            }
        }
        // id still holds the first lookup that failed, so the message names that view; for
        // example, txtMsg1 when both rows exist but it does not.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
