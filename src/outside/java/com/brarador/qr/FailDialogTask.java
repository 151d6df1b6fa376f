package com.brarador.qr;

import com.renlaria.foxpay.R;

/**
 * Runnable that builds the scan-failure dialog, which is cancelable and whose OK button restarts
 * scanning.
 */
class FailDialogTask implements Runnable {
    final QRActivity activity;

    public FailDialogTask(QRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FailDialogOkListener listener = new FailDialogOkListener(this);
        activity.getDialog().create().setMessage(activity.getString(R.string.fail_qr)).setOnOkListener(listener).setCancelable(true);
    }
}
