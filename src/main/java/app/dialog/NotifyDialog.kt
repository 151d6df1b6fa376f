package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.LayoutButtonBinding
import callback.DialogCallback
import com.renlaria.foxpay.R
import views.ViewFinder

/**
 * A message with one button; the optional listener hears the button (the salary screens open the
 * salary management there) before the dialog closes.
 */
class NotifyDialog(
    private val context: Context,
    private val title: String?,
    private val button: String,
    val listener: DialogCallback? = null,
) : Dialog(context, R.style.AlertDialogStyle) {

    /**
     * Assigned only after both child views are found, and read only after that.
     */
    private lateinit var binding: LayoutButtonBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // A transparent window background leaves only the layout's own drawing visible.
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.color_transparency)))
        // Together with the next line, this blocks the back key and outside touches, so the button
        // is the user's only way to close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val view = layoutInflater.inflate(R.layout.dialog_notify_salary, null, false)
        // Each required child is looked up in turn; the first missing one is reported below
        var missingViewId = R.id.btDialog
        // The button is looked up first, so when both views are missing, only btDialog is
        // reported.
        val dialogButton = ViewFinder.findChildViewById(view, R.id.btDialog) as AppCompatButton?
        if (dialogButton != null) {
            missingViewId = R.id.tvContent
            val contentView = ViewFinder.findChildViewById(view, R.id.tvContent) as AppCompatTextView?
            if (contentView != null) {
                // The layout root must be a LinearLayout, or this cast throws.
                binding = LayoutButtonBinding(view as LinearLayout, dialogButton, contentView, 1)
                setContentView(binding.layout)
                // A null title sets the text to null, and a TextView shows that as empty.
                binding.textView.text = this.title
                binding.button.text = this.button

                binding.button.setOnClickListener {
                    // The listener runs before dismiss, and with no listener the button only
                    // closes the dialog.
                    listener?.onDialogClick(this)
                    dismiss()
                }
                return
            }
        }
        // The id is turned into its resource name for the message, then the exception ends
        // onCreate without any content set.
        val resourceName = view.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


}
