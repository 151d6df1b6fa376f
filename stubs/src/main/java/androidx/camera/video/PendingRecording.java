/*
 * Stand-in for CameraX (androidx.camera, no version that fits is served by Maven Central): 
 * a recording set up and not yet started.
 */
package androidx.camera.video;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class PendingRecording {
    private final Recorder recorder;
    private final FileOutputOptions options;

    PendingRecording(Recorder recorder, FileOutputOptions options) {
        this.recorder = recorder;
        this.options = options;
    }

    /**
     * Nothing changes here; CameraX turns on audio and needs the record-audio permission.
     */
    public PendingRecording withAudioEnabled() {
        return this;
    }

    public Recording start(Executor executor, Consumer<VideoRecordEvent> listener) {
        Recording recording = new Recording(recorder, options, executor, listener);
        recorder.active = recording;
        recording.begin();
        return recording;
    }
}
