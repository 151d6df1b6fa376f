/*
 * Applies styled attributes to a ViewGroup through a ViewGroupProxy wrapping it.
 * applyTransitionState reads three optional boolean entries and sets the layout transition, child
 * clipping and padding clipping on the proxied view; applyTransition hands the whole style to a
 * CardType built on the same view, and getTransitionIds reports the ViewGroup attribute set.
 */
package view.transition;

import android.animation.LayoutTransition;
import android.view.ViewGroup;

import attrs.StyledValues;
import style.StyleConfig;
import styler.Styleables;
import styler.ViewStyler;
import viewproxy.ViewGroupProxy;

public final class BackgroundStyler extends ViewStyler {
    public BackgroundStyler(ViewGroup viewGroup) {
        this(new ViewGroupProxy(viewGroup));
    }

    private BackgroundStyler(ViewGroupProxy viewGroupProxy) {
        super(viewGroupProxy.view, viewGroupProxy);
    }

    @Override
    public final void applyTransition(StyleConfig styleConfig) {
        new CardType(view).apply(styleConfig);
    }

    @Override
    public final int[] getTransitionIds() {
        return Styleables.viewGroupAttrs;
    }

    @Override
    public final void applyTransitionState(StyledValues values) {
        ViewGroup viewGroup = (ViewGroup) view;
        viewGroup.getContext().getResources();
        // Entry 2 toggles animated layout changes: true installs a fresh default LayoutTransition,
        // false clears it with null. Each entry is applied only when present, so a missing one
        // leaves the view's current setting as it was.
        if (values.has(2)) {
            ViewGroupProxy proxy2 = (ViewGroupProxy) proxy;
            boolean enabled = values.getBoolean(2);
            ViewGroup viewGroup2 = (ViewGroup) proxy2.view;
            viewGroup2.setLayoutTransition(enabled ? new LayoutTransition() : null);
        }
        // Entry 0 controls whether children may draw outside their own bounds.
        if (values.has(0)) {
            ViewGroupProxy proxy3 = (ViewGroupProxy) proxy;
            boolean clipChildren = values.getBoolean(0);
            ViewGroup viewGroup3 = (ViewGroup) proxy3.view;
            viewGroup3.setClipChildren(clipChildren);
        }
        // Entry 1 controls whether children are clipped to the padding area.
        if (values.has(1)) {
            ViewGroupProxy proxy4 = (ViewGroupProxy) proxy;
            boolean clipToPadding = values.getBoolean(1);
            ViewGroup viewGroup4 = (ViewGroup) proxy4.view;
            viewGroup4.setClipToPadding(clipToPadding);
        }
    }

    @Override
    public final void onTransitionEnd() {
        ((ViewGroup) view).getContext().getResources();
    }
}
