/*
 * Runnable that hands one scanned QRPayload to QRActivity.handleScannedResult, so the handling can
 * be posted and run later.
 */
package com.brarador.qr;

class QRParseTask implements Runnable {
    final QRActivity activity;
    final QRPayload qrData;

    public QRParseTask(QRActivity activity, QRPayload qrData) {
        this.activity = activity;
        this.qrData = qrData;
    }

    @Override
    public void run() {
        QRActivity.handleScannedResult(activity, qrData);
    }
}
