/*
 * Shows a purchased card's provider, pin code, serial, expiry date and two load-syntax strings in
 * a dialog, then wires the clicks according to which of three known titles it was given. Each
 * wired view gets an ActionClickListener holding this dialog and an action number, from 0 to 8.
 * The dialog also offers helpers to confirm a card as used, share a code through the system
 * chooser, and open the dialer, which is what recharge runs. The binding exists only after
 * onCreate, so these helpers must not run before the dialog is shown.
 */
package app.dialog

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Window
import app.card.PurchasedCardModel
import app.ui.binding.DialogPurchasedCardBinding
import callback.DialogCallback
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import java.text.SimpleDateFormat
import java.util.Locale
import app.util.hide

class PurchasedCardDialog(
    val activity: BaseActivity,
    val title: String?,
    val card: PurchasedCardModel?,
    val callback: DialogCallback? = null
) : Dialog(activity, R.style.AlertDialogStyle), RechargeHandler {
    lateinit var binding: DialogPurchasedCardBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(activity.resources.getColor(R.color.color_transparency)))

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        // The binding is lateinit, so bindStaticTexts or any other binding access before this line
        // throws UninitializedPropertyAccessException.
        binding = DialogPurchasedCardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.textR.text = title

        // A null card leaves every card field with the layout's own text.
        card?.let {
            binding.textN.text = it.provider
            binding.textF.text = it.pinCode
            binding.textO.text = it.serial
            val expiryDate = it.expiryDate
            var expiryText = ""
            if (!expiryDate.isNullOrEmpty()) {
                try {
                    // Input must be year/month/day followed by a time; output keeps only
                    // day/month/year, with no time.
                    val pattern = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                    val formatter = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    // A parse failure throws and is caught below, leaving expiryText empty rather
                    // than failing onCreate.
                    val date = pattern.parse(expiryDate)
                    expiryText = formatter.format(date)
                } catch (e: Exception) {
                    // An unparseable date leaves the expiry text empty
                }
            }
            binding.textG.text = expiryText
            binding.textQ.text = activity.getString(R.string.syntax_prepaid_card, it.pinCode)
            // Provider names match exactly and by case, with Viettel passing "199" and the four
            // listed names "100" as the first format argument; a null or other provider leaves
            // this text empty.
            binding.textP.text = when (it.provider) {
                "Viettel" -> activity.getString(
                    R.string.syntax_postpaid_card,
                    "199",
                    it.pinCode
                )
                "Mobifone", "Vinaphone",
                "Beeline", "Vietnammobile" ->
                    activity.getString(
                        R.string.syntax_postpaid_card,
                        "100",
                        it.pinCode
                    )
                else -> ""
            }
        }

        // String == compares content, so the title must equal the localized resource text; a null
        // or unmatched title wires none of the three panels, leaving only labelView clickable.
        if (title == activity.getString(R.string.title_share_card_code)) {
            binding.containerView.setOnClickListener(ActionClickListener(this, 0))
            binding.panelK.setOnClickListener(ActionClickListener(this, 1))
            binding.panelL.setOnClickListener(ActionClickListener(this, 2))
        } else if (title == activity.getString(R.string.title_recharge)) {
            // bindStaticTexts runs after this branch sets textH, so its own textH value is the one
            // that remains.
            binding.containerView.hide()
            binding.textH.text = activity.getString(R.string.copy_card_code_and_serial)
            bindStaticTexts()
            binding.panelK.setOnClickListener(ActionClickListener(this, 3))
            binding.panelL.setOnClickListener(ActionClickListener(this, 4))
        } else if (title == activity.getString(R.string.title_copy_card)) {
            binding.panelM.hide()
            binding.actionView.hide()
            binding.textH.text = activity.getString(R.string.txt_copy_card_code_serial)
            binding.textI.text = activity.getString(R.string.txt_copy_syntax_to_load_prepaid_card)
            binding.textJ.text = activity.getString(R.string.txt_copy_postpaid_card_loading_syntax)
            binding.containerView.setOnClickListener(ActionClickListener(this, 5))
            binding.panelK.setOnClickListener(ActionClickListener(this, 6))
            binding.panelL.setOnClickListener(ActionClickListener(this, 7))
        }

        // Wired outside the title branches, so this listener is set for every title.
        binding.labelView.setOnClickListener(ActionClickListener(this, 8))
    }

    /**
     * Opens a second dialog with an empty title; the card code and callback are handed to
     * DialogActionListener with action 0.
     */
    fun showConfirmUsedDialog(cardCode: String?, dialogCallback: RechargeReference?) {
        PromotionDialog(
            activity,
            "",
            activity.getString(R.string.msg_confirm_used_card),
            activity.getString(R.string.btn_use),
            DialogActionListener(0, dialogCallback, cardCode)
        ).show()
    }

    /**
     * Sends the code as plain text through a chooser titled with the share-card string.
     */
    fun shareCardCode(code: String?) {
        val shareIntent = Intent()
        shareIntent.let {
            it.action = Intent.ACTION_SEND
            it.putExtra(Intent.EXTRA_TEXT, code)
            it.type = "text/plain"
            activity.startActivity(Intent.createChooser(it, activity.getString(R.string.title_share_card_code)))
        }
    }

    fun bindStaticTexts() {
        binding.textH.text = activity.getString(R.string.txt_copy_card_code_serial)
        binding.textI.text = activity.getString(R.string.txt_copy_syntax_to_load_prepaid_card)
        binding.textJ.text = activity.getString(R.string.txt_copy_postpaid_card_loading_syntax)
    }

    /** A code confirmed as used is dialled, to load the card onto the phone. */
    override fun recharge(code: String) = callPhone(code)

    /**
     * Uri.encode escapes characters such as * and #, which would otherwise be read as URI
     * delimiters; ACTION_DIAL only fills in the dialer and places no call.
     */
    fun callPhone(phoneNumber: String?) {
        val callIntent = Intent().also {
            it.action = Intent.ACTION_DIAL
            it.data = Uri.parse("tel:".plus(Uri.encode(phoneNumber)))
        }
        activity.startActivity(callIntent)
    }
}
