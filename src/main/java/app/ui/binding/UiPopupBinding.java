/*
 * Binds the ui_popup layout. inflate builds the tree and passes its root to bind. bind finds the
 * close icon, the popup image and viewTop, and keeps them with the ConstraintLayout root. Binding
 * is all or nothing: the first id not found ends it with a NullPointerException that names that
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The views of layout ui_popup, found by id.
 */
public final class UiPopupBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView imvClosePopup;
    public final AppCompatImageView imvPopup;
    /**
     * Held as a plain View, so only View methods can be called on it without a cast.
     */
    public final View viewTop;

    public UiPopupBinding(ConstraintLayout root, AppCompatImageView imvClosePopup, AppCompatImageView imvPopup, View viewTop) {
        this.root = root;
        this.imvClosePopup = imvClosePopup;
        this.imvPopup = imvPopup;
        this.viewTop = viewTop;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static UiPopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiPopupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the ConstraintLayout root that bind
        // casts, not parent. When attachToParent is true, parent must not be null because addView
        // is called on it.
        View view = inflater.inflate(R.layout.ui_popup, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated ui_popup; a missing view fails with its id's name. */
    public static UiPopupBinding bind(View view) {
        AppCompatImageView imvClosePopup = ViewFinder.findChildViewById(view, R.id.imvClosePopup);
        if (imvClosePopup == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.imvClosePopup));
        }
        AppCompatImageView imvPopup = ViewFinder.findChildViewById(view, R.id.imvPopup);
        if (imvPopup == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.imvPopup));
        }
        View viewTop = ViewFinder.findChildViewById(view, R.id.viewTop);
        if (viewTop == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.viewTop));
        }
        // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even
        // after all three views were found.
        return new UiPopupBinding((ConstraintLayout) view, imvClosePopup, imvPopup, viewTop);
    }
}
