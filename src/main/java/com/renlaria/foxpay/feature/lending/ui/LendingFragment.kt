/*
 * Shows a loan or payment screen for the amount in the current QR scan. The user picks a term from
 * a spinner, and quote and loan requests go through LendingViewModel. initView sets the screen up
 * for the payment method and asks for lending detail. initData attaches one
 * LendingFragmentObserver, keyed 0, 1 or 2, to each of the view model's three streams.
 * updateInfoList rebuilds the info rows from the values passed in. onClick either fetches a quote
 * or submits the loan, reading AppState and the loanInfo and interestRate fields, which this class
 * never assigns itself.
 */
package com.renlaria.foxpay.feature.lending.ui

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import app.ui.binding.LendingAmountBinding
import app.history.ContentItem
import app.history.ui.SimpleItemDetailAdapter
import app.lending.LendingFragmentObserver
import app.loan.CreateLendingRequest
import app.loan.LoanApplication
import app.loan.LoanResponse
import app.loan.ProviderResponse
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util2.AppState
import util.formatMoney
import app.lending2.LendingViewModel
import app.util.ViewUtils
import java.text.DecimalFormat

/**
 * Implements View.OnClickListener, so passing this to ViewUtils.setOnClickListeners routes taps on
 * the continue button, checkbox and toolbar icon into onClick.
 */
class LendingFragment : BaseFragment(), View.OnClickListener {
    lateinit var binding: LendingAmountBinding
    private val viewModel: LendingViewModel by viewModel()
    /**
     * Read from the fragment arguments in initView; its idProvider goes to getLendingDetail, or
     * null if the argument is absent.
     */
    var bundleData: ProviderResponse? = null
    var lendingData: LoanApplication? = null
    /**
     * When non-null, a tap on continue submits the loan instead of asking for a quote, except for
     * payment method 18.
     */
    var loanInfo: LoanResponse? = null
    /**
     * Sent as monthlyRate by submitPayment and the quote request, and shown by updateInfoList when
     * non-null.
     */
    var interestRate: Double? = null
    var currentInput = ""
    lateinit var adapter: SimpleItemDetailAdapter

    /**
     * Kept for the fragment's lifetime and cleared at the start of every updateInfoList, so rows
     * never pile up across updates.
     */
    private val infoItems = arrayListOf<ContentItem>()
    override fun createContentView(
        layoutInflater: LayoutInflater, container: ViewGroup?,
    ): View {
        binding = LendingAmountBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        ViewUtils.setOnClickListeners(this, binding.btnContinue, binding.toolbar.leftIcon, binding.cbConfirm)
        // Both lookups are null-safe, so a missing bundle leaves the ids null in the
        // getLendingDetail call below.
        bundleData = arguments?.getParcelable("KEY_BUNDLE_DATA")
        lendingData = arguments?.getParcelable("KEY_BUNDLE_DATA_LENDING")
        AppState.scanQrResponse?.let {
            binding.moneyView.setMoneyText(it.amount.formatMoney())
        }

        // Payment methods 17 and 18 are installment and straight payments; anything else is a lending flow
        if (AppState.scanQrResponse?.paymentMethod == 17 || AppState.scanQrResponse?.paymentMethod == 18) {
            // Neither method 17 nor 18 asks for confirmation, so the checkbox is hidden and
            // continue starts enabled.
            binding.secondaryImage.text = getString(R.string.txt_order_value)
            binding.amountView.text = getString(R.string.txt_installment_term)
            ViewUtils.hide(binding.cbConfirm)
            binding.btnContinue.isEnabled = true
            if (AppState.scanQrResponse?.paymentMethod == 18) {
                // A straight payment is submitted at once during setup, with period 0 and rate
                // 0.0, before the lending detail is requested below.
                submitPayment()
                ViewUtils.hide(binding.linearRow)
                binding.titleView.text = getString(R.string.txt_info_payment)
                binding.toolbar.titleText.text = getString(R.string.txt_straight_payment)
            } else {
                binding.toolbar.titleText.text = getString(R.string.txt_installment_payment)
                binding.titleView.text = getString(R.string.txt_provisional)
                ViewUtils.show(binding.linearRow)
            }
        } else {
            ViewUtils.show(binding.cbConfirm)
            binding.toolbar.titleText.text = getString(R.string.txt_choose_lending)
            binding.secondaryImage.text = getString(R.string.txt_money_lending)
            binding.amountView.text = getString(R.string.txt_period_lending)
        }
        // Method 17 gets the mothVPB entries and every other case gets moth; getSelectedMonths
        // matches these labels by text, so the array strings must equal the txt_moth_* and
        // msg_choose strings.
        ArrayAdapter.createFromResource(
            requireBaseActivity(), if (AppState.scanQrResponse?.paymentMethod == 17) R.array.mothVPB else R.array.moth,
            R.layout.item_texview
        ).also { adapter ->
            adapter.setDropDownViewResource(R.layout.item_check_spinner)
            binding.imageView.adapter = adapter
        }
        binding.imageView.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        viewModel.getLendingDetail(bundleData?.idProvider, lendingData?.idLoanRequest)
    }

