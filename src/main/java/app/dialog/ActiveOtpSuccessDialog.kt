/*
 * Shows a cancelable, untitled dialog over a transparent background, with its layout inflated by
 * hand and wrapped in a LayoutButtonBinding. Tapping the binding's button dismisses the dialog and
 * then reports the click to the supplied DialogCallback.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import callback.DialogCallback
import app.ui.binding.LayoutButtonBinding
import com.renlaria.foxpay.R

class ActiveOtpSuccessDialog constructor(
    context: Context,
    val listener: DialogCallback
) : Dialog(context, R.style.AlertDialogStyle) {
    lateinit var binding: LayoutButtonBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.color_transparency)))
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        val view = layoutInflater.inflate(R.layout.dialog_active_otp_success, null, false)
        // Each lookup fails fast with a NullPointerException naming the missing resource ID, so a
        // layout without btClose or tvTitle crashes when the dialog is created rather than later.
        val btClose = view.findViewById(R.id.btClose) as AppCompatButton? ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.btClose)))
        val tvTitle = view.findViewById(R.id.tvTitle) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tvTitle)))
        // The inflated root must be a LinearLayout, or this cast throws ClassCastException.
        binding = LayoutButtonBinding(view as LinearLayout, btClose, tvTitle, 0)
        setContentView(binding.layout)
        // The dialog is dismissed before the listener runs.
        binding.button.setOnClickListener {
            dismiss()
            listener.onDialogClick(this)
        }
    }
}
