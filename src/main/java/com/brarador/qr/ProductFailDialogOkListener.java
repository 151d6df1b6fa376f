/*
 * OK listener for a product failure dialog. It re-enables the camera with setStateCamera(true),
 * then dismisses the dialog.
 */
package com.brarador.qr;

import android.view.View;

class ProductFailDialogOkListener implements View.OnClickListener {
    final QRActivity activity;

    public ProductFailDialogOkListener(QRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setStateCamera(true);
        activity.getDialog().dismiss();
    }
}
