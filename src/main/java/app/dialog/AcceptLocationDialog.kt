/*
 * Shows a cancelable dialog built from dialog_accept_location, with a transparent window
 * background. onCreate looks up four child views, packs them into ActionButtonsBinding and wires
 * the two buttons. The first button calls the listener and then closes the dialog, and the second
 * button only closes it. If any of the four views is absent, onCreate throws instead of showing a
 * partly built dialog.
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
import views.ViewFinder as ViewBindings
import callback.DialogCallback
import com.renlaria.foxpay.R
import app.ui.binding.ActionButtonsBinding

class AcceptLocationDialog(context: Context, val listener: DialogCallback?) :
    Dialog(context, R.style.AlertDialogStyle) {
    /**
     * Set only in onCreate, after all four views are found; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActionButtonsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window?.setBackgroundDrawable(
            ColorDrawable(
                context.resources.getColor(R.color.color_transparency)
            )
        )
        // Back press and outside touches close the dialog without calling the listener, the same
        // as the second button.
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        val view = layoutInflater.inflate(R.layout.dialog_accept_location, null, false)
        // Views are bound one by one; the first missing one is reported by its resource name
        var missingId = R.id.btDialog
        val acceptButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btDialog)
        if (acceptButton != null) {
            // missingId moves forward just before each lookup. For example, if tvSkip is absent,
            // missingId holds R.id.tvSkip when the throw is reached.
            missingId = R.id.tvContent
            val contentView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvContent)
            if (contentView != null) {
                missingId = R.id.tvSkip
                val skipButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.tvSkip)
                if (skipButton != null) {
                    missingId = R.id.tvTitle
                    val titleView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvTitle)
                    if (titleView != null) {
                        // The layout root must be a LinearLayout; any other root type throws
                        // ClassCastException here.
                        val root = view as LinearLayout
                        binding = ActionButtonsBinding(root, acceptButton, contentView, skipButton, titleView, 0)
                        setContentView(root)
                        binding.firstButton.setOnClickListener {
                            // Accept: the listener asks for the location permission.
                            listener?.onDialogClick(this)
                            // The dialog is dismissed after the callback, so the listener runs
                            // while the dialog is still showing.
                            dismiss()
                        }
                        binding.secondButton.setOnClickListener { dismiss() }
                        return
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
