/*
 * Shows a promotion popup filled from constructor strings. onCreate inflates
 * dialog_action_promotion, looks up four child views in a fixed order and throws if one is
 * missing, then builds an ActionButtonsBinding, writes title, buttonText and content into it, and
 * gives each of its two buttons a ConfirmCloseClickListener with code 0 or 1.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.ActionButtonsBinding
import views.ViewFinder
import com.renlaria.foxpay.R
import callback.DialogCallback

class PromotionDialog(context: Context, val title: String?, val content: String?, val buttonText: String?, val callback: DialogCallback?) : Dialog(context, R.style.AlertDialogStyle) {
	lateinit var binding: ActionButtonsBinding
	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
		requestWindowFeature(1)
		window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.color_transparency)))
		setCancelable(true)
		setCanceledOnTouchOutside(true)
		// inflate the layout and bind its views; a missing view fails with its resource name
		val view = this.layoutInflater.inflate(R.layout.dialog_action_promotion, null, false)
		// id follows each lookup, so if tvSkip is absent the exception names R.id.tvSkip.
		var id = R.id.btDialog
		val btDialog = ViewFinder.findChildViewById(view, R.id.btDialog) as AppCompatButton?
		if (btDialog != null) {
			id = R.id.tvContent
			val tvContent = ViewFinder.findChildViewById(view, R.id.tvContent) as AppCompatTextView?
			if (tvContent != null) {
				id = R.id.tvSkip
				val tvSkip = ViewFinder.findChildViewById(view, R.id.tvSkip) as AppCompatButton?
				if (tvSkip != null) {
					id = R.id.tvTitle
					val tvTitle = ViewFinder.findChildViewById(view, R.id.tvTitle) as AppCompatTextView?
					if (tvTitle != null) {
						// The root must be a LinearLayout; the same object becomes both the
						// binding root and the content view.
						val layout = view as LinearLayout
						binding = ActionButtonsBinding(layout, btDialog, tvContent, tvSkip, tvTitle, 1)
						setContentView(layout)
						// Texts are written only after binding is assigned; reading the lateinit
						// binding before onCreate has run throws.
						binding.secondText.text = title
						binding.firstButton.text = buttonText
						binding.firstText.text = content
						binding.firstButton.setOnClickListener(ConfirmCloseClickListener(this, 0))
						binding.secondButton.setOnClickListener(ConfirmCloseClickListener(this, 1))
						return
					}
				}
			}
		}
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
	}
}
