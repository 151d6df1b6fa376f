/*
 * Collects a card number, holder name and card date for the bank passed in the arguments, then
 * sends them to one of three view-model requests chosen by the bank's idPiType and the ID-flow
 * flag. initView reads the arguments and sets up the input formatting, while initData registers
 * click handling and four response observers. Each observer hides the progress indicator. When the
 * response code is 0 and no refusal is shown, it opens the OTP fragment with the current field
 * values and a reference taken from the response. The top-level helpers at the end read response
 * fields generically and throttle repeated taps.
 */
package com.renlaria.foxpay.feature.profile.ui

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import android.widget.EditText
import androidx.lifecycle.Observer

import app.transaction.BankResponse
import app.bank.AccountVerifyRequest
import app.bank.CardDetails
import com.renlaria.foxpay.databinding.UiLinkedBankInfoBinding
import app.model.request.CreateLinkStbRequest
import app.viewmodel.ServiceViewModel

import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlShowPolicy
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.base.WebViewActivity

import mask.CardNumberFormatWatcher

import app.image.ImageLoader

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.util.hideKeyboard
import app.util.hide
import app.util.setClickListeners
import app.util.show

/**
 * Implements OnClickListener itself, so initData registers this one listener on all four clickable
 * views and onClick dispatches on the view id.
 */
class LinkedBankInfoFragment : BaseFragment(), View.OnClickListener {

    lateinit var binding: UiLinkedBankInfoBinding
    private lateinit var editTextList: ArrayList<EditText>
    private val viewModel by viewModel<ServiceViewModel>()
    /**
     * A null bank leaves the name and logo unset, and sends Continue to the else branch because
     * idPiType is then null.
     */
    private var bankInfo: BankResponse? = null
    /**
     * When true, the toolbar is hidden, and banks whose type is neither 10 nor 8 use createLinkStb
     * instead of getCardInfoRemote.
     */
    private var isIdFlow: Boolean = false
    /**
     * Passed unchanged to the OTP screen as KEY_BUNDLE_ACTION; it is empty when the argument is
     * missing.
     */
    var screen: String = ""

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = UiLinkedBankInfoBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        screen = arguments?.getString("KEY_BUNDLE_SCREEN").orEmpty()
        bankInfo = arguments?.getParcelable("KEY_BUNDLE_DATA")
        isIdFlow = arguments?.getBoolean("KEY_BUNDLE_DATA_ID").orFalse()

        binding.toolbar.tvTitle.text = getString(R.string.txt_bank_links)

        bankInfo?.apply {
            // cardName is shown when present, and name only when cardName is null.
            binding.vlBankName.text = cardName ?: name
            val url = this.logo
            ImageLoader.loadImage(url, binding.imvLogoBanks, false)
        }

        if (isIdFlow) {
            binding.toolbar.root.hide()
        } else {
            binding.toolbar.root.show()
        }

        // The mask takes up to five groups of four digits. The value listener ignores updates
        // because the field text is read directly on Continue, spaces included.
        binding.edtCardNumber.addTextChangedListener(
            CardNumberFormatWatcher(
                pattern = "[0000] [0000] [0000] [0000] [0000]",
                autocomplete = false,
                editText = binding.edtCardNumber,
                valueListener = { _, _, _ -> }
            )
        )
        // Two digits, a fixed slash, then two digits, so getCardDate returns the slash along with
        // the digits.
        binding.edtCardDate.addTextChangedListener(
            CardNumberFormatWatcher(
                pattern = "[00]{/}[00]",
                autocomplete = false,
                editText = binding.edtCardDate,
                valueListener = { _, _, _ -> }
            )
        )
        // The button state is recomputed from these three fields whenever any of them changes, and
        // onClick reuses the same list.
        editTextList = arrayListOf()
        editTextList.add(binding.edtCardNumber)
        editTextList.add(binding.edtFullName)
        editTextList.add(binding.edtCardDate)
        watchTextForNotEmpty(editTextList) {
            binding.btnContinue.isEnabled = areAllEmpty(editTextList)
        }

