/*
 * When run, shows a long toast with the low-storage error text in the preview's context; Toast
 * needs a Looper thread, such as the main thread.
 */
package com.brarador.qr;

import com.renlaria.foxpay.R;

import android.widget.Toast;

class LowStorageToast implements Runnable {
    final CameraPreview preview;

    public LowStorageToast(CameraPreview cameraPreview) {
        this.preview = cameraPreview;
    }

    @Override
    public void run() {
        Toast.makeText(preview.getContext(), R.string.low_storage_error,
                Toast.LENGTH_LONG).show();
    }
}
