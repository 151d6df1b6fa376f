package com.renlaria.foxpay.feature.ellaza.ui

import ellaza.debounce
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.SlotBinding as e4_2
import androidx.constraintlayout.widget.ConstraintLayout
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import views.ViewFinder
import app.util.ViewUtils

class RecordTpbFragment : BaseFragment(), View.OnClickListener  {
    private lateinit var binding: e4_2

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View? {
        // inflates layout_record_kyc_tpb and binds its required child views
        val view = layoutInflater.inflate(R.layout.layout_record_kyc_tpb, container, false)
        // missingId always names the view about to be looked up, so the exception below reports
        // the first required child that was not found.
        var missingId = R.id.btnConfirm
        val btnConfirm = ViewFinder.findChildViewById(view, R.id.btnConfirm) as AppCompatButton?
        if (btnConfirm != null) {
            missingId = R.id.imvAvatar
            val imvAvatar = ViewFinder.findChildViewById(view, R.id.imvAvatar) as AppCompatImageView?
            if (imvAvatar != null) {
                missingId = R.id.linearLayout
                val linearLayout = ViewFinder.findChildViewById(view, R.id.linearLayout) as LinearLayout?
                if (linearLayout != null) {
                    missingId = R.id.toolbar
                    val toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar)
                    if (toolbarView != null) {
                        // The toolbar is itself a bound layout, so it is wrapped in its own
                        // binding before the outer binding is built.
                        val toolbar = e4_2.a(toolbarView)
                        missingId = R.id.tvSkip
                        val tvSkip = ViewFinder.findChildViewById(view, R.id.tvSkip) as AppCompatTextView?
                        if (tvSkip != null) {
                            missingId = R.id.tvTitle
                            val tvTitle = ViewFinder.findChildViewById(view, R.id.tvTitle) as AppCompatTextView?
                            if (tvTitle != null) {
                                // The argument order must match the e4_2 constructor: root,
                                // confirm button, avatar, container, toolbar, skip text, title.
                                binding = e4_2(
                                    view as ConstraintLayout, btnConfirm, imvAvatar, linearLayout, toolbar,
                                    tvSkip, tvTitle, 15
                                )
                                return binding.e()
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the required children is absent; inflation fails immediately
        // rather than leaving a partially bound layout.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData() {
        binding.apply {
            ViewUtils.setOnClickListeners(
                this@RecordTpbFragment,
                (f as e4_2).d as AppCompatImageView,
                c as AppCompatButton
            )
        }
    }

    override fun initView() {
        ((binding.f as e4_2).g as AppCompatTextView).text = getString(R.string.txt_open_tpb)

    }

    override fun onClick(v: View?) {
        // Debouncing applies to every click here, before the id is checked.
        v debounce 1000
        when (v?.id) {
            R.id.imvToolbarLeft -> {
                // The back arrow and the confirm button both open home as a new task, so back
                // navigation never returns to this screen.
                baseActivity?.openHomeClearTop(null, false)
            }
            R.id.btnConfirm -> {
                baseActivity?.openHomeClearTop(null, false)
            }
        }
    }
}
