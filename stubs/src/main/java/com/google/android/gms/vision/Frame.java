/*
 * Stand-in for Google Mobile Vision's Frame (the vision library is served by no registry): an
 * image handed to a Detector, as a bitmap or as a luminance plane with its size.
 */
package com.google.android.gms.vision;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class Frame {
    private final Metadata metadata = new Metadata();
    private Bitmap bitmap;
    private ByteBuffer grayscale;

    public Metadata getMetadata() {
        return metadata;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The luminance plane: the given buffer, or the bitmap's pixels turned to grey. */
    public ByteBuffer getGrayscaleImageData() {
        if (grayscale != null) {
            return grayscale;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] y = new byte[w * h];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            y[i] = (byte) ((((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000);
        }
        return ByteBuffer.wrap(y);
    }

    public static class Metadata {
        int width;
        int height;
        int id;
        long timestampMillis;
        int rotation;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getId() {
            return id;
        }

        public long getTimestampMillis() {
            return timestampMillis;
        }

        public int getRotation() {
            return rotation;
        }
    }

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            frame.metadata.width = bitmap.getWidth();
            frame.metadata.height = bitmap.getHeight();
            return this;
        }

        /** A luminance plane (the first width*height bytes of a YUV frame). */
        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            // The format argument is ignored here, unlike Mobile Vision, which accepts only NV16,
            // NV21 and YV12 and throws IllegalArgumentException for any other format.
            frame.grayscale = data;
            frame.metadata.width = width;
            frame.metadata.height = height;
            return this;
        }

        public Builder setId(int id) {
            frame.metadata.id = id;
            return this;
        }

        public Builder setTimestampMillis(long millis) {
            frame.metadata.timestampMillis = millis;
            return this;
        }

        public Builder setRotation(int rotation) {
            frame.metadata.rotation = rotation;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }
}
