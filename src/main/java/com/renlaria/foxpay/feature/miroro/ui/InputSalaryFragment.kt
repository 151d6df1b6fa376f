/*
 * Collects an advance amount from a money field fed by a custom number keyboard and preset
 * suggestion chips, then asks the view model to validate each settled amount. Edits pass through a
 * debounced Rx stream that clears the summary and disables continue. The request goes out only for
 * a non-zero amount. The validateResponse observer fills the summary from the server's figures and
 * re-enables continue once the agreement box is checked. hasInput links the text stream, the
 * observer and the checkbox, and salaryInfo must be set before initView runs for the prefill and
 * the tip dialogs to have data.
 */
package com.renlaria.foxpay.feature.miroro.ui

import salary.SalaryRequest
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.OnMoneySuggestionClickListener
import com.renlaria.foxpay.common.dialog.BaseBottomSheetFragment
import app.dialog.SalaryTipDialog
import app.util.textChanges
import app.transaction.MoneySuggestionModel
import app.ui.binding.InputSalaryBinding
import app.util2.AppUtils
import app.util2.BackPressHandler
import adapter.MoneySuggestionAdapter
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard
import com.renlaria.foxpay.common.money.EdittextMoneyView
import com.renlaria.foxpay.feature.base.BaseFragment
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import salary.LimitSalaryResponse
import salary.TipSalaryModel as TipSalary
import salary.ValidateSalaryResponse
import miroro.viewmodel.SalaryViewModel
import app.util.setOnClickListener
import java.util.concurrent.TimeUnit

