package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renlaria.foxpay.R
import app.image.ImageLoader
import app.ui.binding.UiPopupBinding
import views.ViewFinder as ViewLookup

/** Hears a tap on the popup's image: pos 1 and the image URL. */
fun interface PopupListener {
    fun handleTarget(pos: Int, obj: Any?)
}

/**
 * Cancelable image popup; the image is loaded from imageUrl and both the close icon and the image
 * are tappable.
 */
class PopupDialog(
    val mContext: Context,
    val imageUrl: String? = "",
    val onclick: PopupListener
) : Dialog(mContext, R.style.AlertDialogStyle) {
    lateinit var binding: UiPopupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.color_transparency)))
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // Layout root must be a ConstraintLayout for the binding cast below.
        val view = layoutInflater.inflate(R.layout.ui_popup, null, false)
        // Fails the same way a generated view binding does when the layout lacks a view
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val imvClosePopup = ViewLookup.findChildViewById(view, R.id.imvClosePopup) as AppCompatImageView? ?: missingView(R.id.imvClosePopup)
        val imvPopup = ViewLookup.findChildViewById(view, R.id.imvPopup) as AppCompatImageView? ?: missingView(R.id.imvPopup)
        // viewTop is taken as a plain View, so no subtype is required.
        val viewTop = ViewLookup.findChildViewById<android.view.View>(view, R.id.viewTop) ?: missingView(R.id.viewTop)
        binding = UiPopupBinding(view as ConstraintLayout, imvClosePopup, imvPopup, viewTop)
        setContentView(binding.root)

        // imageUrl defaults to an empty string rather than null.
        ImageLoader.load(mContext, binding.imvPopup, imageUrl)

        // The close icon only closes; a tap on the image itself goes to the listener, and then
        // the popup closes too.
        binding.imvClosePopup.setOnClickListener { dismiss() }

        binding.imvPopup.setOnClickListener {
            onclick.handleTarget(1, imageUrl)
            dismiss()
        }

    }
}
