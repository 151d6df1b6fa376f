/*
 * Text view that reads custom TextView styleable attributes from XML when it is constructed. It
 * uses them to set a background, up to four compound drawables and an initial selected state. It
 * then replaces its typeface with one from AppHelper, picked from the style of the typeface
 * already set. Both constructors route through applyAttributes, so this setup is identical
 * whichever one the layout inflater uses.
 */
package com.brarador.qr;

import com.renlaria.foxpay.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class QRTextView extends AppCompatTextView {

    public QRTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    /**
     * Runs after super, so the base view has already applied its own XML attributes, including the
     * typeface read at the end. When attrs is null, only font padding and the typeface are set.
     */
    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TextView);
            boolean existDraw = false;
            Drawable leftDrawable = null;
            // Each slot is filled only when its attribute is present. ColorResources.getDrawable
            // receives the resource id, with 0 as the fallback id.
            if (typedArray.hasValue(R.styleable.TextView_background)) {
                Drawable background = ColorResources.getDrawable(getContext(), typedArray.getResourceId(R.styleable.TextView_background, 0));
                setBackgroundDrawable(background);
            }

            if (typedArray.hasValue(R.styleable.TextView_left)) {
                leftDrawable = ColorResources.getDrawable(getContext(), typedArray.getResourceId(R.styleable.TextView_left, 0));
                existDraw = true;
            }

            Drawable topDrawable = null;
            if (typedArray.hasValue(R.styleable.TextView_top)) {
                topDrawable = ColorResources.getDrawable(getContext(), typedArray.getResourceId(R.styleable.TextView_top, 0));
                existDraw = true;
            }

            Drawable rightDrawable = null;
            if (typedArray.hasValue(R.styleable.TextView_right)) {
                rightDrawable = ColorResources.getDrawable(getContext(), typedArray.getResourceId(R.styleable.TextView_right, 0));
                existDraw = true;
            }

            Drawable bottomDrawable = null;
            if (typedArray.hasValue(R.styleable.TextView_bottom)) {
                bottomDrawable = ColorResources.getDrawable(getContext(), typedArray.getResourceId(R.styleable.TextView_bottom, 0));
                existDraw = true;
            }

            // The check attribute can only turn selection on; false or absent leaves the view as
            // it was.
            if (typedArray.hasValue(R.styleable.TextView_check)) {
                if (typedArray.getBoolean(R.styleable.TextView_check, false)) {
                    setSelected(true);
                }
            }

            // Compound drawables are applied only if at least one side was given, and the missing
            // sides are passed as null. A view with no side attributes keeps whatever the base
            // view set.
            if (existDraw) {
                setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
            }
            // Every attribute read happens above this line, so recycling here does not cut any
            // lookup short.
            typedArray.recycle();
        }
        // Font padding is turned off whether or not attrs were given.
        setIncludeFontPadding(false);
        Typeface typeface = getTypeface();
        // App font styles: 2 = bold, 1 = italic, 0 = regular
        if (typeface != null) {
            if (typeface.isBold()) {
                setTypeface(AppHelper.getInstance().getTypeface(2, getContext()));
            } else if (typeface.isItalic()) {
                setTypeface(AppHelper.getInstance().getTypeface(1, getContext()));
            } else {
                setTypeface(AppHelper.getInstance().getTypeface(Typeface.NORMAL, getContext()));
            }
        } else {
            setTypeface(AppHelper.getInstance().getTypeface(Typeface.NORMAL, getContext()));
        }
    }

    public QRTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }
}
