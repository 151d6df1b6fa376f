/*
 * An immutable pair of public final ints, width and height, fixed by the constructor.
 */
package com.brarador.qr;

/** The camera preview's size in pixels, as the camera delivers it (landscape). */
public class PreviewSize {
    public final int width;
    public final int height;

    public PreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
