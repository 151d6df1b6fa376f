/*
 * OK listener for a payment failure dialog. It calls setStateCamera(true) and then dismisses the
 * activity's dialog.
 */
package com.brarador.qr;

import android.view.View;

class PaymentFailDialogOkListener implements View.OnClickListener {
    final QRActivity activity;

    public PaymentFailDialogOkListener(QRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setStateCamera(true);
        activity.getDialog().dismiss();
    }
}
