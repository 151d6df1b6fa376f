/*
 * Base class for shapes drawn on a GraphicOverlayKit. Subclasses implement draw and turn
 * image-pixel coordinates into view coordinates by scaling with the overlay's scale factor and
 * then subtracting its offsets.
 */
package com.fpt.fci.ekycfull.ui.overlay;

import android.graphics.Canvas;

public abstract class OverlayGraphic {


    public final GraphicOverlayKit overlay;

    public OverlayGraphic(GraphicOverlayKit overlay) {
        this.overlay = overlay;
    }

    public abstract void draw(Canvas canvas);

    public final float scale(float imagePixel) {
        return imagePixel * overlay.scaleFactor;
    }

    // Mirrors horizontally when the overlay image is flipped
    public final float mapX(float x) {
        // Example: with scaleFactor 2, offsetX 10 and width 500, x 50 maps to 90 unflipped and to
        // 410 flipped.
        return overlay.isImageFlipped ? overlay.getWidth() - (scale(x) - overlay.offsetX)
                : scale(x) - overlay.offsetX;
    }

    public final float mapY(float y) {
        return scale(y) - overlay.offsetY;
    }

}
