/*
 * Stand-in for ML Kit face detection (com.google.mlkit, served by no registry): 
 * the entry point that makes face detector clients.
 */
package com.google.mlkit.vision.face;

import com.google.mlkit.vision.face.internal.FaceDetectorImpl;

public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient() {
        return new FaceDetectorImpl(new FaceDetectorOptions.Builder().build());
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetectorImpl(options);
    }
}
