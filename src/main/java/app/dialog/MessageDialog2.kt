/*
 * Shows a message dialog whose buttons are picked by an integer style, with the message rendered
 * either as HTML or as plain text. The constructors only fill the primary properties and the
 * mutable useHtml, cancelable and cancelListener fields. onCreate reads those fields, so they must
 * be set before the dialog is first shown. Every clickable view gets a DialogClickListener2
 * holding this dialog and a code, and that listener reads listener, cancelListener and
 * closeListenerOnTouch back from the dialog at tap time.
 */
package app.dialog

import android.view.View

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.Window
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.DialogNotifyBinding
import callback.DialogCallback
import com.renlaria.foxpay.R
import app.util.ViewUtils

class MessageDialog2(
    context: Context,
    val title: String?,
    val message: String?,
    val positiveText: String?,
    val negativeText: String?,
    val style: Int,
    val closeListenerOnTouch: Boolean,
    val listener: DialogCallback?
): Dialog(context, R.style.AlertDialogStyle) {

    lateinit var binding: DialogNotifyBinding
    var useHtml: Boolean = true

    /**
     * Exposed as a plain field to Java callers; it controls both back-press cancelling and
     * cancelling by a touch outside the window.
     */
    @JvmField
    var cancelable: Boolean = true
    /**
     * When set, a tap on extraText runs this callback instead of dismissing the dialog.
     */
    var cancelListener: DialogCallback? = null

    constructor(
        context: Context, title: String?, message: String?, positiveText: String?, negativeText: String?, style : Int, closeListenerOnTouch: Boolean, listener : DialogCallback?, useHtml: Boolean
    ): this(
        context,
        title,
        message,
        positiveText,
        negativeText,
        style,
        closeListenerOnTouch,
        listener
    ) {
        this.useHtml = useHtml
    }

    constructor(
        context: Context, message: String?, positiveText: String?, negativeText: String?, style: Int, closeListenerOnTouch: Boolean, listener: DialogCallback?, extraFlag: Boolean
    ): this(
        context,
        "",
        message,
        positiveText,
        negativeText,
        style,
        closeListenerOnTouch,
        listener
    )

    /**
     * Single-button form: style 1 shows only the confirm button, and closeListenerOnTouch is true,
     * so a confirm tap runs listener rather than dismissing.
     */
    constructor(
        context: Context, message: String?, positiveText: String?, listener: DialogCallback?, cancelable: Boolean
    ): this(
        context,
        "",
        message,
        positiveText,
        "",
        1,
        true,
        listener
    ) {
        this.cancelable = cancelable
    }

    /**
     * Two-button form using style 2, where positiveText goes to requestCard and negativeText to
     * extraText.
     */
    constructor(
        context: Context, message: String?, positiveText: String?, negativeText: String?, listener: DialogCallback?, cancelListener: DialogCallback?, cancelable: Boolean = true
    ) : this(
        context,
        "",
        message,
        positiveText,
        negativeText,
        2,
        true,
        listener
    ) {
        this.cancelListener = cancelListener
        this.cancelable = cancelable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.color_transparency)))
        setCancelable(this.cancelable)
        setCanceledOnTouchOutside(this.cancelable)
        binding = DialogNotifyBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        val description = negativeText
        val content = positiveText
        // The style selects which group of buttons the dialog shows
        when (style) {
            0 -> {
                ViewUtils.show(binding.secondaryView as View)
                ViewUtils.hide(binding.confirmButton)
                if (content != null) {
                    (binding.titleText as AppCompatTextView).text = content
                }
                if (description != null) {
                    (binding.titleText as AppCompatTextView).text = description
                }
            }

            1 -> {
                ViewUtils.hide(binding.listLayout)
                ViewUtils.show(binding.confirmButton)
                if (content != null) {
                    (binding.confirmButton as AppCompatButton).text = content
                }
            }

            2 -> {
                ViewUtils.show(binding.listLayout)
                ViewUtils.hide(binding.confirmButton)
                // Every secondary constructor except the useHtml one passes an empty title, so for
                // those buttonGroup keeps the visibility set in the layout.
                if (!title.isNullOrEmpty()) {
                    ViewUtils.show(binding.buttonGroup)
                    (binding.buttonGroup as AppCompatTextView).text = title
                }

                if (content != null) {
                    (binding.requestCard as AppCompatButton).text = content
                }

                if (description != null) {
                    (binding.extraText as AppCompatTextView).text = description
                }
            }

            else -> {
                // Any style other than 0, 1 or 2 hides all three of these views.
                ViewUtils.hide(binding.secondaryView as View)
                ViewUtils.hide(binding.listLayout)
                ViewUtils.hide(binding.confirmButton)
            }
        }

        if (this.useHtml) {
            (binding.footerView as AppCompatTextView).text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(message)
            }
        } else {
            (binding.footerView as AppCompatTextView).text = message
        }

        (binding.extraText as View).setOnClickListener(
            DialogClickListener2(
                this,
                0
            )
        )

        // Code 1 here and code 3 on ignoreText both only run listener and leave dismissal to it,
        // while extraText above got code 0, the cancel path.
        binding.requestCard.setOnClickListener(
            DialogClickListener2(
                this,
                1
            )
        )

        // Code 2 dismisses without calling any callback.
        binding.titleText.setOnClickListener(
            DialogClickListener2(
                this,
                2
            )
        )
        binding.ignoreText.setOnClickListener(
            DialogClickListener2(
                this,
                3
            )
        )

        // Code 4 falls to the listener's default branch, where closeListenerOnTouch chooses
        // between running listener and dismissing.
        binding.confirmButton.setOnClickListener(
            DialogClickListener2(
                this,
                4
            )
        )
    }
}
