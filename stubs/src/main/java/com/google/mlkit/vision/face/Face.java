/*
 * Stand-in for ML Kit face detection (com.google.mlkit, served by no registry): 
 * one detected face: its box, head angles and (when asked for) its landmarks.
 */
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Face {
    private final Rect boundingBox;
    private final float headEulerAngleX;
    private final float headEulerAngleY;
    private final float headEulerAngleZ;
    private final List<FaceLandmark> landmarks;
    private final Integer trackingId;

    public Face(Rect boundingBox, float x, float y, float z, List<FaceLandmark> landmarks, Integer trackingId) {
        this.boundingBox = boundingBox;
        this.headEulerAngleX = x;
        this.headEulerAngleY = y;
        this.headEulerAngleZ = z;
        this.landmarks = Collections.unmodifiableList(new ArrayList<>(landmarks));
        this.trackingId = trackingId;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public float getHeadEulerAngleX() {
        return headEulerAngleX;
    }

    public float getHeadEulerAngleY() {
        return headEulerAngleY;
    }

    public float getHeadEulerAngleZ() {
        return headEulerAngleZ;
    }

    public List<FaceLandmark> getAllLandmarks() {
        return landmarks;
    }

    public FaceLandmark getLandmark(int type) {
        for (FaceLandmark landmark : landmarks) {
            if (landmark.getLandmarkType() == type) {
                return landmark;
            }
        }
        return null;
    }

    public Integer getTrackingId() {
        return trackingId;
    }

    /** Classification is not made by this stand-in: null, as when it is not asked for. */
    public Float getSmilingProbability() {
        return null;
    }

    public Float getLeftEyeOpenProbability() {
        return null;
    }

    public Float getRightEyeOpenProbability() {
        return null;
    }
}
