/*
 * Stand-in for CameraX (androidx.camera, no version that fits is served by Maven Central): 
 * one camera frame handed to an analyzer, in YUV_420_888 form.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.Image;

import java.nio.ByteBuffer;

public interface ImageProxy extends AutoCloseable {
    int getWidth();

    int getHeight();

    int getFormat();

    ImageInfo getImageInfo();

    PlaneProxy[] getPlanes();

    Rect getCropRect();

    @ExperimentalGetImage
    Image getImage();

    Bitmap toBitmap();

    @Override
    void close();

    interface PlaneProxy {
        int getRowStride();

        int getPixelStride();

        ByteBuffer getBuffer();
    }
}
