/*
 * Binds dialog_view_log_detail, whose only required child is the RecyclerView rcvViewLogs. inflate
 * creates the tree and calls bind, which checks for that view and pairs it with the LinearLayout
 * root, or throws if it is absent.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The sheet listing the app's request logs.
 * Views of dialog_view_log_detail.xml, found by id.
 */
public final class DialogViewLogDetailBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound as a bare RecyclerView; setting an adapter is left to the caller.
     */
    @NonNull
    public final RecyclerView rcvViewLogs;

    private DialogViewLogDetailBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcvViewLogs) {
        this.rootView = rootView;
        this.rcvViewLogs = rcvViewLogs;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogViewLogDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns an unattached root because no parent is given.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogViewLogDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent when one is given, but attaching is left to the explicit
        // addView below.
        View root = inflater.inflate(R.layout.dialog_view_log_detail, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogViewLogDetailBinding bind(@NonNull View rootView) {
        // A single lookup; on failure the exception names rcvViewLogs.
        int id;
        id = R.id.rcvViewLogs;
        RecyclerView rcvViewLogs = ViewFinder.findChildViewById(rootView, id);
        if (rcvViewLogs == null) {
            return missing(rootView, id);
        }
        // Needs a LinearLayout root or the cast fails.
        return new DialogViewLogDetailBinding((LinearLayout) rootView, rcvViewLogs);
    }

    private static DialogViewLogDetailBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
