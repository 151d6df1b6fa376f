/*
 * Resolves theme colours, colour state lists and drawables for a Context, and builds simple
 * two-entry enabled/disabled colour state lists. getDisabledColor ties the helpers together: it
 * first looks for a stateful colour state list behind a theme attribute and, failing that, scales
 * the attribute's plain colour by the theme's disabledAlpha. The static tempArray and the
 * per-thread TypedValue are reused across calls instead of allocating new ones. getDrawable also
 * forces a state refresh on VectorDrawables on API 21.
 */
package com.brarador.qr;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

class ColorResources {
    private static final String VECTOR_DRAWABLE_CLASS
            = "android.graphics.drawable.VectorDrawable";
    private static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    /**
     * A negative attribute id in a state set means that state must be absent, so this matches any
     * view that is not enabled.
     */
    static final int[] STATE_DISABLED = {-android.R.attr.state_enabled};
    static final int[] STATE_FOCUSED = {android.R.attr.state_focused};
    static final int[] STATE_ACTIVATED = {android.R.attr.state_activated};
    static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    static final int[] STATE_CHECKED = {android.R.attr.state_checked};
    static final int[] STATE_SELECTED = {android.R.attr.state_selected};
    static final int[] STATE_NOT_PRESSED_NOT_FOCUSED = {
            -android.R.attr.state_pressed, -android.R.attr.state_focused
    };
    /**
     * Matches every state, so it must come last in any state list that uses it as a fallback.
     */
    static final int[] EMPTY_STATE = new int[]{};

    /**
     * One-element attribute array shared by getThemeColor and getColorStateList; each call
     * overwrites slot 0 just before obtainStyledAttributes reads it.
     */
    private static final int[] tempArray = new int[1];

    public ColorResources() {
    }

    private static void fixVectorDrawableState(final Drawable drawable) {
        // Only VectorDrawables on API 21 get their state refreshed here.
        if (drawable != null && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                && VECTOR_DRAWABLE_CLASS.equals(drawable.getClass().getName())) {
            refreshDrawableState(drawable);
        }
    }

    public static Drawable getDrawable(final Context context, final int resId) {
        // A resource id of 0 means no resource, so null is returned without touching resources;
        // lookup failures are logged and also give null.
        if (resId == 0)
            return null;

        try {
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            fixVectorDrawableState(drawable);
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static int getThemeColor(final Context context, final int resId) {
        tempArray[0] = resId;
        // With a null AttributeSet only the theme is consulted; a missing attribute gives the
        // default 0, which is fully transparent black.
        TypedArray a = context.obtainStyledAttributes(null, tempArray);
        try {
            return a.getColor(0, 0);
        } finally {
            // Recycling in finally returns the TypedArray even when reading the colour throws.
            a.recycle();
        }
    }

    private static ColorStateList getColorStateList(final Context context, final int resId) {
        tempArray[0] = resId;
        TypedArray a = context.obtainStyledAttributes(null, tempArray);
        try {
            // Resolving the referenced resource id through ContextCompat comes first; the
            // TypedArray's own list is used only when there is no resource id or that lookup
            // returns null.
            if (a.hasValue(0)) {
                final int id = a.getResourceId(0, 0);
                if (id != 0) {
                    final ColorStateList csl = ContextCompat.getColorStateList(context, id);
                    if (csl != null) {
                        return csl;
                    }
                }
            }
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }

    public static ColorStateList createColorStateList(int defaultColor,
                                                      int disabledColor) {

        // Entries are matched in order and the first match wins, so the disabled entry must
        // precede EMPTY_STATE, which would otherwise match every state. For example
        // createColorStateList(blue, grey) gives grey for a disabled view and blue for any other
        // state.
        final int[][] states = new int[2][];
        final int[] colors = new int[2];
        int i = 0;

        // Disabled state
        states[i] = STATE_DISABLED;
        colors[i] = disabledColor;
        i++;

        // Default enabled state
        states[i] = EMPTY_STATE;
        colors[i] = defaultColor;
        i++;

        return new ColorStateList(states, colors);
    }

    /**
     * Drawable.setState only reacts when the new state differs from the current one, so the
     * drawable is first moved to a different state (checked when it had none, empty otherwise) and
     * then set back, forcing it to re-evaluate its saved state.
     */
    private static void refreshDrawableState(final Drawable drawable) {
        final int[] state = drawable.getState();
        if (state == null || state.length == 0) {
            // The drawable doesn't contain a state, so we can just change it now
            drawable.setState(ColorResources.STATE_CHECKED);
        } else {
            drawable.setState(ColorResources.EMPTY_STATE);
        }
        // Now restore the state
        drawable.setState(state);
    }

    public static int getDisabledColor(final Context context, final int resId) {
        final ColorStateList csl = getColorStateList(context, resId);
        // Only a stateful list can carry a distinct disabled entry; a non-stateful list, or none
        // at all, falls through to the alpha-based colour.
        if (csl != null && csl.isStateful()) {
            // If we have a ColorStateList which contains the given resource id, we can
            // get the disabled colour from that
            return csl.getColorForState(STATE_DISABLED, csl.getDefaultColor());
        } else {
            // Else, we'll resolve the '@android:disabledAlpha' attr value
            final TypedValue value = getTypedValue();
            // resolveAttribute fills the reused TypedValue in place, and its float is read
            // straight away on the next line.
            context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, value, true);
            // Now use the disabled alpha value to get a new colour
            return ColorResources.resolveThemeColorWithAlpha(context, resId, value.getFloat());
        }
    }

    /**
     * Gives each thread its own TypedValue, created on first use and reused afterwards.
     */
    private static TypedValue getTypedValue() {
        TypedValue typedValue = typedValueCache.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            typedValueCache.set(typedValue);
        }
        return typedValue;
    }

    public static int resolveThemeColorWithAlpha(final Context context, final int resId, final float alpha) {
        final int color = getThemeColor(context, resId);
        // Scales the colour's existing alpha rather than replacing it: alpha 255 with a factor of
        // 0.5 gives round(127.5) = 128, and alpha 100 gives 50.
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * alpha));
    }
}
