/*
 * Shows a titleless dialog with a transparent window background, two optional text lines and a
 * confirm button that dismisses it.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import app.ui.binding.DialogGuideFeeCashoutBinding
import com.renlaria.foxpay.R
import app.util.ViewUtils

class GuideFeeCashoutDialog(
    context: Context,
    private val zalreRelText : String?,
    private val chargeTransText : String?
) : Dialog(context, R.style.AlertDialogStyle) {

    lateinit var binding: DialogGuideFeeCashoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView, because Android rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor( R.color.color_transparency)))
        binding = DialogGuideFeeCashoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnDialogConfirm.setOnClickListener {
            dismiss()
        }

        // A null text hides its view and removes its compound drawables. The setText calls below
        // still run, and a null value leaves the view empty.
        if (chargeTransText == null){
            ViewUtils.gone(binding.txtChargeTrans)
            binding.txtChargeTrans.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
        }
        if (zalreRelText == null){
            ViewUtils.gone(binding.txtZalreRel)
            binding.txtZalreRel.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
        }
        binding.txtChargeTrans.setText(chargeTransText)
        binding.txtZalreRel.setText(zalreRelText)
    }

}
