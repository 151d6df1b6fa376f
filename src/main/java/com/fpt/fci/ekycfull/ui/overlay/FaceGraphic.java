/*
 * Draws the bounding box of one ML Kit face as a white outline on the overlay. The constructor
 * sets up the paint once. Each draw reads the face's box, converts its edges through mapX and
 * mapY, and draws the rectangle.
 */
package com.fpt.fci.ekycfull.ui.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.mlkit.vision.face.Face;

/**
 * Draws one detected face's box on the overlay, in the overlay's coordinates.
 */
public class FaceGraphic extends OverlayGraphic {
    private static final float BOX_STROKE_WIDTH = 5.0f;

    private final Face face;
    private final Paint boxPaint = new Paint();

    public FaceGraphic(GraphicOverlayKit overlay, Face face) {
        super(overlay);
        this.face = face;
        boxPaint.setColor(Color.WHITE);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(BOX_STROKE_WIDTH);
    }

    public Face getFace() {
        return face;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect box = face.getBoundingBox();
        float x0 = mapX(box.left);
        float x1 = mapX(box.right);
        float top = mapY(box.top);
        float bottom = mapY(box.bottom);
        // Min and max keep the left edge smaller than the right, whichever order mapX gives the
        // two edges, as it may for a mirrored image.
        canvas.drawRect(Math.min(x0, x1), top, Math.max(x0, x1), bottom, boxPaint);
    }
}
