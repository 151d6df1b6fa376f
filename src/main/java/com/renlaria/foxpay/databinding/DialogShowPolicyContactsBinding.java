/*
 * Binds dialog_show_policy_contacts: a close image, a WebView and a loading ProgressBar under a
 * LinearLayout root. inflate creates the tree and delegates to bind. bind resolves the three
 * children in a fixed order and builds the instance only when all of them are present. Otherwise
 * it throws with the name of the first missing id.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The dialog showing a policy page.
 * Views of dialog_show_policy_contacts.xml, found by id.
 */
public final class DialogShowPolicyContactsBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView imvCloseDialog;

    @NonNull
    public final WebView webViewPolicyContact;

    /** Shown while the policy page loads. */
    @NonNull
    public final ProgressBar prbLoading;

    private DialogShowPolicyContactsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imvCloseDialog, @NonNull WebView webViewPolicyContact, @NonNull ProgressBar prbLoading) {
        this.rootView = rootView;
        this.imvCloseDialog = imvCloseDialog;
        this.webViewPolicyContact = webViewPolicyContact;
        this.prbLoading = prbLoading;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogShowPolicyContactsBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent. The returned root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShowPolicyContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching while still letting parent supply layout params.
        // Attaching happens only on the line after, and only with a non-null parent.
        View root = inflater.inflate(R.layout.dialog_show_policy_contacts, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShowPolicyContactsBinding bind(@NonNull View rootView) {
        // Lookup order is imvCloseDialog, webViewPolicyContact, prbLoading. For example, a layout
        // missing both the WebView and the progress bar reports the WebView, because the first
        // failure throws before prbLoading is tried.
        int id;
        id = R.id.imvCloseDialog;
        AppCompatImageView imvCloseDialog = ViewFinder.findChildViewById(rootView, id);
        if (imvCloseDialog == null) {
            return missing(rootView, id);
        }
        id = R.id.webViewPolicyContact;
        WebView webViewPolicyContact = ViewFinder.findChildViewById(rootView, id);
        if (webViewPolicyContact == null) {
            return missing(rootView, id);
        }
        id = R.id.prbLoading;
        ProgressBar prbLoading = ViewFinder.findChildViewById(rootView, id);
        if (prbLoading == null) {
            return missing(rootView, id);
        }
        // The cast requires a LinearLayout root; the three children are already known to be
        // non-null here.
        return new DialogShowPolicyContactsBinding((LinearLayout) rootView, imvCloseDialog, webViewPolicyContact, prbLoading);
    }

    /**
     * Always throws, naming the id by its resource name.
     */
    private static DialogShowPolicyContactsBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
