/*
 * Keeps a list of graphics that are drawn over a camera preview, along with the scale and offsets
 * that fit the source image into the view. Callers set the image size and add graphics. onDraw
 * recomputes the mapping only when a flag asks for it, then draws every graphic. The flag is set
 * by layout changes, new image info or refresh. One lock guards the list and the image info.
 * postInvalidate lets clear, remove and setImageSourceInfo be called from any thread. scaleFactor,
 * offsetX, offsetY and isImageFlipped are public, so graphics can read the current mapping.
 */
package com.fpt.fci.ekycfull.ui.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view drawn over the camera preview: it holds graphics (faces found in the camera's frames) and
 * maps image coordinates to its own. The image size is given with setImageSourceInfo; the image is
 * scaled to fill the view, centred, and mirrored when it comes from the front camera.
 */
public class GraphicOverlayKit extends View {
    private final Object lock = new Object();
    private final List<OverlayGraphic> graphics = new ArrayList<>();

    private int imageWidth;
    private int imageHeight;
    /**
     * Starts true, so the first draw that has a known image size computes the mapping.
     */
    private boolean needUpdateTransformation = true;

    public float scaleFactor = 1.0f;
    public float offsetX;
    public float offsetY;
    public boolean isImageFlipped;

    public GraphicOverlayKit(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A new view size changes the fit, so the next draw recomputes it.
        addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                needUpdateTransformation = true);
    }

    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    /**
     * Adding does not redraw on its own. The graphic appears on the next invalidate, such as one
     * from remove or setImageSourceInfo.
     */
    public void add(OverlayGraphic graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
    }

    public void remove(OverlayGraphic graphic) {
        synchronized (lock) {
            graphics.remove(graphic);
        }
        postInvalidate();
    }

    /** The size of the images the graphics' coordinates are in; front-camera images are mirrored. */
    public void setImageSourceInfo(int imageWidth, int imageHeight, boolean isFlipped) {
        // Zero or negative sizes are refused before any state changes, which keeps the image
        // aspect ratio from dividing by zero.
        if (imageWidth <= 0 || imageHeight <= 0) {
            throw new IllegalStateException("image width and height must be positive");
        }
        synchronized (lock) {
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.isImageFlipped = isFlipped;
            needUpdateTransformation = true;
        }
        postInvalidate();
    }

    /** As above for the front camera, whose images are mirrored. */
    public void setImageSourceInfo(int imageWidth, int imageHeight) {
        setImageSourceInfo(imageWidth, imageHeight, true);
    }

    /** The camera preview's size, from the preview view (front camera). */
    public void setPreviewSize(int width, int height) {
        setImageSourceInfo(width, height, true);
    }

    /** Recomputes the mapping and redraws. */
    public void refresh() {
        synchronized (lock) {
            needUpdateTransformation = true;
        }
        postInvalidate();
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    private void updateTransformationIfNeeded() {
        // Returns early until both the image and view sizes are known. The flag stays set, so a
        // later draw tries again.
        if (!needUpdateTransformation || imageWidth <= 0 || imageHeight <= 0 || getWidth() == 0) {
            return;
        }
        float viewAspectRatio = (float) getWidth() / getHeight();
        float imageAspectRatio = (float) imageWidth / imageHeight;
        offsetX = 0;
        offsetY = 0;
        if (viewAspectRatio > imageAspectRatio) {
            // The image needs to be vertically cropped to be displayed in this view.
            scaleFactor = (float) getWidth() / imageWidth;
            // Example: a 1080x1080 view and a 480x640 image give a scale of 1080/480 = 2.25. The
            // image is then 1440 tall, so offsetY = (1440 - 1080) / 2 = 180 is cut from the top
            // and bottom.
            offsetY = ((float) getWidth() / imageAspectRatio - getHeight()) / 2;
        } else {
            // The image needs to be horizontally cropped to be displayed in this view.
            scaleFactor = (float) getHeight() / imageHeight;
            // Example: a 1080x1920 view and a 480x640 image give a scale of 1920/640 = 3. The
            // image is then 1440 wide, so offsetX = (1440 - 1080) / 2 = 180 is cut from each side.
            offsetX = ((float) getHeight() * imageAspectRatio - getWidth()) / 2;
        }
        needUpdateTransformation = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Holding the lock while drawing keeps clear, add and remove from changing the list in the
        // middle of the loop.
        synchronized (lock) {
            updateTransformationIfNeeded();
            for (OverlayGraphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
