/*
 * Feeds camera frames to face detection at most once every 200 ms. The newest image is converted
 * to NV21 and handed to the FaceDetectorWrapper under its lock, replacing any frame not yet taken,
 * and waiting threads are woken.
 */
package com.fpt.fci.ekycfull.ui.overlay;

import android.media.Image;
import android.media.ImageReader;

public final class FrameImageListener implements ImageReader.OnImageAvailableListener {

    public final Camera2Source source;

    public FrameImageListener(Camera2Source source) {
        this.source = source;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        try {
            Image image = reader.acquireLatestImage();
            if (image == null) return;

            if (System.currentTimeMillis() - source.lastTimestamp > 200L) {
                FaceDetectorWrapper fp = source.frameProcessor;
                byte[] nv21 = Camera2Source.yuv420ToNv21(image);
                synchronized (fp.lock) {
                    if (fp.frameData != null) {
                        fp.frameData = null;
                    }
                    fp.frameData = nv21;
                    fp.lock.notifyAll();
                }
                source.lastTimestamp = System.currentTimeMillis();
            }
            // Closing the image returns its buffer to the reader, which later acquireLatestImage
            // calls need once the reader's image limit is reached.
            image.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
