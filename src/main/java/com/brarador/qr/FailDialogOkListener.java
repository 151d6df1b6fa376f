/*
 * OK button of the dialog that FailDialogTask builds. It turns the camera state back on with
 * setStateCamera(true), then dismisses the dialog.
 */
package com.brarador.qr;

import android.view.View;

class FailDialogOkListener implements View.OnClickListener {
    final FailDialogTask task;

    public FailDialogOkListener(FailDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        task.activity.setStateCamera(true);
        task.activity.getDialog().dismiss();
    }
}
