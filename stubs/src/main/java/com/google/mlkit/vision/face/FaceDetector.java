/*
 * Stand-in for ML Kit face detection (com.google.mlkit, served by no registry): 
 * a face detector client.
 */
package com.google.mlkit.vision.face;

import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;

public interface FaceDetector extends Closeable {
    Task<List<Face>> process(InputImage image);

    Task<List<Face>> process(Image image, int rotationDegrees);

    @Override
    void close();
}
