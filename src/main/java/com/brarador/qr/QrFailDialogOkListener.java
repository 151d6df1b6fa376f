/*
 * OK listener for a QR failure dialog. It calls setStateCamera(true) on the activity, then
 * dismisses the activity's dialog.
 */
package com.brarador.qr;

import android.view.View;

class QrFailDialogOkListener implements View.OnClickListener {
        final QRActivity activity;

        public QrFailDialogOkListener(QRActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.setStateCamera(true);
            activity.getDialog().dismiss();
        }
    }
