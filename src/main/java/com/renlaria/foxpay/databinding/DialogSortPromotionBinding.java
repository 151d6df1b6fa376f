/*
 * Binds dialog_sort_promotion: two AppCompatCheckBox views and a confirm button under a
 * LinearLayout root. The binding only exposes the views. Nothing here makes the two checkboxes
 * exclusive or reacts to btConfirm, so that behavior belongs to whoever reads these fields.
 * inflate delegates to bind, which throws unless all three ids are found.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The sheet that sorts promotions, latest or oldest first.
 * Views of dialog_sort_promotion.xml, found by id.
 */
public final class DialogSortPromotionBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * An independent checkbox; this class does not uncheck cbOldest when this one is checked, or
     * the other way round.
     */
    @NonNull
    public final AppCompatCheckBox cbLatest;

    @NonNull
    public final AppCompatCheckBox cbOldest;

    @NonNull
    public final AppCompatButton btConfirm;

    private DialogSortPromotionBinding(@NonNull LinearLayout rootView, @NonNull AppCompatCheckBox cbLatest, @NonNull AppCompatCheckBox cbOldest, @NonNull AppCompatButton btConfirm) {
        this.rootView = rootView;
        this.cbLatest = cbLatest;
        this.cbOldest = cbOldest;
        this.btConfirm = btConfirm;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSortPromotionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSortPromotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with false borrows its layout params without attaching. The
        // addView below attaches only when both the flag and parent allow it.
        View root = inflater.inflate(R.layout.dialog_sort_promotion, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSortPromotionBinding bind(@NonNull View rootView) {
        // Checks run as cbLatest, cbOldest, btConfirm. If cbLatest is missing, the exception names
        // it and the two later ids are never looked up.
        int id;
        id = R.id.cbLatest;
        AppCompatCheckBox cbLatest = ViewFinder.findChildViewById(rootView, id);
        if (cbLatest == null) {
            return missing(rootView, id);
        }
        id = R.id.cbOldest;
        AppCompatCheckBox cbOldest = ViewFinder.findChildViewById(rootView, id);
        if (cbOldest == null) {
            return missing(rootView, id);
        }
        id = R.id.btConfirm;
        AppCompatButton btConfirm = ViewFinder.findChildViewById(rootView, id);
        if (btConfirm == null) {
            return missing(rootView, id);
        }
        // The cast throws ClassCastException unless rootView is a LinearLayout.
        return new DialogSortPromotionBinding((LinearLayout) rootView, cbLatest, cbOldest, btConfirm);
    }

    /**
     * Always throws. Returning the binding type only serves the return missing(...) form in bind.
     */
    private static DialogSortPromotionBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
