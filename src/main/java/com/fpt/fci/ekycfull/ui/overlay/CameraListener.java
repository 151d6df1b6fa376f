/*
 * Callback contract for camera errors, identified by an int type, and for the camera opening or
 * disconnecting.
 */
package com.fpt.fci.ekycfull.ui.overlay;

public interface CameraListener {
    void onCameraError(int type);
    void onCameraOpened();
    void onCameraDisconnected();
}
