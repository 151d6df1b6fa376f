/*
 * Shows a dialog that cannot be cancelled, with a confirm button and a footer message. The button
 * falls back to a string resource when title is null, and the footer does the same when message is
 * null. The confirm button only passes the dialog to the listener, and nothing in this class
 * closes it.
 */
package app.dialog

import android.widget.TextView

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import callback.DialogCallback
import com.renlaria.foxpay.R
import app.ui.binding.DialogNotifyBinding
import app.util.ViewUtils

class OtherDeviceLoginDialog(
    val mContext: Context,
    val message: String?,
    val listener: DialogCallback?
) :
    Dialog(mContext, R.style.AlertDialogStyle) {
    /**
     * Set only by the four-argument constructor. It is read once in onCreate, so changing it after
     * the dialog is first shown does not update the button.
     */
    var title: String? = null

    constructor(
        context: Context,
        message: String?,
        listener: DialogCallback?,
        title: String?
    ) : this(context, message, listener) {
        this.title = title
    }

    lateinit var binding: DialogNotifyBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.color_transparency)));
        // Neither back press nor outside touches close the dialog.
        setCancelable(false)
        binding = DialogNotifyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewUtils.styleLayout(binding.listLayout)
        ViewUtils.styleButton(binding.confirmButton as TextView)
        (binding.confirmButton as TextView).text = title ?: mContext.getString(R.string.btn_re_login)
        (binding.footerView as TextView).text = message ?: mContext.getString(R.string.msg_account_login_other_device)
        // The dialog is not dismissed here; closing it is left to the listener.
        binding.confirmButton.setOnClickListener { listener?.onDialogClick(this) }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