    override fun initData() {
        // The index tells each observer which stream it handles: 0 for the list, 1 for lending
        // detail, 2 for the payment result.
        viewModel.listResponse.observe(this, LendingFragmentObserver(this, 0))
        viewModel.lendingDetailResponse.observe(
            this,
            LendingFragmentObserver(this, 1)
        )
        viewModel.paymentResponse.observe(
            this,
            LendingFragmentObserver(this, 2)
        )
    }

    fun updateInfoList(
        interestRate: Double?,
        selectedMonths: Int?,
        installmentAmount: String?,
        loanInfo: LoanResponse?
    ) {
        infoItems.clear()
        // A straight payment shows only the voucher and total rows, each added only when its
        // amount is non-null and truncated by toLong, so 1500.9 shows as 1500 formatted plus the
        // dong sign.
        if (AppState.scanQrResponse?.paymentMethod == 18) {
            if (loanInfo?.promotionAmount!=null){
                loanInfo?.promotionAmount?.toLong()
                    ?.let {
                        infoItems += ContentItem(
                            getString(R.string.txt_voucher_holder),
                            it.formatMoney().plus("₫")
                        )
                    }
            }
            if (loanInfo?.totalPaymentAmount!=null){
                loanInfo?.totalPaymentAmount?.toLong()
                    ?.let {
                        infoItems += ContentItem(
                            getString(R.string.txt_amount_payment),
                            it.formatMoney().plus("₫")
                        )
                    }
            }


        } else {
            interestRate?.let {
                // For a rate of 1.5 the text is "1.5" followed by the txt_moth_vpb string, and the
                // whole of it is underlined.
                val percentageText = "$it${getString(R.string.txt_moth_vpb)}"
                val spannableString = SpannableString(percentageText)
                spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
                infoItems.add(ContentItem(getString(R.string.txt_interest), percentageText, true, spannable = spannableString))
            }
            if (AppState.scanQrResponse?.paymentMethod == 17) {
                // A missing loanInfo or fee falls back to 0, so method 17 always gets a fee row.
                infoItems += ContentItem(getString(R.string.txt_fee_loan), (loanInfo?.installmentFee ?: 0L).formatMoney().plus("₫"))
            }
            selectedMonths?.let {
                ViewUtils.show(binding.inputList)
                val moneyFormat = DecimalFormat("#,###")
                binding.subtitleView.text = moneyFormat.format(
                    selectedMonths.toString().replace("\\.".toRegex(), "").toDouble()
                ).replace(",", ".").plus("₫")
            }
        }
        // The adapter and layout manager are recreated on every call, and both wrap the same
        // infoItems list.
        adapter = SimpleItemDetailAdapter(infoItems)
        binding.labelView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@LendingFragment.adapter
        }
        adapter.notifyDataSetChanged()
    }

    private fun getSelectedPeriodText(): String {
        val spinner = binding.imageView
        return spinner.selectedItem.toString()
    }

    fun getSelectedMonths(): Int? {
        // Converts the spinner label to a number of months by string comparison. For example, the
        // txt_moth_9 label gives 9 and the placeholder gives DEFAULT_VALUE (0). A label that
        // matches none of these gives null.
        return when {
            getSelectedPeriodText() == getString(R.string.msg_choose) -> DEFAULT_VALUE
            getSelectedPeriodText() == getString(R.string.txt_moth_4) -> 4
            getSelectedPeriodText() == getString(R.string.txt_moth_5) -> 5
            getSelectedPeriodText() == getString(R.string.txt_moth_6) -> 6
            getSelectedPeriodText() == getString(R.string.txt_moth_9) -> 9
            getSelectedPeriodText() == getString(R.string.txt_moth_12) -> 12
            else -> null // Trường hợp không hợp lệ
        }
    }
    fun submitPayment(){
        // A straight payment has no term, so it sends period 0 and rate 0.0. Other methods send
        // the chosen months and interestRate, and either may be null.
        if (AppState.scanQrResponse?.paymentMethod == 18) {
            val loanRequest = CreateLendingRequest(
                totalLoanAmount = AppState.scanQrResponse?.amount,
                idLoanRequest = AppState.loanApplication?.idLoanRequest,
                period = 0,
                monthlyRate = 0.0
            )
            viewModel.submitLoan(loanRequest)

        }else{
            val loanRequest = CreateLendingRequest(
                totalLoanAmount = AppState.scanQrResponse?.amount,
                idLoanRequest = AppState.loanApplication?.idLoanRequest,
                period = getSelectedMonths(),
                monthlyRate = interestRate
            )

            viewModel.submitLoan(loanRequest)

        }
    }


    override fun onClick(view: View?) {
        // Ignore repeated taps for one second
        if (view?.isClickable != false) {
            // The re-enable is posted on the same view, so it runs on the main thread 1000 ms
            // later even if further taps arrive.
            view?.isClickable = false
            view?.let { v -> v.postDelayed({ v.isClickable = true }, 1000L) }
        }
        when (view?.id) {
            R.id.btnContinue -> {
                // Once the chosen term is quoted, continuing makes the loan for it (LendingStep1 follows).
                if (loanInfo != null && AppState.scanQrResponse?.paymentMethod != 18) return submitPayment()
                // The quote request fills amount, while submitPayment fills totalLoanAmount, both
                // from the scanned amount.
                val requestData = CreateLendingRequest(
                    amount = AppState.scanQrResponse?.amount,
                    idLoanRequest = AppState.loanApplication?.idLoanRequest,
                    period = getSelectedMonths(),
                    monthlyRate = interestRate
                )

                // Method 18 is quoted without any term check. Other methods are quoted only when
                // the term differs from the placeholder 0, and a null from an unmatched label also
                // passes.
                if (AppState.scanQrResponse?.paymentMethod == 18) {
                    ViewUtils.hide(binding.feeView)
                    viewModel.fetchLoanInfo(requestData)
                }else if (getSelectedMonths() != DEFAULT_VALUE) {
                    ViewUtils.hide(binding.feeView)
                    viewModel.fetchLoanInfo(requestData)

                }
                else {
                    // With no term chosen, no request is made and feeView shows a prompt; method
                    // 17 uses the salary-period wording.
                    ViewUtils.show(binding.feeView)
                    (AppState.scanQrResponse?.paymentMethod == 17).let {
                        if(it == true) {
                            binding.feeView.text =
                                getString(R.string.msg_period_salary)
                        }
                        else{
                            binding.feeView.text =
                                getString(R.string.msg_period)
                        }
                    }

                }
            }
            R.id.cbConfirm -> {
                if (AppState.scanQrResponse?.paymentMethod != 18 ||
                    AppState.scanQrResponse?.paymentMethod != 17
                ) {
                    // The continue button's enabled state follows the checkbox, so unticking it
                    // disables continue again.
                    binding.btnContinue.isEnabled =
                        binding.cbConfirm.isChecked == true
                }
            }
            R.id.imvToolbarLeft -> {
                // Toolbar back leaves the screen through BaseFragment's popBackOrFinish.
                popBackOrFinish()
            }
        }
    }

    companion object {
        /**
         * Stands for the placeholder spinner entry, which blocks the quote request for
         * non-straight payments in onClick.
         */
        private val DEFAULT_VALUE = 0
    }
}
