/*
 * Turns a cancel of the wrapped `NoticeDialog`, by back key or outside touch, into its button
 * dispatch.
 */
package com.brarador.qr;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final NoticeDialog dialog;

    public DialogCancelListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        NoticeDialog.dispatchCancel(this.dialog);
    }
}
