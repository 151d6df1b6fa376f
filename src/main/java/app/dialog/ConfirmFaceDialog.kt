/*
 * Shows a one-button confirmation dialog whose button text is the title passed in. onCreate
 * inflates the face-confirmation layout, resolves nine children by ID through a local helper that
 * throws if any is missing, and packs them with the root into a TicketItemBinding. A button click
 * passes this dialog to the optional DialogCallback; the dialog can also be closed by the back key
 * or a touch outside it.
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
import app.ui.binding.TicketItemBinding
import views.ViewFinder
import com.renlaria.foxpay.R
import callback.DialogCallback

class ConfirmFaceDialog : Dialog {

    /**
     * Set only in onCreate; reading it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: TicketItemBinding

    val title: String?
    val listener: DialogCallback?


    constructor(
        mContext: Context,
        title: String?,
        listener: DialogCallback?
    ) : super(mContext, R.style.AlertDialogStyle) {
        this.title = title
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, since window features cannot be requested once content
        // is added.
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
        // A touch outside the dialog cancels it as well as the back key.
        setCanceledOnTouchOutside(true)

        // Inflated with no parent and installed as the content view after the binding is built.
        val view: View = layoutInflater.inflate(R.layout.dialog_confim_face, null, false)

        // Looks up a child of the inflated layout that must be present
        fun <T : View> requireChild(id: Int): T =
            ViewFinder.findChildViewById(view, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btDialog = requireChild<AppCompatButton>(R.id.btDialog)
        val btnDetailCreateGroup = requireChild<LinearLayout>(R.id.btnDetailCreateGroup)
        val btnDetailSendRequest = requireChild<LinearLayout>(R.id.btnDetailSendRequest)
        val btnDetailTransfer = requireChild<LinearLayout>(R.id.btnDetailTransfer)
        val imvAddNew = requireChild<AppCompatImageView>(R.id.imvAddNew)
        val imvContent = requireChild<AppCompatImageView>(R.id.imvContent)
        val llKycAction = requireChild<LinearLayout>(R.id.llKycAction)
        val tvTitle = requireChild<AppCompatTextView>(R.id.tvTitle)
        val txtFaceCenter = requireChild<AppCompatTextView>(R.id.txt_face_center)
        // The layout root has to be a LinearLayout, or this cast throws.
        val rootView = view as LinearLayout

        // Positional arguments; their order must match the TicketItemBinding constructor.
        binding = TicketItemBinding(
            rootView,
            btDialog,
            btnDetailCreateGroup,
            btnDetailSendRequest,
            btnDetailTransfer,
            imvAddNew,
            imvContent,
            llKycAction,
            tvTitle,
            txtFaceCenter
        )
        setContentView(rootView)

        (binding.container as AppCompatButton).text = title

        // The same view that received the title takes the click; a null listener makes the click a
        // no-op.
        binding.container.setOnClickListener { listener?.onDialogClick(this) }
    }
}
