package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Patterns.EMAIL_ADDRESS
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.TicketItemBinding
import com.renlaria.foxpay.R
import java.util.concurrent.TimeUnit
import ekyc.model2.RegistrationInfo
import callback.DialogCallback
import app.deeplink.textChanges
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.dialog.EmailSubmitListener as KycActionListener
import views.ViewFinder as ViewLookup
import app.util.ViewUtils

/**
 * Dialog for a KYC step: shows a card image or the image at imageUrl, a title, button and skip
 * text, and an optional email field validated as the user types.
 */
class KycActionDialog(
    val mContext: Context,
    val title: String? = null,
    val buttonText: String? = null,
    val content: String? = null,
    val useCardImage: Boolean,
    val listener: DialogCallback? = null,
    val imageUrl: String? = null,
    val userInfo: RegistrationInfo? = null,
    val showExtraInfo: Boolean = false,
    val onClickListener: KycActionListener? = null
) : Dialog(mContext, R.style.AlertDialogStyle) {
   lateinit var binding:TicketItemBinding

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView; requesting a window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Transparent window background so only the layout's own rounded shape shows behind the
        // content.
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.color_transparency)))
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        val view = layoutInflater.inflate(R.layout.dialog_action_kyc_tpb, null, false)
        // Fails the same way a generated view binding does when the layout lacks a view
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val btnDialog = ViewLookup.findChildViewById(view, R.id.btnDialog) as AppCompatButton? ?: missingView(R.id.btnDialog)
        val ctrEmail = ViewLookup.findChildViewById(view, R.id.ctrEmail) as ConstraintLayout? ?: missingView(R.id.ctrEmail)
        val edtEmail = ViewLookup.findChildViewById(view, R.id.edtEmail) as AppCompatEditText? ?: missingView(R.id.edtEmail)
        val imgEmail = ViewLookup.findChildViewById(view, R.id.imgEmail) as AppCompatImageView? ?: missingView(R.id.imgEmail)
        val imvAvatar = ViewLookup.findChildViewById(view, R.id.imvAvatar) as AppCompatImageView? ?: missingView(R.id.imvAvatar)
        val tvInfo = ViewLookup.findChildViewById(view, R.id.tvInfo) as AppCompatTextView? ?: missingView(R.id.tvInfo)
        val tvSkip = ViewLookup.findChildViewById(view, R.id.tvSkip) as AppCompatTextView? ?: missingView(R.id.tvSkip)
        val tvTitle = ViewLookup.findChildViewById(view, R.id.tvTitle) as AppCompatTextView? ?: missingView(R.id.tvTitle)
        val txtTittle = ViewLookup.findChildViewById(view, R.id.txtTittle) as TextView? ?: missingView(R.id.txtTittle)
        // The layout root must be a LinearLayout; any other root type makes this cast throw.
        val root = view as LinearLayout
        // By position: ticketView is the root, container the button, root the e-mail block,
        // chairText the e-mail field, detailText its icon, titleText the avatar, nameText the info
        // text, statusText the skip text, timeText the title and avatarImage the e-mail warning.
        binding = TicketItemBinding(root, btnDialog, ctrEmail, edtEmail, imgEmail, imvAvatar, tvInfo, tvSkip, tvTitle, txtTittle)
        setContentView(root)

        // Null arguments keep the text defined in the layout instead of clearing it.
        title?.let { (binding.timeText as AppCompatTextView).text = it }
        buttonText?.let { (binding.container as AppCompatButton).text = it }
        content?.let { (binding.statusText as AppCompatTextView).text = it}

        // When useCardImage is false, imageUrl must be non-null, since Uri.parse throws on null.
        if (useCardImage) (binding.titleText as AppCompatImageView).setImageResource(R.mipmap.ic_card_tpb)
        else (binding.titleText as AppCompatImageView).setImageURI(Uri.parse(imageUrl))

        binding.container.setOnClickListener(EmailSubmitClickListener(this, 0))

        (binding.statusText as AppCompatTextView).setOnClickListener(EmailSubmitClickListener(this, 1))

        // The email icon is shown only when the registration info has a non-empty email.
        if (userInfo?.getEmail().isNullOrEmpty()) ViewUtils.gone(binding.detailText)
        else ViewUtils.visible(binding.detailText)

        (binding.chairText as AppCompatEditText).setText(userInfo?.getEmail() ?: "")

        if (showExtraInfo) {
            ViewUtils.visible(binding.root)
            ViewUtils.visible(binding.nameText)
            ViewUtils.visible(binding.avatarImage as TextView)
            (binding.container as AppCompatButton).text = mContext.getString(R.string.btn_open_now)
            // Each edit is checked 300 ms after typing stops, so a fast typist sees one result,
            // not one per key. Empty or blank input counts as valid, so the warning stays hidden
            // until something non-blank that is not an email is entered. The text events are
            // subscribed on the main thread, as the view requires; the debounce waits on a
            // background scheduler and the result comes back to the main thread.
            textChanges(binding.chairText as AppCompatEditText)
                .debounce(300, TimeUnit.MILLISECONDS)
                .map { text ->
                    text.isBlank() || text.isEmpty() || text.matches(EMAIL_ADDRESS.toRegex())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // True means valid: the warning label under the field is hidden.
                    if (it) {
                        ViewUtils.gone(binding.avatarImage as TextView)
                    } else {
                        ViewUtils.visible(binding.avatarImage as TextView)
                    }
                }
        } else {
            // Without extra info the email block, info text and warning are all hidden, whatever
            // the validation would say.
            ViewUtils.gone(binding.root)
            ViewUtils.gone(binding.nameText)
            ViewUtils.gone(binding.avatarImage as TextView)
        }
    }

    companion object {
        const val DEFAULT_MODE = 0

    }
}
