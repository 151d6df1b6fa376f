/*
 * Stand-in for CameraX (androidx.camera, no version that fits is served by Maven Central): 
 * what quality to take when the asked ones are not had.
 */
package androidx.camera.video;

public final class FallbackStrategy {
    final Quality quality;
    final boolean higher;

    private FallbackStrategy(Quality quality, boolean higher) {
        this.quality = quality;
        this.higher = higher;
    }

    public static FallbackStrategy lowerQualityOrHigherThan(Quality quality) {
        return new FallbackStrategy(quality, true);
    }

    public static FallbackStrategy lowerQualityThan(Quality quality) {
        return new FallbackStrategy(quality, false);
    }

    public static FallbackStrategy higherQualityOrLowerThan(Quality quality) {
        return new FallbackStrategy(quality, true);
    }
}
