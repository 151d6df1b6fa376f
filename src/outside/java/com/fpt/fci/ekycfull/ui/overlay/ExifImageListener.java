/*
 * Runs on whatever handler the reader's listener was registered with. While listener is null, no
 * image is acquired, so unread images stay queued in the reader. If the EXIF data cannot be read,
 * the decoded bitmap is delivered without rotation or mirroring.
 */
package com.fpt.fci.ekycfull.ui.overlay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.media.ImageReader;
import android.util.Log;

import exif.ExifReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Decodes a JPEG image from the reader, applies its EXIF orientation and a horizontal flip,
 * and passes the resulting {@link Bitmap} to the listener.
 */
public final class ExifImageListener implements ImageReader.OnImageAvailableListener {
    /**
     * Receiver of the finished bitmap; while it is null, incoming images are not acquired.
     */
    public OverlayStateListener listener;

    /**
     * The int argument is ignored.
     */
    public ExifImageListener(int i) {
        this();
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        if (listener != null) {
            Image image = reader.acquireNextImage();
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            // The whole first plane is copied up to its capacity, and it holds the compressed JPEG
            // that both the decoder and the EXIF reader read.
            byte[] bytes = new byte[buffer.capacity()];
            buffer.get(bytes);
            Bitmap shareImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

            try {
                InputStream in = new ByteArrayInputStream(bytes);
                ExifReader exif = new ExifReader(in);
                int exif_orientation = exif.getAttributeInt(1, "Orientation");

                // Rotate
                Matrix matrix = new Matrix();
                matrix.postRotate(0);

                // EXIF values 6, 3 and 8 map to turns of 90, 180 and 270 degrees; any other value
                // gives no rotation, only the mirror.
                switch (exif_orientation) {
                    case 6:
                        matrix.postRotate(90);
                        break;
                    case 3:
                        matrix.postRotate(180);
                        break;
                    case 8:
                        matrix.postRotate(270);
                        break;
                }

                // Flip Horizontal
                matrix.postScale(-1, 1);

                Log.d("Camera2Source", "Exif Orientation: " + exif_orientation);

                // Both operations are post-concatenated, so the rotation is applied before the
                // mirror when the new bitmap is built.
                shareImage = Bitmap.createBitmap(shareImage, 0, 0, shareImage.getWidth(), shareImage.getHeight(), matrix, false);

                // Invoke the listener
                listener.onBitmapCaptured(shareImage);
            } catch (IOException e) {
                // On an EXIF read error, the unrotated decoded bitmap is still delivered.
                Log.d("ASD", "Error Getting EXIF data");
                listener.onBitmapCaptured(shareImage);
            } finally {
                // The image is closed in every outcome, so the reader can hand out further images.
                image.close();
            }
        }
    }

    public ExifImageListener() {}
}
