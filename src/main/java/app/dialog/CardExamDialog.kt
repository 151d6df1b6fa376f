/*
 * Builds a popup whose texts and images depend on a card type code. onCreate inflates
 * dialog_exam_card, looks up six child views in a fixed order and throws if any is absent, then
 * wraps them in a SlotBinding and sets its e() result as the content. It then fills or shows and
 * hides binding views by cardType, and gives binding.c and binding.d a DialogDismissClickListener
 * each, with codes 0 and 1.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.SlotBinding
import androidx.constraintlayout.widget.ConstraintLayout
import views.ViewFinder
import com.renlaria.foxpay.R
import app.util.ViewUtils

/**
 * cardType may be null or any code; only 1, 2, 3, 4 and 115 change the views, so any other value
 * leaves the layout as inflated.
 */
class CardExamDialog(val mContext: Context, val cardType: Int?) : Dialog(mContext, R.style.AlertDialogStyle) {
	lateinit var binding: SlotBinding
	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
		requestWindowFeature(1)
		window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.color_transparency)))
		setCancelable(true)
		// inflate the layout and bind its views; a missing view fails with its resource name
		val view = this.layoutInflater.inflate(R.layout.dialog_exam_card, null, false)
		// id is set to each view's ID just before its lookup, so the final throw names the first
		// view that came back null; if imvPopup is absent, id is R.id.imvPopup when the nested ifs
		// fall through.
		var id = R.id.imvClose
		val imvClose = ViewFinder.findChildViewById(view, R.id.imvClose) as AppCompatImageView?
		if (imvClose != null) {
			id = R.id.imvCloseVCB
			val imvCloseVCB = ViewFinder.findChildViewById(view, R.id.imvCloseVCB) as AppCompatImageView?
			if (imvCloseVCB != null) {
				id = R.id.imvPopup
				val imvPopup = ViewFinder.findChildViewById(view, R.id.imvPopup) as AppCompatImageView?
				if (imvPopup != null) {
					id = R.id.llTopDialog
					val llTopDialog = ViewFinder.findChildViewById(view, R.id.llTopDialog) as ConstraintLayout?
					if (llTopDialog != null) {
						id = R.id.txtDetail
						val txtDetail = ViewFinder.findChildViewById(view, R.id.txtDetail) as AppCompatTextView?
						if (txtDetail != null) {
							id = R.id.txtName
							val txtName = ViewFinder.findChildViewById(view, R.id.txtName) as AppCompatTextView?
							if (txtName != null) {
								// The inflated root must be a ConstraintLayout, or this cast fails
								// before the missing-view message can be reached.
								binding = SlotBinding(view as ConstraintLayout, imvClose, imvCloseVCB, imvPopup, llTopDialog, txtDetail, txtName, 3)
								setContentView(binding.e())
								val context = mContext
								// Each level takes its else branch on a match, so codes are tried
								// in the order 1, 2, 4, 3, 115; cardType 2 passes the first test,
								// fails the second and gets the CVV strings and ic_cvv image,
								// while null passes all four and fails the 115 check, changing
								// nothing.
								if (cardType == null || cardType != 1) {
									if (cardType == null || cardType != 2) {
										if (cardType == null || cardType != 4) {
											if (cardType == null || cardType != 3) {
												if (cardType != null && cardType == 115) {
													// Code 115 sets only binding.g's text, keeping
													// binding.h's text and binding.e's image as
													// inflated, and shows h, e and c while hiding d.
													ViewUtils.show(binding.h as AppCompatTextView)
													(binding.g as AppCompatTextView).text = context.getString(R.string.msg_atm_card_step_vcb)
													ViewUtils.show(binding.e as AppCompatImageView)
													ViewUtils.show(binding.c as AppCompatImageView)
													ViewUtils.hide(binding.d as AppCompatImageView)
												}
											} else {
												(binding.h as AppCompatTextView).text = context.getString(R.string.txt_date)
												(binding.g as AppCompatTextView).text = context.getString(R.string.msg_date_in_card)
												(binding.e as AppCompatImageView).setImageResource(R.drawable.ic_date_card)
											}
										} else {
											(binding.h as AppCompatTextView).text = context.getString(R.string.txt_card_holder_name)
											(binding.g as AppCompatTextView).text = context.getString(R.string.msg_name_in_card)
											(binding.e as AppCompatImageView).setImageResource(R.drawable.ic_name_card)
										}
									} else {
										(binding.h as AppCompatTextView).text = context.getString(R.string.txt_cvv)
										(binding.g as AppCompatTextView).text = context.getString(R.string.msg_cvv_in_card)
										(binding.e as AppCompatImageView).setImageResource(R.drawable.ic_cvv)
									}
								} else {
									(binding.h as AppCompatTextView).text = context.getString(R.string.txt_effect_card)
									(binding.g as AppCompatTextView).text = context.getString(R.string.msg_date_in_card)
									(binding.e as AppCompatImageView).setImageResource(R.drawable.ic_effect)
								}
								(binding.c as AppCompatImageView).setOnClickListener(DialogDismissClickListener(this, 0))
								(binding.d as AppCompatImageView).setOnClickListener(DialogDismissClickListener(this, 1))
								// Listeners are attached for every cardType, including null,
								// before this return skips the throw.
								return
							}
						}
					}
				}
			}
		}
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
	}
}
