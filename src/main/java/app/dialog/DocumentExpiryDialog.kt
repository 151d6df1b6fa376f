/*
 * Shows a dialog about an expired document with an update-now action and a skip action, which call
 * the ConfirmListener's onConfirm and onCancel. onCreate inflates the layout and looks up each
 * required child view by ID, throwing if any is absent. It then builds the binding from these
 * views, and the root must be a LinearLayout. The constructor's title goes into the content text,
 * not the title view. When the title is null, the layout's own text stays.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.renlaria.foxpay.R
import app.ui.binding.DialogDocumentExpiryBinding
import views.ViewFinder as ViewLookup

class DocumentExpiryDialog(
    context: Context,
    val title: String?,
    val listener: ConfirmListener? = null
) : Dialog(context, R.style.AlertDialogStyle) {
   lateinit var binding: DialogDocumentExpiryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The transparent background leaves only the inflated layout visible.
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.color_transparency)))
        // The back press and outside touches are both blocked, so the user must choose one of the
        // two actions.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val view = layoutInflater.inflate(R.layout.dialog_document_expiry, null, false)
        // Fails the same way a generated view binding does when the layout lacks a view
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val btUpdateNow = ViewLookup.findChildViewById(view, R.id.btUpdateNow) as AppCompatButton? ?: missingView(R.id.btUpdateNow)
        val tvContent = ViewLookup.findChildViewById(view, R.id.tvContent) as AppCompatTextView? ?: missingView(R.id.tvContent)
        val tvSkip = ViewLookup.findChildViewById(view, R.id.tvSkip) as AppCompatTextView? ?: missingView(R.id.tvSkip)
        val tvTitle = ViewLookup.findChildViewById(view, R.id.tvTitle) as TextView? ?: missingView(R.id.tvTitle)
        binding = DialogDocumentExpiryBinding(view as LinearLayout, btUpdateNow, tvContent, tvSkip, tvTitle)

        setContentView(binding.root)
        title?.let { binding.tvContent.text = it }

        // Either choice closes the dialog and hands over to the host, which decides what follows.
        binding.btUpdateNow.setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }
        binding.tvSkip.setOnClickListener {
            dismiss()
            listener?.onCancel()
        }
    }


}
