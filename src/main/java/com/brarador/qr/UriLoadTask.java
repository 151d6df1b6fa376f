/*
 * Runnable that decodes QR text from an image Uri through the QrImageDecoder singleton and passes
 * the decoder's result straight to the activity's onQrResult.
 */
package com.brarador.qr;

import android.net.Uri;

class UriLoadTask implements Runnable {
    final QRActivity activity;
    final Uri uri;

    public UriLoadTask(QRActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        String dataQR = QrImageDecoder.getInstance().decodeQrFromUri(activity, uri);
        activity.onQrResult(dataQR); // callback
    }
}
