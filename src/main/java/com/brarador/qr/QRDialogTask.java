/*
 * Runnable that switches the activity's camera state on through setStateCamera(true), unless a
 * dialog is visible.
 */
package com.brarador.qr;

class QRDialogTask implements Runnable {
    final QRActivity activity;

    public QRDialogTask(QRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A showing dialog wins, and the camera state is then left alone.
        if (activity.dialog != null && activity.dialog.isShowing()) return;
        activity.setStateCamera(true);
    }
}
