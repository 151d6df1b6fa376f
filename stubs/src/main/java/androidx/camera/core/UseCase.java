/*
 * Stand-in for CameraX (androidx.camera, no version that fits is served by Maven Central): 
 * the base of Preview, ImageAnalysis and ImageCapture. A bound use case gets each camera frame.
 */
package androidx.camera.core;

import android.util.Size;

import com.renlaria.stubs.CameraFeed;

public abstract class UseCase {
    int targetRotation;
    int targetAspectRatio = AspectRatio.RATIO_4_3;
    Size targetResolution;
    volatile CameraFeed.Frame lastFrame;
    volatile CameraSelector boundSelector;

    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    /** A new frame from the bound camera (called on the camera's frame thread). */
    public void onFrame(CameraFeed.Frame frame, CameraSelector selector) {
        // CameraX use cases have no such public frame hook; ImageCapture saves this kept frame.
        lastFrame = frame;
        boundSelector = selector;
    }

    public void onUnbind() {
    }
}
