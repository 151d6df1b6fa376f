/*
 * Stand-in for CameraX (androidx.camera, no version that fits is served by Maven Central): 
 * zoom and torch of a bound camera; the values are kept and read back through CameraInfo.
 */
package androidx.camera.core;

import androidx.concurrent.futures.ResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

public final class CameraControl {
    volatile float zoomRatio = 1f;
    volatile boolean torch;

    public ListenableFuture<Void> setZoomRatio(float ratio) {
        // Any ratio is kept and the future is done at once, where CameraX fails the future for a
        // ratio outside the camera's range.
        zoomRatio = ratio;
        ResolvableFuture<Void> done = ResolvableFuture.create();
        done.set(null);
        return done;
    }

    public ListenableFuture<Void> enableTorch(boolean on) {
        torch = on;
        ResolvableFuture<Void> done = ResolvableFuture.create();
        done.set(null);
        return done;
    }
}
