/*
 * Shows a message dialog whose layout is chosen by an integer type: 1 gives a single confirm
 * button, 2 a pair of actions with two callbacks, 0 a title-text action, and any other value hides
 * every action area. The secondary constructors fix type, icon and cancelability for common cases.
 * onCreate applies those fields, sets the message as HTML or plain text, and wires every clickable
 * view to dismiss first and then call callback or secondCallback only when its type matches.
 * Because onCreate reads these fields, they must be set before show().
 */
package app.dialog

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

class MessageDialog(
    context: Context,
    titleN: String?,
    val message: String?,
    val btnPositive: String?,
    val title: String?,
    val type: Int,
    val showIcon: Boolean,
    val callback: DialogCallback?
) :
    Dialog(context, R.style.AlertDialogStyle) {
    /**
     * Same as the primary constructor, but lets the caller turn off HTML parsing of message.
     */
    constructor(
        context: Context,
        titleN: String?,
        message: String?,
        btnPositive: String?,
        title: String?,
        type: Int,
        showIcon: Boolean,
        callback: DialogCallback?,
        isHtml: Boolean
    ) : this(context, titleN, message, btnPositive, title, type, showIcon, callback) {
        // Property initializers run before a secondary constructor body, so this assignment
        // replaces the default true instead of being overwritten by it.
        this.isHtml = isHtml
    }

    constructor(
        context: Context,
        message: String?,
        btnPositive: String?,
        title: String?,
        type: Int,
        showIcon: Boolean,
        callback: DialogCallback?,
        isNoTitle: Boolean
    ) : this(context, "", message, btnPositive, title, type, showIcon, callback)

    var isHtml = true
    lateinit var binding: DialogNotifyBinding
    @JvmField
    var cancelable = true
    /**
     * Preset for a type 1 dialog with icon and empty title, where the caller decides whether back
     * press may close it.
     */
    constructor(
        context: Context,
        message: String?,
        btnPositive: String?,
        callback: DialogCallback?,
        cancelable: Boolean
    ) : this(context, "", message, btnPositive, "", 1, true, callback) {
        this.cancelable = cancelable
    }

    var secondCallback: DialogCallback? = null

    /**
     * Preset for type 2: callback answers the requestCard button and secondCallback answers the
     * extraText view.
     */
    constructor(
        context: Context,
        message: String?,
        btnPositive: String?,
        title: String?,
        callback: DialogCallback?,
        secondCallback: DialogCallback?
    ) : this(context, "", message, btnPositive, title, 2, true, callback) {
        this.secondCallback = secondCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        window?.setBackgroundDrawable(
            ColorDrawable(
                context.resources.getColor(
                    R.color.color_transparency
                )
            )
        )
        // The cancelable field alone decides whether back press closes the dialog; it defaults to
        // true.
        setCancelable(cancelable)

        binding = DialogNotifyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewUtils.show(binding.avatarImage)

        when (type) {
            1 -> {

                ViewUtils.hide(binding.listLayout)
                ViewUtils.show(binding.confirmButton)
                ViewUtils.show(binding.avatarImage)
                btnPositive?.let {
                    (binding.confirmButton as AppCompatButton).text = it
                }
            }
            2 -> {
                ViewUtils.show(binding.listLayout)
                ViewUtils.hide(binding.confirmButton)
                btnPositive?.let {
                    (binding.requestCard as AppCompatButton).text = it
                }
                // In type 2 the title goes onto extraText, the same view that is wired to
                // secondCallback below.
                title?.let {
                    (binding.extraText as AppCompatTextView).text = it
                }
            }
            // When both btnPositive and title are non-null, title is shown, because it is written
            // to titleText last.
            0, -> {
                ViewUtils.show(binding.secondaryView as android.view.View)
                ViewUtils.hide(binding.confirmButton)

                btnPositive?.let {
                    (binding.titleText as AppCompatTextView).text = it
                }
                title?.let {
                    (binding.titleText as AppCompatTextView).text = it
                }
            }

            else -> {
                ViewUtils.hide(binding.secondaryView as android.view.View)
                ViewUtils.hide(binding.listLayout)
                ViewUtils.hide(binding.confirmButton)
            }
        }

        // With HTML on, a message such as "a<br>b" renders on two lines; with isHtml false the
        // tags appear literally.
        if (isHtml) {

            // FROM_HTML_MODE_COMPACT needs API 24 (N), so older devices use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                (binding.footerView as AppCompatTextView).text = Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT)
            } else {
                @Suppress("DEPRECATION")
                (binding.footerView as AppCompatTextView).text = Html.fromHtml(message)
            }

        } else {
            (binding.footerView as AppCompatTextView).text = message
        }


        (binding.extraText as android.view.View).setOnClickListener {
            // Every handler dismisses first, so any tap closes the dialog even when its type has
            // no callback for that view.
            dismiss()
            if (type == 2) {
                secondCallback?.onDialogClick(this)
            }

        }
        binding.requestCard.setOnClickListener {
            dismiss()
            if (type == 2) {
                callback?.onDialogClick(this)
            }

        }
        binding.titleText.setOnClickListener {
            dismiss()
            if (type == 0) {
                callback?.onDialogClick(this)
            }
        }
        // In type 0, ignoreText and titleText both call the same callback.
        binding.ignoreText.setOnClickListener {
            dismiss()
            if (type == 0) {
                callback?.onDialogClick(this)
            }
        }
        binding.confirmButton.setOnClickListener {
            dismiss()
            if (type == 1) {
                callback?.onDialogClick(this)
            }
        }

    }


}
