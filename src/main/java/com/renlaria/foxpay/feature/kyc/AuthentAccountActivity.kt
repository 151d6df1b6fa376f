/*
 * Shows the verification steps in the viewPagerAuthent container. showStep replaces the
 * container's content without a back-stack entry. setCurrentScreen either adds a capture step on
 * the back stack or leaves for ResultKycActivity. resetKyc clears the back stack before putting a
 * fresh record step in place. typeArgument lives on the activity, so every step fragment shown in
 * it sees the same value.
 */
package com.renlaria.foxpay.feature.kyc

import android.os.Bundle
import android.view.View
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.ActivityAuthentAccountBinding
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.kyc.fragment.ResultKycActivity
import com.renlaria.foxpay.feature.kyc.fragment.Step1AuthentFragment
import com.renlaria.foxpay.feature.kyc.fragment.Step2AuthentFragment

/**
 * The account verification (KYC) screen. It opens on the KYC record (Step1AuthentFragment), and
 * the capture steps that follow are stacked in viewPagerAuthent, each reachable back with the back
 * key. The intent's extras are handed to the first step as its arguments, so
 * KEY_BUNDLE_ACTION = "TYPE_ACTION_SHOW_ADDITIONAL" opens the additional-info tab, and
 * KEY_BUNDLE_SCREEN = "TYPE_ACTION_RESTART_KYC" starts again from the empty state.
 */
class AuthentAccountActivity : BaseActivity() {

    lateinit var binding: ActivityAuthentAccountBinding

    /** The document kind the user started the capture with (tracked with the steps). */
    var typeArgument: Int? = null

    override fun inflateLayout(): View {
        binding = ActivityAuthentAccountBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData(savedInstanceState: Bundle?) {
        // After a process restart the fragment manager restores the steps itself.
        if (savedInstanceState == null) {
            // Only the exact restart value sets the flag; a missing intent or extra gives false.
            val isRestart = intent?.getStringExtra("KEY_BUNDLE_SCREEN") == "TYPE_ACTION_RESTART_KYC"
            showStep(Step1AuthentFragment(isRestart), intent?.extras)
        }
    }

    override fun initViews() {
    }

    private fun showStep(fragment: BaseFragment, bundle: Bundle?) {
        // A null bundle leaves the fragment's own arguments as they are.
        if (bundle != null) {
            fragment.arguments = bundle
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.viewPagerAuthent, fragment)
            .commit()
    }

    /**
     * Moves the flow to a step: SCREEN_1 starts the document capture, SCREEN_4 shows the result of
     * a request that was sent. The record screen stays below the capture steps.
     */
    fun setCurrentScreen(screen: Int) {
        // Other screen values do nothing.
        when (screen) {
            SCREEN_1 -> {
                val bundle = Bundle()
                bundle.putString("KEY_BUNDLE_SCREEN", "UPLOAD_IMAGE_IDENTITY_NEW")
                val step = Step2AuthentFragment()
                step.arguments = bundle
                // add keeps the record step under the capture step, and the back-stack entry lets
                // back remove the capture step and show the record step again.
                supportFragmentManager.beginTransaction()
                    .addToBackStack(null)
                    .add(R.id.viewPagerAuthent, step)
                    .commit()
            }
            SCREEN_4 -> {
                val bundle = Bundle()
                // No message extra is put, so ResultKycActivity shows its default success text.
                bundle.putBoolean("KEY_BUNDLE_DATA", true)
                openActivity(ResultKycActivity::class.java, bundle, true)
            }
        }
    }

    /** Starts verification again: the record screen comes back in its empty "start" state. */
    fun resetKyc() {
        // POP_BACK_STACK_INCLUSIVE with a null name pops every entry, which removes all capture
        // steps that setCurrentScreen added.
        supportFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        showStep(Step1AuthentFragment(true), null)
    }

    companion object {
        const val SCREEN_1 = 1
        const val SCREEN_4 = 4
    }
}
