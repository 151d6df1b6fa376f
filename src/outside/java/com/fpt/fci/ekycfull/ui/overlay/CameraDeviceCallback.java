/*
 * Handles camera device state changes. Every callback first releases source.cameraLock so a thread
 * waiting on the open can continue. On open it stores the device, tells the error listener and
 * builds the capture session. Disconnect and error both close the device and clear the reference,
 * and error also reports code 2.
 */
package com.fpt.fci.ekycfull.ui.overlay;

import android.hardware.camera2.CameraDevice;

public final class CameraDeviceCallback extends CameraDevice.StateCallback {

    public final Camera2Source source;

    public CameraDeviceCallback(Camera2Source source) {
        this.source = source;
    }

    @Override
    public void onOpened(CameraDevice camera) {
        source.cameraLock.release();
        source.cameraDevice = camera;
        if (source.errorListener != null) {
            source.errorListener.onCameraOpened();
        }
        source.createCaptureSession(true);
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        source.cameraLock.release();
        camera.close();
        source.cameraDevice = null;
        if (source.errorListener != null) {
            source.errorListener.onCameraDisconnected();
        }
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        source.cameraLock.release();
        camera.close();
        source.cameraDevice = null;
        source.notifyCameraError(2);
    }
}
