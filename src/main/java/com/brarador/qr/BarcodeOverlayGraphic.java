/*
 * Draws a box around one detected barcode on a GraphicOverlay. A tracker passes each new detection
 * to setResult, and draw takes the bounding box of the barcode's corner points, maps it through
 * translateX and translateY and strokes it. Each new instance takes the next color from a shared
 * rotation.
 */
package com.brarador.qr;

import com.google.android.gms.vision.barcode.Barcode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

class BarcodeOverlayGraphic extends GraphicOverlay.Graphic {

    private static final int[] colors = new int[] {
            Color.BLUE,
            Color.CYAN,
            Color.GREEN
    };
    private static int colorIndex = 0;
    private Paint boxPaint;
    private Paint textPaint;
    private int index;
    /**
     * Written by setResult and read by draw, which may run on different threads; volatile makes
     * the latest barcode visible to the reader.
     */
    private volatile Barcode result;

    public BarcodeOverlayGraphic(GraphicOverlay overlay) {
        super(overlay);
        // colorIndex is static and is advanced before it is used, so successive graphics get CYAN,
        // GREEN, BLUE, then CYAN again.
        colorIndex = (colorIndex + 1) % colors.length;
        int color = colors[colorIndex];
        boxPaint = new Paint();
        boxPaint.setColor(color);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(4.0f);

        textPaint = new Paint();
        textPaint.setColor(color);
        textPaint.setTextSize(36.0f);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Barcode getResult() {
        return result;
    }

    public int getIndex() {
        return index;
    }

    public void setResult(Barcode result) {
        this.result = result;
        update();
    }

    @Override
    public void draw(Canvas canvas) {
        // Reading the field once keeps the null check and the drawing on the same barcode, even if
        // setResult runs in the meantime.
        Barcode result = this.result;
        if (result == null) {
            return;
        }

        Point[] corners = result.cornerPoints;
        // The minimums and maximums start at opposite extremes so that the first corner sets both.
        // Corners (10,20), (50,22), (48,60) and (12,58) give left 10, top 20, right 50 and bottom
        // 60.
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        for (int i = 0; i < corners.length; i++) {
            Point point = corners[i];
            minX = Math.min(minX, point.x);
            maxX = Math.max(maxX, point.x);
            minY = Math.min(minY, point.y);
            maxY = Math.max(maxY, point.y);
        }
        Rect box = new Rect(minX, minY, maxX, maxY);
        RectF rect = new RectF(box);
        rect.left = translateX(rect.left);
        rect.top = translateY(rect.top);
        rect.right = translateX(rect.right);
        rect.bottom = translateY(rect.bottom);
        canvas.drawRect(rect, boxPaint);

    }

}
