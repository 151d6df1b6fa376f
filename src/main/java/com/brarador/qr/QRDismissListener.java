/*
 * Click handler that calls setStateCamera(true) on its QRActivity and then dismisses the dialog
 * returned by that activity's getDialog.
 */
package com.brarador.qr;

import android.view.View;

class QRDismissListener implements View.OnClickListener {
    final QRActivity activity;

    public QRDismissListener(QRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setStateCamera(true);
        activity.getDialog().dismiss();
    }
}
