/*
 * Shows the soft OTP guide, with a collapsible section and a button that starts activation.
 * Continue sends an advanced-type, individual-customer ActiveVerifyRequest through the
 * activity-shared ActivationLanteTixViewModel. The observer set up in initData receives the
 * result: success replaces this screen with ActivationLanteTixPersonalFragment, passing the
 * request id, resend delay and the incoming screen key, and failure shows a snackbar. The arrow
 * tap toggles the section with a short rotation.
 */
package com.renlaria.foxpay.feature.lantetix.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.RotateAnimation

import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment

import app.ui.binding.UiGuideSoftOtpBinding

import ekyc.model.ActiveVerifyRequest

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.model3.SuccessResponse

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import app.util.ViewUtils

import app.lantetix.viewmodel.ActivationLanteTixViewModel

class GuideLanteTixFragment : BaseFragment(), View.OnClickListener {

    private lateinit var binding: UiGuideSoftOtpBinding
    private val viewModel by sharedViewModel<ActivationLanteTixViewModel>()
    /**
     * True means the next arrow tap will show the section; it flips after every tap.
     */
    private var expanded = true
    private var arrowAnimation: RotateAnimation? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = UiGuideSoftOtpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
    }

    override fun initData() {
        ViewUtils.setOnClickListeners(
            this,
            binding.imvDown,
            binding.btnContinue
        )

        // Results from activeVerify come back through a shared view model, so other fragments
        // using the same activity view model see them too.
        // A sent activation code opens the code entry with its id and resend delay; a refusal
        // shows the server's message.
        viewModel.update.observe(this, Observer { value ->
            val response = value as SuccessResponse? ?: return@Observer
            // A null success flag counts as success as long as no error code is set.
            if (response.errorCode.isNullOrEmpty() && response.success != false) {
                // Only the request id and the resend delay are carried over; the other constructor
                // positions stay null.
                val request = ActiveVerifyRequest(null, response.requestId, null, null, null, response.timeResend)
                replaceFragment(
                    ActivationLanteTixPersonalFragment(),
                    bundleOf("KEY_BUNDLE_DATA" to request, "KEY_BUNDLE_SCREEN" to arguments?.getString("KEY_BUNDLE_SCREEN"))
                )
            } else {
                requireBaseActivity().showSnackBar(response.message, response.errorCode)
            }
        })
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            binding.imvDown.id -> {
                if (expanded) {
                    // Each animation ends at 0 on top of the new rotation value, so it starts at
                    // the old angle; here the arrow turns from 0 to 180.
                    arrowAnimation = RotateAnimation(180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
                    binding.imvDown.rotation = 180f
                    ViewUtils.show(binding.groupDown)
                } else {
                    arrowAnimation = RotateAnimation(-180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
                    binding.imvDown.rotation = 0f
                    ViewUtils.hide(binding.groupDown)
                }
                arrowAnimation?.duration = 200
                // fillAfter keeps the animation's end transform, so the arrow rests at its new
                // rotation after 200 ms.
                arrowAnimation?.fillAfter = true
                binding.imvDown.startAnimation(arrowAnimation)
                expanded = !expanded
            }
            binding.btnContinue.id -> {
                val request = ActiveVerifyRequest()
                request.setSmartOtpAdvanceType()
                request.setCustomerTypeIndividual()
                viewModel.activeVerify(
                    request
                )
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
