/*
 * Stand-in for CameraX (androidx.camera, no version that fits is served by Maven Central): 
 * the analysis use case: each camera frame goes to the analyzer on its executor, one at a time
 * (frames that come while the analyzer still holds one are dropped, as with KEEP_ONLY_LATEST).
 */
package androidx.camera.core;

import android.util.Size;

import com.renlaria.stubs.CameraFeed;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;
    public static final int OUTPUT_IMAGE_FORMAT_YUV_420_888 = 1;
    public static final int OUTPUT_IMAGE_FORMAT_RGBA_8888 = 2;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private Executor executor;
    private Analyzer analyzer;
    private FeedImageProxy inFlight;

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public synchronized void clearAnalyzer() {
        executor = null;
        analyzer = null;
    }

    @Override
    public void onFrame(CameraFeed.Frame frame, CameraSelector selector) {
        super.onFrame(frame, selector);
        final Analyzer target;
        final Executor on;
        final FeedImageProxy image;
        synchronized (this) {
            if (analyzer == null || (inFlight != null && !inFlight.isClosed())) {
                return;
            }
            target = analyzer;
            on = executor;
            // The rotation depends only on the lens (270 front, 90 back) and ignores
            // targetRotation, which CameraX takes into account.
            image = new FeedImageProxy(frame, selector.getLensFacing() == CameraSelector.LENS_FACING_FRONT ? 270 : 90);
            inFlight = image;
        }
        on.execute(() -> target.analyze(image));
    }

    public static final class Builder {
        private final ImageAnalysis analysis = new ImageAnalysis();

        public Builder setBackpressureStrategy(int strategy) {
            // Ignored: frames are always dropped while one is held, even when BLOCK_PRODUCER is
            // asked for.
            return this;
        }

        public Builder setOutputImageFormat(int format) {
            // Ignored: images are always YUV_420_888, even where CameraX would give RGBA_8888.
            return this;
        }

        public Builder setTargetAspectRatio(int ratio) {
            analysis.targetAspectRatio = ratio;
            return this;
        }

        public Builder setTargetResolution(Size size) {
            analysis.targetResolution = size;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            analysis.targetRotation = rotation;
            return this;
        }

        public ImageAnalysis build() {
            return analysis;
        }
    }
}
