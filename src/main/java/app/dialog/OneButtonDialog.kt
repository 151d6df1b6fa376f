/*
 * Shows a modal dialog with a single confirm button, built entirely in onCreate from the
 * constructor arguments. It inflates dialog_one_button, resolves each child view strictly, wraps
 * them in SlotBinding and then fills the texts. A null title, message or button text leaves the
 * layout's own text in place. When errorDetail is given, screenKey picks which HTML string
 * resource it is formatted into, or which views are hidden. A click on the button is only
 * forwarded to listener, so the dialog stays open until that callback closes it.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.Window
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.SlotBinding
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renlaria.foxpay.R
import views.ViewFinder
import callback.DialogCallback
import app.util.ViewUtils

class OneButtonDialog(
    mContext: Context,
    val title: String? = null,
    val message: String? = null,
    val errorDetail: String? = null,
    val buttonText: String? = null,
    val screenKey: String? = null,
    val listener: DialogCallback? = null
) : Dialog(mContext, R.style.AlertDialogStyle) {
    /**
     * Kept so string resources can be formatted after construction, since the constructor
     * parameter itself is not a property.
     */
    val appContext = mContext

    companion object {
        const val NONE = 0
    }

    /**
     * Assigned in onCreate, so reading it before the dialog is first shown throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SlotBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        /*
         * получить окно
         * Установить фон в прозрачный цвет
         * */
        val window: Window? = window
        // A transparent window background leaves only the inflated layout visible, with no default
        // dialog frame behind it.
        window?.setBackgroundDrawable(
            ColorDrawable(context.resources.getColor(R.color.color_transparency)))
        // Back presses and outside taps cannot close the dialog, so the confirm button's listener
        // is the only way out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val inflater = layoutInflater
        // There is no parent here, because setContentView attaches the root view afterwards.
        val root =
            inflater.inflate(R.layout.dialog_one_button, null, false);

        // Each lookup throws with the resource name if the id is absent, so a layout mismatch
        // fails when the dialog opens.
        val btnConfirm: AppCompatButton = findRequiredView(root, R.id.btnConfirm)
        val cardView: CardView = findRequiredView(root, R.id.cardView)
        val imvDialogLocked: AppCompatImageView = findRequiredView(root, R.id.imvDialogLocked)
        val txtTitle: AppCompatTextView = findRequiredView(root, R.id.txtTitle)
        val txtValueOne: AppCompatTextView = findRequiredView(root, R.id.txtValueOne)
        val txtValueTow: AppCompatTextView = findRequiredView(root, R.id.txtValueTow)
        binding = SlotBinding(
            root as ConstraintLayout,
            btnConfirm, cardView,
            imvDialogLocked, txtTitle,
            txtValueOne, txtValueTow,
            4
        )
        // The binding must be assigned before this line and before every binding read below.
        setContentView(binding.e())

        if (title != null) {
            (binding.f as AppCompatTextView).text = title
        }

        if (message != null) {
            (binding.g as AppCompatTextView).text = message
        }

        if (errorDetail != null) {
            // A null or unmatched screenKey leaves the detail view with its layout text, even
            // though errorDetail was supplied.
            when (screenKey) {
                "KEY_SCREEN_FROM_LOGIN", "KEY_SCREEN_CONFIRM_OTP" -> {
                    (binding.h as AppCompatTextView).text = fromHtml(
                        appContext.getString(R.string.msg_pass_login_fail, errorDetail)
                    )
                }
                "TYPE_SCREEN_ACTIVE_SOFT_OTP" -> {
                    // errorDetail is not used in this branch, but it must still be non-null for
                    // the branch to be reached.
                    ViewUtils.hide((binding.h as AppCompatTextView))
                    ViewUtils.hide((binding.e as AppCompatImageView))
                }
                "KEY_CONFIRM_OTP_LOOK" -> {
                    (binding.h as AppCompatTextView).text = fromHtml(
                        appContext.getString(R.string.msg_info_fail_otp_look, errorDetail)
                    )
                }
                "TYPE_SCREEN_IDENTITY" -> {
                    (binding.h as AppCompatTextView).text = fromHtml(
                        appContext.getString(R.string.msg_input_info_fail, errorDetail)
                    )
                }
            }
        }

        // The default label comes from the layout when buttonText is null, but the click handler
        // below is always attached.
        if (buttonText != null) {
            (binding.c as AppCompatButton).text = buttonText
        }

        // Closing the dialog is left to the listener.
        (binding.c as AppCompatButton).setOnClickListener { listener?.onDialogClick(this) }
    }

    // Looks up a child of the inflated layout and fails when it is missing
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findRequiredView(root: View, id: Int): T {
        // Returns the found view cast to the caller's type, and throws only when no view with the
        // id exists.
        val view: View? = ViewFinder.findChildViewById(root, id)
        return view as T?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * On API 24 and above it uses the flag-taking overload. Older versions fall back to the
     * deprecated single-argument form.
     */
    @Suppress("DEPRECATION")
    private fun fromHtml(html: String): Spanned =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(html)
        }
}
