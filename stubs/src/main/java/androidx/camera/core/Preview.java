/*
 * Stand-in for CameraX (androidx.camera, no version that fits is served by Maven Central): 
 * the preview use case; each frame is drawn on the surface provider's view (a PreviewView).
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.util.Size;

import com.renlaria.stubs.CameraFeed;

public final class Preview extends UseCase {
    private volatile SurfaceProvider surfaceProvider;

    /** Where preview frames go: a PreviewView's provider shows each frame. */
    public interface SurfaceProvider {
        /**
         * Unlike CameraX, whose provider answers a SurfaceRequest, this provider is handed each
         * frame as a Bitmap on the camera's frame thread.
         */
        void onFrame(Bitmap frame);
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    @Override
    public void onFrame(CameraFeed.Frame frame, CameraSelector selector) {
        super.onFrame(frame, selector);
        SurfaceProvider provider = surfaceProvider;
        if (provider != null) {
            provider.onFrame(frame.toBitmap());
        }
    }

    public static final class Builder {
        private final Preview preview = new Preview();

        public Builder setTargetAspectRatio(int ratio) {
            preview.targetAspectRatio = ratio;
            return this;
        }

        public Builder setTargetResolution(Size size) {
            preview.targetResolution = size;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            preview.targetRotation = rotation;
            return this;
        }

        public Preview build() {
            return preview;
        }
    }
}
