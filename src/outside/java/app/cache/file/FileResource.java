/*
 * Resource that holds a File as its value through ValueResource's constructor.
 */
package app.cache.file;

import app.resource.ValueResource;

import java.io.File;

public final class FileResource extends ValueResource {
    public FileResource(File file) {
        super(file);
    }
}
