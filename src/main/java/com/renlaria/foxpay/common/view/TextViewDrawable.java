/*
 * Text view that moves its left and right compound drawables vertically after each child draw
 * pass. The offset comes from the height of the first text line compared with half the view's
 * height.
 */
package com.renlaria.foxpay.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewDrawable extends AppCompatTextView {
    public TextViewDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int height = getHeight();
        int halfHeight = height / 2;
        Rect rect = new Rect();
        getLineBounds(0, rect);
        // Shift the left and right drawables so they line up with the first text line.
        int yOffset = (rect.bottom - rect.top + 1) / 2 - halfHeight;
        // Example: a 100 px tall view with a 41 px first line gives (41 + 1) / 2 - 50 = -29, so
        // both drawables move up 29 px.
        Drawable[] drawables = getCompoundDrawables();
        Drawable leftDrawable = drawables[0];
        // Bounds set here apply on the next draw, since the text view has already drawn its
        // compound drawables before dispatchDraw runs.
        if (leftDrawable != null) leftDrawable.setBounds(0, yOffset, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight() + yOffset);
        Drawable rightDrawable = drawables[2];
        // Index 2 of getCompoundDrawables is the right drawable; it gets the same vertical shift
        // and its own intrinsic size.
        if (rightDrawable != null) rightDrawable.setBounds(0, yOffset, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight() + yOffset);
    }
}
