/*
 * Stand-in for ML Kit face detection (com.google.mlkit, served by no registry): 
 * a plain detector that runs on the image given. It finds the largest region of skin-coloured
 * pixels (on a grid of at most 160 by 160 samples); if it covers enough of the image (the
 * options' minimum face size) it is reported as one face: its bounding box, the head angles
 * estimated from the region's shape (roll from its main axis, yaw and pitch from where its mass
 * lies in the box) and, when asked for, landmarks at the usual proportions of a face.
 */
package com.google.mlkit.vision.face.internal;

import android.graphics.PointF;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.google.mlkit.vision.face.FaceLandmark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FaceDetectorImpl implements FaceDetector {
    private static final int GRID = 160;

    private final FaceDetectorOptions options;
    private boolean closed;
    private int nextTrackingId = 1;

    public FaceDetectorImpl(FaceDetectorOptions options) {
        this.options = options;
    }

    @Override
    public Task<List<Face>> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("This detector is already closed!"));
        }
        try {
            // Detection runs at once on the calling thread and the task comes back already
            // complete, with a RuntimeException from detect turned into a failed task; ML Kit runs
            // detection in the background and completes its task later.
            return Tasks.forResult(detect(image));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    @Override
    public Task<List<Face>> process(Image image, int rotationDegrees) {
        return process(InputImage.fromMediaImage(image, rotationDegrees));
    }

    @Override
    public void close() {
        closed = true;
    }

    static boolean isSkin(int argb) {
        int r = (argb >> 16) & 0xff, g = (argb >> 8) & 0xff, b = argb & 0xff;
        int cb = 128 + ((-43 * r - 85 * g + 128 * b) >> 8);
        int cr = 128 + ((128 * r - 107 * g - 21 * b) >> 8);
        return cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173 && r > 60;
    }

    public List<Face> detect(InputImage image) {
        int w = image.getWidth(), h = image.getHeight();
        int[] argb = image.pixels();
        int step = Math.max(1, Math.max(w, h) / GRID);
        int gw = w / step, gh = h / step;
        boolean[] skin = new boolean[gw * gh];
        for (int y = 0; y < gh; y++) {
            for (int x = 0; x < gw; x++) {
                skin[y * gw + x] = isSkin(argb[(y * step) * w + x * step]);
            }
        }
        // largest 4-connected skin region
        int[] label = new int[gw * gh];
        int[] stack = new int[gw * gh];
        int best = 0, bestSize = 0, current = 0;
        for (int i = 0; i < skin.length; i++) {
            if (!skin[i] || label[i] != 0) {
                continue;
            }
            current++;
            int size = 0, top = 0;
            stack[top++] = i;
            label[i] = current;
            while (top > 0) {
                int p = stack[--top];
                size++;
                int px = p % gw, py = p / gw;
                int[] next = {px > 0 ? p - 1 : -1, px < gw - 1 ? p + 1 : -1, py > 0 ? p - gw : -1, py < gh - 1 ? p + gw : -1};
                for (int q : next) {
                    if (q >= 0 && skin[q] && label[q] == 0) {
                        label[q] = current;
                        stack[top++] = q;
                    }
                }
            }
            if (size > bestSize) {
                bestSize = size;
                best = current;
            }
        }
        if (best == 0) {
            return Collections.emptyList();
        }
        int minX = gw, minY = gh, maxX = -1, maxY = -1;
        double sx = 0, sy = 0;
        for (int i = 0; i < label.length; i++) {
            if (label[i] == best) {
                int x = i % gw, y = i / gw;
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
                sx += x;
                sy += y;
            }
        }
        double cx = sx / bestSize, cy = sy / bestSize;
        double mu20 = 0, mu02 = 0, mu11 = 0;
        for (int i = 0; i < label.length; i++) {
            if (label[i] == best) {
                double dx = i % gw - cx, dy = i / gw - cy;
                mu20 += dx * dx;
                mu02 += dy * dy;
                mu11 += dx * dy;
            }
        }
        int boxW = maxX - minX + 1, boxH = maxY - minY + 1;
        if (Math.max(boxW / (float) gw, boxH / (float) gh) < options.getMinFaceSize() || bestSize < 16) {
            return Collections.emptyList();
        }
        // main axis of a face is vertical: roll is its tilt from the vertical
        double axis = Math.toDegrees(0.5 * Math.atan2(2 * mu11, mu20 - mu02));
        float roll = (float) (axis > 0 ? axis - 90 : axis + 90);
        float yaw = (float) ((cx - (minX + maxX) / 2.0) / (boxW / 2.0) * 45.0);
        float pitch = (float) (((minY + maxY) / 2.0 - cy) / (boxH / 2.0) * 45.0);
        Rect box = new Rect(minX * step, minY * step, (maxX + 1) * step, (maxY + 1) * step);
        List<FaceLandmark> landmarks = new ArrayList<>();
        if (options.getLandmarkMode() == FaceDetectorOptions.LANDMARK_MODE_ALL) {
            float l = box.left, t = box.top, bw = box.width(), bh = box.height();
            // The landmarks sit at fixed fractions of the bounding box rather than being found in
            // the image as ML Kit finds them.
            landmarks.add(new FaceLandmark(FaceLandmark.LEFT_EYE, new PointF(l + bw * 0.3f, t + bh * 0.4f)));
            landmarks.add(new FaceLandmark(FaceLandmark.RIGHT_EYE, new PointF(l + bw * 0.7f, t + bh * 0.4f)));
            landmarks.add(new FaceLandmark(FaceLandmark.NOSE_BASE, new PointF(l + bw * 0.5f, t + bh * 0.62f)));
            landmarks.add(new FaceLandmark(FaceLandmark.MOUTH_LEFT, new PointF(l + bw * 0.35f, t + bh * 0.78f)));
            landmarks.add(new FaceLandmark(FaceLandmark.MOUTH_RIGHT, new PointF(l + bw * 0.65f, t + bh * 0.78f)));
            landmarks.add(new FaceLandmark(FaceLandmark.MOUTH_BOTTOM, new PointF(l + bw * 0.5f, t + bh * 0.85f)));
            landmarks.add(new FaceLandmark(FaceLandmark.LEFT_CHEEK, new PointF(l + bw * 0.22f, t + bh * 0.62f)));
            landmarks.add(new FaceLandmark(FaceLandmark.RIGHT_CHEEK, new PointF(l + bw * 0.78f, t + bh * 0.62f)));
            landmarks.add(new FaceLandmark(FaceLandmark.LEFT_EAR, new PointF(l, t + bh * 0.45f)));
            landmarks.add(new FaceLandmark(FaceLandmark.RIGHT_EAR, new PointF(l + bw, t + bh * 0.45f)));
        }
        // nextTrackingId is never advanced, so every face gets tracking id 1, whereas ML Kit gives
        // different faces different ids.
        Integer trackingId = options.isTrackingEnabled() ? nextTrackingId : null;
        // At most one face comes back, the largest skin region; ML Kit reports every face it finds
        // in the image.
        return Collections.singletonList(new Face(box, pitch, yaw, roll, landmarks, trackingId));
    }
}
