/*
 * EditText that reads left, top, right and bottom drawable attributes and replaces its typeface
 * with one from AppHelper chosen by boldness, the same way QRButton does.
 */
package com.brarador.qr;

import com.renlaria.foxpay.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class QREditText extends AppCompatEditText {

    public QREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public QREditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    /**
     * The attributes come from the TextView styleable. Compound drawables are set only when at
     * least one side is given; when any is, the sides left unset become null and lose whatever
     * drawable they had.
     */
    private void applyAttributes(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(
                    attrs,
                    R.styleable.TextView);

            Drawable left = null;
            Drawable top = null;
            Drawable right = null;
            Drawable bottom = null;

            boolean hasComp = false;

            if (typedArray.hasValue(R.styleable.TextView_left)) {
                left = ColorResources.getDrawable(getContext(), typedArray
                        .getResourceId(R.styleable.TextView_left, 0));
                hasComp = true;
            }

            if (typedArray.hasValue(R.styleable.TextView_top)) {
                top = ColorResources.getDrawable(getContext(), typedArray
                        .getResourceId(R.styleable.TextView_top, 0));
                hasComp = true;
            }

            if (typedArray.hasValue(R.styleable.TextView_right)) {
                right = ColorResources.getDrawable(getContext(), typedArray
                        .getResourceId(R.styleable.TextView_right, 0));
                hasComp = true;
            }

            if (typedArray.hasValue(R.styleable.TextView_bottom)) {
                bottom = ColorResources.getDrawable(getContext(), typedArray
                        .getResourceId(R.styleable.TextView_bottom, 0));
                hasComp = true;
            }

            if (hasComp) {
                setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
            }
            // The TypedArray is recycled only after every value has been read; it must not be used
            // afterwards.
            typedArray.recycle();
        }

        // This runs even when attrs is null, so the typeface always changes; 2 is passed for a
        // bold typeface and 0 otherwise.
        Typeface tf = getTypeface();
        boolean isBold = tf == null ? false : tf.isBold();
        setTypeface(AppHelper.getInstance().getTypeface(isBold ? 2 : 0, getContext()));
    }
}
