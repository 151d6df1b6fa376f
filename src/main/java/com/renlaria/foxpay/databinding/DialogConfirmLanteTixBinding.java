/*
 * Binds the close icon, code text, confirm button, countdown text and progress bar of
 * dialog_confirm_lante_tix. inflate builds the layout, adds it to the parent only when
 * attachToParent is set and a parent exists, and calls bind. bind looks the five views up in that
 * fixed order with ViewFinder.findChildViewById and throws a NullPointerException naming the first
 * id that yields null. All fields are final and set once, so a binding always holds every view.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The sheet showing a soft-token code to confirm.
 * Views of dialog_confirm_lante_tix.xml, found by id.
 */
public final class DialogConfirmLanteTixBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView imvClose;

    @NonNull
    public final AppCompatTextView txtOtp;

    @NonNull
    public final AppCompatButton btnConfirm;

    /** How long the code stays valid. */
    @NonNull
    public final AppCompatTextView txtCountDown;

    /** Shown while the confirmed transaction is sent. */
    @NonNull
    public final ProgressBar progressBar;

    private DialogConfirmLanteTixBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imvClose, @NonNull AppCompatTextView txtOtp, @NonNull AppCompatButton btnConfirm, @NonNull AppCompatTextView txtCountDown, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.imvClose = imvClose;
        this.txtOtp = txtOtp;
        this.btnConfirm = btnConfirm;
        this.txtCountDown = txtCountDown;
        this.progressBar = progressBar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConfirmLanteTixBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached root with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConfirmLanteTixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root's LayoutParams come from parent when one is given; attaching is left to the
        // addView below.
        View root = inflater.inflate(R.layout.dialog_confirm_lante_tix, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConfirmLanteTixBinding bind(@NonNull View rootView) {
        // The same id variable is reused, so the missing() call reports whichever lookup just
        // failed.
        int id;
        id = R.id.imvClose;
        AppCompatImageView imvClose = ViewFinder.findChildViewById(rootView, id);
        if (imvClose == null) {
            return missing(rootView, id);
        }
        id = R.id.txtOtp;
        AppCompatTextView txtOtp = ViewFinder.findChildViewById(rootView, id);
        if (txtOtp == null) {
            return missing(rootView, id);
        }
        id = R.id.btnConfirm;
        AppCompatButton btnConfirm = ViewFinder.findChildViewById(rootView, id);
        if (btnConfirm == null) {
            return missing(rootView, id);
        }
        id = R.id.txtCountDown;
        AppCompatTextView txtCountDown = ViewFinder.findChildViewById(rootView, id);
        if (txtCountDown == null) {
            return missing(rootView, id);
        }
        // Last lookup: reaching the constructor means all five views were found.
        id = R.id.progressBar;
        ProgressBar progressBar = ViewFinder.findChildViewById(rootView, id);
        if (progressBar == null) {
            return missing(rootView, id);
        }
        // The cast assumes the layout's root element is a LinearLayout.
        return new DialogConfirmLanteTixBinding((LinearLayout) rootView, imvClose, txtOtp, btnConfirm, txtCountDown, progressBar);
    }

    /**
     * Always throws NullPointerException; the return type exists only so that bind can end each
     * branch with return.
     */
    private static DialogConfirmLanteTixBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
