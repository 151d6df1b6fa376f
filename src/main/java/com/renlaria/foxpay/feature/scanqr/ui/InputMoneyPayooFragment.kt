/*
 * Collects a payment amount for a partner terminal read from a scanned QR and sends it as a
 * payment request. The QR data arrives in the fragment arguments under "KEY_BUNDLE_DATA_QR".
 * initView reads it, fills the merchant and terminal rows, and wires the number keyboard, touch
 * listeners and amount watcher. The continue button builds a PaymentRequest from the typed amount,
 * and initData observes the view model's payment result. Closing finishes the host activity, then
 * opens home or pops back depending on a shared AppState flag.
 */
package com.renlaria.foxpay.feature.scanqr.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.text.Editable
import android.text.TextWatcher
import app.billing.FragmentActionListener
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import app.util2.AppState
import app.util2.BackPressHandler
import app.ui.binding.InputMoneyPayooBinding
import app.util.ViewUtils
import app.util.show
import app.payment2.InputMoneyTouchListener
import app.payment.model.PaymentRequest
import app.payment.model.QrInfo
import app.qrscan.PayooAmountObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.qrscan.ScanQrResponse
import payment.viewmodel.PaymentViewModel

class InputMoneyPayooFragment : BaseFragment(), View.OnClickListener, BackPressHandler {

    private val viewModel: PaymentViewModel by viewModel()

    lateinit var binding: InputMoneyPayooBinding

    var qrData: ScanQrResponse? = null

    companion object {
        @JvmStatic
        fun newInstance(data: Bundle?): InputMoneyPayooFragment {
            // Only this factory attaches arguments; a fragment from create() has no QR data, so
            // its merchant and terminal rows stay hidden and the request carries a null qr.
            return InputMoneyPayooFragment().apply { arguments = data }
        }

        fun create(): InputMoneyPayooFragment {
            val fragment = InputMoneyPayooFragment()
            return fragment
        }
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = InputMoneyPayooBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        ViewUtils.setOnClickListeners(this, binding.toolbar.imvToolbarLeft, binding.btnContinueQR)
        binding.toolbar.tvToolbarTitle.text = getString(R.string.txt_info_payoo)
        // qrData stays null when arguments are missing or hold nothing under this key; the lookups
        // below then do nothing.
        qrData = arguments?.getParcelable("KEY_BUNDLE_DATA_QR")

        getBaseActivity()?.let {
            it.finishScanQr()
        }

        binding.vInputMoney.edtMoney.requestFocus()
        binding.vInputMoney.llInput.requestFocus()

        binding.myNumberKeyboard.also {
            bindNumberKeyboard(it, binding.vInputMoney.edtMoney)
        }
        setupViewKeyboardTouch(binding.root, binding.myNumberKeyboard, null)

        // Each row is shown only when its field is non-null, so a QR with just a terminal name
        // shows only the merchant row.
        qrData?.let { qr ->
            qr.partnerTerminalName?.let { terminalName ->
                binding.crtMerchant.show()
                binding.tvValue.text = terminalName
            }

            qr.partnerTerminalCode?.let { terminalCode ->
                binding.crtPayment.show()
                binding.ttPaymentContent.text = terminalCode
            }
        }

        ViewUtils.setMaxLength(binding.vInputMoney.edtMoney, 14)

        binding.vInputMoney.edtMoney.run {
            setOnTouchListener(InputMoneyTouchListener(this@InputMoneyPayooFragment, 0))
        }
        binding.vInputMoney.llInput.run {
            setOnTouchListener(InputMoneyTouchListener(this@InputMoneyPayooFragment, 1))
        }
        binding.edtContent.run {
            setOnTouchListener(InputMoneyTouchListener(this@InputMoneyPayooFragment, 2))
        }
        binding.myNumberKeyboard.setListener(FragmentActionListener(this, 9))

        // The payment can go on only with an amount above 0.
        binding.vInputMoney.edtMoney.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit, including keyboard input, so the button follows the
                // current amount; an empty or zero amount keeps it disabled.
                binding.btnContinueQR.isEnabled = getAmount() > 0
            }
        })
    }

    override fun onBackPressed(): Boolean {
        closeFragment()
        return true
    }

    override fun onClick(v: View?) {
        // Block repeated taps: disable the view and enable it again after a second
        if (v == null || v.isClickable) {
            v?.isClickable = false
            v?.let {
                it.postDelayed(Runnable { it.isClickable = true }, 1000)
            }
        }

        when (v?.id) {
            R.id.imvToolbarLeft -> {
                closeFragment()
            }

            R.id.btnContinueQR -> {
                // The amount is read twice at tap time, once for the request and once for its QR
                // info, so both hold the same value.
                var paymentRequest = PaymentRequest().also {
                    it.amount = getAmount()
                    it.qrInfo = QrInfo(
                        qr = qrData?.qr,
                        amount = getAmount()
                    )
                    it.serviceCode = "payment_payoo"
                };
                viewModel.sendPayment(paymentRequest)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun getAmount() = binding.vInputMoney.edtMoney.value

    fun closeFragment() {
        // The host activity is finished first, whichever branch runs next.
        getBaseActivity()?.let {
            it.finish()
        }

        if (AppState.openHomeOnClose != null) {
            getBaseActivity()?.openHome(null)
            // The flag is cleared after one use, so the next close takes the popBackOrFinish path
            // unless something sets it again.
            AppState.openHomeOnClose = null
        } else {
            popBackOrFinish()
        }
    }

    override fun initData() {
        viewModel.paymentInfoResult.observe(this, PayooAmountObserver(this))
    }

}
