/*
 * Callback that DialogUtils.showSuccessDialog calls after closing its dialog.
 */
package com.renlaria.foxpay.feature.kyc.fragment

/** Told when the user confirms a message dialog. */
interface OnConfirmDialogListener {
    fun onConfirm()
}
