/*
 * Forwards every camera event to the static CameraSource.handleCameraEvent, passing the source
 * this callback holds.
 */
package com.brarador.qr;

class CameraCallback implements CameraSource.CameraEventCallback {
    final CameraSource source;

    public CameraCallback(CameraSource cameraSource) {
        this.source = cameraSource;
    }

    @Override
    public void onCameraEvent(boolean success) {
        CameraSource.handleCameraEvent(source);
    }
}
