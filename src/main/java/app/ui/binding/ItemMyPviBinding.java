/*
 * Wraps the item_my_pvi layout in a holder with typed references to the icon, title, button and
 * time text of one policy row. inflate always ends in bind, which checks the four children in
 * order and throws for the first one absent. The root is stored twice, as root and as layout, both
 * pointing at the same ConstraintLayout, so a change made through either field affects the same
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * One bought insurance policy in the user's list: the service image, its type, the mark button
 * (hidden in this list) and the policy's period.
 */
public final class ItemMyPviBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout layout;
    public final AppCompatImageView imvIconNotification;
    public final AppCompatTextView titleNotificaton;
    public final AppCompatButton viewMarkUnread;
    public final AppCompatTextView vlTimeNotification;

    public ItemMyPviBinding(ConstraintLayout root, ConstraintLayout layout, AppCompatImageView imvIconNotification, AppCompatTextView titleNotificaton, AppCompatButton viewMarkUnread, AppCompatTextView vlTimeNotification) {
        this.root = root;
        this.layout = layout;
        this.imvIconNotification = imvIconNotification;
        this.titleNotificaton = titleNotificaton;
        this.viewMarkUnread = viewMarkUnread;
        this.vlTimeNotification = vlTimeNotification;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemMyPviBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater only borrows parent for LayoutParams; attaching is left to the explicit
        // addView, so a null parent with attachToParent true fails there.
        View view = inflater.inflate(R.layout.item_my_pvi, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static ItemMyPviBinding bind(View view) {
        AppCompatImageView icon = ViewFinder.findChildViewById(view, R.id.imvIconNotification);
        if (icon == null) {
            throw missing(view, R.id.imvIconNotification);
        }
        AppCompatTextView title = ViewFinder.findChildViewById(view, R.id.titleNotificaton);
        if (title == null) {
            throw missing(view, R.id.titleNotificaton);
        }
        AppCompatButton markUnread = ViewFinder.findChildViewById(view, R.id.viewMarkUnread);
        if (markUnread == null) {
            throw missing(view, R.id.viewMarkUnread);
        }
        AppCompatTextView time = ViewFinder.findChildViewById(view, R.id.vlTimeNotification);
        if (time == null) {
            throw missing(view, R.id.vlTimeNotification);
        }
        // Both root and layout receive this one cast view; a root that is not a ConstraintLayout
        // throws ClassCastException here, after all children were found.
        ConstraintLayout layout = (ConstraintLayout) view;
        return new ItemMyPviBinding(layout, layout, icon, title, markUnread, time);
    }

    /**
     * Builds rather than throws the exception, so each check can read as throw missing(...) and
     * the compiler knows control stops there.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
