/*
 * Shows a modal notice about the user's identity document and reports which of its two buttons was
 * pressed to an optional ConfirmListener. The dialog cannot be cancelled by back or an outside
 * touch, so the buttons are the only way to close it, and each one reports before dismissing.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.DialogDocumentStatusBinding

class DocumentStatusDialog(
    context: Context,
    val message: String?,
    val status: String?,
    val listener: ConfirmListener? = null
) : Dialog(context, R.style.AlertDialogStyle) {

    lateinit var binding: DialogDocumentStatusBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.color_transparency)))
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        binding = DialogDocumentStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)

        message?.also {
            binding.tvMessage.text = it
        }

        // Only the two expiry statuses change the icon; any other or null status keeps the image
        // from the layout.
        when(status) {
            "kyc_expired" -> binding.ivDocStatus.setImageResource(R.drawable.ic_doc_expiry)
            "kyc_expired_warning" -> binding.ivDocStatus.setImageResource(R.drawable.ic_doc_about_expire)
        }

        binding.btUpdateNow.setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }

        binding.tvSkip.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
    }
}
