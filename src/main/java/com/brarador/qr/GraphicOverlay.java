package com.brarador.qr;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/** A simple View giving you a virtual 2D space to draw Graphic objects. */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {
    /**
     * Guards the graphics set and camera fields, which can be set off the UI thread while onDraw
     * reads them.
     */
    private final Object lock = new Object();
    private int sourceHeight;
    private int sourceWidth;
    private float widthScaleFactor = 1.0f;
    private float heightScaleFactor = 1.0f;
    /**
     * A value of 1 mirrors x coordinates in translateX.
     */
    private int facing = 0;
    /**
     * A HashSet, so adding one graphic twice keeps a single entry and draw order is not fixed.
     */
    private Set<T> graphics = new HashSet<>();

    /**
     * Static Method for accessing private member fields
     */

    public static float getWidthScaleFactor2(GraphicOverlay pClass) {
        // Gives Graphic access to the private scale factor.
        return pClass.widthScaleFactor;
    }

    public static float getHeightScaleFactor2(GraphicOverlay pClass) {
        return pClass.heightScaleFactor;
    }

    public static int getFacing(GraphicOverlay pClass) {
        return pClass.facing;
    }

    /**
     * Base class for a custom graphics object to be rendered within the graphic overlay. Subclass
     * this and implement the {@link Graphic#draw(Canvas)} method to define the
     * graphics element. Add instances to the overlay using {@link GraphicOverlay#addGraphic}.
     */
    public abstract static class Graphic {

        private GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        /**
         * Draw the graphic on the supplied canvas. Drawing should use the following methods to
         * convert to view coordinates for the graphics that are drawn:
         *
         * <ol>
         * <li>{@link Graphic#scaleX(float)} and {@link Graphic#scaleY(float)} adjust the size of
         * the supplied value from the preview scale to the view scale.</li>
         * <li>{@link Graphic#translateX(float)} and {@link Graphic#translateY(float)} adjust the
         * coordinate from the preview's coordinate system to the view coordinate system.</li>
         * </ol>
         *
         * @param canvas drawing canvas
         */
        public abstract void draw(Canvas canvas);

        /**
         * Adjusts a horizontal value of the supplied value from the preview scale to the view
         * scale.
         */
        public float scaleX(float horizontal) {
            return horizontal * GraphicOverlay.getWidthScaleFactor2(overlay);
        }

        /**
         * Adjusts a vertical value of the supplied value from the preview scale to the view scale.
         */
        public float scaleY(float vertical) {
            return vertical * GraphicOverlay.getHeightScaleFactor2(overlay);
        }

        /**
         * Adjusts the x coordinate from the preview's coordinate system to the view coordinate
         * system. A facing value of 1 mirrors the coordinate horizontally.
         */
        public float translateX(float x) {
            if (GraphicOverlay.getFacing(overlay) == 1) {
                // Mirrored around the view width: with width 1000 and scaled x 200, the result is
                // 800.
                return overlay.getWidth() - scaleX(x);
            } else {
                return scaleX(x);
            }
        }

        /**
         * Adjusts the y coordinate from the preview's coordinate system to the view coordinate
         * system.
         */
        public float translateY(float y) {
            return scaleY(y);
        }

        public void update(){
            // postInvalidate lets graphics ask for a redraw from any thread.
            overlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removes all graphics from the overlay.
     */
    public void clearGraphics() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    /**
     * Returns a list of graphics;
     *
     * @return the list of graphics;
     */
    public List<T> getGraphics() {
        synchronized (lock) {
            // Returns a copy so callers can iterate without holding the lock.
            return new Vector<>(graphics);
        }
    }

    /**
     * Gets the graphic overlay scale factor in height.
     *
     * @return the graphic overlay scale factor in height;
     */
    public float getHeightScaleFactor() {
        return heightScaleFactor;
    }

    /**
     * Gets the graphic overlay scale factor in width.
     *
     * @return the graphic overlay scale factor in width;
     */
    public float getWidthScaleFactor() {
        return widthScaleFactor;
    }

    /**
     * Removes the graphic object from the overlay.
     *
     * @param graphic
     *          object to remove from the overlay.
     */
    public void removeGraphic(T graphic) {
        synchronized (lock) {
            graphics.remove(graphic);
        }
        postInvalidate();
    }

    /**
     * Adds a graphic object to the overlay.
     *
     * @param graphic
     *          object to add to the overlay.
     */
    public void addGraphic(T graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    /**
     * Sets camera attributes for size and facing direction, which informs how to transform image
     * coordinates later.
     */
    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (lock) {
            this.sourceWidth = previewWidth;
            this.sourceHeight = previewHeight;
            this.facing = facing;
        }
        postInvalidate();
    }

    /**
     * Draws the overlay with its associated graphic objects.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        synchronized (lock) {
            // Scale factors are recomputed only once preview size is known; until then they stay
            // at 1.0, avoiding division by zero.
            if ((sourceWidth != 0) && (sourceHeight != 0)) {
                // For a 1080 wide canvas and a 540 wide preview, widthScaleFactor becomes 2.0.
                widthScaleFactor = (float) canvas.getWidth() / (float) sourceWidth;
                heightScaleFactor = (float) canvas.getHeight() / (float) sourceHeight;
            }

            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
