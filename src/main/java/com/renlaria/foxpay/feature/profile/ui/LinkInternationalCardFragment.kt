package com.renlaria.foxpay.feature.profile.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.bank.PaymentRequest
import app.bank.ValidateCardRequest
import app.cardform.BankIdentifier
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import com.renlaria.foxpay.databinding.UiLinkInternationalCardBinding
import app.dialog.CardExamDialog
import app.image.ImageLoader
import app.model.request.CreateLinkStbRequest
import mask.CardNumberFormatWatcher
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.viewmodel.PaymentViewModel
import app.payment.model.CardSource
import app.payment.model.InvoiceRequest
import app.viewmodel.ServiceViewModel
import app.util2.AppState
import app.transaction.BankResponse
import app.transaction.TransactionRequest
import app.util.ViewUtils
import app.fragment.util.ClearIconWatcher
import app.fragment.util.InternationalCardObserver
import app.bankauth.BankAuthViewModel
import app.bank.PaymentUrlResponse
import app.transaction.CreateLinkStbResponse
import java.util.Locale

/**
 * Card form screen that collects an international card's details, checks them locally, and then
 * sends them on one of three paths: card linking, gateway payment, or card validation. It reacts
 * to each answer through the LiveData observers registered in initData.
 */
class LinkInternationalCardFragment : BaseTransactionFragment(), View.OnClickListener {

    var transactionData: TransactionRequest? = null
    var bankInfo: BankResponse? = null
    var screenName: String? = null  // "linked" = liên kết thẻ, khác = thanh toán

    /**
     * Assigned only on the validation path, after validateCard is called, so it stays null on the
     * linking and gateway paths.
     */
    var pendingCardRequest: CardSource? = null

    /**
     * The fields that must all be non-empty before the continue button is enabled. Card number and
     * name are always included; the date and CVV fields added depend on the card layout chosen in
     * initView.
     */
    lateinit var listEditTextInfo: ArrayList<EditText>

    lateinit var binding: UiLinkInternationalCardBinding

    private val transactionViewModel: PaymentViewModel by viewModel()
    private val linkCardViewModel: ServiceViewModel by viewModel()
    private val cardViewModel: BankAuthViewModel by viewModel()

    fun showTutorial(cardChoose: Int?) {
        CardExamDialog(requireBaseActivity(), cardChoose).show()
    }

    /**
     * Removes every whitespace run, so the grouped text "4111 1111 1111 1111" becomes
     * "4111111111111111" before validation or sending; text that is null gives "".
     */
    fun getCardNumber(): String = binding.edtCard.text?.toString()?.replace("\\s+".toRegex(), "") ?: ""
    fun getExpiryDate(): String = binding.edtDate.text?.toString() ?: ""
    fun getEffectDate(): String = binding.edtEffect.text?.toString() ?: ""
    /**
     * Trimmed, so a name typed with leading or trailing spaces is validated and sent without them.
     */
    fun getCardholderName(): String = binding.edtName.text?.toString()?.trim() ?: ""
    fun getCvv(): String = binding.edtCVV.text?.toString() ?: ""

