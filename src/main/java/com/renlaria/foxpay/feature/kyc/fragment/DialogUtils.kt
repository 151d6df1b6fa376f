/*
 * Builds each dialog with AlertDialog.Builder and shows it at once. On a finishing activity
 * neither dialog is shown, so its listeners never run.
 */
package com.renlaria.foxpay.feature.kyc.fragment

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.renlaria.foxpay.R

/** The KYC screens' message dialogs: an error with one close button, a success with one confirm. */
object DialogUtils {
    fun showErrorDialog(activity: Activity, message: String?, cancelable: Boolean, dismissListener: (() -> Unit)?) {
        if (activity.isFinishing) {
            return
        }
        // A null message falls back to a generic error text. dismissListener runs on any
        // dismissal: the button, or back or a tap outside when cancelable.
        AlertDialog.Builder(activity)
            .setMessage(message ?: activity.getString(R.string.txt_error_check_status1))
            .setCancelable(cancelable)
            .setPositiveButton(R.string.kyc_btn_close) { dialog, _ -> dialog.dismiss() }
            .setOnDismissListener { dismissListener?.invoke() }
            .show()
    }

    fun showSuccessDialog(activity: Activity, message: String, listener: OnConfirmDialogListener?) {
        if (activity.isFinishing) {
            return
        }
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.kyc_btn_continue) { dialog, _ ->
                dialog.dismiss()
                // The dialog cannot be cancelled, so the button is the only way on, and onConfirm
                // runs after the dialog closes.
                listener?.onConfirm()
            }
            .show()
    }
}
