/*
 * Mutable set of detector settings; because the fields use boxed and enum types, each one can be
 * null when it is not set.
 */
package app.mlkit.logging;

public final class DetectorSettings {
   public ContourMode contourMode;
   public ClassificationMode classificationMode;
   public PerformanceMode performanceMode;
   public LandmarkMode landmarkMode;
   public Float minFaceSize;
   public Boolean trackingEnabled;
}
