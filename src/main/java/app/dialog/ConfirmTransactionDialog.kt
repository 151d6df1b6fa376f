/*
 * Shows a cancelable confirmation dialog over a transparent background. With no message, it hides
 * the title and fills the footer, extra text and button from string resources; otherwise it puts
 * the message in the title. Pressing the confirm button calls the DialogCallback and then
 * dismisses the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import callback.DialogCallback
import app.ui.binding.DialogConfirmTransactionVcbBinding
import app.util.ViewUtils
import com.renlaria.foxpay.R

class ConfirmTransactionDialog constructor(
    val mContext: Context,
    val mListener: DialogCallback,
    message: String? = null
) : Dialog(mContext, R.style.AlertDialogStyle) {
    lateinit var binding: DialogConfirmTransactionVcbBinding

    /**
     * Read in onCreate, where null selects the default-text layout.
     */
    val message: String?

    init {
        this.message = message
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.color_transparency)))
        binding = DialogConfirmTransactionVcbBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // Only null takes the resource-text branch; an empty string still goes to the else branch
        // and shows an empty title.
        if(message == null) {
            ViewUtils.hide(binding.titleText)
            binding.footerView.text = mContext.getString(R.string.btn_confirm_transaction)
            binding.extraText.text = mContext.getString(R.string.confirm_vcb_content)
            binding.confirmButton.text = mContext.getString(R.string.btn_accept)
            binding.confirmButton.setText(mContext.getString(R.string.btn_accept))
        } else {
            binding.titleText.text = message
        }
        // The listener is notified before the dialog closes.
        binding.confirmButton.setOnClickListener {
            mListener.onDialogClick(this)
            dismiss()
        }
    }
}
