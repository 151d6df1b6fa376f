/*
 * Stand-in for CameraX (androidx.camera, no version that fits is served by Maven Central): 
 * the video use case; while its Recorder has a running recording, each camera frame goes to it.
 */
package androidx.camera.video;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;

import com.renlaria.stubs.CameraFeed;

public final class VideoCapture<T> extends UseCase {
    private final T output;

    private VideoCapture(T output) {
        this.output = output;
    }

    public static <T> VideoCapture<T> withOutput(T output) {
        return new VideoCapture<>(output);
    }

    public T getOutput() {
        return output;
    }

    @Override
    public void onFrame(CameraFeed.Frame frame, CameraSelector selector) {
        super.onFrame(frame, selector);
        if (output instanceof Recorder) {
            Recording recording = ((Recorder) output).active;
            if (recording != null) {
                recording.onFrame(frame);
            }
        }
    }
}