    /**
     * Reads the screen arguments first, because the layout choice and the required fields below
     * depend on bankInfo.
     */
    override fun initView() {
        arguments?.apply {
            transactionData = getParcelable("KEY_BUNDLE_DATA")
            bankInfo = getParcelable("KEY_BUNDLE_BANK_CODE")
            screenName = getString("KEY_BUNDLE_SCREEN")
        }

        // A fresh list is built here, so the fields collected are always those of the current
        // layout.
        listEditTextInfo = arrayListOf()
        listEditTextInfo.add(binding.edtCard)
        listEditTextInfo.add(binding.edtName)

        // The bank passed in the arguments wins; otherwise the app-wide bank is used, and the logo
        // loads only when one of them exists.
        if (bankInfo != null) {
            ImageLoader.load(bankInfo?.logo, binding.imvLogo, false)
        } else {
            bankInfo = AppState.bankResponse
            if (bankInfo != null) ImageLoader.load(bankInfo?.logo, binding.imvLogo, false)
        }

        binding.toolbar.tvTitle.text = getString(R.string.txt_link_card_gateway)

        // idPiType 5 shows the layout with the expiry date only. Any other value, including a null
        // bankInfo, shows the layout with the effect date and CVV.
        if (bankInfo?.idPiType == 5) {
            ViewUtils.show(binding.cardView5)
            ViewUtils.hide(binding.cardView1)
            listEditTextInfo.add(binding.edtDate)
        } else {
            ViewUtils.show(binding.cardView1)
            ViewUtils.hide(binding.cardView5)
            listEditTextInfo.add(binding.edtEffect)
            listEditTextInfo.add(binding.edtCVV)
        }

        // The callback's flag sets the continue button's enabled state, so it follows the fields
        // collected above.
        watchTextForNotEmpty(listEditTextInfo) { isEnabled ->
            binding.btnContinue.isEnabled = isEnabled
        }

        // Masks the card number into groups of four digits separated by spaces, up to five groups;
        // getCardNumber strips those spaces again.
        binding.edtCard.addTextChangedListener(
            CardNumberFormatWatcher(
                pattern = "[0000] [0000] [0000] [0000] [0000]",
                autocomplete = false,
                editText = binding.edtCard
            )
        )
        // Both date fields use the same two-digit, slash, two-digit mask.
        binding.edtDate.addTextChangedListener(
            CardNumberFormatWatcher(
                pattern = "[00]{/}[00]",
                autocomplete = false,
                editText = binding.edtDate
            )

        )
        binding.edtEffect.addTextChangedListener(
            CardNumberFormatWatcher(
                pattern = "[00]{/}[00]",
                autocomplete = false,
                editText = binding.edtEffect
            )
        )
        binding.edtCard.addTextChangedListener(ClearIconWatcher(this, 0))
        binding.edtName.addTextChangedListener(ClearIconWatcher(this, 1))
        binding.edtDate.addTextChangedListener(ClearIconWatcher(this, 2))
        binding.edtCVV.addTextChangedListener(ClearIconWatcher(this, 3))
        binding.edtEffect.addTextChangedListener(ClearIconWatcher(this, 4))
    }

    /**
     * Assigns binding; initView, initData, onClick and onCardValidated all read it through the
     * lateinit field.
     */
    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = UiLinkInternationalCardBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Routes the taps of the toolbar back icon, the continue button, the five clear icons and the
     * four tutorial icons to onClick.
     */
    override fun initData() {
        ViewUtils.setClickListeners(
            this,
            binding.toolbar.imvToolbarLeft, binding.btnContinue, binding.imvClearEffect,
            binding.imvClearName, binding.imvClearCVV, binding.imvClearDate,
            binding.imvClearCard, binding.imvTutorialName, binding.imvTutorialDate,
            binding.imvTutorialEffect, binding.imvTutorialCVV
        )

        // The card link's answer (kind 1): the bank's page, or the card linked at once.
        linkCardViewModel.createLinkStbResponse.observe(this, InternationalCardObserver(this, 1))
        // The gateway card payment's answer: a gateway transaction code to confirm, or the page
        // where the holder confirms it.
        transactionViewModel.billServiceResponse.observe(this, Observer { value ->
            val response = value as CreateLinkStbResponse? ?: return@Observer
            // An empty or null errorCode counts as success.
            if (response.errorCode.isNullOrEmpty()) {
                val gatewayTxnCode = response.gatewayTxnCode
                // If a gateway transaction code came back, the bill info is loaded with it and the
                // transaction type. Otherwise the returned url is opened as the gateway page.
                if (!gatewayTxnCode.isNullOrEmpty()) {
                    transactionViewModel.loadBillInfo(
                        InvoiceRequest(
                            gatewayTxnCode = gatewayTxnCode,
                            idTxnType = transactionData?.idTxnType
                        )
                    )
                } else {
                    openGatewayPage(response.url)
                }
            } else {
                // On an error the form can be sent again. The orderId and signature from the
                // failed response are kept in transactionData, so the next gateway send copies
                // them into its PaymentRequest.
                binding.btnContinue.isEnabled = true
                getBaseActivity()?.showSnackBar(response.errorMessage, null)
                // A null orderId is stored as "".
                transactionData?.orderId = response.orderId ?: ""
                transactionData?.signature = response.signature
            }
        })
        // The confirmed gateway payment (kind 2) and the card check (kind 3).
        transactionViewModel.billInfoResponse.observe(this, InternationalCardObserver(this, 2))
        cardViewModel.cardValidityLiveData.observe(this, InternationalCardObserver(this, 3))
    }

