/*
 * Shows a notification dialog with an optional icon, a message and one button. The constructor
 * stores the content, button label, drawable resource id and callback; onCreate inflates the
 * layout, resolves the three required children, builds a LuckyMoneyBinding and applies the stored
 * values. A null iconRes hides the image view instead of setting a drawable. Clicking the button
 * passes this dialog to the callback, and the back key or an outside touch cancels it.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import views.ViewFinder
import com.renlaria.foxpay.R
import callback.DialogCallback
import app.util.ViewUtils
import app.ui.binding.LuckyMoneyBinding

class LuckyMoneyNotifyDialog : Dialog {

    /**
     * Null content or buttonText gives an empty text view; iconRes is a drawable resource id.
     */
    val content: String?
    val buttonText: String?
    val iconRes: Int?
    val listener: DialogCallback?

    constructor(
        context: Context,
        content: String?,
        buttonText: String?,
        iconRes: Int?,
        listener: DialogCallback?
    ) : super(context, R.style.AlertDialogStyle) {
        this.content = content
        this.iconRes = iconRes
        this.buttonText = buttonText
        this.listener = listener
    }

    /**
     * Only available after onCreate has run.
     */
    lateinit var binding: LuckyMoneyBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        window?.let {
            it.setBackgroundDrawable(
                ColorDrawable(
                    context.resources.getColor(
                        R.color.color_transparency
                    )
                )
            )
        }

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        val view: View = layoutInflater.inflate(R.layout.dialog_notify_lucky_money, null, false)

        // Looks up a child of the inflated layout that must be present
        fun <T : View> requireChild(id: Int): T =
            ViewFinder.findChildViewById(view, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnDialog = requireChild<AppCompatButton>(R.id.btnDialog)
        val dlContent = requireChild<AppCompatTextView>(R.id.dlContent)
        val dlImg = requireChild<AppCompatImageView>(R.id.dlImg)

        // The root must be a LinearLayout; arguments are positional and must match the
        // LuckyMoneyBinding constructor.
        binding = LuckyMoneyBinding(view as LinearLayout, btnDialog, dlContent, dlImg, 7)
        setContentView(binding.root)
        binding.button.text = buttonText
        binding.messageText.text = content

        // With no icon the image view is hidden through ViewUtils; otherwise the stored resource
        // id is set on it.
        if(iconRes == null) ViewUtils.hide(binding.imgContent)
        else binding.imgContent.setImageResource(iconRes!!)

        // A null listener leaves the click with no effect, and the dialog stays open.
        binding.button.setOnClickListener { listener?.onDialogClick(this) }
    }
}
