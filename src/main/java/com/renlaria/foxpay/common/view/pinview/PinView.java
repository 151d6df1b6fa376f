/*
 * Draws a fixed-length numeric code entry on top of an EditText: onDraw paints one underline per
 * slot, the typed digits (or dots while passwordHidden is set) centred above them, and a cursor
 * line in the first empty slot. The text itself stays in the EditText, where a LengthFilter built
 * from itemCount caps it, and onSelectionChanged and onTextChanged keep the caret at the end so
 * typing only ever appends. Each text, focus or attach change calls restartBlink, which shows the
 * cursor at once and posts the blink runnable to toggle cursorShown every BLINK_MILLIS while
 * focused. When animationEnable is set, each added digit replays digitAnimator, whose value scales
 * only the last digit from 0.5 up to full size.
 */
package com.renlaria.foxpay.common.view.pinview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * A field for a PIN or OTP of a fixed number of digits: each digit stands over its own line,
 * the next free place shows a blinking cursor, and with the password hidden each digit shows as
 * a dot. A digit that comes in can grow into place (animation enabled).
 */
public class PinView extends AppCompatEditText {
    /**
     * Used until setItemCount changes it; the constructor already builds the length filter from
     * this value.
     */
    private static final int DEFAULT_ITEM_COUNT = 6;
    /**
     * Half period of the blink: the cursor is on for 500 ms, then off for 500 ms.
     */
    private static final long BLINK_MILLIS = 500L;
    private static final long ANIMATION_MILLIS = 150L;

    private int itemCount = DEFAULT_ITEM_COUNT;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by onDraw to measure each digit, so drawing a frame does not create a new Rect per
     * slot.
     */
    private final Rect textBounds = new Rect();

    /** Whether the cursor is drawn in the current half of its blink. */
    public boolean cursorShown;

    private boolean passwordHidden;
    private boolean animationEnable;
    /**
     * Scale of the newest digit, where 1 means full size; the animator moves it from 0.5 up to 1.
     */
    private float newDigitScale = 1f;
    private final ValueAnimator digitAnimator = ValueAnimator.ofFloat(0.5f, 1f);
    /**
     * Reposts itself every BLINK_MILLIS only while focused with the cursor visible; once either is
     * false it stops posting, and restartBlink starts the chain again.
     */
    private final Runnable blink = new Runnable() {
        @Override
        public void run() {
            // Drops any other pending copy, so only one blink chain runs even if this was posted
            // twice.
            removeCallbacks(this);
            if (isCursorVisible() && isFocused()) {
                cursorShown = !cursorShown;
                invalidate();
                postDelayed(this, BLINK_MILLIS);
            }
        }
    };

    public PinView(@NonNull Context context) {
        this(context, null);
    }

