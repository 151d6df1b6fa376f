/*
 * Stand-in for CameraX (androidx.camera, no version that fits is served by Maven Central): 
 * the visible part of the camera's frames shared by the use cases of a group.
 */
package androidx.camera.core;

import android.util.Rational;

public final class ViewPort {
    public static final int FILL_START = 0;
    public static final int FILL_CENTER = 1;
    public static final int FILL_END = 2;
    public static final int FIT = 3;

    private final Rational aspectRatio;
    private final int rotation;
    private final int scaleType;

    ViewPort(Rational aspectRatio, int rotation, int scaleType) {
        this.aspectRatio = aspectRatio;
        this.rotation = rotation;
        this.scaleType = scaleType;
    }

    public Rational getAspectRatio() {
        return aspectRatio;
    }

    public int getRotation() {
        return rotation;
    }

    public int getScaleType() {
        return scaleType;
    }

    public static final class Builder {
        private final Rational aspectRatio;
        private final int rotation;
        private int scaleType = FILL_CENTER;

        public Builder(Rational aspectRatio, int rotation) {
            this.aspectRatio = aspectRatio;
            this.rotation = rotation;
        }

        public Builder setScaleType(int scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public ViewPort build() {
            return new ViewPort(aspectRatio, rotation, scaleType);
        }
    }
}