class InputSalaryFragment :
    BaseFragment(),
    View.OnClickListener,
    BackPressHandler {

    /**
     * Obtained lazily through Koin; requestAdvance is what later makes validateResponse emit to
     * the observer registered in initData.
     */
    private val viewModel by viewModel<SalaryViewModel>()

    lateinit var binding: InputSalaryBinding
    /**
     * Holds the last successful validation only; a refused result leaves the previous value in
     * place, but hasInput then keeps continue disabled.
     */
    lateinit var mValidateResponse: ValidateSalaryResponse
    /**
     * Read once in initView to prefill or lock the field, and again on each budget or
     * service-charge tap; when null, there is no prefill and both dialogs open with empty lists.
     */
    var salaryInfo: LimitSalaryResponse? = null
    private var suggestionAdapter: MoneySuggestionAdapter? = null
    lateinit var lstSuggestionDefault: ArrayList<MoneySuggestionModel>
    var suggestions: ArrayList<MoneySuggestionModel>? = null
    lateinit var mTextViewDisposable: Disposable
    /**
     * True only between an accepted validation and the next debounced edit, which resets it.
     */
    private var hasInput = false


    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        binding.apply {
            setOnClickListener(
                this@InputSalaryFragment,
                btContinue,
                imvToolbarLeft,
                tvBudget,
                tvServiceCharge,
                cbAgree
            )

            tvToolbarTitle.text = getString(R.string.txt_advance_salary)
            setupViewKeyboardTouch(iconView as ConstraintLayout, myNumberKeyboard as MyNumberKeyboard, rcvSuggestion as RecyclerView)
            inputMoney.tvName.text = getString(R.string.msg_amount_salary)
            inputMoney.editText.requestFocus()
            inputMoney.tvNumber.requestFocus()
            // List money suggestion
            suggestions = ArrayList()
            // Three preset amounts shown as chips; the label strings are display text, and only
            // the Long value is written into the field.
            lstSuggestionDefault = ArrayList()
            lstSuggestionDefault.add(MoneySuggestionModel("100.000", 100000L))
            lstSuggestionDefault.add(MoneySuggestionModel("200.000", 200000L))
            lstSuggestionDefault.add(MoneySuggestionModel("500.000", 500000L))

            // A chip tap sets the field's value directly, with a null value becoming 0, and that
            // change then runs through the same debounced validation as typed input.
            suggestionAdapter = MoneySuggestionAdapter(requireBaseActivity(), ArrayList(), OnMoneySuggestionClickListener { data ->
                (inputMoney.editText as EdittextMoneyView).value = data.moneyValue ?: 0L
            })
            // Three columns, so the three default suggestions sit on one row.
            rcvSuggestion.layoutManager = GridLayoutManager(requireBaseActivity(), 3)
            rcvSuggestion.adapter = suggestionAdapter
            suggestionAdapter?.replaceData(lstSuggestionDefault)

            // The number keyboard types into the money field through its input connection, so the
            // field's own formatting keeps the value. Returning false lets the touch carry on to
            // the view after the keyboard is shown.
            binding.inputMoney.editText.setOnTouchListener { _, _ ->
                BaseBottomSheetFragment.showNumberKeyboard(
                    binding.myNumberKeyboard,
                    binding.inputMoney.editText
                )
                false
            }
            binding.inputMoney.tvNumber.setOnTouchListener { _, _ ->
                BaseBottomSheetFragment.showNumberKeyboard(binding.myNumberKeyboard, binding.inputMoney.editText)
                false
            }
            // Touching the card outside the field hides the keyboard and also passes the touch on.
            binding.cardView2.setOnTouchListener { _, _ ->
                hideNumberKeyboard(binding.myNumberKeyboard, binding.rcvSuggestion)
                false
            }
            // Each edit waits 500 ms of quiet before going on, so fast typing sends one request.
            // Separators and spaces are stripped first, e.g. "1.500.000" becomes "1500000", but
            // the stripped string is only tested for emptiness. The amount itself is read from the
            // field's value.
            mTextViewDisposable = inputMoney.editText.textChanges().debounce(500, TimeUnit.MILLISECONDS)
                .map { string ->
                    return@map string.toString()
                        .replace(".", "")
                        .replace(",", "")
                        .replace(" ", "")
                        .trim()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { amount ->
                    val validAmount = amount.isNotEmpty() && getInputValue() > 0
                    // Cleared before every check, so any edit, even one back to a previously
                    // accepted amount, disables continue until the new response arrives.
                    hasInput = false
                    // With an empty or zero amount, the summary fields are cleared to zero. The
                    // continue button stays disabled until the amount is validated.
                    if (!validAmount) {
                        resetMoneyViews()
                    }
                    updateContinueButton()
                    // The request carries the field's numeric value, not the stripped string.
                    if (validAmount) viewModel.requestAdvance(SalaryRequest(getInputValue()))
                }
            // Prefills from the limits. For example, with creditLimit 3,000,000 and maxLimit
            // 2,000,000, the field gets 2,000,000. With creditLimit 300,000 under a minLimit of
            // 500,000, the input is disabled at half opacity and continue is turned off. Any value
            // set here triggers the debounced validation.
            salaryInfo?.let { item ->
                if (item.creditLimit < item.limit.minLimit) {
                    btContinue.isEnabled = false
                    inputMoney.root.alpha = 0.5F
                    (binding.inputMoney.editText as EdittextMoneyView).isEnabled = false
                    (binding.inputMoney.tvNumber as LinearLayout).isEnabled = false
                } else if (item.creditLimit >= item.limit.maxLimit) {
                    (inputMoney.editText as EdittextMoneyView).value = item.limit.maxLimit
                } else {
                    (inputMoney.editText as EdittextMoneyView).value = item.creditLimit
                }
            }

        }
    }

    /**
     * initView reads binding, so this inflation has to happen before it.
     */
    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = InputSalaryBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    // Shows zero in every amount summary field
    private fun resetMoneyViews() {
        binding.tmMoneyRequest.setMoneyText(AppUtils.formatMoneyOrZero(0L))
        binding.tmServiceCharge.setMoneyText(AppUtils.formatMoneyOrZero(0L))
        binding.tmPromotion.setMoneyText(AppUtils.formatMoneyOrZero(0L))
        binding.tmMoneyReceive.setMoneyText(AppUtils.formatMoneyOrZero(0L))
    }

    private fun getInputValue(): Long {
        return (binding.inputMoney.editText as EdittextMoneyView).value
    }

    private fun updateContinueButton() {
        // Both conditions are needed: an accepted amount and the checked agreement box.
        binding.btContinue.isEnabled = if (hasInput) binding.cbAgree.isChecked else false
    }

    /**
     * Always reports the press as handled. A visible keyboard takes the first press, and only when
     * it is gone does the screen pop or finish.
     */
    override fun onBackPressed(): Boolean {
        if (binding.myNumberKeyboard.visibility == View.GONE) {
            popBackOrFinish()
        } else {
            hideNumberKeyboard(binding.myNumberKeyboard, binding.rcvSuggestion)
        }
        return true
    }

    /**
     * Every listened view shares this handler. The one-second lock is per view, so tapping a
     * different view is not blocked.
     */
    override fun onClick(v: View?) {
        // Ignores repeated taps for a second.
        if (v != null && v.isClickable) {
            v.isClickable = false
            v.postDelayed({ v.isClickable = true }, 1000L)
        }
        when (v?.id) {
            R.id.btContinue -> {
                // Hidden before the confirm screen is added, so the keyboard does not stay over
                // it.
                hideNumberKeyboard(binding.myNumberKeyboard, binding.rcvSuggestion)
                // mValidateResponse is lateinit and is only set once a successful validation is
                // observed; before that, nothing is opened.
                if (::mValidateResponse.isInitialized) {
                    addFragment(ConfirmSalaryFragment(mValidateResponse), null)
                }
            }
            R.id.imvToolbarLeft -> {
                popBackOrFinish()
            }
            // Checking the box does not re-read the amount; it relies on hasInput from the last
            // accepted validation.
            R.id.cbAgree -> {
                updateContinueButton()
            }
            R.id.tvBudget -> {
                // Lists total, minimum and maximum limit in that order, taken from salaryInfo.
                val listTip = ArrayList<TipSalary>()
                salaryInfo?.let { item ->
                    //Tong han muc
                    listTip.add(
                        TipSalary(
                            getString(R.string.txt_sum_budget),
                            item.creditLimit
                        )
                    )
                    //Han muc toi thieu
                    listTip.add(
                        TipSalary(
                            title = getString(R.string.txt_min_budget),
                            content = item.limit.minLimit
                        )
                    )
                    //Han muc toi da
                    listTip.add(
                        TipSalary(
                            title = getString(R.string.txt_max_budget),
                            content = item.limit.maxLimit
                        )
                    )
                }
                val salaryTipDialog = SalaryTipDialog(requireContext(), listTip, true)
                salaryTipDialog.show()
            }
            R.id.tvServiceCharge -> {
                val tipList = ArrayList<TipSalary>()
                // One row per service-fee tier, titled with its range and showing the fee as a
                // Long. A null fee list gives an empty dialog.
                salaryInfo?.let { item ->
                    item.serviceFees?.forEach { serviceFee ->
                        tipList.add(
                            TipSalary(
                                title = "${serviceFee.amountFrom} - ${serviceFee.amountTo}",
                                content = serviceFee.amountFee.toLong()
                            )
                        )
                    }
                }
                val salaryTipDialog = SalaryTipDialog(requireContext(), tipList)
                salaryTipDialog.show()
            }
        }
    }

    override fun initData() {
        // The fragment is the lifecycle owner, so results are delivered only while it is active. A
        // null item changes nothing.
        viewModel.validateResponse.observe(this, { item ->
            if (item != null && item.isSuccessful) {
                // Kept so the continue button can hand this exact result to ConfirmSalaryFragment.
                mValidateResponse = item
                // The summary shows what the server worked out for the amount.
                binding.tmMoneyRequest.setMoneyText(AppUtils.formatMoneyOrZero(item.advanceAmount))
                binding.tmServiceCharge.setMoneyText(AppUtils.formatMoneyOrZero(item.processingFee))
                binding.tmPromotion.setMoneyText(AppUtils.formatMoneyOrZero(item.discountAmount))
                binding.tmMoneyReceive.setMoneyText(AppUtils.formatMoneyOrZero(item.receiveAmount))
                hasInput = true
                updateContinueButton()
            } else if (item != null) {
                // A refused amount (past the limit) is told, and continue waits for one accepted.
                baseActivity?.showSnackBar(item.message, null)
                hasInput = false
                updateContinueButton()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the text stream so a pending debounced emission does not run against the
        // binding after the fragment is destroyed.
        if (!mTextViewDisposable.isDisposed) {
            mTextViewDisposable.dispose()
        }
    }

    companion object
}
