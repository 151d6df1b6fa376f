/*
 * Lets the user set up or edit an automatic bill payment, with an optional monthly day, an
 * optional amount threshold and an optional voucher, confirmed by a PIN. The arguments give either
 * a saved AutoPaymentResponse or an id used to fetch one, and bindAutoPaymentDetails fills the
 * form from it. The switches, the money input and the date sheet all feed updateSubmitButton,
 * which reads the shared day, isEditMode, hasAmount and hasMonthly state. Register opens a PIN
 * prompt, and the PaymentViewModel LiveData results come back through handleResponse, which opens
 * the result screen on success.
 */
package com.renlaria.foxpay.feature.payment.ui

import adapter.MoneySuggestionAdapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.BottomSheetChooseDateAuto
import com.renlaria.foxpay.common.dialog.DlRemoveLinkedBank
import com.renlaria.foxpay.feature.base.BaseFragment

import app.ui.binding.CreateAutoPaymentBinding
import app.history.ContentItem
import io.reactivex.rxjava3.disposables.Disposable
import app.history.ui.SimpleItemDetailAdapter
import layoutevents.GlobalLayoutObservable
import app.dialog.AutoPaymentCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.billing.CreateAutoPaymentSubmitCallback
import app.home.ActionListener
import app.payment.model.AutoPaymentResponse
import app.payment.model.BillItemResponse
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.rxjava3.schedulers.Schedulers
import app.transaction.MoneySuggestionModel
import app.deeplink.textChanges
import app.util2.AppUtils
import app.util2.BackPressHandler
import payment.viewmodel.PaymentViewModel
import app.util.ViewUtils

