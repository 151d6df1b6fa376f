/*
 * A bottom-sheet dialog for entering a money amount through an in-app number keyboard, optionally
 * showing a contact's avatar, name and a preset amount. initViews wires the amount field, the
 * suggestion grid, the clear button and a length filter chosen by maxLength. confirmAmount is
 * reached from the confirm button or the keyboard's listener; it keeps only the digits, parses
 * them as a Long, passes that to the listener and dismisses the sheet. The binding is assigned in
 * createContentView, and any member that reads it before then throws.
 */
package com.renlaria.foxpay.common.dialog

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.GridLayoutManager
import adapter.MoneySuggestionAdapter
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.DialogInputMoneyBinding
import app.util.gone
import app.util.show
import app.dialog.MoneyValueListener
import app.model4.UserInfo
import app.transaction.MoneySuggestionModel
import app.util2.AppUtils

/**
 * maxLength picks the label and length-filter set-up in initViews, with -1 taking the default
 * branch; moneyInput at 0 or below means no preset amount.
 */
class DlInputMoney(
    private val mContext: Context,
    private val userInfo: UserInfo?,
    val onClickDlInputMoney: MoneyValueListener,
    private val maxLength: Int = -1,
    private val moneyInput: Long = 0L
) : BaseBottomSheetFragment() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DialogInputMoneyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews() {
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        dialog?.setCanceledOnTouchOutside(true)
        val numberKeyboard = binding.myNumberKeyboard

        // The in-app number keyboard types into the money field instead of the system keyboard
        binding.edtMoney.apply {
            setRawInputType(InputType.TYPE_CLASS_TEXT)
            setShowSoftInputOnFocus(false)
            // The keyboard receives an input connection built from an empty EditorInfo, so its key
            // presses go into edtMoney.
            numberKeyboard.setInputConnection(onCreateInputConnection(EditorInfo()))
        }

        if (userInfo == null) {
            setConfirmEnabled(false)
        } else {
            setConfirmEnabled(true)
            AppUtils.loadAvatar(mContext, binding.imvItemAvatar, userInfo.userAvatar)
            binding.vlNameContact.text = userInfo.userFullname
            binding.vlItemShowMoney.setMoneyText(AppUtils.formatMoneyString(userInfo.moneyDivider?.toString()))
            // A null or non-positive moneyDivider leaves the field empty; a moneyDivider of 50000
            // fills it with "50000".
            if ((userInfo.moneyDivider ?: 0L) > 0L) {
                binding.edtMoney.setText(userInfo.moneyDivider?.toString())
            }
        }
        binding.btnConfirm.setOnClickListener {
            confirmAmount()
        }
        binding.imvClearMoney.setOnClickListener {
            binding.edtMoney.setText("")
        }
        // This runs after the moneyDivider preset, so a positive moneyInput replaces that text.
        if (moneyInput > 0L){
            binding.edtMoney.setText(moneyInput.toString())
        }

        lstSuggestionDefault = ArrayList()
        lstSuggestionDefault.add(MoneySuggestionModel("100.000", 100000L))
        lstSuggestionDefault.add(MoneySuggestionModel("200.000", 200000L))
        lstSuggestionDefault.add(MoneySuggestionModel("500.000", 500000L))
        // The adapter starts with an empty list and then gets the three defaults. Tapping the
        // 200.000 item writes "200000" into the field.
        adapter = MoneySuggestionAdapter(mContext, ArrayList()) { item ->
            binding.edtMoney.setText((item.moneyValue ?: 0L).toString())
        }
        binding.rcvSuggestion.layoutManager = GridLayoutManager(mContext, 3)
        binding.rcvSuggestion.adapter = adapter
        adapter?.replaceData(lstSuggestionDefault)

        binding.edtMoney.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    binding.imvClearMoney.gone()
                } else {
                    binding.imvClearMoney.show()
                }
            }
        })

        binding.myNumberKeyboard.setListener {
            confirmAmount()
        }

        // Returning true consumes every touch on the field, so touches neither place a cursor nor
        // raise the system keyboard. Focus is requested instead through the click on
        // llEditTextMoney below.
        binding.edtMoney.setOnTouchListener { v, event -> true }

        binding.llEditTextMoney.setOnClickListener {
            binding.edtMoney.requestFocus()
        }
        // For 13, the field is capped at 13 characters and the limit text is shown. For 223, the
        // cap is also 13 but the limit text is hidden. Any other value, including the default -1,
        // caps the field at 10 characters. Each branch appends its LengthFilter to the filters
        // already present.
        when (maxLength) {
            13 -> {
                binding.txtAddMoney.setText(getString(R.string.txt_add_money_reciver))
                binding.txtAdditionalMoney.show()
                binding.txtLimited.show()
                binding.edtMoney.filters =
                    binding.edtMoney.filters + InputFilter.LengthFilter(maxLength)

            }
            223 -> {
                binding.txtAddMoney.setText(getString(R.string.txt_money_lixi))
                binding.txtAdditionalMoney.show()
                binding.txtLimited.gone()
                binding.edtMoney.filters =
                    binding.edtMoney.filters + InputFilter.LengthFilter(13)

            }
            else -> {
                binding.edtMoney.hint = getString(R.string.numberkeyboard_zero)
                binding.txtAdditionalMoney.gone()
                binding.txtLimited.gone()
                binding.edtMoney.filters =
                    binding.edtMoney.filters + InputFilter.LengthFilter(10)

            }
        }

        // The TextWatcher was added after the preset setText calls, so they never reached it. This
        // sets the clear button's first visibility from moneyInput alone.
        if (moneyInput > 0L) {
            binding.imvClearMoney.show()
        } else {
            binding.imvClearMoney.gone()
        }

        binding.txtAdditionalMoney.setOnClickListener {
            // Tapping the extra-money text clears the amount.
            binding.edtMoney.setText("")
        }
    }

    fun setConfirmEnabled(isEnabled: Boolean) {
        binding.btnConfirm.isEnabled = isEnabled
    }

    /**
     * Assigned in createContentView and read by every other member.
     */
    lateinit var binding: DialogInputMoneyBinding

    /**
     * The amount typed (digits alone, grouping dots dropped) goes to the listener before the sheet
     * closes; an empty field is 0.
     */
    fun confirmAmount() {
        // Non-digits are dropped before parsing, so "1.234.567" becomes 1234567. Empty text, or
        // digits too long for a Long, make toLongOrNull return null, and the amount becomes 0.
        val amount = binding.edtMoney.text?.toString().orEmpty().filter { it.isDigit() }.toLongOrNull() ?: 0L
        onClickDlInputMoney.onAmountChanged(amount)
        dismiss()
    }
    private var adapter: MoneySuggestionAdapter? = null
    private lateinit var lstSuggestionDefault: ArrayList<MoneySuggestionModel>
}
