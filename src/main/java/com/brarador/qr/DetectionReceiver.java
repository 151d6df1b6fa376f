/*
 * Takes barcode results from a vision detector and ignores frames with none. On a frame with any
 * barcode it stops the camera preview, then passes that barcode's raw value to the result listener
 * if one was given.
 */
package com.brarador.qr;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;

class DetectionReceiver implements Detector.Processor<Barcode> {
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
    public void receiveDetections(Detector.Detections<Barcode> detections) {
        SparseArray<Barcode> barcodes = detections.getDetectedItems();
        if (barcodes != null && barcodes.size() > 0) {
            // SparseArray keeps its keys sorted, so with several barcodes in one frame valueAt(0)
            // takes the one with the smallest key.
            Barcode barcode = barcodes.valueAt(0);
            preview.stop();
            if (listener != null) {
                listener.onQrResult(barcode.rawValue);
            }
        }
    }
}
