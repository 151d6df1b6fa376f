/*
 * Second step of buying car insurance: it shows the vehicle, owner and policy details passed in as
 * arguments, gates payment on a confirmation checkbox, and sends the payment requests. initView
 * reads the two VehiclePolicy arguments into three SearchBillItem lists, each shown through its
 * own BillResultAdapter, and formats the total amount. initData wires the clicks and observes
 * three PviViewModel streams. Continue opens BottomSheetConfirmTransaction; the base-class hooks
 * onTransactionAuthorized and onPaymentReady then send an InvoiceRequest or an insurance payment
 * request. AppState.paymentRequest is shared state: initView clears it, and later steps read it.
 */
package com.renlaria.foxpay.feature.pvi.ui

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.BottomSheetConfirmTransaction
import com.renlaria.foxpay.common.dialog.DlShowPolicy
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import feature.pvi.viewmodel.PviViewModel
import app.pvi.ui.Step2ResultObserver
import app.model.VehiclePolicy
import app.bill.BillResultAdapter
import app.bill.SearchBillItem
import app.payment.model.PaymentRequest as InsurancePaymentRequest
import app.payment.model.InvoiceRequest
import app.transaction.CheckInfoResponse
import app.payment.service.PromotionResponse
import app.ui.binding.PviOtoConfirmBinding
import app.util2.AppState
import app.transaction.BankResponse
import app.transaction.TransactionRequest
import app.api.ApiViewModel
import app.transaction.action.FragmentActionHandler as ActionHandler
import app.util.ViewUtils

import java.text.DecimalFormat

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Receives clicks from the four views registered in initData and routes them by view id in
 * onClick.
 */
class Step2PviOtoFragment : BaseTransactionFragment(), View.OnClickListener {

    companion object {
        const val DEFAULT_VALUE2 = 0
    }

    // data
    lateinit var binding: PviOtoConfirmBinding
    /**
     * Each adapter is built in initView over one of the item lists below, so reading one before
     * initView has run throws UninitializedPropertyAccessException.
     */
    lateinit var adapterInfoPvi: BillResultAdapter
    lateinit var adapterInfoUser: BillResultAdapter
    lateinit var adapterInfoOto: BillResultAdapter

    /** The fee check of the chosen source, shown in the confirmation sheet. */
    var cachedViewModel: CheckInfoResponse? = null
    /** The invoice id of the insurance being paid. */
    var selectedLabel: String? = null
    var isConfirmed: Boolean = false
    var message: String? = null
    /** Set as the confirmation sheet opens: the next request only checks the payment (its total). */
    var checkOnly = false

    /**
     * Read from "KEY_BUNDLE_DATA"; while null, no vehicle or owner rows are shown and the vehicle
     * fields of the payment order are null.
     */
    var motoInfo: VehiclePolicy? = null
    /**
     * Read from "KEY_BUNDLE_DATA_PAYMENT"; it supplies the service id, the amount and the policy
     * fields for the payment request.
     */
    var paymentInfo: VehiclePolicy? = null

    /**
     * Replaced each time showConfirmTransaction runs with a base activity available.
     */
    var confirmTransactionSheet: BottomSheetConfirmTransaction? = null
    /**
     * Passed to the confirmation sheet as its promotion, and its voucherId goes into the payment
     * request; while null, no voucher is sent.
     */
    var transactionInfo: PromotionResponse? = null

    /**
     * The adapters hold these same list objects, so rows added here are the rows shown.
     */
    val paymentInfoItems = arrayListOf<SearchBillItem>()
    val userInfoItems = arrayListOf<SearchBillItem>()
    val otoInfoItems = arrayListOf<SearchBillItem>()

    val viewModel: PviViewModel by viewModel()
    val sharedViewModel: ApiViewModel by inject()

    /**
     * Does nothing when no base activity is attached; otherwise it shows the sheet in the child
     * fragment manager under the tag "CONFIRM_TRANSACTION", with this fragment handed to the
     * sheet's action handler.
     */
    fun showConfirmTransaction(
        transRequest: BankResponse?,
        showPromotion: Boolean,
        promotion: PromotionResponse?
    ) {
        getBaseActivity()?.let {
            confirmTransactionSheet = BottomSheetConfirmTransaction(
                it,
                transRequest,
                showPromotion,
                "myWallet",
                promotion,
                ActionHandler(this, 7)
            )
            confirmTransactionSheet?.show(childFragmentManager, "CONFIRM_TRANSACTION")
        }
    }

