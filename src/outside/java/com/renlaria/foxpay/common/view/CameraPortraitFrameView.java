/*
 * Dims the whole view with a translucent background, cuts a fully clear rectangular window out of
 * it, and draws four white L-shaped corner marks around that window whose opacity pulses. The
 * first onDraw calls createFrameBounds, which paints the dimmed bitmap and returns the window
 * edges. onDraw then builds the corner paths and caches them. onLayout starts a repeating
 * animation; each animation step changes the stroke alpha and invalidates the view, which drives
 * the redraws. The bitmap, bounds and paths are kept after the first draw, so they keep the size
 * the view had then.
 */
package com.renlaria.foxpay.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.core.content.ContextCompat;

import com.renlaria.foxpay.R;

public class CameraPortraitFrameView extends View {

    public Paint clearPaint;
    public Paint strokePaint;
    public Bitmap frameBitmap;
    public FrameBounds frameBounds;
    public Path topLeftPath;
    public Path bottomLeftPath;
    public Path topRightPath;
    public Path bottomRightPath;
    public int cornerLength;

    public PulseAnimation pulseAnimation;

    public CameraPortraitFrameView(Context context) {
        super(context);
        initPaints();
    }

    public CameraPortraitFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CameraPortraitFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public CameraPortraitFrameView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    public final void initPaints() {
        Paint backgroundPaint = new Paint();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            backgroundPaint.setColor(getContext().getResources().getColor(R.color.color_bg_camera, getContext().getTheme()));
        } else {
            backgroundPaint.setColor(getContext().getResources().getColor(R.color.color_bg_camera));
        }

        backgroundPaint.setAlpha(100);

        // With SRC_OUT the result is source alpha times one minus destination alpha; since the
        // source colour is transparent, every pixel this paint covers becomes fully transparent
        // instead of blending over the dim layer.
        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        clearPaint.setAntiAlias(true);

