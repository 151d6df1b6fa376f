/*
 * Stand-in for ML Kit face detection (com.google.mlkit, served by no registry): 
 * an image to run a detector on, from a bitmap or a camera frame (android.media.Image in
 * YUV_420_888), with its rotation. pixels() gives its colours as ARGB.
 */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

public class InputImage {
    private final int width;
    private final int height;
    private final int rotationDegrees;
    private final Bitmap bitmap;
    private final Image mediaImage;

    private InputImage(int width, int height, int rotationDegrees, Bitmap bitmap, Image mediaImage) {
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
        this.bitmap = bitmap;
        this.mediaImage = mediaImage;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap.getWidth(), bitmap.getHeight(), rotationDegrees, bitmap, null);
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        return new InputImage(image.getWidth(), image.getHeight(), rotationDegrees, null, image);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }

    public Image getMediaImage() {
        return mediaImage;
    }

    /** The image's pixels as ARGB, width times height (before rotation). */
    public int[] pixels() {
        int[] argb = new int[width * height];
        if (bitmap != null) {
            bitmap.getPixels(argb, 0, width, 0, 0, width, height);
            return argb;
        }
        Image.Plane[] planes = mediaImage.getPlanes();
        ByteBuffer yb = planes[0].getBuffer().duplicate();
        ByteBuffer ub = planes[1].getBuffer().duplicate();
        ByteBuffer vb = planes[2].getBuffer().duplicate();
        int yRow = planes[0].getRowStride(), yPix = planes[0].getPixelStride();
        int uRow = planes[1].getRowStride(), uPix = planes[1].getPixelStride();
        int vRow = planes[2].getRowStride(), vPix = planes[2].getPixelStride();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int yy = yb.get(y * yRow + x * yPix) & 0xff;
                int u = (ub.get((y / 2) * uRow + (x / 2) * uPix) & 0xff) - 128;
                int v = (vb.get((y / 2) * vRow + (x / 2) * vPix) & 0xff) - 128;
                int r = clamp(yy + (int) (1.402f * v));
                int g = clamp(yy - (int) (0.344f * u + 0.714f * v));
                int b = clamp(yy + (int) (1.772f * u));
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return argb;
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : Math.min(255, c);
    }
}
