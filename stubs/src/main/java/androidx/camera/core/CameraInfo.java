/*
 * Stand-in for CameraX (androidx.camera, no version that fits is served by Maven Central): 
 * what is known of a bound camera.
 */
package androidx.camera.core;

public final class CameraInfo {
    private final CameraSelector selector;
    private final CameraControl control;

    CameraInfo(CameraSelector selector, CameraControl control) {
        this.selector = selector;
        this.control = control;
    }

    public int getLensFacing() {
        return selector.getLensFacing();
    }

    public float getZoomRatio() {
        return control.zoomRatio;
    }

    public boolean hasFlashUnit() {
        // Always false here, where CameraX reports whether the bound camera has a flash.
        return false;
    }
}
