/*
 * RelativeLayout that, after drawing its children, covers everything around its first child with
 * one colour and draws corner brackets framing that child in another colour, like a scanner
 * viewfinder. Bracket offset and length and both colour resources come from the WrapQrLayout
 * styleable attributes, defaulting to 2 dp, 35 dp and two default colour resources. The framed
 * child is cached on the first draw that finds one, and the paints are created once, so the colour
 * resources are resolved only on that first draw.
 */
package com.brarador.qr;

import com.renlaria.foxpay.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class WrapQrLayout extends RelativeLayout {


    /**
     * How far each bracket reaches outside the child's edges; every bracket bar is 2*borderOffset
     * thick.
     */
    float borderOffset;
    /**
     * Length of each bracket arm, measured inward from the child's corner.
     */
    float borderWidth;
    private int borderColorRes;
    private int backgroundColorRes;


    Paint borderPaint;
    Paint backgroundPaint;

    /**
     * First child, cached by dispatchDraw and kept even if the children change later.
     */
    View targetChild;


    public WrapQrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public WrapQrLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * Any exception is swallowed, so the fields then keep their Java default of 0.
     */
    private void readAttributes(AttributeSet attrs){
        try {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.WrapQrLayout);
            // Defaults are converted from dp; on a 480 dpi screen, 2 dp gives 6 px and 35 dp gives
            // 105 px.
            borderOffset = a.getDimension(R.styleable.WrapQrLayout_qr_border_offset, dpToPx(getContext(), 2));
            borderWidth = a.getDimension(R.styleable.WrapQrLayout_qr_border_width, dpToPx(getContext(), 35));
            borderColorRes = a.getResourceId(R.styleable.WrapQrLayout_qr_color_border, R.color.qr_border_default);
            backgroundColorRes = a.getResourceId(R.styleable.WrapQrLayout_qr_color_background, R.color.qr_background_default);
            a.recycle();
        } catch (Exception ignored){
        }
    }

    /**
     * Hamf chuyen dp sang pixel
     */
    public float dpToPx(Context context, float dp){
        // px = dp × densityDpi / 160, so at 320 dpi, 35 dp becomes 70 px.
        float px = dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
        return px;
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the mask and brackets land on top of them.
        super.dispatchDraw(canvas);

        // Looked up at draw time rather than in the constructor, because inflation adds children
        // only after the layout is constructed.
        if(targetChild == null) {
            targetChild = getChildAt(0);
        }

        // Without children, nothing extra is drawn.
        if(targetChild == null )return;

        // borderPaint fills the surrounding mask with the qr_color_background resource, and
        // backgroundPaint draws the brackets with qr_color_border.
        if(borderPaint == null){
            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.FILL);
            borderPaint.setColor(getContext().getResources().getColor(backgroundColorRes));// background
        }

        if(backgroundPaint == null){
            backgroundPaint = new Paint();
            backgroundPaint.setAntiAlias(true);
            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setColor(getResources().getColor(borderColorRes));// border
        }


        // Four mask rectangles cover the area outside the child: full-width bands above and below
        // it, and side strips spanning its height, leaving the child itself uncovered.
        canvas.drawRect(0, //top
                0,
                getWidth(),
                targetChild.getTop(),
                borderPaint);

        canvas.drawRect(0, // left
                targetChild.getTop(),
                targetChild.getLeft(),
                targetChild.getBottom(),
                borderPaint);

        canvas.drawRect(targetChild.getRight(), // right
                targetChild.getTop(),
                getWidth(),
                targetChild.getBottom(),
                borderPaint);


        canvas.drawRect(0, // bottom
                targetChild.getBottom(),
                getWidth(),
                getHeight(),
                borderPaint);

        // start QR border

        canvas.drawRect(targetChild.getLeft() - borderOffset,
                targetChild.getTop() - borderOffset,
                borderWidth + targetChild.getLeft(),
                borderOffset + targetChild.getTop(),
                backgroundPaint);

        // Bottom-left horizontal arm. Each bar is centred on a child edge and runs borderWidth
        // inward from the corner; with offset 6 and width 105, the top-left arm above spans x −6
        // to 105 and y −6 to 6 relative to the child's top-left corner.
        canvas.drawRect(targetChild.getLeft() - borderOffset,
                targetChild.getBottom() - borderOffset,
                borderWidth + targetChild.getLeft(),
                borderOffset + targetChild.getBottom(),
                backgroundPaint);

        // Vertical arms at the top corners run downward borderWidth from the top edge.
        canvas.drawRect(targetChild.getLeft() - borderOffset,
                targetChild.getTop() - borderOffset,
                borderOffset + targetChild.getLeft(),
                borderWidth + targetChild.getTop(),
                backgroundPaint);

        canvas.drawRect(targetChild.getRight() - borderOffset,
                targetChild.getTop() - borderOffset,
                borderOffset + targetChild.getRight(),
                borderWidth + targetChild.getTop(),
                backgroundPaint);

        // Vertical arms at the bottom corners run upward borderWidth from the bottom edge.
        canvas.drawRect(targetChild.getLeft() - borderOffset,
                targetChild.getBottom() - borderWidth,
                borderOffset + targetChild.getLeft(),
                borderOffset + targetChild.getBottom(),
                backgroundPaint);

        canvas.drawRect(targetChild.getRight() - borderOffset,
                targetChild.getBottom() - borderWidth,
                borderOffset + targetChild.getRight(),
                borderOffset + targetChild.getBottom(),
                backgroundPaint);

        // Right-side horizontal arms run leftward borderWidth from the child's right edge.
        canvas.drawRect(targetChild.getRight() - borderWidth,
                targetChild.getTop() - borderOffset,
                borderOffset + targetChild.getRight(),
                borderOffset + targetChild.getTop(),
                backgroundPaint);

        canvas.drawRect(targetChild.getRight() - borderWidth,
                targetChild.getBottom() - borderOffset,
                borderOffset + targetChild.getRight(),
                borderOffset + targetChild.getBottom(),
                backgroundPaint);


    }



}
