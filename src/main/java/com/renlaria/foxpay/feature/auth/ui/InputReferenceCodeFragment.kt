/*
 * Shows the referral code step and decides, when continue is tapped, whether a request is needed
 * at all. initView disables continue and asks the view model to check the stored code. Results of
 * kycResult and referenceResult come back through two InputReferenceCodeObserver instances, kinds
 * 0 and 1, which receive the fragment itself. Typing keeps continue enabled only for non-blank
 * text. Every exit path, including back and skip, ends in handleSuccess.
 */
package com.renlaria.foxpay.feature.auth.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import app.auth.callbacks.InputReferenceCodeObserver
import app.auth.request.UserRequest
import app.auth.viewmodel.AuthViewModel
import app.ui.binding.InputReferenceCodeBinding
import app.util2.BackPressHandler
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Referral code entry after registration. The code the server already holds for the account is
 * filled in (and locked when it may not be changed); a typed code is sent with update-reference.
 * Either way the user then goes home.
 */
class InputReferenceCodeFragment : BaseFragment(), View.OnClickListener, BackPressHandler {

    lateinit var binding: InputReferenceCodeBinding
    val viewModel: AuthViewModel by viewModel()
    /**
     * Compared in onClick with the typed code; this class never assigns it.
     */
    var referenceCode: String? = null
    var screenType: String? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = InputReferenceCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        // Read from the arguments; a missing bundle or key leaves it null.
        screenType = arguments?.getString("KEY_BUNDLE_SCREEN")
        binding.toolbar.titleText.text = getString(R.string.txt_reference_code_title)
        // Disabled until text exists; the text listener and setReferenceCodeEditable turn it back
        // on for non-blank input.
        binding.btnContinue.isEnabled = false
        viewModel.checkReference()
    }

    override fun initData() {
        binding.toolbar.leftIcon.setOnClickListener(this)
        binding.btnContinue.setOnClickListener(this)
        binding.btnSkip.setOnClickListener(this)
        binding.referenceCodeInput.addTextChangedListener(afterTextChanged = {
            binding.btnContinue.isEnabled = !it.isNullOrBlank()
        })
        viewModel.kycResult.observe(this, InputReferenceCodeObserver(this, 0))
        viewModel.referenceResult.observe(this, InputReferenceCodeObserver(this, 1))
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imvToolbarLeft, R.id.btnSkip -> handleSuccess(false)
            R.id.btnContinue -> {
                val code = binding.referenceCodeInput.text?.toString()?.trim().orEmpty()
                // A code the server already holds is not sent again.
                if (code.isEmpty() || code == referenceCode && !binding.referenceCodeInput.isEnabled) {
                    handleSuccess(false)
                } else {
                    hideKeyboard()
                    viewModel.submitKyc(UserRequest(code = code))
                }
            }
        }
    }

    fun setReferenceCodeEditable(editable: Boolean) {
        binding.referenceCodeInput.isEnabled = editable
        binding.referenceCodeInput.isFocusableInTouchMode = editable
        // When editable is false the lock icon is left as it is.
        if (editable) binding.lockIcon.setImageDrawable(null)
        // Recomputed so the button matches the current text after the lock state changes; blank
        // text keeps it disabled.
        binding.btnContinue.isEnabled = !binding.referenceCodeInput.text.isNullOrBlank()
    }

    fun hideKeyboard() {
        BaseFragment.hideKeyboard(binding.referenceCodeInput)
    }

    /** Registration is over: a saved code is confirmed to the user, and home opens. */
    fun handleSuccess(saved: Boolean) {
        if (saved) baseActivity?.showSuccessSnackBar(getString(R.string.msg_reference_code_saved))
        // Both calls are skipped when the fragment has no base activity.
        baseActivity?.openActivity(HomeActivity::class.java, null, true)
    }

    override fun onBackPressed(): Boolean {
        // Back never pops this step; returning true reports the press as handled.
        handleSuccess(false)
        return true
    }
}
