/*
 * Binds the title text and the RecyclerView of dialog_add_info. inflate creates the layout, using
 * the optional parent for LayoutParams, adds it only when attachToParent is true and a parent is
 * given, and then hands it to bind. bind looks up tvTitle and then rvAddInfo, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The sheet listing choices for an add-info field.
 * Views of dialog_add_info.xml, found by id.
 */
public final class DialogAddInfoBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final RecyclerView rvAddInfo;

    private DialogAddInfoBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvTitle, @NonNull RecyclerView rvAddInfo) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.rvAddInfo = rvAddInfo;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAddInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies LayoutParams here while the false flag keeps the inflater from
        // attaching; the explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.dialog_add_info, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAddInfoBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tvTitle;
        AppCompatTextView tvTitle = ViewFinder.findChildViewById(rootView, id);
        if (tvTitle == null) {
            return missing(rootView, id);
        }
        id = R.id.rvAddInfo;
        // Reached only after tvTitle was found, so a layout lacking both views reports tvTitle.
        RecyclerView rvAddInfo = ViewFinder.findChildViewById(rootView, id);
        if (rvAddInfo == null) {
            return missing(rootView, id);
        }
        return new DialogAddInfoBinding((LinearLayout) rootView, tvTitle, rvAddInfo);
    }

    /**
     * Never returns normally; its return type fits the return missing(...) calls in bind.
     */
    private static DialogAddInfoBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
