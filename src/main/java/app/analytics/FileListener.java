/*
 * Single-method callback that receives a File when one is reported ready.
 */
package app.analytics;

import java.io.File;

public interface FileListener {
    void onFileReady(File file);
}
