/*
 * Shows a cancelable dialog built from the dialog_accept_contact_permission layout, with each
 * listed child view looked up by hand and packed, together with the root card, into a
 * TicketItemBinding. After the content is set, the stored user info decides whether the binding's
 * titleText is visible. Three DialogButtonListener instances are then attached to the binding's
 * container, avatarImage and titleText, each given this dialog and one of the codes 0, 1 and 2, so
 * taps are handled outside this class.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import app.ui.binding.TicketItemBinding
import callback.DialogCallback
import com.renlaria.foxpay.R
import app.util2.PreferenceStore
import app.util.ViewUtils
import views.ViewFinder

class AcceptContactPermissionDialog(val mContext: Context, val listener: DialogCallback?)
    : Dialog(mContext, R.style.AlertDialogStyle) {

    lateinit var binding: TicketItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.color_transparency)))
        setCancelable(true)
        // Inflated without a parent, so the view is not attached here and only becomes the window
        // content through setContentView below.
        val view = layoutInflater.inflate(R.layout.dialog_accept_contact_permission, null, false)

        // Looks up a child view that the layout must contain, failing on the first missing one
        fun <T : View> requireChild(id: Int): T =
            ViewFinder.findChildViewById(view, id) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // Any of these lookups throws a NullPointerException naming the missing resource, so a
        // layout lacking one of these ids fails here in onCreate, before the dialog shows
        // anything.
        val btnAccept = requireChild<AppCompatButton>(R.id.btnAccept)
        val btnIgnore = requireChild<TextView>(R.id.btn_dl_ignore)
        val llStep1 = requireChild<LinearLayout>(R.id.llStep1)
        val llStep2 = requireChild<LinearLayout>(R.id.llStep2)
        val llStep3 = requireChild<LinearLayout>(R.id.llStep3)
        val ttAcceptContact = requireChild<AppCompatTextView>(R.id.ttAcceptContact)
        val txtContent1 = requireChild<AppCompatTextView>(R.id.txtContent1)
        val txtContent2 = requireChild<AppCompatTextView>(R.id.txtContent2)
        val txtPrivacyPolicy = requireChild<AppCompatTextView>(R.id.txt_privacy_policy)
        // The cast requires the layout's root to be a CardView; any other root type throws
        // ClassCastException.
        val root = view as CardView
        binding = TicketItemBinding(
            root, btnAccept, btnIgnore, llStep1, llStep2, llStep3,
            ttAcceptContact, txtContent1, txtContent2, txtPrivacyPolicy, 0
        )
        setContentView(root)

        val storage = PreferenceStore(mContext)
        val userInfo = storage.getUserInfo()
        // With no stored user info the titleText keeps the visibility set in the layout, while a
        // null user name hides it.
        if (userInfo != null) {
            val userName = userInfo.userName
            if (userName != null && userName.contains("355550100")) {
                ViewUtils.show(binding.titleText as View)
            } else {
                ViewUtils.hide(binding.titleText as View)
            }
        }

        binding.container.setOnClickListener(
            DialogButtonListener(
                this, 0
            )
        )
        (binding.avatarImage as View).setOnClickListener(
            DialogButtonListener(
                this, 1
            )
        )

        (binding.titleText as View).setOnClickListener(
            DialogButtonListener(
                this, 2
            )
        )
    }
}
