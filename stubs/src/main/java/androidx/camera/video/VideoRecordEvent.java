/*
 * Stand-in for CameraX (androidx.camera, no version that fits is served by Maven Central): 
 * events of a recording: Start when it begins, Finalize when its file is written.
 */
package androidx.camera.video;

public abstract class VideoRecordEvent {
    private final OutputOptionsHolder options;

    VideoRecordEvent(OutputOptionsHolder options) {
        this.options = options;
    }

    /** The recording's output file options. */
    static final class OutputOptionsHolder {
        final FileOutputOptions options;

        OutputOptionsHolder(FileOutputOptions options) {
            this.options = options;
        }
    }

    public FileOutputOptions getOutputOptions() {
        return options.options;
    }

    public static final class Start extends VideoRecordEvent {
        Start(OutputOptionsHolder options) {
            super(options);
        }
    }

    public static final class Finalize extends VideoRecordEvent {
        public static final int ERROR_NONE = 0;
        public static final int ERROR_UNKNOWN = 1;
        public static final int ERROR_NO_VALID_DATA = 8;

        private final int error;
        private final Throwable cause;
        private final OutputResults results;

        Finalize(OutputOptionsHolder options, OutputResults results, int error, Throwable cause) {
            super(options);
            this.results = results;
            this.error = error;
            this.cause = cause;
        }

        public int getError() {
            return error;
        }

        public boolean hasError() {
            return error != ERROR_NONE;
        }

        public Throwable getCause() {
            return cause;
        }

        public OutputResults getOutputResults() {
            return results;
        }
    }
}
