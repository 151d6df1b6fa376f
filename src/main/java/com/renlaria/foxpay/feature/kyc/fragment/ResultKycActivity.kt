/*
 * Fills the result screen once, in initData, from the launching intent, and wires its three
 * buttons to ResultKycClickListener with kinds 0, 1 and 2. Both branches set the same four views,
 * so none keeps its layout default. isSuccess stays on the activity after the views are set.
 */
package com.renlaria.foxpay.feature.kyc.fragment

import android.os.Bundle
import android.view.View
import app.kyc.listeners.ResultKycClickListener
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.ActivityResultKycBinding
import com.renlaria.foxpay.feature.base.BaseActivity

/**
 * Shows how the submitted verification went: KEY_BUNDLE_DATA is the success flag and
 * KEY_BUNDLE_DATA_SECONDARY the server's message. Continue opens account management after a
 * success and starts verification again after a failure; close goes back (to home when the flow
 * was started from there); the third button opens the support history.
 */
class ResultKycActivity : BaseActivity() {

    lateinit var binding: ActivityResultKycBinding

    var isSuccess: Boolean? = null

    override fun inflateLayout(): View {
        binding = ActivityResultKycBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing extra gives false and a null intent gives null; either one takes the failure
        // branch.
        isSuccess = intent?.getBooleanExtra("KEY_BUNDLE_DATA", false)
        val message = intent?.getStringExtra("KEY_BUNDLE_DATA_SECONDARY")
        if (isSuccess == true) {
            binding.imvResult.setImageResource(R.drawable.ic_kyc_result_success)
            binding.tvResultTitle.text = getString(R.string.kyc_result_success_title)
            // A null or empty message shows the default success text.
            binding.tvResultMessage.text = if (message.isNullOrEmpty()) getString(R.string.kyc_result_success_message) else message
            binding.btnContinue.text = getString(R.string.kyc_btn_manage_account)
        } else {
            binding.imvResult.setImageResource(R.drawable.ic_kyc_result_fail)
            binding.tvResultTitle.text = getString(R.string.kyc_result_fail_title)
            // A failure has no default text, so a missing message leaves the text empty.
            binding.tvResultMessage.text = message ?: ""
            binding.btnContinue.text = getString(R.string.kyc_btn_redo)
        }
        binding.btnContinue.setOnClickListener(ResultKycClickListener(this, 0))
        binding.btnClose.setOnClickListener(ResultKycClickListener(this, 1))
        binding.btnSupport.setOnClickListener(ResultKycClickListener(this, 2))
    }

    override fun initViews() {
    }
}
