package com.renlaria.foxpay.feature.miroro.ui

import views.ViewFinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.SlotBinding as e4_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.ui.binding.DialogNotifyBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import app.util.ViewUtils

/**
 * Giới thiệu Ứng lương
 */
class IntroductionSalaryFragment : BaseFragment(), View.OnClickListener {
    lateinit var binding: DialogNotifyBinding
    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View? {
        val view = layoutInflater.inflate(R.layout.ui_introduction_salary_fragment, container, false)
        // id of the view that is looked up next, reported when it is missing
        var missingId = R.id.btnContinue
        run {
            // Each lookup sets missingId before the next one, so a null result aborts the block
            // with the right id recorded for the exception below.
            val btnContinue = ViewFinder.findChildViewById<View>(view, R.id.btnContinue) as AppCompatButton? ?: return@run
            missingId = R.id.guideline
            val guideline = ViewFinder.findChildViewById<View>(view, R.id.guideline) as Guideline? ?: return@run
            missingId = R.id.imvAdvanceSalary
            val imvAdvanceSalary = ViewFinder.findChildViewById<View>(view, R.id.imvAdvanceSalary) as AppCompatImageView? ?: return@run
            missingId = R.id.toolbar
            val toolbarView = ViewFinder.findChildViewById<View>(view, R.id.toolbar) ?: return@run
            // The toolbar is wrapped by e4_2.a rather than cast, so its children are reached later
            // through e4_2 fields.
            val toolbar = e4_2.a(toolbarView)
            missingId = R.id.txt_advance_salary_immediately
            val txtAdvanceSalaryImmediately =
                ViewFinder.findChildViewById<View>(view, R.id.txt_advance_salary_immediately) as AppCompatTextView? ?: return@run
            missingId = R.id.txtCBNV
            val txtCBNV = ViewFinder.findChildViewById<View>(view, R.id.txtCBNV) as AppCompatTextView? ?: return@run
            missingId = R.id.txtIntro1
            val txtIntro1 = ViewFinder.findChildViewById<View>(view, R.id.txtIntro1) as AppCompatTextView? ?: return@run
            missingId = R.id.txtIntro2
            val txtIntro2 = ViewFinder.findChildViewById<View>(view, R.id.txtIntro2) as AppCompatTextView? ?: return@run
            missingId = R.id.txtIntro3
            val txtIntro3 = ViewFinder.findChildViewById<View>(view, R.id.txtIntro3) as AppCompatTextView? ?: return@run
            missingId = R.id.txtIntro4
            val txtIntro4 = ViewFinder.findChildViewById<View>(view, R.id.txtIntro4) as AppCompatTextView? ?: return@run
            missingId = R.id.txtWork
            val txtWork = ViewFinder.findChildViewById<View>(view, R.id.txtWork) as AppCompatTextView? ?: return@run
            // The binding is built only when every view was found, so initView can use it without
            // null checks.
            binding = DialogNotifyBinding(
                view as ConstraintLayout,
                btnContinue,
                guideline,
                imvAdvanceSalary,
                toolbar,
                txtAdvanceSalaryImmediately,
                txtCBNV,
                txtIntro1,
                txtIntro2,
                txtIntro3,
                txtIntro4,
                txtWork
            )
            return binding.root
        }
        // Reached only when a lookup inside run returned early; missingId then holds the id of the
        // first view that was not found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initData() {

    }

    override fun initView() {
        ViewUtils.setClickListeners(
            this,
            binding.confirmButton as AppCompatButton,
            (binding.secondaryView as e4_2).d as AppCompatImageView
        )

        ((binding.secondaryView as e4_2).g as AppCompatTextView).text = getString(R.string.txt_advance_salary)
    }

    override fun onClick(v: View?) {
        // guard against double taps
        if (!(v != null && !v.isClickable)) {
            v?.isClickable = false
            if (v != null) {
                v.postDelayed({ v.isClickable = true }, 1000L)
            }
        }

        when (v?.id) {
            R.id.btnContinue -> {
                openFragment(RegisterSalaryFragment(), null)
            }

            R.id.imvToolbarLeft -> {
                // The toolbar's left image closes this screen; btnContinue opens registration on
                // top of it.
                popBackOrFinish()
            }
        }
    }
}
