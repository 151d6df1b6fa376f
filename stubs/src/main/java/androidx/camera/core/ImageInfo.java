/*
 * Stand-in for CameraX (androidx.camera, no version that fits is served by Maven Central): 
 * rotation and time of one frame.
 */
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();

    long getTimestamp();
}
