/*
 * Shows a full-screen translucent guide dialog and reports the OK tap to a GuideItemClickListener.
 * Its views are found by ID and bound by hand, and creation fails on the first one missing. When
 * showNotice is true (the default), the layout is rewritten as a notice that the device lacks NFC.
 * When it is false, the layout's own image and texts stay as inflated.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.ui.binding.KycDialogGuideIntroBinding
import androidx.core.widget.NestedScrollView
import views.ViewFinder as ViewLookup
import app.util.ViewUtils
import com.renlaria.foxpay.R

class NfcUnsupportedDialog(
    val mContext: Context,
    val onItemClickListener: GuideItemClickListener,
    val showNotice: Boolean = true
) : Dialog(mContext, android.R.style.Theme_Translucent) {

    lateinit var binding: KycDialogGuideIntroBinding

    private val mGuideData = ArrayList<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = layoutInflater.inflate(R.layout.kyc_dialog_guide_intro, null, false)

        // Fails on the first view the inflated layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnOK = ViewLookup.findChildViewById(view, R.id.btnOK) as Button?
            ?: missingView(R.id.btnOK)
        val ivCard = ViewLookup.findChildViewById(view, R.id.ivCard) as AppCompatImageView?
            ?: missingView(R.id.ivCard)
        val scrollViewSupport = ViewLookup.findChildViewById(view, R.id.scrollViewSupport) as NestedScrollView?
            ?: missingView(R.id.scrollViewSupport)
        val tvContent = ViewLookup.findChildViewById(view, R.id.tvContent) as TextView?
            ?: missingView(R.id.tvContent)
        val tvDialogGuide = ViewLookup.findChildViewById(view, R.id.tvDialogGuide) as TextView?
            ?: missingView(R.id.tvDialogGuide)
        // The layout's root must be a LinearLayout, or this cast throws.
        binding = KycDialogGuideIntroBinding(view as LinearLayout, btnOK, ivCard, scrollViewSupport, tvContent, tvDialogGuide)
        setContentView(binding.root)
        if (showNotice) {
            // The card image is hidden only in notice mode.
            ViewUtils.hide(binding.ivCard)
            binding.tvDialogGuide.text = mContext.getString(R.string.txt_notification)
            // This is a literal Vietnamese sentence rather than a string resource, so it stays the
            // same whatever the app's locale.
            binding.tvContent.text =
                "Thiết bị không hỗ trợ NFC. Vui lòng chuyển sang thiết bị có hỗ trợ NFC để thực hiện định danh tài khoản"
            binding.btnOK.text = mContext.getString(R.string.btn_accept)
        }

        // The listener is told before the dialog closes.
        binding.btnOK.setOnClickListener {
            onItemClickListener.onConfirm()
            dismiss()
        }
    }
}
