/*
 * Stand-in for Google Mobile Vision's Barcode: a code read from a frame.
 */
package com.google.android.gms.vision.barcode;

import android.graphics.Rect;

public class Barcode {
    public static final int ALL_FORMATS = 0;
    public static final int QR_CODE = 256;

    public int format;
    public String rawValue;
    public String displayValue;

    public Barcode(int format, String rawValue) {
        this.format = format;
        this.rawValue = rawValue;
        this.displayValue = rawValue;
    }

    public Rect getBoundingBox() {
        return new Rect();
    }
}
