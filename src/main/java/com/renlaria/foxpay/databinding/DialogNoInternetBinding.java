/*
 * Binds dialog_no_internet, whose one required child is txtNoInternet. inflate creates the tree
 * and bind checks for that view, then wraps it together with the LinearLayout root, throwing if
 * the view is absent.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The notice that the device is offline.
 * Views of dialog_no_internet.xml, found by id.
 */
public final class DialogNoInternetBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView txtNoInternet;

    private DialogNoInternetBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView txtNoInternet) {
        this.rootView = rootView;
        this.txtNoInternet = txtNoInternet;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root comes back unattached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNoInternetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent but not attached, so layout params come from parent. Attaching,
        // when asked for and possible, is a separate step just after.
        View root = inflater.inflate(R.layout.dialog_no_internet, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNoInternetBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.txtNoInternet;
        AppCompatTextView txtNoInternet = ViewFinder.findChildViewById(rootView, id);
        if (txtNoInternet == null) {
            // missing always throws, so a binding with a null txtNoInternet is never built.
            return missing(rootView, id);
        }
        // Requires the root to be a LinearLayout; any other root fails the cast.
        return new DialogNoInternetBinding((LinearLayout) rootView, txtNoInternet);
    }

    private static DialogNoInternetBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
