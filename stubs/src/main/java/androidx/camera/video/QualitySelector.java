/*
 * Stand-in for CameraX (androidx.camera, no version that fits is served by Maven Central): 
 * the qualities a recorder may take, in order.
 */
package androidx.camera.video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QualitySelector {
    private final List<Quality> qualities;
    private final FallbackStrategy fallback;

    private QualitySelector(List<Quality> qualities, FallbackStrategy fallback) {
        this.qualities = Collections.unmodifiableList(new ArrayList<>(qualities));
        this.fallback = fallback;
    }

    public static QualitySelector from(Quality quality) {
        return new QualitySelector(Collections.singletonList(quality), null);
    }

    public static QualitySelector from(Quality quality, FallbackStrategy fallback) {
        return new QualitySelector(Collections.singletonList(quality), fallback);
    }

    public static QualitySelector fromOrderedList(List<Quality> qualities) {
        return new QualitySelector(qualities, null);
    }

    public static QualitySelector fromOrderedList(List<Quality> qualities, FallbackStrategy fallback) {
        return new QualitySelector(qualities, fallback);
    }

    public List<Quality> getQualities() {
        return qualities;
    }
}
