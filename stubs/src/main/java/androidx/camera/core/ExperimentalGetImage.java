/*
 * Stand-in for CameraX (androidx.camera, no version that fits is served by Maven Central): 
 * the opt-in marker of ImageProxy.getImage().
 */
package androidx.camera.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Lacks CameraX's RequiresOptIn marker, so callers of getImage need no opt-in.
 */
@Retention(RetentionPolicy.CLASS)
public @interface ExperimentalGetImage {
}
