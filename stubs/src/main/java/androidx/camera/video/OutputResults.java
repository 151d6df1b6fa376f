/*
 * Stand-in for CameraX (androidx.camera, no version that fits is served by Maven Central): 
 * where a finished recording was written.
 */
package androidx.camera.video;

import android.net.Uri;

public final class OutputResults {
    private final Uri outputUri;

    OutputResults(Uri outputUri) {
        this.outputUri = outputUri;
    }

    public Uri getOutputUri() {
        return outputUri;
    }
}