    /**
     * Marks step 2 as the active step and step 1 as disabled in the step header before filling in
     * the data.
     */
    override fun initView() {
        // dot
        setTextAppearanceCompat(binding.vStep.imgStep2, R.style.text_rounded_style)
        binding.vStep.imgStep2.setBackgroundResource(R.drawable.round_blue_dark_blue_bg)
        setTextAppearanceCompat(binding.vStep.tvHeader2, R.style.text_kyc_step_style)

        setTextAppearanceCompat(binding.vStep.imgStep1, R.style.text_rounded_disable_style)
        binding.vStep.imgStep1.setBackgroundResource(R.drawable.circle_gray)
        setTextAppearanceCompat(binding.vStep.tvHeader1, R.style.text_kyc_step_disable_style)

        // Until other code sets it again, Continue opens the sheet with a null request, and the
        // payment request reads null source fields.
        AppState.paymentRequest = null

        binding.tvToolbarTitle.text = getString(R.string.txt_pvi)

        arguments?.let {
            motoInfo = it.getParcelable("KEY_BUNDLE_DATA")
            paymentInfo = it.getParcelable("KEY_BUNDLE_DATA_PAYMENT")
            // Vehicle rows are added only for non-empty values, in the fixed order licence,
            // engine, chassis, brand, model, so a missing field drops its row and leaves no gap.
            motoInfo?.let {it1 ->
                if (!it1.licenseNumber.isNullOrEmpty()) {
                    val licenseNumber = getString(R.string.edt_license)
                    val data = SearchBillItem(
                        licenseNumber,
                        it1.licenseNumber
                    )
                    otoInfoItems.add(data)
                }
                if (!it1.engineNumber.isNullOrEmpty()) {
                    val engineNumber = getString(R.string.edt_engine)
                    val data = SearchBillItem(
                        engineNumber,
                        it1.engineNumber
                    )
                    otoInfoItems.add(data)
                }
                if (!it1.chassisNumber.isNullOrEmpty()) {
                    val chassisNumber = getString(R.string.edt_chassis)
                    val data = SearchBillItem(
                        chassisNumber,
                        it1.chassisNumber
                    )
                    otoInfoItems.add(data)
                }
                if (!it1.vehicleBrand.isNullOrEmpty()) {
                    val vehicleBrand = getString(R.string.edt_brand)
                    val data = SearchBillItem(
                        vehicleBrand,
                        it1.vehicleBrand
                    )
                    otoInfoItems.add(data)
                }
                if (!it1.vehicleModel.isNullOrEmpty()) {
                    val vehicleModel = getString(R.string.edt_line)
                    val data = SearchBillItem(
                        vehicleModel,
                        it1.vehicleModel
                    )
                    otoInfoItems.add(data)
                }

                // Owner rows, unlike vehicle rows, are always added, even when the value is null
                // or empty.
                val owner = getString(R.string.edt_name_moto)
                userInfoItems.add(SearchBillItem(owner, it1.ownerName))
                val ownerAddress = getString(R.string.edt_address)
                userInfoItems.add(SearchBillItem(ownerAddress, it1.ownerAddress))
                val customerEmail = getString(R.string.txt_email)
                userInfoItems.add(SearchBillItem(customerEmail, it1.customerEmail))
            }

            // Four policy rows are always added when payment data is present.
            paymentInfo?.let {
                val purpose = getString(R.string.edt_purpose_use)
                paymentInfoItems.add(SearchBillItem(purpose, it.purposeDisplayName))

                val numberSeat = getString(R.string.edt_seat_number)
                paymentInfoItems.add(SearchBillItem(numberSeat, it.seatCount.toString()))

                val type = getString(R.string.edt_type)
                paymentInfoItems.add(SearchBillItem(type, it.usageTypeDisplayName))

                val typeCar = getString(R.string.edt_type_car)
                paymentInfoItems.add(SearchBillItem(typeCar, it.carTypeDisplayName))

                // thousands are grouped with "." instead of ","
                val amountText = it.amount?.toString() ?: ""
                // Dots are stripped before parsing and commas swapped to dots after formatting:
                // amount "1234567" is parsed as 1234567.0, formatted as "1,234,567" and shown as
                // "1.234.567". Text that still fails to parse throws NumberFormatException; a null
                // amount shows empty text.
                val moneyFormat = DecimalFormat("#,###")
                binding.smMoneyTotal.setMoneyText(
                    if (amountText.isNotEmpty()) moneyFormat.format(
                        amountText.replace(Regex("\\."), "").toDouble()
                    ).replace(",", ".") else amountText
                )
            }
        }

        adapterInfoOto = BillResultAdapter(otoInfoItems)
        binding.rvInfoOto.layoutManager = LinearLayoutManager(activity)
        binding.rvInfoOto.adapter = adapterInfoOto

        adapterInfoUser = BillResultAdapter(userInfoItems)
        binding.rvInfoUser.layoutManager = LinearLayoutManager(activity)
        binding.rvInfoUser.adapter = adapterInfoUser

        adapterInfoPvi = BillResultAdapter(paymentInfoItems)
        binding.rvInfoPvi.layoutManager = LinearLayoutManager(activity)
        binding.rvInfoPvi.adapter = adapterInfoPvi
        isFlagEnabled

        // From API 24 the compact HTML mode is used; older versions use the single-argument
        // Html.fromHtml.
        binding.txtBenefits.text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                getString(
                    R.string.msg_confirm_info_pvi_light,
                ),
                Html.FROM_HTML_MODE_COMPACT
            ) else Html.fromHtml(getString(R.string.msg_confirm_info_pvi_light))
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = PviOtoConfirmBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imvToolbarLeft -> {
                // Debounce: the view is made unclickable, and a delayed task is posted on it for
                // 1000 ms. Navigation still runs even if the view was already unclickable.
                if (v == null || v.isClickable) {
                    v?.isClickable = false
                    if (v != null) {
                        CommonUtils.postDelayedTask(28, v, 1000L)
                    }
                }
                popBackOrFinish()
            }

