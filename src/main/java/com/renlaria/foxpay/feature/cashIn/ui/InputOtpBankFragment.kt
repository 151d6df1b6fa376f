/*
 * Collects the bank OTP and sends it with the identifiers of the transaction read from the
 * arguments. A click on confirm, or confirmPin, calls submitOtp, which disables the button and
 * shows progress. The observer in initData then either marks transResult successful and posts it
 * for the result screen, or restores the button and shows the error. The six-character rule is
 * checked both in the watcher and in submitOtp, so a call from confirmPin with a short code does
 * nothing.
 */
package com.renlaria.foxpay.feature.cashIn.ui

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.UiInputOtpBankBinding
import com.renlaria.foxpay.feature.base.BaseFragment
import app.bank.AccountVerifyRequest
import app.bank.OperationResult
import app.bankauth.BankAuthViewModel
import app.dispatch2.CallbackRunnable
import app.transaction.TransResultResponse
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.ViewUtils

/**
 * The bank's OTP for a cash-in: the confirmed transaction (KEY_BUNDLE_DATA, a TransResultResponse
 * with an otpReference) waits for the code the bank sent by SMS. A right code opens the
 * transaction result.
 */
class InputOtpBankFragment : BaseFragment(), View.OnClickListener {

    lateinit var binding: UiInputOtpBankBinding

    val bankAuthViewModel: BankAuthViewModel by viewModel()

    /**
     * Null when the arguments lack KEY_BUNDLE_DATA. Results are then ignored, and the request goes
     * out with null identifiers.
     */
    var transResult: TransResultResponse? = null

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = UiInputOtpBankBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        transResult = arguments?.getParcelable("KEY_BUNDLE_DATA")
        binding.tvTitle.text = getString(R.string.txt_input_otp_bank)
        binding.vlOtpMessage.text = getString(R.string.msg_input_otp_bank, transResult?.otpReference.orEmpty())
        binding.btnConfirm.isEnabled = false
        binding.edtInputOTP.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Banks send codes of 6 to 8 digits.
                binding.btnConfirm.isEnabled = (s?.length ?: 0) >= 6
            }
        })
        binding.edtInputOTP.requestFocus()
    }

    override fun initData() {
        ViewUtils.setOnClickListeners(this, binding.imvToolbarLeft, binding.btnConfirm)
        bankAuthViewModel.cashInOtpLiveData.observe(this) { value ->
            val result = value as OperationResult? ?: return@observe
            val response = transResult ?: return@observe
            if (result.isSuccessful()) {
                // The same object is passed on, so the result screen receives status 200 and no
                // otpReference. Posting to the main looper runs the navigation on a later turn
                // instead of inside this observer.
                response.status = 200
                response.otpReference = null
                // CallbackRunnable kind 15 hides the loading bar and opens the result screen.
                Handler(Looper.getMainLooper()).post(CallbackRunnable(15, this, response))
            } else {
                ViewUtils.hide(binding.progressBar)
                binding.btnConfirm.isEnabled = true
                baseActivity?.showSnackBar(result.message ?: result.error, result.errorKey)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imvToolbarLeft -> popBackOrFinish()
            R.id.btnConfirm -> submitOtp(null)
        }
    }

    /** Sends the OTP for the pending cash-in, with the PIN when the bank asks for one too. */
    fun submitOtp(pin: String?) {
        val otp = binding.edtInputOTP.text?.toString().orEmpty()
        if (otp.length < 6) {
            return
        }
        binding.btnConfirm.isEnabled = false
        ViewUtils.show(binding.progressBar)
        val response = transResult
        // idCashinTxn takes precedence; transactionId is used only when it is null. credential is
        // null for a plain confirm click and carries the PIN when confirmPin calls this.
        bankAuthViewModel.confirmCashInOtp(
            AccountVerifyRequest(
                otp = otp,
                idTxn = response?.idCashinTxn ?: response?.transactionId,
                authenId = response?.authentId,
                bankCode = response?.bankCode,
                token = response?.token,
                credential = pin
            )
        )
    }

    companion object {
        /** The PIN dialog's answer for this screen (CallbackDispatcher kind 1). */
        @JvmStatic
        fun confirmPin(fragment: InputOtpBankFragment, pin: String?) {
            // The PIN dialog is dismissed first, and the same six-character check still applies in
            // submitOtp.
            fragment.baseActivity?.dismissPin()
            fragment.submitOtp(pin)
        }
    }
}
