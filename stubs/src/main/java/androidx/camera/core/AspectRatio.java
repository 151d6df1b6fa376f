/*
 * Stand-in for CameraX (androidx.camera, no version that fits is served by Maven Central): 
 * the aspect ratios a use case asks for.
 */
package androidx.camera.core;

public final class AspectRatio {
    public static final int RATIO_4_3 = 0;
    public static final int RATIO_16_9 = 1;

    private AspectRatio() {
    }
}
