/*
 * Builds the confirmation screen of a motorbike insurance purchase from the VehiclePolicy
 * argument, then drives its payment. The send button opens BottomSheetConfirmTransaction. Once a
 * money source is chosen, the base transaction flow calls onPaymentReady, which builds a
 * PaymentRequest and submits the fee check and the transaction. After the PIN or soft OTP,
 * onTransactionAuthorized confirms it with loadBill. PaymentViewModel's three answers are handled
 * by PviResponseObserver kinds 1 to 3, and the public fields here hold the state that the flow
 * shares across these steps.
 */
package com.renlaria.foxpay.feature.pvi.ui

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiViewModel
import app.bill.BillResultAdapter
import app.bill.SearchBillItem
import app.model.VehiclePolicy
import app.payment.model.InvoiceRequest
import app.payment.model.PaymentRequest
import app.payment.service.PromotionResponse
import app.pvi.ui.PviResponseObserver
import app.transaction.BankResponse
import app.transaction.CheckInfoResponse
import app.transaction.TransactionRequest
import app.transaction.action.FragmentActionHandler as ActionHandler
import app.ui.binding.BillPviBinding
import app.util2.AppState
import app.voucher.viewmodel2.VoucherViewModel
import com.renlaria.foxpay.R
import app.util.ViewUtils
import com.renlaria.foxpay.common.dialog.BottomSheetConfirmTransaction
import com.renlaria.foxpay.common.dialog.DlShowPolicy
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import order.model.GetProductResponse
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.viewmodel.PaymentViewModel
import java.text.DecimalFormat

/**
 * Motorbike insurance (PVI), second step: the policy that PviMoToFragment filled in, read back
 * under "KEY_BUNDLE_DATA", is shown for confirmation; once the user ticks the confirmation box the
 * send button opens the confirm sheet, whose handler (FragmentActionHandler type 6) picks the
 * money source and voucher and submits the payment.
 */
class BillPviFragment : BaseTransactionFragment(), View.OnClickListener {

    lateinit var binding: BillPviBinding

    /** The policy being bought; its id is the service the vouchers are looked up for. */
    var paymentInfo: VehiclePolicy? = null

    /** The policy whose amount and idPolicy are paid. */
    var selectedWallet: VehiclePolicy? = null

    /** The product details the server returned for this policy (PviResponseObserver type 0). */
    var infoProductResponse: GetProductResponse? = null
    /**
     * Read-only alias of infoProductResponse.
     */
    val selectedItems: GetProductResponse? get() = infoProductResponse

    /** The last successful fee check. */
    var checkInfoResponse: CheckInfoResponse? = null
    /**
     * The last request built by onPaymentReady, kept after it is sent.
     */
    var paymentRequest: PaymentRequest? = null

    /** The voucher chosen in the confirm sheet, and the one picked in the voucher list. */
    var transactionInfo: PromotionResponse? = null
    var selectedVoucher: PromotionResponse? = null

    var bottomSheetFragment: BottomSheetConfirmTransaction? = null

    /**
     * Set when the send button opens the confirmation sheet.
     */
    var isConfirmed: Boolean = false
    /** Set as the confirmation sheet opens: the next payment is only checked (its total shown). */
    var checkOnly = false
    var keyboardControl: Boolean = true
    var isPaying: Boolean = false
    var transId: String? = null

    /**
     * Rows of the vehicle and owner tables, filled once in initView and handed to
     * BillResultAdapter.
     */
    val infoMotoItems = arrayListOf<SearchBillItem>()
    val infoUserItems = arrayListOf<SearchBillItem>()

    val paymentViewModel: PaymentViewModel by viewModel()
    val voucherViewModel: VoucherViewModel by viewModel()
    val sharedViewModel: ApiViewModel by inject()

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = BillPviBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.tvToolbarTitle.text = getString(R.string.txt_pvi)
        // A payment request left by an earlier flow is never shown or paid from here.
        AppState.paymentRequest = null

        paymentInfo = arguments?.getParcelable("KEY_BUNDLE_DATA")
        // Both fields point to the same policy object, so the amount paid is the amount of the
        // policy shown.
        selectedWallet = paymentInfo
        paymentInfo?.let { policy ->
            // Vehicle rows only for what was entered; owner rows always.
            if (!policy.licenseNumber.isNullOrEmpty()) {
                infoMotoItems.add(SearchBillItem(getString(R.string.edt_license), policy.licenseNumber))
            }
            if (!policy.engineNumber.isNullOrEmpty()) {
                infoMotoItems.add(SearchBillItem(getString(R.string.edt_engine), policy.engineNumber))
            }
            if (!policy.chassisNumber.isNullOrEmpty()) {
                infoMotoItems.add(SearchBillItem(getString(R.string.edt_chassis), policy.chassisNumber))
            }
            // The name falls back to ownerName only when customerName is null; the email row is
            // added even when the email is missing.
            infoUserItems.add(SearchBillItem(getString(R.string.edt_name_moto), policy.customerName ?: policy.ownerName))
            infoUserItems.add(SearchBillItem(getString(R.string.txt_email), policy.customerEmail))
            // A policy without an amount shows an empty total.
            binding.smMoneyTotal.setMoneyText(formatAmount(policy.amount?.toString() ?: ""))
        }

        binding.rvInfoMoto.layoutManager = LinearLayoutManager(activity)
        binding.rvInfoMoto.adapter = BillResultAdapter(infoMotoItems)
        binding.rvInfoUser.layoutManager = LinearLayoutManager(activity)
        binding.rvInfoUser.adapter = BillResultAdapter(infoUserItems)

