/*
 * Shows an error dialog whose title comes from AppState.errorTitle and whose single button either
 * offers an update or just closes, depending on showUpdate. Only in update mode is the
 * DialogCallback called, with the dialog itself, before the dialog is dismissed.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import callback.DialogCallback
import app.ui.binding.DialogUpdateBinding
import app.util2.AppState
import app.util.ViewUtils
import com.renlaria.foxpay.R

class UpdateDialog(
    val mContext: Context,
    val mListener: DialogCallback,
    val showUpdate: Boolean = false
) : Dialog(mContext, R.style.AlertDialogStyle) {

    lateinit var binding: DialogUpdateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.color_transparency)))
        binding = DialogUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pressing back or tapping outside also dismisses the dialog, without calling mListener.
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // The title is read once at creation, so a later change to AppState.errorTitle does not
        // update a dialog that is already open.
        binding.tvTitle.text = AppState.errorTitle
        binding.tvMessage.text = mContext.getString(R.string.msg_error)
        ViewUtils.hide(binding.tvNote)
        if (showUpdate) {
            binding.btnAction.text = mContext.getString(R.string.update_now)
        } else {
            binding.btnAction.text = mContext.getString(R.string.btn_close)
        }

        // With an update offered the listener opens the store; otherwise the button only closes.
        binding.btnAction.setOnClickListener {
            if (showUpdate) {
                mListener.onDialogClick(this)
            }
            dismiss()
        }
    }

}
