/*
 * Decodes a File source by wrapping it unchanged in a FileResource, ignoring the requested width,
 * height and options.
 */
package app.cache.file;

import app.decode.DecodeOptions;
import app.decode.SourceDecoder;

import app.engine.DecodedResource;

import java.io.File;

public final class FileDecoder implements SourceDecoder {
    @Override
    public final boolean handles(Object source, DecodeOptions options) {
        // The cast throws ClassCastException for a non-File source, so only File sources get true.
        File file = (File) source;
        return true;
    }

    @Override
    public final DecodedResource decode(Object source, int width, int height, DecodeOptions options) {
        File file = (File) source;
        return new FileResource(file);
    }
}