        // From Android N the compact HTML mode is passed; older versions use the one-argument
        // form.
        binding.txtBenefits.text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                getString(R.string.msg_confirm_info_pvi_light), Html.FROM_HTML_MODE_COMPACT
            ) else Html.fromHtml(getString(R.string.msg_confirm_info_pvi_light))
        // Starts disabled; only ticking the confirmation box enables it.
        binding.btnSend.isEnabled = false
    }

    override fun initData() {
        ViewUtils.setOnClickListeners(
            this,
            binding.btnSend, binding.cbConfirmInfoPvi,
            binding.imvToolbarLeft, binding.txtBenefits
        )
        super.initData()
        // Bill-payment answers: the fee check (validate), the created transaction (create) and the
        // confirmed result (confirm).
        paymentViewModel.submitResponse.observe(this, PviResponseObserver(this, 1))
        paymentViewModel.payResponse.observe(this, PviResponseObserver(this, 2))
        paymentViewModel.billResponse.observe(this, PviResponseObserver(this, 3))
    }

    /** Groups thousands with "." ("1500000" gives "1.500.000"); an empty amount stays empty. */
    private fun formatAmount(amount: String): String =
        if (amount.isEmpty()) amount
        else DecimalFormat("#,###").format(amount.replace(".", "").toDouble()).replace(",", ".")

    /** Fills the total from the product details the server returned. */
    fun showProductInfo() {
        // Nothing changes when the product details or their amount are missing, so the total set
        // in initView stays.
        infoProductResponse?.amount?.let { binding.smMoneyTotal.setMoneyText(formatAmount(it.toString())) }
    }

    fun showConfirmTransaction(
        transRequest: BankResponse?,
        showPromotion: Boolean,
        promotion: PromotionResponse?
    ) {
        getBaseActivity()?.let {
            // The sheet is built on the activity with the money source, the voucher and a
            // FragmentActionHandler of type 6 bound to this fragment.
            bottomSheetFragment = BottomSheetConfirmTransaction(
                it,
                transRequest,
                showPromotion,
                "myWallet",
                promotion,
                ActionHandler(this, 6)
            )
            // Shown on the child fragment manager under the tag CONFIRM_TRANSACTION, so it lives
            // with this fragment; with no activity, nothing is shown.
            bottomSheetFragment?.show(childFragmentManager, "CONFIRM_TRANSACTION")
        }
    }

    /** A voucher was picked in the voucher list: the confirm sheet opens again with it. */
    fun submitTransaction() {
        // The voucher picked in the list becomes the one the next payment request carries.
        transactionInfo = selectedVoucher
        showConfirmTransaction(AppState.paymentRequest, true, transactionInfo)
    }

    /** The error codes the base screen handles itself (payer and payee limits). */
    fun handleCommonError(response: app.base.BaseResponse): Boolean = handleLimitError(response)

    /**
     * Both helpers only forward to the base screen's input prompts.
     */
    fun showPinInput() = requestPinChangeAuth()

    fun showLanteTixInput() = showRetryLanteTixDialog()

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imvToolbarLeft -> popBackOrFinish()
            R.id.btnSend -> {
                // isConfirmed is set on every press, before the sheet opens with the voucher
                // chosen so far.
                isConfirmed = true
                showConfirmTransaction(AppState.paymentRequest, true, transactionInfo)
            }
            R.id.txtBenefits -> {
                // The sample policy PDF is addressed from the content base URL resource plus a
                // fixed path.
                val url = requireBaseActivity().getString(R.string.BASE_URL_API_CONTENT) +
                    "/static/Example-TNDS-xe-may.pdf"
                DlShowPolicy(false, true, url, "TYPE_PVI_MOTO").show(childFragmentManager, "POLICY")
            }
            // The send button is usable only while the confirmation box is ticked.
            R.id.cbConfirmInfoPvi -> binding.btnSend.isEnabled = binding.cbConfirmInfoPvi.isChecked
        }
    }

    /** The PIN or soft OTP was given: the created transaction is confirmed with it. */
    override fun onTransactionAuthorized(rq: TransactionRequest, pin: String?) {
        // The invoice id is made a string by concatenation, and a missing PIN is sent as an empty
        // credential.
        paymentViewModel.loadBill(InvoiceRequest("" + rq.invoiceId, rq.authenticationMethod, pin ?: ""))
    }

    /**
     * The money source is chosen: the payment of the policy is built from it (funding source of
     * AppState.paymentRequest, the policy's id and amount, the chosen voucher); its fee is checked
     * and the transaction created.
     */
    override fun onPaymentReady() {
        val request = PaymentRequest()
        request.idPiType = AppState.paymentRequest?.idPiType
        // The money source's link id is sent as the source to pay from; with no
        // AppState.paymentRequest, both source fields stay null.
        request.idPiFrom = AppState.paymentRequest?.bankLinkId
        request.serviceId = paymentInfo?.id
        request.amount = selectedWallet?.amount
        request.name = paymentInfo?.name
        request.orderInfo = paymentInfo
        // A voucher is sent only when one is chosen and has an id.
        transactionInfo?.voucherId?.let { request.voucher = it.toString() }
        paymentRequest = request
        // The fee check always goes out. When checkOnly is set it is the only request, and the
        // flag is cleared so that the next call also creates the transaction.
        paymentViewModel.submitBillPayment(request)
        if (checkOnly) {
            checkOnly = false
            return
        }
        // The same request object goes to both calls, so the transaction carries exactly what the
        // fee check saw.
        paymentViewModel.submitPayment(request)
    }
}