        binding.edtCardNumber.requestFocus()
        app.util.ViewUtils.showKeyboard(requireBaseActivity())
        // Prefills the holder name from the stored user info, or leaves it empty when there is
        // none.
        binding.edtFullName.setText(sharedPreferences.getUserInfo()?.userFullname.orEmpty())

        // Only type 8 gets a different caption for the date field.
        if (bankInfo?.idPiType == 8)
            binding.ttValidDates.text = getString(R.string.txt_valid_dates)

        binding.edtFullName.apply {
            // Appends to the existing filters, so any filter already set on the field stays in
            // force.
            filters += InputFilter.AllCaps()
        }
    }

    override fun onClick(view: View?) {
        // Blocks further taps on the same view for one second through the disable helper below.
        view?.disable(1_000)
        when (view?.id) {
            R.id.imvToolbarLeft -> popBackOrFinish()

            R.id.btnContinue -> {
                binding.btnContinue.isEnabled = areAllEmpty(editTextList)
                getBaseActivity()?.let {
                    hideKeyboard(it)
                }
                hideNumberKeyboard(binding.myNumberKeyboardPIN, null)
                trackEvent("linkbank_add_info")
                // Types 10 and 8 go to account verification with their idPiType. Any other type,
                // null included, takes a card path chosen by isIdFlow.
                when (bankInfo?.idPiType) {
                    10, 8 -> {
                        val request = AccountVerifyRequest(
                            accountDate = getCardDate(),
                            accountName = getFullName(),
                            accountNumber = getCardNumber(),
                            idPiType = bankInfo?.idPiType
                        )

                        viewModel.verifyAccount(request)
                    }
                    else -> {
                        if (isIdFlow) {
                            val request = CreateLinkStbRequest(
                                idPiType = bankInfo?.idPiType,
                                accountDate = getCardDate(),
                                accountNumber = getCardNumber(),
                                accountName = getFullName(),
                            )
                            viewModel.createLinkStb(request)
                        } else {
                            val request = CardDetails(
                                card_date = getCardDate(),
                                card_name = getFullName(),
                                card_number = getCardNumber()
                            )
                            viewModel.getCardInfoRemote(request)
                        }
                    }
                }
            }
            R.id.btnTutorial -> {
                val bundle = Bundle()
                bundle.putString("KEY_BUNDLE_SCREEN", getString(R.string.txt_money_source_link))
                // Takes the part of the icon path after the first "image"; an icon without that
                // substring, like a null icon, just yields null.
                val params = bankInfo?.icon?.takeIf { it.contains("image") }?.substringAfter("image")
                bundle.putString("KEY_BUNDLE_ICON", params)
                bundle.putString("KEY_BUNDLE_GUIDE_LINKED", bankInfo?.shortName)
                getBaseActivity()?.openActivity(WebViewActivity::class.java, bundle, false)
            }
            R.id.vlPolicyFoxpay -> {
                DlShowPolicy(false).show(childFragmentManager, "POLICY")
            }
        }
    }

    /**
     * Builds the OTP screen's arguments from the fields as they are now, so they must still hold
     * what was submitted. updated is the reference from the response. The card number goes under
     * KEY_BUNDLE_SCREEN and the full name under KEY_BUNDLE_DATA.
     */
    fun openOtpScreen(updated: String) {
        getBaseActivity()?.hideKeyboard()
        val bundle = Bundle()
        bundle.putParcelable("KEY_BUNDLE_BANK_CODE", bankInfo)
        bundle.putString("KEY_BUNDLE_ACTION", screen)
        val params = getFullName()
        bundle.putString("KEY_BUNDLE_DATA", params)
        bundle.putString("KEY_BUNDLE_SCREEN", getCardNumber())
        bundle.putString("KEY_BUNDLE_UPDATE", updated)
        bundle.putInt("KEY_BUNDLE_TYPE_BANK", 0)
        addFragment(LinkBankOTPVCBFragment(), bundle)
    }

    override fun initData() {
        setClickListeners(
            this,
            binding.toolbar.imvToolbarLeft,
            binding.btnContinue,
            binding.btnTutorial,
            binding.vlPolicyFoxpay
        )

        // This observer and the next two handle their responses the same way and pass
        // confirmTransactionSystemNo to the OTP screen.
        viewModel.voucherResponse.observe(this, Observer {
            getBaseActivity()?.hideProgress()
            // A code of "00" parses to 0 and passes. A code of "E1" fails toIntOrNull and also
            // becomes 0, so only showRefusal can then stop the OTP step; a missing code counts as
            // 0 too.
            val errorCode = it.getOrElse("code", 0).toString().toIntOrNull().orZero()
            if (errorCode == 0 && !showRefusal(it)) {
                val params = it.getOrElse("confirmTransactionSystemNo", "").orEmpty()
                openOtpScreen(params)
            }
        })

        viewModel.statementResponse.observe(this, Observer {
            getBaseActivity()?.hideProgress()
            val errorCode = it.getOrElse("code", 0).toString().toIntOrNull().orZero()
            if (errorCode == 0 && !showRefusal(it)) {
                val params = it.getOrElse("confirmTransactionSystemNo", "").orEmpty()
                openOtpScreen(params)
            }
        })

        viewModel.notificationResponse.observe(this, Observer {
            getBaseActivity()?.hideProgress()
            val errorCode = it.getOrElse("code", 0).toString().toIntOrNull().orZero()
            if (errorCode == 0 && !showRefusal(it)) {
                val params = it.getOrElse("confirmTransactionSystemNo", "").orEmpty()
                openOtpScreen(params)
            }
        })

        // Same check as above, but the reference passed on is the updated field.
        viewModel.createLinkStbResponse.observe(this, Observer {
            getBaseActivity()?.hideProgress()
            val errorCode = it.getOrElse("code", 0).toString().toIntOrNull().orZero()
            if (errorCode == 0 && !showRefusal(it)) {
                val params = it.getOrElse("updated", "").orEmpty()
                openOtpScreen(params)
            }
        })
    }

    /** A refused answer (one with an error code) shows its message and opens no OTP step. */
    private fun showRefusal(answer: Any?): Boolean {
        // Only a BaseResponse with a non-empty errorCode counts as refused. Anything else, maps
        // included, returns false and shows nothing.
        val refusal = (answer as? app.base.BaseResponse)?.takeUnless { it.errorCode.isNullOrEmpty() } ?: return false
        // message is shown when present, and errorMessage only when message is null.
        getBaseActivity()?.showSnackBar(refusal.message ?: refusal.errorMessage, null)
        return true
    }

    fun getFullName(): String {
        // Only the name is trimmed; the date and number keep the spaces and slash the masks
        // insert.
        return binding.edtFullName.text?.toString()?.trim().orEmpty()
    }

    fun getCardDate(): String {
        return binding.edtCardDate.text?.toString().orEmpty()
    }

    fun getCardNumber(): String {
        return binding.edtCardNumber.text?.toString().orEmpty()
    }

    companion object
}

