/*
 * Stand-in for CameraX (androidx.camera, no version that fits is served by Maven Central): 
 * the preview view: it shows each preview frame as its image.
 */
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Rational;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.core.Preview;
import androidx.camera.core.ViewPort;

public class PreviewView extends FrameLayout {
    public enum ScaleType {
        FILL_START, FILL_CENTER, FILL_END, FIT_START, FIT_CENTER, FIT_END
    }

    private final ImageView image;
    private ScaleType scaleType = ScaleType.FILL_CENTER;
    private volatile Bitmap lastFrame;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return frame -> {
            lastFrame = frame;
            post(() -> image.setImageBitmap(frame));
        };
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        // Start and end variants are drawn centered here, unlike CameraX, which aligns them to the
        // view's edge.
        image.setScaleType(scaleType.name().startsWith("FIT") ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    /** The view port of this view's size, or null before it is laid out. */
    public ViewPort getViewPort() {
        if (getWidth() == 0 || getHeight() == 0 || getDisplay() == null) {
            return null;
        }
        // The view's scale type is not passed on, so every port keeps the builder's default;
        // CameraX derives it from the view.
        return new ViewPort.Builder(new Rational(getWidth(), getHeight()), getDisplay().getRotation()).build();
    }

    /** The frame shown now, or null before the first. */
    public Bitmap getBitmap() {
        return lastFrame;
    }
}
