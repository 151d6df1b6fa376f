/*
 * Stand-in for ML Kit face detection (com.google.mlkit, served by no registry): 
 * an image to run a detector on, from a bitmap or a camera frame (android.media.Image in
 * YUV_420_888) or a byte buffer of a camera preview frame (NV21 or YV12), with its rotation.
 * pixels() gives its colours as ARGB.
 */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

public class InputImage {
    private final int width;
    private final int height;
    private final int rotationDegrees;
    private final Bitmap bitmap;
    private final Image mediaImage;
    private final ByteBuffer byteBuffer;
    private final int format;

    public static final int IMAGE_FORMAT_NV21 = ImageFormat.NV21;
    public static final int IMAGE_FORMAT_YV12 = ImageFormat.YV12;

    private InputImage(int width, int height, int rotationDegrees, Bitmap bitmap, Image mediaImage) {
        this(width, height, rotationDegrees, bitmap, mediaImage, null, ImageFormat.UNKNOWN);
    }

    private InputImage(int width, int height, int rotationDegrees, Bitmap bitmap, Image mediaImage,
                       ByteBuffer byteBuffer, int format) {
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
        this.bitmap = bitmap;
        this.mediaImage = mediaImage;
        this.byteBuffer = byteBuffer;
        this.format = format;
    }

    /** A frame's bytes in NV21 or YV12, as camera previews give them. */
    public static InputImage fromByteBuffer(ByteBuffer byteBuffer, int width, int height, int rotationDegrees,
                                            int format) {
        if (format != ImageFormat.NV21 && format != ImageFormat.YV12) {
            throw new IllegalArgumentException("Only NV21 and YV12 byte buffers are supported");
        }
        if (byteBuffer.limit() < width * height * 3 / 2) {
            throw new IllegalArgumentException("Image dimension, ByteBuffer size and format don't match");
        }
        return new InputImage(width, height, rotationDegrees, null, null, byteBuffer, format);
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        // Rotation is not checked here; ML Kit accepts only 0, 90, 180 or 270 and throws
        // IllegalArgumentException otherwise.
        return new InputImage(bitmap.getWidth(), bitmap.getHeight(), rotationDegrees, bitmap, null);
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        // Neither the image's format nor the rotation is checked here. ML Kit rejects media images
        // whose format is not YUV_420_888 or JPEG, and rejects rotations other than 0, 90, 180 and
        // 270. pixels() reads this image as three YUV planes.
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

    public ByteBuffer getByteBuffer() {
        return byteBuffer;
    }

    public int getFormat() {
        return format;
    }

    /** The image's pixels as ARGB, width times height (before rotation). */
    public int[] pixels() {
        int[] argb = new int[width * height];
        if (bitmap != null) {
            bitmap.getPixels(argb, 0, width, 0, 0, width, height);
            return argb;
        }
        if (byteBuffer != null) {
            return byteBufferPixels(argb);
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

    // NV21: the Y plane, then V and U interleaved at half resolution. YV12: the Y plane, then
    // the V plane and the U plane, each at half resolution.
    private int[] byteBufferPixels(int[] argb) {
        ByteBuffer data = byteBuffer.duplicate();
        int frame = width * height;
        int chromaWidth = (width + 1) / 2;
        int chromaSize = chromaWidth * ((height + 1) / 2);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int yy = data.get(y * width + x) & 0xff;
                int u;
                int v;
                if (format == ImageFormat.NV21) {
                    int at = frame + (y / 2) * width + (x / 2) * 2;
                    v = (data.get(at) & 0xff) - 128;
                    u = (data.get(at + 1) & 0xff) - 128;
                } else {
                    int at = (y / 2) * chromaWidth + x / 2;
                    v = (data.get(frame + at) & 0xff) - 128;
                    u = (data.get(frame + chromaSize + at) & 0xff) - 128;
                }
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
