/*
 * Stand-in for CameraX (androidx.camera, no version that fits is served by Maven Central): 
 * a running recording; stop() closes its file and reports Finalize.
 */
package androidx.camera.video;

import android.net.Uri;

import androidx.core.util.Consumer;

import com.renlaria.stubs.CameraFeed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

public final class Recording implements AutoCloseable {
    private final Recorder recorder;
    private final FileOutputOptions options;
    private final Executor executor;
    private final Consumer<VideoRecordEvent> listener;
    private OutputStream out;
    private IOException failure;
    private int frames;
    private boolean stopped;

    Recording(Recorder recorder, FileOutputOptions options, Executor executor, Consumer<VideoRecordEvent> listener) {
        this.recorder = recorder;
        this.options = options;
        this.executor = executor;
        this.listener = listener;
    }

    synchronized void begin() {
        try {
            out = new FileOutputStream(options.getFile());
        } catch (IOException e) {
            failure = e;
        }
        VideoRecordEvent.OutputOptionsHolder holder = new VideoRecordEvent.OutputOptionsHolder(options);
        // Only Start and Finalize are ever sent here; CameraX also sends Status events while a
        // recording runs.
        executor.execute(() -> listener.accept(new VideoRecordEvent.Start(holder)));
    }

    /** One camera frame while recording. */
    synchronized void onFrame(CameraFeed.Frame frame) {
        if (stopped || out == null) {
            return;
        }
        try {
            out.write(frame.encoded());
            frames++;
        } catch (IOException e) {
            failure = e;
        }
    }

    public synchronized void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        if (recorder.active == this) {
            recorder.active = null;
        }
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            failure = e;
        }
        int error = failure != null ? VideoRecordEvent.Finalize.ERROR_UNKNOWN
                : frames == 0 ? VideoRecordEvent.Finalize.ERROR_NO_VALID_DATA : VideoRecordEvent.Finalize.ERROR_NONE;
        VideoRecordEvent.Finalize event = new VideoRecordEvent.Finalize(
                new VideoRecordEvent.OutputOptionsHolder(options),
                new OutputResults(Uri.fromFile(options.getFile())), error, failure);
        executor.execute(() -> listener.accept(event));
    }

    @Override
    public void close() {
        stop();
    }
}
