/*
 * Shows a modal checklist telling the user that account verification is needed, with ticks set
 * from the kyc and linked flags of the given LinkedResponse. For kycType 147 both checklist rows
 * are hidden and the text becomes an HTML message instead. All views are looked up by hand in
 * onCreate, and the two buttons and two rows each get an OptionClickListener that holds this
 * dialog and a distinct mode number.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.DialogRequireKycBinding
import app.model4.LinkedResponse
import app.util.invisible
import app.util2.PreferenceStore
import com.renlaria.foxpay.R

/**
 * The host of RequireKycDialog: told when the user chooses to go on; needKyc is true while the
 * account is not yet verified.
 */
fun interface KycCallback {
    fun onResult(needKyc: Boolean)
}

class RequireKycDialog(
    context: Context, val userInfo: LinkedResponse?, val callback: KycCallback?, val kycType: Int? = null
) : Dialog(context, R.style.AlertDialogStyle) {

    /**
     * Assigned only in onCreate; reading it before the dialog is created throws.
     */
    lateinit var binding: DialogRequireKycBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(
            ColorDrawable(context.resources.getColor(R.color.color_transparency))
        )
        setCancelable(true)
        val view = layoutInflater.inflate(R.layout.dialog_require_kyc, null, false)
        // Each lookup goes through requireChild, so a layout missing any of these ids fails here
        // at creation rather than later on first use.
        binding = DialogRequireKycBinding(
            view as ConstraintLayout
            , view.requireChild<AppCompatButton>(R.id.btnDialogConfirm)
            , view.requireChild<AppCompatTextView>(R.id.btnDialogIgnore)
            , view.requireChild<AppCompatTextView>(R.id.dlContent)
            , view.requireChild<ImageView>(R.id.imvCheckAuthenticateInfo)
            , view.requireChild<ImageView>(R.id.imvCheckLinkedBank)
            , view.requireChild<LinearLayout>(R.id.llBankLink)
            , view.requireChild<LinearLayout>(R.id.llCheckAuthenticateInfo)
        )
        setContentView(binding.root)

        // A null userInfo leaves both ticks as the layout draws them; a null kyc or linked counts
        // as not done, since only true shows the on tick.
        userInfo?.run {
            if (kyc == true)
                binding.imvCheckAuthenticateInfo.setImageResource(R.drawable.ic_tick_on)
            else
                binding.imvCheckAuthenticateInfo.setImageResource(R.drawable.ic_tick_off)

            if (linked == true)
                binding.imvCheckLinkedBank.setImageResource(R.drawable.ic_tick_on)
            else
                binding.imvCheckLinkedBank.setImageResource(R.drawable.ic_tick_off)
        }

        // TPB light KYC: hide the checklist and show the TPB message instead
        if (kycType == 147) {
            binding.llCheckAuthenticateInfo.invisible()
            binding.llBankLink.invisible()
            PreferenceStore(context)
            val message = context.getString(R.string.msg_kyc_tpb_light)
            // The two-argument fromHtml exists only from API 24; older devices fall back to the
            // single-argument form.
            binding.dlContent.text =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT)
                else
                    Html.fromHtml(message)
        }

        // Mode 0 is the ignore button, 1 the confirm button, 2 the verification row and 3 the bank
        // row; what each mode does is decided inside OptionClickListener.
        binding.btnDialogIgnore.setOnClickListener(OptionClickListener(this, 0))
        binding.btnDialogConfirm.setOnClickListener(OptionClickListener(this, 1))
        binding.llCheckAuthenticateInfo.setOnClickListener(OptionClickListener(this, 2))
        binding.llBankLink.setOnClickListener(OptionClickListener(this, 3))
    }

    // Looks up a view the layout must contain and fails with its resource name when it is missing.
    private fun <T : View> View.requireChild(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
