/*
 * Stand-in for the device camera. A run or a test names image files (setImages, or the system
 * property "foxpay.camera.images", paths joined by the path separator); the camera stand-ins
 * (the code scanner's view, CameraX's use cases) hand them on, one frame per file, in turn.
 */
package com.renlaria.stubs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

public final class CameraFeed {
    private static final List<File> images = new ArrayList<>();
    private static int next;

    private CameraFeed() {
    }

    /** One camera frame: ARGB pixels, and the file it came from. */
    public static final class Frame {
        public final int width;
        public final int height;
        public final int[] argb;
        public final File file;

        Frame(int width, int height, int[] argb, File file) {
            this.width = width;
            this.height = height;
            this.argb = argb;
            this.file = file;
        }

        /** Luminance (Y) plane, one byte per pixel, as the camera's YUV preview gives it. */
        public byte[] luminance() {
            byte[] y = new byte[width * height];
            for (int i = 0; i < argb.length; i++) {
                int c = argb[i];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                y[i] = (byte) ((r * 299 + g * 587 + b * 114) / 1000);
            }
            return y;
        }

        public Bitmap toBitmap() {
            return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        }

        /** The file's own bytes (a JPEG or PNG), as a still capture gives them. */
        public byte[] encoded() throws IOException {
            return Files.readAllBytes(file.toPath());
        }
    }

    public static synchronized void setImages(List<File> files) {
        images.clear();
        images.addAll(files);
        next = 0;
    }

    public static synchronized List<File> getImages() {
        if (images.isEmpty()) {
            String names = System.getProperty("foxpay.camera.images");
            if (names != null && !names.isEmpty()) {
                for (String name : names.split(File.pathSeparator)) {
                    if (!name.isEmpty()) {
                        images.add(new File(name));
                    }
                }
            }
        }
        return Collections.unmodifiableList(new ArrayList<>(images));
    }

    /** True when a run named at least one image: the camera "opens". */
    public static boolean isAvailable() {
        return !getImages().isEmpty();
    }

    /** The next frame, going round the named images; null when none is named or readable. */
    public static Frame nextFrame() {
        File file;
        synchronized (CameraFeed.class) {
            List<File> all = getImages();
            if (all.isEmpty()) {
                return null;
            }
            file = all.get(next % all.size());
            next++;
        }
        return read(file);
    }

    public static Frame read(File file) {
        try {
            BufferedImage image = ImageIO.read(file);
            if (image != null) {
                int w = image.getWidth(), h = image.getHeight();
                int[] argb = image.getRGB(0, 0, w, h, null, 0, w);
                return new Frame(w, h, argb, file);
            }
        } catch (IOException | RuntimeException | LinkageError e) {
            // fall back to the platform decoder below
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        return new Frame(w, h, argb, file);
    }
}
