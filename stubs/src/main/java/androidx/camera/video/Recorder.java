/*
 * Stand-in for CameraX (androidx.camera, no version that fits is served by Maven Central): 
 * the video output of a VideoCapture. While a recording runs, each camera frame is appended to
 * its file as one encoded image (a motion-JPEG stream of the camera stand-in's images).
 */
package androidx.camera.video;

import android.content.Context;

public final class Recorder {
    private final QualitySelector qualitySelector;
    volatile Recording active;

    private Recorder(QualitySelector qualitySelector) {
        this.qualitySelector = qualitySelector;
    }

    /**
     * The selector is only stored; CameraX picks the recording resolution from it.
     */
    public QualitySelector getQualitySelector() {
        return qualitySelector;
    }

    public PendingRecording prepareRecording(Context context, FileOutputOptions options) {
        return new PendingRecording(this, options);
    }

    public static final class Builder {
        private QualitySelector qualitySelector = QualitySelector.from(Quality.HD);

        public Builder setQualitySelector(QualitySelector selector) {
            qualitySelector = selector;
            return this;
        }

        public Recorder build() {
            return new Recorder(qualitySelector);
        }
    }
}
