/*
 * Wraps the layout dialog_show_notify_as_snack_bar in a holder that gives typed access to its root
 * FrameLayout, one image view and one text view. Both inflate methods end in bind, and bind can
 * also be called on a view tree that was inflated elsewhere. bind checks every lookup before it
 * constructs anything, so a finished binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The views of layout dialog_show_notify_as_snack_bar, found by id.
 */
public final class DialogShowNotifyAsSnackBarBinding {
    /**
     * This is the same object that was passed to bind, typed by the cast at the end of bind so
     * that callers need no cast of their own.
     */
    public final FrameLayout root;
    public final AppCompatImageView imvNotifyStatus;
    public final AppCompatTextView txtContentNotify;

    public DialogShowNotifyAsSnackBarBinding(FrameLayout root, AppCompatImageView imvNotifyStatus, AppCompatTextView txtContentNotify) {
        this.root = root;
        this.imvNotifyStatus = imvNotifyStatus;
        this.txtContentNotify = txtContentNotify;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static DialogShowNotifyAsSnackBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogShowNotifyAsSnackBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false here, so it returns the layout's own root and not the
        // parent. The add below is then the only attach, and bind always receives the layout root.
        View view = inflater.inflate(R.layout.dialog_show_notify_as_snack_bar, parent, false);
        if (attachToParent) {
            // The parent must be non-null whenever attachToParent is true, or this call throws.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated dialog_show_notify_as_snack_bar; a missing view fails with its id's name. */
    public static DialogShowNotifyAsSnackBarBinding bind(View rootView) {
        AppCompatImageView imvNotifyStatus = ViewFinder.findChildViewById(rootView, R.id.imvNotifyStatus);
        if (imvNotifyStatus == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imvNotifyStatus));
        }
        AppCompatTextView txtContentNotify = ViewFinder.findChildViewById(rootView, R.id.txtContentNotify);
        if (txtContentNotify == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txtContentNotify));
        }
        // The cast throws ClassCastException if the layout's root element is not a FrameLayout.
        return new DialogShowNotifyAsSnackBarBinding((FrameLayout) rootView, imvNotifyStatus, txtContentNotify);
    }
}