/** A missing flag counts as false. */
private fun Boolean?.orFalse(): Boolean = this ?: false

/** A missing number counts as 0. */
private fun Int?.orZero(): Int = this ?: 0

/**
 * The response's field [key] as the server sent it (a map's entry, or the JSON field of that
 * name), as text; [default] when the response has no such field.
 */
private fun Any?.getOrElse(key: String, default: Any): String? {
    // Maps are read directly. Other objects are turned into a Gson JSON tree and the field is
    // looked up there, with a nested object or array coming back as its JSON text.
    val value: Any? = when (this) {
        null -> null
        is Map<*, *> -> this[key]
        else -> com.google.gson.Gson().toJsonTree(this).takeIf { it.isJsonObject }
            ?.asJsonObject?.get(key)?.takeUnless { it.isJsonNull }
            ?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
    }
    // A missing or JSON-null field yields the default's text, so a default of 0 gives "0" and ""
    // gives empty; the result is never actually null.
    return (value ?: default).toString()
}

/** Makes the view untappable for the given time, against double taps. */
private fun View.disable(millis: Long) {
    // Re-enabling is scheduled only if the view was still clickable, so a second tap inside the
    // window neither extends it nor queues another callback.
    if (isClickable) {
        isClickable = false
        postDelayed({ isClickable = true }, millis)
    }
}
