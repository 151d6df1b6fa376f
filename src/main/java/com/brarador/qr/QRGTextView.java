/*
 * Composite LinearLayout whose inflated children with ids hint, text and icon show a floating hint
 * above a value line. The constructors read the XML attributes, but onFinishInflate applies them,
 * because the child views exist only then; every setter assumes inflation has finished. setText
 * picks visibility, text size and padding from whether the hint and text are empty. A separate
 * value string travels with the text through SavedState.
 */
package com.brarador.qr;

import com.renlaria.foxpay.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QRGTextView extends LinearLayout {

    /**
     * XML hint text, held until onFinishInflate applies it.
     */
    private String hintAttr;
    private TextView hintView;
    private String textAttr;
    private TextView textView;
    /**
     * Defaults to down_qr when the attribute is absent.
     */
    private int iconRes;
    private ImageView iconView;
    private String value;
    private AttributeSet _attrs;
    /**
     * Stays 0, meaning no hint icon, unless the attribute is set.
     */
    private int hintIconRes;

    public QRGTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public QRGTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public QRGTextView(Context context, AttributeSet attrs, int defStyleAttr,
                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        _attrs = attrs;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.GTextView);
        hintAttr = typedArray.getString(R.styleable.GTextView_gr_hint);
        textAttr = typedArray.getString(R.styleable.GTextView_gr_text);
        iconRes = typedArray.getResourceId(R.styleable.GTextView_gr_icon,
                R.drawable.down_qr);
        if (typedArray.hasValue(R.styleable.GTextView_gr_hint_icon)) {
            hintIconRes = typedArray.getResourceId(
                    R.styleable.GTextView_gr_hint_icon, 0);
        }

        // show the icon only when enabled
        showIcon = typedArray.getBoolean(R.styleable.GTextView_gr_has_icon,
                true);

        typedArray.recycle();
    }

    public String getHint() {
        return hintView.getText().toString().trim();
    }

    public String getText() {
        return textView.getText().toString().trim();
    }

    public String getValue() {
        return this.value;
    }

    /**
     * The hint is set before setText, so setText sees it and chooses the two-line layout. Without
     * XML text, setText is never called here and no padding is applied. The icon is drawn only
     * when the has-icon attribute is true, its default.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        hintView = findViewById(R.id.hint);
        textView = findViewById(R.id.text);
        iconView = findViewById(R.id.icon);
        if (!TextUtils.isEmpty(hintAttr)) {
            hintView.setText(hintAttr);
        }
        if (!TextUtils.isEmpty(textAttr)) {
            setText(textAttr);
        }
        if (showIcon) {
            iconView.setImageDrawable(ColorResources.getDrawable(getContext(), iconRes));
        }
        if (hintIconRes > 0) {
            hintView.setCompoundDrawablesWithIntrinsicBounds(hintIconRes, 0, 0,
                    0);
        }
    }

    /**
     * The text is restored before the value, because setText with empty text under a hint calls
     * setValue(null); the other order would wipe the restored value. The cast assumes the state
     * came from onSaveInstanceState.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        if (ss.extras == null) {
            return;
        }
        setText(ss.extras.getString("text"));
        setValue(ss.extras.getString("value"));
    }

    /**
     * Saves the trimmed text shown on screen together with the separate value.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState ss = new SavedState(parcelable);
        Bundle extras = new Bundle();
        extras.putString("text", getText());
        extras.putString("value", this.value);
        ss.extras = extras;
        return ss;
    }

    /**
     * Changes only the text and visibility; text size and padding follow on the next setText.
     */
    public void setHint(String hint) {
        hintView.setText(hint);
        hintView.setVisibility(View.VISIBLE);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    /**
     * No hint: the hint is hidden, the text shown, and group padding used. Hint and text: both are
     * shown, the hint shrinks to the descriptive font size, and active padding is used. Hint
     * without text: the value is cleared, the text hidden, and the hint set to the main font size.
     * Left and right padding always use padding_left_floating_tv.
     */
    public void setText(String text) {
        textView.setText(text);
        if (TextUtils.isEmpty(hintView.getText())) {
            hintView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            // padding for textview
            int paddingGroupTv = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.group_tv_padding);
            int paddingLeftFloating = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.padding_left_floating_tv);
            setPadding(paddingLeftFloating, paddingGroupTv,
                    paddingLeftFloating, paddingGroupTv);
        } else if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext()
                    .getResources().getDimension(R.dimen.font_descript_size));
            // padding for 2 textview
            int paddingActiveFloatingGtv = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.padding_active_floating_gtv);
            int paddingLeftFloating = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.padding_left_floating_tv);
            setPadding(paddingLeftFloating, paddingActiveFloatingGtv,
                    paddingLeftFloating, paddingActiveFloatingGtv);
        } else {
            setValue(null);
            textView.setVisibility(View.GONE);
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext()
                    .getResources().getDimension(R.dimen.font_main_size));
            // padding for textview
            int paddingGroupTv = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.group_tv_padding);
            int paddingLeftFloating = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.padding_left_floating_tv);
            setPadding(paddingLeftFloating, paddingGroupTv,
                    paddingLeftFloating, paddingGroupTv);
        }
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Writes the extras Bundle after the parent state, and the Parcel constructor reads them back
     * in that same order.
     */
    public static class SavedState extends BaseSavedState {

        Bundle extras;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            extras = in.readBundle();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeBundle(extras);
        }

        /**
         * Parcelable requires this so the framework can rebuild a SavedState from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<QRGTextView.SavedState>() {

            @Override
            public QRGTextView.SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public QRGTextView.SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

    }

    /**
     * Read from the has-icon attribute, true when absent.
     */
    private boolean showIcon;
}
