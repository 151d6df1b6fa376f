/*
 * Runnable that configures the activity's dialog with the fail_qr message and the dismissible flag
 * set. Its right button gets a listener that re-enables the camera.
 */
package com.brarador.qr;

import com.renlaria.foxpay.R;

class FailDialogTask implements Runnable {
    final QRActivity activity;

    public FailDialogTask(QRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FailDialogOkListener listener = new FailDialogOkListener(this);
        activity.getDialog().setRightListener(listener).setMessage(activity.getString(R.string.fail_qr)).setDismissible(true);
    }
}