import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class CreateAutoPaymentFragment : BaseFragment(), View.OnClickListener,
    BackPressHandler, AutoPaymentCallback {
    lateinit var binding: CreateAutoPaymentBinding
    private lateinit var mTextViewDisposable: Disposable
    private lateinit var mKeyboardDisposable: io.reactivex.disposables.Disposable
    /**
     * Default quick-amount suggestions, restored into the adapter after every debounced edit of
     * the money input.
     */
    private lateinit var mSuggestionsDefault: ArrayList<MoneySuggestionModel>
    private var suggestionAdapter: MoneySuggestionAdapter? = null
    val paymentViewModel by viewModel<PaymentViewModel>()

    private var pendingItems: ArrayList<Any>? = null

    var autoPayment: AutoPaymentResponse? = null
    private lateinit var mItemAdapter: SimpleItemDetailAdapter
    /**
     * Chosen day of the month for the monthly payment, where 0 means none is chosen; it is passed
     * to the date sheet as the starting value and checked by updateSubmitButton.
     */
    var day = 0
    /**
     * Set only by bindAutoPaymentDetails when the saved payment is active; it picks action 2 over
     * 1 for responses and turns on change detection in updateSubmitButton.
     */
    var isEditMode = false
    /**
     * These record whether the saved payment had a threshold or a monthly day, so toggling a
     * switch away from its saved state counts as a change.
     */
    private var hasAmount = false
    private var hasMonthly = false
    var secondaryId: String? = null
    /**
     * Minimum allowed threshold from the KYC limit; it stays 0 until loaded or when the response
     * is null, and then register accepts any amount.
     */
    private var limitAmount = 0L
    private val infoItems = arrayListOf<ContentItem>()

    /**
     * Numeric value of the money input, compared against limitAmount and the saved threshold.
     */
    fun currentAmount(): Long {
        return binding.vInputMoney.d.value
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = CreateAutoPaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.toolbar.titleText.text = getString(R.string.setup_autopay)
        this.autoPayment = arguments?.getParcelable("KEY_BUNDLE_DATA")
        val secondaryId = arguments?.getString("KEY_BUNDLE_DATA_SECONDARY")
        this.secondaryId = secondaryId
        mItemAdapter = SimpleItemDetailAdapter(arrayListOf())
        binding.rvServiceDetail.layoutManager = LinearLayoutManager(requireBaseActivity())
        binding.rvServiceDetail.adapter = mItemAdapter

        ViewUtils.setClickListeners(
            this,
            binding.btRegister,
            binding.swMonthly,
            binding.swBudgetPayment,
            binding.toolbar.leftIcon,
            binding.tvChooseDatePayment,
            binding.toolbar.rightIcon,
            binding.swUseVoucher
        )

        // A burst of keystrokes yields one update 300 ms after typing stops; each update resets
        // the suggestions to the defaults and re-evaluates the submit button on the main thread.
        mTextViewDisposable = textChanges(binding.vInputMoney.d)
            .debounce(300, TimeUnit.MILLISECONDS)
            .map { it.toString() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                suggestionAdapter?.replaceData(mSuggestionsDefault)
                updateSubmitButton()
            }
        // Tapping either view shows the number keyboard and binds it to d, so typed digits land in
        // the money input.
        binding.vInputMoney.f.setOnClickListener {
            ViewUtils.visible(binding.myNumberKeyboard)
            bindNumberKeyboard(binding.myNumberKeyboard, binding.vInputMoney.d)
        }
        binding.vInputMoney.d.setOnClickListener {
            ViewUtils.visible(binding.myNumberKeyboard)
            bindNumberKeyboard(binding.myNumberKeyboard, binding.vInputMoney.d)
        }

        // Hide keyboard when touch at other views
        binding.clContainer.setOnTouchListener { _, _ ->
            ViewUtils.gone(binding.myNumberKeyboard)
            // Returning false leaves the touch unconsumed, so scrolling and child clicks still
            // work after the keyboard hides.
            false
        }
        binding.scrollView.setOnTouchListener { _, _ ->
            ViewUtils.gone(binding.myNumberKeyboard)
            false
        }

        // Dispatch keyboard state when visible change
        mKeyboardDisposable =
            GlobalLayoutObservable(binding.myNumberKeyboard).subscribe {
                // The observer fires on every layout pass, so focus is requested only while the
                // keyboard is visible and the input is still empty.
                if (binding.myNumberKeyboard.visibility == View.VISIBLE) {
                    // Focus the money input while the keyboard is shown
                    if (binding.vInputMoney.d.text.toString().isEmpty()) {
                        binding.vInputMoney.d.requestFocus()
                    }
                }
            }

        // Initial default data
        pendingItems = arrayListOf()
        mSuggestionsDefault = arrayListOf()
        // Each suggestion pairs a display label with its value in minor-free units, for example
        // "100.000" with 100000.
        mSuggestionsDefault.add(MoneySuggestionModel("100.000", 100000))
        mSuggestionsDefault.add(MoneySuggestionModel("200.000", 200000))
        mSuggestionsDefault.add(MoneySuggestionModel("500.000", 500000))

        suggestionAdapter =
            MoneySuggestionAdapter(requireBaseActivity(), arrayListOf()) { item ->
                // A tapped suggestion writes its value into the money input; one with no amount
                // writes 0.
                binding.vInputMoney.d.value = item.moneyValue ?: 0L
            }
        binding.rcvSuggestion.layoutManager = GridLayoutManager(requireBaseActivity(), 3)
        binding.rcvSuggestion.adapter = suggestionAdapter
        suggestionAdapter?.replaceData(mSuggestionsDefault)

        // A passed-in object wins; only with no object and an id is the detail fetched, and
        // detailResponse binds it later. With neither, the form stays in create mode.
        if (autoPayment != null) {
            bindAutoPaymentDetails()
        } else if (secondaryId != null) {
            paymentViewModel.getAutoPaymentDetails(secondaryId)
        }
        paymentViewModel.loadKycLimit()

    }

    override fun initData() {
        paymentViewModel.limitResponse.observe(this, Observer {
            limitAmount = it?.limitAmountThreshold ?: 0L
        })
        // Create and update results share one mapping: action 1 for a new payment, 2 when editing.
        paymentViewModel.createResponse.observe(
            this,
            Observer { handleResponse(it, if (isEditMode) 2 else 1) })
        paymentViewModel.removeResponse.observe(
            this,
            Observer { handleResponse(it, 3) })
        paymentViewModel.updateResponse.observe(
            this,
            Observer { this.handleResponse(it, if (isEditMode) 2 else 1) })
        // Fetched details replace autoPayment and run the same binding as a passed-in object.
        paymentViewModel.detailResponse.observe(this, Observer {
            autoPayment = it
            bindAutoPaymentDetails()
        })
    }

    /**
     * A null response is ignored. With no error code and isSuccess, the response icon and the
     * action are copied onto autoPayment, the PIN prompt is dismissed and the result screen
     * receives autoPayment under KEY_BUNDLE_DATA. The code "INCORRECT_PASSWORD" matches
     * case-insensitively and shows a PIN error instead; any other code shows the server message.
     */
    fun handleResponse(response: BillItemResponse?, action: Int) {
        response?.let {
            if (it.errorCode.isNullOrEmpty()) {
                if (it.isSuccess) {
                    autoPayment?.setIconDark(it.icon)
                    autoPayment?.setIconLight(it.icon)
                    autoPayment?.action = action
                    requireBaseActivity().dismissPin()
                    val bundle = Bundle()
                    bundle.putParcelable("KEY_BUNDLE_DATA", autoPayment)
                    addFragment(CreateAutoPaymentResultFragment(), bundle)
                } else {
                    requireBaseActivity().showSnackBar(getString(R.string.msg_request_failed), null)
                }
            } else {
                if (it.errorCode?.lowercase(Locale.getDefault()) == "incorrect_password") {
                    requireBaseActivity().showPinError(it.message)
                } else {
                    requireBaseActivity().showSnackBar(it.message, null)
                }
            }
        }
    }

    /**
     * Always returns true, so the host never handles back itself. The first press only hides a
     * visible keyboard, and the next one leaves.
     */
    override fun onBackPressed(): Boolean {
        // Use this to handle back pressed in fragment
        if (binding.myNumberKeyboard.visibility == View.VISIBLE) {
            ViewUtils.gone(binding.myNumberKeyboard)
        } else {
            popBackOrFinish()
        }
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvChooseDatePayment -> {
                val dialog = BottomSheetChooseDateAuto(requireBaseActivity(), day, this)
                dialog.show(childFragmentManager, "CHOOSE_DATE")

            }
            R.id.btRegister -> {
                // Avoid double clicks
                if (v == null || v.isClickable) {
                    v?.isClickable = false
                    v?.let { view -> view.postDelayed({ view.isClickable = true }, 1000L) }
                }
                // For example, with limit 50,000 and amount 30,000 the snackbar shows the
                // formatted limit and no PIN prompt opens; an amount equal to the limit passes.
                if (binding.swBudgetPayment.isChecked && (currentAmount() < limitAmount)) {
                    requireBaseActivity().showSnackBar(
                        getString(
                            R.string.msg_limit_auto_payment,
                            AppUtils.formatMoneyOrZero(limitAmount)
                        ),
                        null
                    )
                } else {
                    // The PIN prompt starts the submit path through
                    // CreateAutoPaymentSubmitCallback with kind 0; its result arrives through
                    // createResponse or updateResponse.
                    requireBaseActivity().showInputPin(
                        false,
                        CreateAutoPaymentSubmitCallback(this, 0),
                        null
                    )
                }

            }
            R.id.imvToolbarLeft -> popBackOrFinish()

            // Turning the threshold on shows the money input and binds the keyboard; turning it
            // off hides both.
            R.id.swBudgetPayment -> {
                if (binding.swBudgetPayment.isChecked) {
                    ViewUtils.visible(binding.vInputMoney.root)
                    bindNumberKeyboard(
                        binding.myNumberKeyboard,
                        binding.vInputMoney.d
                    )
                } else {
                    ViewUtils.gone(binding.vInputMoney.root)
                    ViewUtils.gone(binding.myNumberKeyboard)
                }
                updateSubmitButton()
            }

            R.id.swUseVoucher -> {
                updateSubmitButton()
            }

            // Checking the switch opens the date sheet at once. The next-date label shows only if
            // a day was already chosen, and unchecking hides both date labels.
            R.id.swMonthly -> {
                if (binding.swMonthly.isChecked) {
                    ViewUtils.visible(binding.tvChooseDatePayment)
                    if (day > 0) {
                        ViewUtils.visible(binding.tvNextDatePayment)
                    } else {
                        ViewUtils.gone(binding.tvNextDatePayment)
                    }
                    val dialog = BottomSheetChooseDateAuto(requireBaseActivity(), day, this)
                    dialog.show(childFragmentManager, "CHOOSE_DATE")
                } else {
                    ViewUtils.gone(binding.tvChooseDatePayment)
                    ViewUtils.gone(binding.tvNextDatePayment)
                }
                updateSubmitButton()
            }
            R.id.imvToolbarRight -> {
                // The sheet (as the host of kind 2) asks for the PIN; the PIN callback then sends
                // the removal with action 2. Its response is handled as action 3.
                val removeDialog = DlRemoveLinkedBank(ActionListener(this, 2))
                    .apply { text = this@CreateAutoPaymentFragment.getString(R.string.remove_auto_payment) }
                removeDialog.show(childFragmentManager, "REMOVE_KYC")
            }

        }
    }

    /**
     * Both subscriptions hold view references, so they are disposed before the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        if (!mTextViewDisposable.isDisposed) {
            mTextViewDisposable.dispose()
        }
        if (!mKeyboardDisposable.isDisposed) {
            mKeyboardDisposable.dispose()
        }
        super.onDestroy()
    }

    /**
     * Builds detail rows from service, owner and contract, skipping null values and a blank owner.
     * The form is prefilled and edit mode entered only when the saved payment is active, with the
     * button disabled until something changes. Setting isChecked in code does not fire the click
     * listener, so no date sheet opens here.
     */
    fun bindAutoPaymentDetails() {
        autoPayment?.let {
            it.getService()?.let { st ->
                infoItems.add(ContentItem(getString(R.string.msg_province), st))
            }
            if (!it.getOwner().isNullOrBlank()) {
                infoItems.add(ContentItem(getString(R.string.bill_fullname), it.getOwner()!!))
            }
            it.getContract()?.let { contract ->
                infoItems.add(ContentItem(getString(R.string.bill_contact), contract))
            }
            if (it.isChecked) {
                isEditMode = true
                binding.toolbar.rightIcon.setImageResource(R.drawable.ic_edit)
                ViewUtils.visible(binding.toolbar.rightIcon)
                it.getAutoPayDay()?.let { day ->
                    if (day > 0) {
                        binding.swMonthly.isChecked = true
                        ViewUtils.visible(binding.tvChooseDatePayment)
                        this.day = day
                        // Single-digit days are zero-padded, so day 7 shows "07".
                        binding.tvChooseDatePayment.text =
                            getString(
                                R.string.monthly_payment,
                                if (this.day < 10) "0$day" else "$day"
                            )
                        binding.tvNextDatePayment.text =
                            getString(
                                R.string.next_date_payment,
                                formatPaymentDate(this.day)
                            )
                        ViewUtils.visible(binding.tvNextDatePayment)
                        hasMonthly = true
                    }
                }
                it.getAmountThreshold()?.let { threshold ->
                    if (threshold > 0) {
                        binding.swBudgetPayment.isChecked = true
                        ViewUtils.visible(binding.vInputMoney.root)
                        // A threshold of 0 or less leaves the budget switch off and hasAmount
                        // false.
                        binding.vInputMoney.d.setText(threshold.toString())
                        hasAmount = true
                    }
                }
                if (it.getApplyVoucher()) {
                    binding.swUseVoucher.isChecked = true
                }
                if (!it.getCreateDate().isNullOrEmpty()) {
                    ViewUtils.visible(binding.llDateRegister)
                    binding.tvDateRegister.text = it.getCreateDate()
                }
                binding.btRegister.text = getString(R.string.bt_confirm_change)
                binding.btRegister.isEnabled = false
            }
        }
        // The collected rows are appended to the detail list.
        mItemAdapter.appendItems(infoItems)
    }

    /**
     * The base rules require a day when monthly is on and a positive amount when the threshold is
     * on. In edit mode the button also needs a difference from the saved payment.
     */
    fun updateSubmitButton() {
        var isEnabled = true
        if (binding.swMonthly.isChecked) {
            isEnabled = day > 0
        }
        if (binding.swBudgetPayment.isChecked && currentAmount() <= 0) {
            isEnabled = false
        }
        if (isEditMode && isEnabled) {
            // For example, with saved day 5, still monthly on day 5, the same amount and the same
            // voucher flag, every term is false and the button stays disabled.
            isEnabled = ((day > 0) && (day != autoPayment?.getAutoPayDay())) ||
                    (hasMonthly != binding.swMonthly.isChecked)
            // The amount counts as changed only when positive, so an empty input never enables the
            // button by itself.
            if (currentAmount() > 0) {
                isEnabled =
                    isEnabled || (currentAmount() != autoPayment?.getAmountThreshold())
            }
            isEnabled = isEnabled || (hasAmount != binding.swBudgetPayment.isChecked)

            isEnabled =
                isEnabled || (binding.swUseVoucher.isChecked != autoPayment?.getApplyVoucher())
        }
        binding.btRegister.isEnabled = isEnabled
    }

    companion object {

        /**
         * Returns the next payment date as "day/month" without a year, clamped to the month's last
         * day.
         */
        fun formatPaymentDate(day: Int): String {
            val curDate = Date()
            val cal = Calendar.getInstance()
            cal.time = curDate
            val output = StringBuilder()

            //chi so sanh day of month
            if (day > DEFAULT_INDEX + cal[Calendar.DAY_OF_MONTH]) {
                // Moving to day 1, adding a month and stepping back a day gives the current
                // month's last day; for example, day 31 in a 30-day April gives "30/4".
                if (day > 28) {
                    cal[Calendar.DAY_OF_MONTH] = 1
                    cal.add(Calendar.MONTH, 1)
                    cal.add(Calendar.DATE, -1)
                    val month1 = cal[Calendar.MONTH] + 1
                    val endDay = cal[Calendar.DAY_OF_MONTH]
                    if (day <= endDay) {
                        output.append(day.toString() + "/" + month1)
                    } else {
                        output.append(endDay.toString() + "/" + month1)
                    }
                } else {
                    // For example, today 3 March and day 7 gives "07/3"; the month is never
                    // padded.
                    val month1 = cal[Calendar.MONTH] + 1 + DEFAULT_INDEX
                    if (day < 10) {
                        output.append("0")
                    }
                    output.append("$day/$month1")
                }
            } else {
                // Adding two months and stepping back a day gives next month's last day; for
                // example, 31 January with day 31 gives "28/2" in a non-leap year, and 20 May with
                // day 5 gives "05/6".
                cal[Calendar.DAY_OF_MONTH] = 1
                cal.add(Calendar.MONTH, 2)
                cal.add(Calendar.DATE, -1)
                val month1 = cal[Calendar.MONTH] + 1 + DEFAULT_INDEX
                if (day > cal[Calendar.DAY_OF_MONTH]) {
                    if (cal[Calendar.DAY_OF_MONTH] < 10) {
                        output.append("0")
                    }
                    output.append(cal[Calendar.DAY_OF_MONTH].toString() + "/" + month1)
                } else {
                    if (day < 10) {
                        output.append("0")
                    }
                    output.append("$day/$month1")
                }
            }
            return output.toString()
        }

        /**
         * With value 0 this constant shifts neither the day comparison nor the month number.
         */
        private const val DEFAULT_INDEX = 0
    }

}
