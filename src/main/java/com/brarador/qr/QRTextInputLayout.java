/*
 * TextInputLayout that takes its typeface from AppHelper when built with attributes and fades to
 * half opacity when disabled. After inflation it attaches a focus listener to its edit text and a
 * click listener to itself. The static helpers clear, showKeyboardFor and focusEditText give
 * outside listeners access to the private field and methods. editText is set only in
 * onFinishInflate, so each helper checks it for null first.
 */
package com.brarador.qr;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Method;

public class QRTextInputLayout extends TextInputLayout {

    public QRTextInputLayout(Context context) {
        super(context);
    }

    public QRTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyFont(attrs);
    }

    public QRTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyFont(attrs);
    }

    /**
     * Passes 2 when the current typeface is bold and 0 otherwise; the context-only constructor
     * skips this.
     */
    private void applyFont(AttributeSet attrs) {
        Typeface tf = getTypeface();
        boolean isBold = tf == null ? false : tf.isBold();
        setTypeface(AppHelper.getInstance().getTypeface(isBold ? 2 : 0, getContext()));
    }

    EditText editText;
    /**
     * Fetched on the first keyboard request and reused afterwards.
     */
    InputMethodManager inputManager;
    private Object collapsingTextHelper;
    private Method reflectedMethod;
    private Rect visibleRect;

    /**
     * The focus listener is added only if the edit text is enabled at inflation; enabling it later
     * does not add one.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        editText = getEditText();
        if (editText != null && editText.isEnabled()) {
            editText.setOnFocusChangeListener(new FocusPaddingListener(this));
        }

        setOnClickListener(new ClearClickListener(this));
    }

    /** The clear icon: the field's text goes. */
    public static void clear(QRTextInputLayout layout) {
        if (layout.editText != null) {
            layout.editText.setText("");
        }
    }

    public static void showKeyboardFor(QRTextInputLayout editText) {
        editText.showSoftKeyboard();
    }

    /**
     * SHOW_IMPLICIT asks for the keyboard without forcing it to appear.
     */
    private void showSoftKeyboard() {

        if (inputManager == null) {
            inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (editText != null) {
            inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Opacity follows the enabled state: 0.5 when disabled and 1 when enabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            setAlpha(0.5f);
        } else {
            setAlpha(1f);
        }
    }

    /**
     * Focuses an enabled edit text, shows the keyboard and returns. Nothing happens when the edit text
     * is missing or disabled.
     */
    private void requestEditFocus() {
        if (editText != null && editText.isEnabled()) {
            if (!editText.hasFocus()) {
                // Focus is requested first because the input method shows the keyboard for the
                // focused view.
                editText.requestFocus();
            }
            showSoftKeyboard();
            return;
        }

        if (editText != null && editText.isEnabled()) {
            showSoftKeyboard();
            if (!editText.hasFocus()) {
                editText.requestFocus();
            }
        }
    }

    public static void focusEditText(QRTextInputLayout qrInput) {
        qrInput.requestEditFocus();
    }
}
