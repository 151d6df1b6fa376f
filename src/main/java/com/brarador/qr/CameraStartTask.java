/*
 * A Runnable that starts the held source through the static CameraSource.startCamera when run.
 */
package com.brarador.qr;

class CameraStartTask implements Runnable {
    final CameraSource source;

    public CameraStartTask(CameraSource cameraSource) {
        this.source = cameraSource;
    }

    @Override
    public void run() {
        CameraSource.startCamera(source);
    }
}