        // The 4 px stroke's alpha set here is overwritten by PulseAnimation on every animation
        // step.
        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4);
        strokePaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width and height are only known once the view is laid out, so the bounds are built
        // lazily here. Passing true also fills frameBitmap, so after this first pass neither field
        // is null and the same bitmap is reused.
        if (frameBitmap == null || frameBounds == null) {
            frameBounds = createFrameBounds(getWidth(), getHeight(), true);
        }

        // The cast applies before the division, so this is integer division. For example, a height
        // of 1001 gives frameHeight 700.7, which truncates to 700, so corners are 175 px long.
        cornerLength = (int) frameBounds.getFrameHeight() / 4;

        canvas.drawBitmap(frameBitmap, 0, 0, null);

        // Each path starts cornerLength along the horizontal edge, goes to the corner, then runs
        // cornerLength along the vertical edge, forming an L. Each path is built only while its
        // field is null.
        if (topLeftPath == null) {
            topLeftPath = new Path();
            topLeftPath.moveTo(frameBounds.getLeft() + cornerLength, frameBounds.getTop());
            topLeftPath.lineTo(frameBounds.getLeft(), frameBounds.getTop());
            topLeftPath.lineTo(frameBounds.getLeft(), frameBounds.getTop() + cornerLength);
        }

        if (bottomLeftPath == null) {
            bottomLeftPath = new Path();
            bottomLeftPath.moveTo(frameBounds.getLeft() + cornerLength, frameBounds.getBottom());
            bottomLeftPath.lineTo(frameBounds.getLeft(), frameBounds.getBottom());
            bottomLeftPath.lineTo(frameBounds.getLeft(), frameBounds.getBottom() - cornerLength);
        }

        if (topRightPath == null) {
            topRightPath = new Path();
            topRightPath.moveTo(frameBounds.getRight() - cornerLength, frameBounds.getTop());
            topRightPath.lineTo(frameBounds.getRight(), frameBounds.getTop());
            topRightPath.lineTo(frameBounds.getRight(), frameBounds.getTop() + cornerLength);
        }

        if (bottomRightPath == null) {
            bottomRightPath = new Path();
            bottomRightPath.moveTo(frameBounds.getRight() - cornerLength, frameBounds.getBottom());
            bottomRightPath.lineTo(frameBounds.getRight(), frameBounds.getBottom());
            bottomRightPath.lineTo(frameBounds.getRight(), frameBounds.getBottom() - cornerLength);
        }

        // The corners are drawn after the bitmap so they sit on top of the dim layer.
        canvas.drawPath(topLeftPath, strokePaint);
        canvas.drawPath(bottomLeftPath, strokePaint);
        canvas.drawPath(topRightPath, strokePaint);
        canvas.drawPath(bottomRightPath, strokePaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // onLayout runs on every layout pass, so this check starts the animation only once.
        if (pulseAnimation == null) {
            pulseAnimation = new PulseAnimation();
            startAnimation(pulseAnimation);
        }
    }

    /**
     * Bitmap.createBitmap throws on a zero width or height, so this must run after the view has a
     * size. The canvas below exists only when autoCreateFrameBg is true.
     */
    public FrameBounds createFrameBounds(int width, int height, boolean autoCreateFrameBg) {
        Canvas canvas = null;

        if (autoCreateFrameBg) {
            frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(frameBitmap);

            RectF backgroundRect = new RectF(0, 0, getWidth(), getHeight());

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            paint.setColor(ContextCompat.getColor(getContext(), R.color.color_bg_camera));
            paint.setAlpha(100);

            canvas.drawRect(backgroundRect, paint);
        }

        float frameLeft;
        float frameTop;
        float frameRight;
        float frameBottom;
        float frameHeight;
        float frameWidth;
        float staticHeight;
        float marginLook = 1.3f;

        // For width 1000 and height 2000: frameWidth is 900, left 50, right 950. frameHeight is
        // 1400, staticHeight 600, top 300, and bottom is 2000 minus 600/1.3, about 1538.5. The
        // window therefore sits above centre, and its drawn height is about 1238.5 rather than
        // 1400.
        frameWidth = width * 0.9f;
        frameHeight = height * 0.7f;

        frameLeft = (width - frameWidth) / 2;
        frameRight = width - frameLeft;

        staticHeight = height - frameHeight;

        frameTop = staticHeight / 2;

        frameBottom = height - (staticHeight / marginLook);

        if (autoCreateFrameBg) {
            // Punch the transparent window out of the dimmed background
            canvas.drawRect(frameLeft, frameTop, frameRight, frameBottom, clearPaint);
        }

        // The arguments follow the constructor's order: left, height, width, right, top, bottom.
        return new FrameBounds(frameLeft, frameHeight, frameWidth, frameRight, frameTop, frameBottom);
    }

    /**
     * With REVERSE and INFINITE, interpolatedTime goes from 0 to 1 and back every 800 ms, so the
     * stroke alpha sweeps 0 to 255 to 0 in 1.6 s. For example, 0.5 gives alpha 127.
     */
    public class PulseAnimation extends Animation {

        public PulseAnimation() {
            setRepeatMode(Animation.REVERSE);
            setRepeatCount(Animation.INFINITE);
            setDuration(800);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            strokePaint.setAlpha((int) (interpolatedTime * 255));

            // The animation changes the paint, not the view's transform, so the view must redraw
            // to show the new alpha.
            invalidate();
        }
    }

    /**
     * Holds the window edges in view pixels plus frameHeight. The no-argument constructor leaves
     * every field at zero.
     */
    public class FrameBounds {
        public float left;
        public float frameHeight;
        public float right;
        public float top;
        public float bottom;

        public FrameBounds() {

        }

        // frameWidth is accepted but not stored
        public FrameBounds(float left, float frameHeight, float frameWidth, float right, float top, float bottom) {
            this.left = left;
            this.frameHeight = frameHeight;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }

        public float getLeft() {
            return left;
        }
        public float getRight() {
            return right;
        }
        public float getTop() {
            return top;
        }
        public float getBottom() {
            return bottom;
        }
        public float getFrameHeight() {
            return frameHeight;
        }
    }


}
