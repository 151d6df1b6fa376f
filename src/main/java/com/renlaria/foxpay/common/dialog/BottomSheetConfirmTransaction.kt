package com.renlaria.foxpay.common.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import views.ViewFinder as ViewLookup
import app.dialog.ConfirmTransactionClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.hide
import app.util.show
import app.image.loadImage
import app.transaction.BankResponse
import app.transaction.CheckInfoResponse
import app.dialog.ConfirmTransactionListener
import app.transaction.action.FragmentActionHandler
import com.renlaria.foxpay.databinding.DialogConfirmTransactionBinding
import app.util2.AppState
import app.util2.PreferenceStore
import app.viewmodel.ServiceViewModel
import app.payment.service.PromotionResponse
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.view.TextViewShowMoney
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.makeramen.roundedimageview.RoundedImageView
import com.vipulasri.ticketview.TicketView
import java.text.DecimalFormat

class BottomSheetConfirmTransaction(
    private val mContext: Context,
    private var bankResponse: BankResponse?,
    private val isCall: Boolean = false,
    private val typeBank: String,
    var selectedPromotion: PromotionResponse?,
    val confirmListener: ConfirmTransactionListener,
    private val isShowPromotion: Boolean = true,
) : BottomSheetDialogFragment() {
    /**
     * Created in onViewCreated from the constructor context. showFailedState must not run before
     * then, or the lateinit read throws.
     */
    private lateinit var sharedPreferences: PreferenceStore
    /** The sheet's own ServiceViewModel, from Koin. */
    val viewModel: ServiceViewModel by viewModel()
    var isReady = true
    private var isOnlyWallet = false

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the custom bottom-sheet theme during onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    lateinit var binding: DialogConfirmTransactionBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_confirm_transaction, container, false)

        // The inflated root must be a ConstraintLayout holding every view the binding names.
        binding = DialogConfirmTransactionBinding.bind(view)
        return binding.rootView
    }

    fun updateAmounts(response: CheckInfoResponse?) {
        if (response != null) {
            // A null or zero fee hides the fee amount and shows the free-transfer text instead.
            if ((response.feeAmount ?: 0L) > 0L) {
                binding.messageText.hide()
                binding.auxiliaryView.show()
                val fee = response.feeAmount?.toString() ?: ""
                val moneyFormat = DecimalFormat("#,###")
                // Groups thousands with dots instead of commas
                binding.auxiliaryView.setMoneyText(if (fee.isNotEmpty()) {
                    // Strips any dots before parsing, then swaps the grouping commas for dots,
                    // e.g. fee 1500000 gives "1,500,000" and then "1.500.000". A fee with a
                    // non-digit other than a dot would make toLong throw.
                    moneyFormat.format(Regex("\\.").replace(fee, "").toLong()).replace(",", ".")
                } else fee)
            } else {
                binding.messageText.show()
                binding.auxiliaryView.hide()
            }
            // A null total counts as -1 and hides the total view, while a zero total is still
            // shown.
            if ((response.totalAmount ?: -1L) >= 0L) {
                binding.closeView.setSimpleMoneyText(response.totalAmount)
            } else {
                binding.closeView.hide()
            }
            binding.moreView.isEnabled = true
            binding.primaryInput.isEnabled = true
        } else {
            binding.moreView.isEnabled = false
            binding.primaryInput.isEnabled = false
        }
    }

    /**
     * Secondary constructor for the wallet-only case. isShowPromotion keeps its default of true.
     */
    constructor(
        mContext: Context,
        bankResponse: BankResponse?,
        isCall: Boolean = false,
        typeBank: String,
        isOnLyWallet: Boolean,
        promotion: PromotionResponse?,
        confirmListener: ConfirmTransactionListener
    ) : this(
        mContext,
        bankResponse,
        isCall,
        typeBank,
        promotion,
        confirmListener
    ) {
        // Set after the primary constructor runs, so any read of isOnlyWallet before onViewCreated
        // uses this value.
        this.isOnlyWallet = isOnLyWallet
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedPreferences = PreferenceStore(mContext)
        // A fetch happens only when the caller asked for it and no bank was passed in. "myWallet"
        // is queried as "all". Otherwise the screen is given the voucher at once.
        if (isCall && bankResponse == null) {
            if (typeBank == "myWallet") {
                viewModel.fetchByType("all", true)
            } else viewModel.fetchByType(typeBank, true)
        } else {
            confirmListener.setTransactionData(selectedPromotion)
        }

        // Observed with the fragment as owner, so updates can still arrive after the view is
        // destroyed while the fragment lives on.
        // The fetched sources: the wallet (first of wallet_banks) is bound as the one that pays.
        viewModel.typeListResponse.observe(this, {
            it?.walletBanks?.firstOrNull()?.let { wallet -> bind(wallet) }
            // The screen checks the fee with the wallet now bound, as it does for a passed source.
            confirmListener.setTransactionData(selectedPromotion)
        })
        bankResponse?.let { bind(it) }
        if (selectedPromotion == null) {
            binding.moreView.show()
            binding.primaryOutcome.hide()
        } else {
            // The text is marked selected, which a marquee-style text view needs before it scrolls
            // a long voucher name.
            binding.footerView.text = selectedPromotion!!.voucherName
            binding.primaryOutcome.show()
            binding.moreView.hide()
            binding.footerView.isSelected = true
        }
        // A wallet-only dialog or a locked app freezes the bank row. The arrow uses INVISIBLE
        // rather than GONE so the row keeps its layout.
        if (isOnlyWallet || AppState.isLocked == true) {
            binding.bankLinked.isEnabled = false
            binding.bankLinked.isClickable = false
            binding.secondaryOutcome.visibility = View.INVISIBLE
        }
        // The index selects which action the shared click listener performs
        binding.moreView.setOnClickListener(
            ConfirmTransactionClickListener(
                this,
                0
            )
        )
        binding.footerView.setOnClickListener(
            ConfirmTransactionClickListener(
                this,
                1
            )
        )
        binding.extraView.setOnClickListener(
            ConfirmTransactionClickListener(
                this,
                2
            )
        )
        binding.sideView.setOnClickListener(
            ConfirmTransactionClickListener(
                this,
                3
            )
        )
        binding.bankLinked.setOnClickListener(
            ConfirmTransactionClickListener(
                this,
                4
            )
        )
        binding.primaryInput.setOnClickListener(
            ConfirmTransactionClickListener(
                this,
                5
            )
        )
    }

    private fun bind(bankInfo: BankResponse) {
        // Falls back to the full name when the short name is null or empty.
        binding.dialogView.text = if (bankInfo.shortName.isNullOrEmpty()) bankInfo.name else bankInfo.shortName
        binding.messageView.text = bankInfo.cardNumber
        // The wallet's row shows the balance it pays from; a bank's row has no amount to show.
        if (bankInfo.idPiType == 1) binding.contentLayout.show() else binding.contentLayout.hide()
        binding.contentLayout.setSimpleMoneyText(sharedPreferences.getBalance())
        // Type 1 shows the wallet icon instead of a remote logo
        when (bankInfo.idPiType) {
            1 ->
                binding.badgeView.setImageResource(R.mipmap.ic_foxpay_wallet)
            else -> {
                bankInfo.icon.let {
                    loadImage(it, binding.badgeView, isWithPlaceHolder = false)
                }
            }
        }
        // Stores the bound bank in shared app state, where other screens can read it. Every call
        // overwrites it.
        AppState.data = bankInfo
        // Type 7 never offers the voucher section
        if (bankInfo.idPiType == 7 || !isShowPromotion) binding.amountView.hide()
        else binding.amountView.show()
    }

    fun showFailedState() {
        // Dims the voucher ticket and voucher text to signal the failure.
        binding.extraView.alpha = 0.5F
        binding.footerView.alpha = 0.5F
        binding.sideView.setImageResource(R.mipmap.ic_fail_light)
    }
}
