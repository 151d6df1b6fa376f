/*
 * Stand-in for Google Mobile Vision's Barcode: a code read from a frame.
 */
package com.google.android.gms.vision.barcode;

import android.graphics.Point;
import android.graphics.Rect;

public class Barcode {
    public static final int ALL_FORMATS = 0;
    public static final int QR_CODE = 256;

    public int format;
    public String rawValue;
    public String displayValue;
    /** The code's corners in the frame, as the reader found them (none when unknown). */
    public Point[] cornerPoints;

    public Barcode(int format, String rawValue) {
        this(format, rawValue, new Point[0]);
    }

    public Barcode(int format, String rawValue, Point[] cornerPoints) {
        this.format = format;
        this.rawValue = rawValue;
        this.displayValue = rawValue;
        this.cornerPoints = cornerPoints;
    }

    /** The smallest rectangle around the corners. */
    public Rect getBoundingBox() {
        if (cornerPoints == null || cornerPoints.length == 0) {
            return new Rect();
        }
        Rect box = new Rect(cornerPoints[0].x, cornerPoints[0].y, cornerPoints[0].x, cornerPoints[0].y);
        for (Point point : cornerPoints) {
            box.union(point.x, point.y);
        }
        return box;
    }
}
