/*
 * Stand-in for CameraX (androidx.camera, no version that fits is served by Maven Central): 
 * a camera bound to a lifecycle.
 */
package androidx.camera.core;

/**
 * An interface in CameraX; here a class built straight from a selector.
 */
public final class Camera {
    private final CameraControl control = new CameraControl();
    private final CameraInfo info;

    public Camera(CameraSelector selector) {
        this.info = new CameraInfo(selector, control);
    }

    public CameraControl getCameraControl() {
        return control;
    }

    public CameraInfo getCameraInfo() {
        return info;
    }
}