    /**
     * Opens the gateway page of the card payment in the gateway web view, with the payment data
     * and the kind of card (transaction type 1998).
     */
    fun openGatewayPage(url: String?) {
        val bundle = Bundle()
        bundle.putInt("KEY_TYPE_TRANSACTION", 1998)
        bundle.putString("KEY_BUNDLE_DATA", url)
        bundle.putParcelable("KEY_BUNDLE_DATA_PAYMENT", transactionData)
        bundle.putString("KEY_BUNDLE_SCREEN", screenName)
        // The app-wide bank's type takes priority over this screen's bankInfo; 0 is used when
        // neither is set.
        val typeBank = AppState.bankResponse?.idPiType ?: bankInfo?.idPiType ?: 0
        bundle.putInt("KEY_BUNDLE_TYPE_BANK", typeBank)
        addFragment(WebViewGatewayFragment(), bundle)
        // Re-enabled because onClick disables the button before sending.
        binding.btnContinue.isEnabled = true
    }

    override fun onTransactionAuthorized(
        transRequest: TransactionRequest,
        message: String?,
    ) {
    }

    override fun onPaymentReady() = Unit

    /**
     * Each branch handles one of the views registered in initData.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imvToolbarLeft -> popBackOrFinish()

            // Each tutorial icon opens the example dialog with its own card choice number.
            R.id.imvTutorialName -> showTutorial(4)
            R.id.imvTutorialEffect -> showTutorial(1)
            R.id.imvTutorialDate -> showTutorial(3)
            R.id.imvTutorialCVV -> showTutorial(2)

            // Each clear icon empties its field and disables the button at once, because one
            // required field is now empty.
            R.id.imvClearName -> {
                binding.edtName.setText("")
                binding.btnContinue.isEnabled = false
            }

            R.id.imvClearEffect -> {
                binding.edtEffect.setText("")
                binding.btnContinue.isEnabled = false
            }

            R.id.imvClearDate -> {
                binding.edtDate.setText("")
                binding.btnContinue.isEnabled = false
            }

            R.id.imvClearCVV -> {
                binding.edtCVV.setText("")
                binding.btnContinue.isEnabled = false
            }

            R.id.imvClearCard -> {
                binding.edtCard.setText("")
                binding.btnContinue.isEnabled = false
            }

            R.id.btnContinue -> {
                // The checks run in order, and the first failure shows the same invalid-card
                // message and makes isValid false. For layout 5 they cover the BIN, the number
                // (with the flag true), the name and the expiry date.
                val isValid = if (bankInfo?.idPiType == 5) {
                    when {
                        !BankIdentifier.isBinValidCardNumber(getCardNumber()) -> {
                            requireBaseActivity().showSnackBar(getString(R.string.msg_card_not_valid), null)
                            false
                        }

                        !BankIdentifier.isValidCardNumber(getCardNumber(), true) -> {
                            requireBaseActivity().showSnackBar(getString(R.string.msg_card_not_valid), null)
                            false
                        }

                        !BankIdentifier.isValidCardName(getCardholderName()) -> {
                            requireBaseActivity().showSnackBar(getString(R.string.msg_card_not_valid), null)
                            false
                        }

                        !BankIdentifier.isValidCardDate(getExpiryDate()) -> {
                            requireBaseActivity().showSnackBar(getString(R.string.msg_card_not_valid), null)
                            false
                        }

                        else -> true
                    }
                } else {
                    // For other layouts, when the bank has a tag the card's brand must contain it
                    // in upper case, so a tag "visa" needs a brand containing "VISA". A null brand
                    // fails this check, and a null tag skips it. Then the number (with the flag
                    // false), the name, the effect date and the CVV are checked.
                    when {
                        // Kiểm tra brand: nếu bankInfo có tag và card không đúng brand thì báo lỗi
                        bankInfo?.tag != null && !(BankIdentifier.getCardBrand(getCardNumber())
                            ?.contains(bankInfo!!.tag!!.uppercase(Locale.getDefault())) ?: false) -> {
                            requireBaseActivity().showSnackBar(getString(R.string.msg_card_not_valid), null)
                            false
                        }

                        !BankIdentifier.isValidCardNumber(getCardNumber(), false) -> {
                            requireBaseActivity().showSnackBar(getString(R.string.msg_card_not_valid), null)
                            false
                        }

                        !BankIdentifier.isValidCardName(getCardholderName()) -> {
                            requireBaseActivity().showSnackBar(getString(R.string.msg_card_not_valid), null)
                            false
                        }

                        !BankIdentifier.isValidCardDate(getEffectDate()) -> {
                            requireBaseActivity().showSnackBar(getString(R.string.msg_card_not_valid), null)
                            false
                        }

                        !BankIdentifier.isValidCardCvv(getCvv()) -> {
                            requireBaseActivity().showSnackBar(getString(R.string.msg_card_not_valid), null)
                            false
                        }

                        else -> true
                    }
                }

                // Nothing is sent while any check fails.
                if (!isValid) return

                // Disabled to block repeated sends until an answer re-enables it or the gateway
                // page opens.
                binding.btnContinue.isEnabled = false
                val cardSource = CardSource()
                // An empty CVV, as in layout 5 where the CVV field is hidden, is stored as null.
                cardSource.cardCvv = getCvv().ifEmpty { null }
                // The date is taken from whichever card view is on screen.
                cardSource.cardDate =
                    if (binding.cardView5.isShown) getExpiryDate() else getEffectDate()
                cardSource.cardName = getCardholderName()
                // cardSource is used only on the validation path; the other two paths read the
                // fields again.
                val cardNumber = getCardNumber()
                cardSource.cardNumber = cardNumber
                // "linked" always takes the card-link path. Otherwise the app-wide gateway flag
                // chooses between the gateway payment and the card validation.
                if (screenName == "linked") {
                    // Both dates and the CVV are sent whatever the layout, so the hidden field
                    // gives "".
                    linkCardViewModel.createLinkStb(
                        CreateLinkStbRequest(
                            bankInfo?.idPiType,
                            getExpiryDate(),
                            cardNumber,
                            getCardholderName(),
                            getEffectDate(),
                            getCvv()
                        )
                    )
                } else if (AppState.useGateway) {
                    val paymentRequest = PaymentRequest()
                    paymentRequest.accountCvv = getCvv()
                    paymentRequest.accountDate = getExpiryDate()
                    paymentRequest.accountName = getCardholderName()
                    paymentRequest.accountNumber = getCardNumber()
                    paymentRequest.accountExpireDate = getEffectDate()

                    // No request is sent when transactionData is null.
                    transactionData?.let { data ->
                        paymentRequest.amount = data.amount
                        paymentRequest.invoiceId = data.invoiceId
                        paymentRequest.merchantId = data.merchantId
                        paymentRequest.terminalId = data.terminalId
                        paymentRequest.merchantSecret = data.merchantSecret
                        // orderId and signature may come from an earlier failed gateway answer,
                        // stored in the billServiceResponse observer.
                        paymentRequest.orderId = data.orderId
                        paymentRequest.signature = data.signature

                        transactionViewModel.loadBillService(paymentRequest)
                    }
                } else {
                    // The card details go to the bank for validation; the answer reaches the
                    // observer registered for kind 3.
                    cardViewModel.validateCard(
                        ValidateCardRequest(bankInfo?.idPiType, cardSource)
                    )
                    pendingCardRequest = cardSource
                }
            }
        }
    }


    companion object {
        @JvmField
        val defaultValue = 0

        /**
         * The card bank's answer to the card details: its page, where the holder confirms the
         * card, opens in the gateway web view; an error is shown and the form can be sent again.
         */
        @JvmStatic
        fun onCardValidated(fragment: LinkInternationalCardFragment, response: PaymentUrlResponse?) {
            // A null answer is ignored, and the button stays as it is.
            response ?: return
            if (response.errorCode.isNullOrEmpty()) {
                // The url is preferred, and dataHtml is used when it is null; either one travels
                // as KEY_BUNDLE_DATA.
                fragment.openGatewayPage(response.url ?: response.dataHtml)
            } else {
                // Re-enabled so the holder can correct the form and send it again after the error
                // message.
                fragment.binding.btnContinue.isEnabled = true
                fragment.getBaseActivity()?.showSnackBar(response.errorMessage, null)
            }
        }
    }
}
