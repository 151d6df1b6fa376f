/*
 * Shows the capture guide dialog and turns its two exits into one boolean callback, fired from the
 * dismiss listener.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import com.renlaria.foxpay.R

/**
 * The guide shown before a document photo is taken: how to hold the card (or passport, for
 * screenType "passport"). The action button reports true to the callback, closing it otherwise
 * reports false.
 */
class ProcessingDialog(
    context: Context,
    private val type: Int,
    private val screenType: String,
    private val callback: (Boolean) -> Unit
) : Dialog(context) {

    /**
     * Set only by the action button, just before dismiss. The dismiss listener reads it, then
     * clears it, so a later show reports false unless the action is tapped again.
     */
    private var actionClicked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_kyc_capture_guide)
        // Exact, case-sensitive match, so "Passport" or any other value gets the identity image
        // and text.
        val isPassport = screenType == "passport"
        findViewById<AppCompatImageView>(R.id.imvGuideCapture)!!.setImageResource(
            if (isPassport) R.drawable.img_guide_kyc_back else R.drawable.img_guide_kyc_front
        )
        findViewById<TextView>(R.id.tvGuideCapture)!!.text = context.getString(
            if (isPassport) R.string.kyc_guide_capture_passport else R.string.kyc_guide_capture_identity
        )
        findViewById<AppCompatButton>(R.id.btnGuideAction)!!.setOnClickListener {
            actionClicked = true
            dismiss()
        }
        findViewById<View>(R.id.btnGuideClose)!!.setOnClickListener { dismiss() }
        // Every way out runs through this listener (action, close, and cancelling by back or an
        // outside tap), so callback fires once per dismissal.
        setOnDismissListener {
            callback(actionClicked)
            actionClicked = false
        }
    }
}
