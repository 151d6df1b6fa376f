/*
 * Shows a full-screen lucky-money popup made of a button, a close icon and a rounded image, with a
 * binding built by hand in onCreateView. onStart then stretches the window to the whole screen and
 * routes both clicks to LuckyMoneyClickListener.
 */
package com.renlaria.foxpay.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.dialog.LuckyMoneyCallback
import app.dialog.LuckyMoneyClickListener
import views.ViewFinder
import com.renlaria.foxpay.R
import com.makeramen.roundedimageview.RoundedImageView
import app.ui.binding.UiPopupLuckyMoneyBinding

class DlPopupLuckyMoney(val onclickLuckyMoney: LuckyMoneyCallback) : DialogFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private lateinit var binding: UiPopupLuckyMoneyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenPopup)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.ui_popup_lucky_money, container, false)
        // Each lookup records its id so a missing view can be reported by name
        var id = R.id.btnTryNow
        val btnTryNow = ViewFinder.findChildViewById(view, R.id.btnTryNow) as AppCompatButton?
        if (btnTryNow != null) {
            id = R.id.imvClosePopup
            val imvClosePopup = ViewFinder.findChildViewById(view, R.id.imvClosePopup) as AppCompatImageView?
            if (imvClosePopup != null) {
                id = R.id.imvLuckyMoney
                val imvLuckyMoney = ViewFinder.findChildViewById(view, R.id.imvLuckyMoney) as RoundedImageView?
                if (imvLuckyMoney != null) {
                    // The binding is assigned only when all three lookups succeed, and the cast
                    // needs a ConstraintLayout root. onStart reads this binding, so a failed
                    // lookup throws before the dialog can start.
                    binding = UiPopupLuckyMoneyBinding(view as ConstraintLayout, btnTryNow, imvClosePopup, imvLuckyMoney)
                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once super.onStart has run, so the full-screen size is set after
        // it.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // One listener class handles both views. The int, 0 for the close icon and 1 for the
        // button, is the only thing that tells them apart.
        binding.imvClosePopup.setOnClickListener(LuckyMoneyClickListener(this, 0))
        binding.btnTryNow.setOnClickListener(LuckyMoneyClickListener(this, 1))
    }
}