    public PinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PinView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Strokes are 2 dp, so on a density-3 screen the underline and cursor are 6 px wide.
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2f * density);
        linePaint.setColor(getCurrentTextColor());
        cursorPaint.setStrokeWidth(2f * density);
        cursorPaint.setColor(getCurrentTextColor());
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        // A transparent background keeps the stock EditText background from drawing under the
        // slots.
        setBackgroundColor(Color.TRANSPARENT);
        setCursorVisible(true);
        // With no long press and no text selection, selection handles cannot move the caret off
        // the end.
        setLongClickable(false);
        setTextIsSelectable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Field initializers have already run here, so itemCount is 6 and the filter refuses a
        // seventh digit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(itemCount)});
        digitAnimator.setDuration(ANIMATION_MILLIS);
        // Every animation frame stores the new scale and redraws, so onDraw picks up the growing
        // digit.
        digitAnimator.addUpdateListener(animation -> {
            newDigitScale = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int count) {
        // Clamped to at least 1 so onDraw never divides the width by zero; setItemCount(0) gives a
        // single slot.
        itemCount = Math.max(1, count);
        // A new filter replaces the old one, so the cap on typed digits follows the slot count.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(itemCount)});
        requestLayout();
    }

    public boolean isPasswordHidden() {
        return passwordHidden;
    }

    public boolean getPasswordHidden() {
        return passwordHidden;
    }

    public void setPasswordHidden(boolean hidden) {
        passwordHidden = hidden;
        invalidate();
    }

    public void setAnimationEnable(boolean enable) {
        animationEnable = enable;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        Editable editable = getText();
        // Moves the caret back to the end if an edit left it elsewhere, so the next digit lands in
        // the next slot.
        if (editable != null && getSelectionEnd() != editable.length()) {
            setSelection(editable.length());
        }
        // Only growth animates, and deleting a digit leaves newDigitScale as it is. digitAnimator
        // is still null if this runs during the superclass constructor, because field initializers
        // run only after that constructor returns.
        if (animationEnable && lengthAfter > lengthBefore && digitAnimator != null) {
            // Ending first snaps a running animation to full size, so a fast second digit restarts
            // from 0.5.
            digitAnimator.end();
            digitAnimator.start();
        }
        // Restarting after every edit draws the cursor at once in the new empty slot instead of
        // partway through a blink.
        restartBlink();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Gaining focus starts the blink; losing it makes restartBlink skip the post, so the chain
        // ends and onDraw hides the cursor.
        restartBlink();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        Editable editable = getText();
        // Any caret or selection that is not at the end is replaced by the end. The nested
        // setSelection call comes back here with selEnd equal to the length and reaches super
        // then, so the early return keeps super from seeing the rejected position.
        if (editable != null && selEnd != editable.length()) {
            setSelection(editable.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartBlink();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending blink so no posted callback stays queued for a view that is no
        // longer in a window.
        removeCallbacks(blink);
        super.onDetachedFromWindow();
    }

    @Override
    public android.view.inputmethod.InputConnection onCreateInputConnection(@NonNull EditorInfo outAttrs) {
        return super.onCreateInputConnection(outAttrs);
    }

    private void restartBlink() {
        removeCallbacks(blink);
        // Each cycle starts in the visible half.
        cursorShown = true;
        if (isCursorVisible() && isFocused()) {
            postDelayed(blink, BLINK_MILLIS);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn until layout gives the content box a positive size.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Each slot gets an equal share of the width, with 15% of it left empty on each side: 300
        // px over 6 slots gives 50 px slots, 7.5 px gaps and a 35 px underline.
        float itemWidth = (float) width / itemCount;
        float gap = itemWidth * 0.15f;
        // Raised by the stroke width so the whole underline, which is centred on this y, stays
        // above the bottom of the content box.
        float lineY = getPaddingTop() + height - linePaint.getStrokeWidth();
        // Size and colour are copied from the EditText on every frame, so text style or state
        // changes show here as well.
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
        linePaint.setColor(getCurrentTextColor());
        Editable editable = getText();
        int length = editable == null ? 0 : editable.length();
        for (int i = 0; i < itemCount; i++) {
            float left = getPaddingLeft() + i * itemWidth + gap;
            float right = getPaddingLeft() + (i + 1) * itemWidth - gap;
            float centerX = (left + right) / 2f;
            canvas.drawLine(left, lineY, right, lineY, linePaint);
            if (i < length) {
                // Only the last typed digit animates; earlier digits stay at full size.
                float scale = (animationEnable && i == length - 1) ? newDigitScale : 1f;
                if (passwordHidden) {
                    // Dot radius is a quarter of the text size: 48 px text gives a 12 px dot, or 6
                    // px at the start of the animation.
                    float radius = textPaint.getTextSize() / 4f * scale;
                    canvas.drawCircle(centerX, getPaddingTop() + height / 2f, radius, textPaint);
                } else {
                    String digit = String.valueOf(editable.charAt(i));
                    float size = textPaint.getTextSize();
                    // Scaled only for this draw and restored below, so the next slot and the
                    // cursor height use the full size.
                    textPaint.setTextSize(size * scale);
                    textPaint.getTextBounds(digit, 0, 1, textBounds);
                    // The baseline sits half the glyph height below the centre line, so the digit
                    // appears vertically centred.
                    canvas.drawText(digit, centerX, getPaddingTop() + height / 2f + textBounds.height() / 2f, textPaint);
                    textPaint.setTextSize(size);
                }
            } else if (i == length && cursorShown && isCursorVisible() && isFocused()) {
                // The cursor is as tall as the text and centred: 48 px text in a 100 px content
                // height runs from 26 to 74 px below the top padding.
                float cursorHeight = textPaint.getTextSize();
                float top = getPaddingTop() + (height - cursorHeight) / 2f;
                canvas.drawLine(centerX, top, centerX, top + cursorHeight, cursorPaint);
            }
        }
    }
}
