/*
 * Button that, in every constructor, replaces its typeface with one from AppHelper, passing 2 when
 * the current typeface is bold and 0 otherwise, so a bold style still picks a different font.
 */
package com.brarador.qr;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class QRButton extends AppCompatButton {

    public QRButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public QRButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    public QRButton(Context context) {
        super(context);
        applyFont();
    }

    private void applyFont() {
        Typeface tf = getTypeface();
        // A null typeface counts as not bold.
        boolean isBold = tf == null ? false : tf.isBold();
        setTypeface(AppHelper.getInstance().getTypeface(isBold ? 2 : 0, getContext()));
    }
}
