/*
 * Couples a UiHomeBinding with an Uploader in two final fields set once at construction.
 */
package audio;

import core.Uploader;

public final class StreamPair {
    public final UiHomeBinding config;
    public final Uploader source;

    public StreamPair(UiHomeBinding uiHomeBinding, Uploader uploader) {
        this.config = uiHomeBinding;
        this.source = uploader;
    }
}
