/*
 * Binds the status image, message, update button and skip text of dialog_document_status to final
 * fields. inflate inflates the layout, attaches it to the parent only when attachToParent is true
 * and a parent exists, and then calls bind. bind finds ivDocStatus, tvMessage, btUpdateNow and
 * tvSkip in that order through ViewFinder.findChildViewById, and throws a NullPointerException
 * naming the first id that gives null.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The notice about the state of the user's identity papers.
 * Views of dialog_document_status.xml, found by id.
 */
public final class DialogDocumentStatusBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivDocStatus;

    @NonNull
    public final AppCompatTextView tvMessage;

    @NonNull
    public final AppCompatButton btUpdateNow;

    @NonNull
    public final AppCompatTextView tvSkip;

    private DialogDocumentStatusBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivDocStatus, @NonNull AppCompatTextView tvMessage, @NonNull AppCompatButton btUpdateNow, @NonNull AppCompatTextView tvSkip) {
        this.rootView = rootView;
        this.ivDocStatus = ivDocStatus;
        this.tvMessage = tvMessage;
        this.btUpdateNow = btUpdateNow;
        this.tvSkip = tvSkip;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDocumentStatusBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached root: there is no parent for LayoutParams and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDocumentStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root LayoutParams that match that
        // parent; the addView below attaches only on request.
        View root = inflater.inflate(R.layout.dialog_document_status, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDocumentStatusBinding bind(@NonNull View rootView) {
        // One id variable tracks the current lookup so that missing() can name it.
        int id;
        id = R.id.ivDocStatus;
        AppCompatImageView ivDocStatus = ViewFinder.findChildViewById(rootView, id);
        if (ivDocStatus == null) {
            return missing(rootView, id);
        }
        id = R.id.tvMessage;
        AppCompatTextView tvMessage = ViewFinder.findChildViewById(rootView, id);
        if (tvMessage == null) {
            return missing(rootView, id);
        }
        id = R.id.btUpdateNow;
        AppCompatButton btUpdateNow = ViewFinder.findChildViewById(rootView, id);
        if (btUpdateNow == null) {
            return missing(rootView, id);
        }
        id = R.id.tvSkip;
        AppCompatTextView tvSkip = ViewFinder.findChildViewById(rootView, id);
        if (tvSkip == null) {
            return missing(rootView, id);
        }
        // The cast assumes the layout's root element is a LinearLayout; any other root class
        // throws ClassCastException.
        return new DialogDocumentStatusBinding((LinearLayout) rootView, ivDocStatus, tvMessage, btUpdateNow, tvSkip);
    }

    /**
     * Always throws; returning the binding type lets bind write return missing(...).
     */
    private static DialogDocumentStatusBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
