/*
 * Shows an introductory screen. createContentView inflates IntroSalaryBinding, and initView makes
 * this fragment the click listener for the continue button and the toolbar's left icon and sets
 * the title. onClick then opens RegisterSalaryFragment or leaves the screen through
 * popBackOrFinish.
 */
package com.renlaria.foxpay.feature.miroro.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.IntroSalaryBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import app.util.ViewUtils

/**
 * Giới thiệu Ứng lương
 */
class IntroductionSalaryFragment : BaseFragment(), View.OnClickListener {
    /**
     * Assigned in createContentView and read in initView and onClick, so reading it before that
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var binding: IntroSalaryBinding
    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        // A layout without one of the screen's views throws, naming the missing id.
        binding = IntroSalaryBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initData() {

    }

    override fun initView() {
        ViewUtils.setClickListeners(
            this,
            binding.btnContinue,
            binding.toolbar.leftIcon
        )

        binding.toolbar.titleText.text = getString(R.string.txt_advance_salary)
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
                addFragment(RegisterSalaryFragment(), null)
            }

            R.id.imvToolbarLeft -> {
                popBackOrFinish()
            }
        }
    }
}
