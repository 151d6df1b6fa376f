/*
 * Converts the detector's integer option fields into the logging enums, and caches whether the
 * face module is present on the device. Both methods are static. The only shared state is the
 * cached availability result.
 */
package face;

import java.util.concurrent.atomic.AtomicReference;

import common.SdkContext;

import app.mlkit.logging.ClassificationMode;
import logging.ContourMode;
import app.mlkit.logging.DetectorSettings;
import logging.FaceDetectorOptionsLog;
import logging.LandmarkMode;
import logging.PerformanceMode;

import model.FaceDetectorOptions;

import modules.ModuleLoader;

public abstract class FaceUtils {

    public static final AtomicReference<Boolean> moduleCache = new AtomicReference<>();

    /**
     * Each mode field maps the same way: 1 becomes the NO or FAST value, 2 becomes ALL or
     * ACCURATE, and any other value becomes UNKNOWN. For example, landmarkMode 2 maps to
     * ALL_LANDMARKS and landmarkMode 0 to UNKNOWN_LANDMARKS. trackingEnabled and minFaceSize are
     * copied as they are.
     */
    public static FaceDetectorOptionsLog convertOptions(FaceDetectorOptions options) {
        DetectorSettings settings = new DetectorSettings();
        int landmarkMode = options.landmarkMode;
        settings.landmarkMode = landmarkMode != 1 ? landmarkMode != 2 ? LandmarkMode.UNKNOWN_LANDMARKS : LandmarkMode.ALL_LANDMARKS : LandmarkMode.NO_LANDMARKS;
        int classificationMode = options.classificationMode;
        settings.classificationMode = classificationMode != 1 ? classificationMode != 2 ? ClassificationMode.UNKNOWN_CLASSIFICATIONS : ClassificationMode.ALL_CLASSIFICATIONS : ClassificationMode.NO_CLASSIFICATIONS;
        int performanceMode = options.performanceMode;
        settings.performanceMode = performanceMode != 1 ? performanceMode != 2 ? PerformanceMode.UNKNOWN_PERFORMANCE : PerformanceMode.ACCURATE : PerformanceMode.FAST;
        int contourMode = options.contourMode;
        settings.contourMode = contourMode != 1 ? contourMode != 2 ? ContourMode.UNKNOWN_CONTOURS : ContourMode.ALL_CONTOURS : ContourMode.NO_CONTOURS;
        settings.trackingEnabled = options.trackingEnabled;
        settings.minFaceSize = options.minFaceSize;
        return new FaceDetectorOptionsLog(settings);
    }

    /**
     * Once a result is cached, later calls return it without checking the module again. Two
     * threads that both find the cache empty each run the version check before one of them stores
     * its result.
     */
    public static boolean isModuleAvailable() {
        AtomicReference<Boolean> atomicReference = moduleCache;
        if (atomicReference.get() != null) {
            return atomicReference.get().booleanValue();
        }
        boolean available = true;
        // A local version of 0 or below counts as not available.
        if (ModuleLoader.getLocalVersion(SdkContext.getInstance().getApplicationContext(), "com.google.mlkit.dynamite.face") <= 0) {
            available = false;
        }
        atomicReference.set(Boolean.valueOf(available));
        return available;
    }
}
