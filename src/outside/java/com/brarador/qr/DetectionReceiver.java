package com.brarador.qr;

import android.util.SparseArray;

import barcode.Barcode;
import detector.DetectionProcessor;
import detector.Detections;

class DetectionReceiver implements DetectionProcessor {
    final CameraPreview preview;
    final CameraPreview.QrResultListener listener;

    public DetectionReceiver(CameraPreview cameraPreview, CameraPreview.QrResultListener qrResultListener) {
        this.preview = cameraPreview;
        this.listener = qrResultListener;
    }

    @Override
    public void release() {
    }

    @Override
    public void receiveDetections(Detections detections) {
        SparseArray barcodes = detections.detectedItems;
        if (barcodes != null && barcodes.size() > 0) {
            // Only the first detection is used, and the preview stops so the same code is not
            // reported repeatedly.
            Barcode barcode = (Barcode) barcodes.valueAt(0);
            preview.stop();
            if (listener != null) {
                // The "a" prefix is prepended to the raw value that the listener receives.
                listener.onResult("a" + barcode.rawValue);
            }
        }
    }
}