            R.id.btnContinue -> {
                if (v == null || v.isClickable) {
                    v?.isClickable = false
                    if (v != null) {
                        CommonUtils.postDelayedTask(28, v, 1000L)
                    }
                }
                // Opens the sheet with whatever shared request and promotion exist at this moment;
                // promotions are always shown.
                showConfirmTransaction(AppState.paymentRequest, true, transactionInfo)

            }
            R.id.txtBenefits -> {
                val urlShowContent =
                    requireBaseActivity().getString(R.string.BASE_URL_API_CONTENT)
                // The policy PDF address is the content base URL from resources plus a fixed path.
                val url = "$urlShowContent/static/Foxpay-TNDS-oto.pdf"
                DlShowPolicy(false, true, url, "TYPE_PVI_CAR").let {
                    it.show(childFragmentManager, "POLICY")
                }
            }
            // Continue is enabled exactly while the checkbox is checked.
            R.id.cbConfirmInfoPvi -> {
                binding.btnContinue.isEnabled =
                    binding.cbConfirmInfoPvi.isChecked
            }
        }
    }

    /**
     * Click listeners are set before super.initData runs. Each of the three LiveData streams gets
     * its own Step2ResultObserver, told apart by the index 0, 1 or 2, and tied to this fragment's
     * lifecycle.
     */
    override fun initData() {
        ViewUtils.setOnClickListeners(
            this,
            binding.btnContinue, binding.cbConfirmInfoPvi,
            binding.imvToolbarLeft, binding.txtBenefits
        )
        super.initData()

        viewModel.pviUpdate.observe(this, Step2ResultObserver(this, 0))
        viewModel.pviInfo.observe(this, Step2ResultObserver(this, 1))
        viewModel.pviResult.observe(this, Step2ResultObserver(this, 2))
    }

    /**
     * Prefixing with "" turns the ids into text; a null id becomes the text "null".
     */
    override fun onTransactionAuthorized(transRequest: TransactionRequest, authCode: String?) {
        val request = InvoiceRequest(
            "" + transRequest.transactionId,
            "" + transRequest.invoiceId,
            CommonUtils.concat("", authCode)
        )
        viewModel.paymentRequest(request)
    }

    /**
     * The base class reports that the payment source is ready; the insurance request is then built
     * from the current state.
     */
    override fun onPaymentReady() {
        requestInsurancePayment()
    }

    /**
     * The reference comes from the stored user name when user info exists. The source comes from
     * AppState.paymentRequest, and the service and amount come from paymentInfo.
     */
    fun requestInsurancePayment() {
        val request = InsurancePaymentRequest()

        sharedPreferences.getUserInfo()?.let {
            request.reference = it.userName
        }
        request.idPiType = AppState.paymentRequest?.idPiType
        request.idPiFrom = AppState.paymentRequest?.bankLinkId
        request.serviceId = paymentInfo?.id
        request.amount = paymentInfo?.amount
        // The policy bought: the car and owner from the first step with the product, car type,
        // period and fee chosen before it.
        request.orderInfo = VehiclePolicy(
            ownerName = motoInfo?.ownerName,
            customerName = motoInfo?.customerName,
            customerEmail = motoInfo?.customerEmail,
            vehicleCapacity = motoInfo?.vehicleCapacity,
            licenseNumber = motoInfo?.licenseNumber,
            chassisNumber = motoInfo?.chassisNumber,
            engineNumber = motoInfo?.engineNumber,
            ownerAddress = motoInfo?.ownerAddress,
            vehicleBrand = motoInfo?.vehicleBrand,
            id = paymentInfo?.id,
            amount = paymentInfo?.amount,
            carTypeCode = paymentInfo?.carTypeCode,
            carTypeDisplayName = paymentInfo?.carTypeDisplayName,
            purposeDisplayName = paymentInfo?.purposeDisplayName,
            usageTypeDisplayName = paymentInfo?.usageTypeDisplayName,
            seatCount = paymentInfo?.seatCount,
            yearCount = paymentInfo?.yearCount,
            fromDate = paymentInfo?.fromDate,
            toDate = paymentInfo?.toDate,
            fromTime = paymentInfo?.fromTime,
            toTime = paymentInfo?.toTime
        )
        // The voucher id is converted to Int and back to text, so it is sent as whole-number text;
        // with no promotion or voucher, the field is left unset.
        transactionInfo?.voucherId?.let {
            val voucher = it.toInt()
            request.voucher = voucher.toString()
        }
        // The flag is cleared before the check call, so the next call sends the real payment;
        // while it is set, only checkInsurancePayment runs and insurancePayment is skipped.
        if (checkOnly) {
            checkOnly = false
            return viewModel.checkInsurancePayment(request)
        }
        viewModel.insurancePayment(request)
    }

}
