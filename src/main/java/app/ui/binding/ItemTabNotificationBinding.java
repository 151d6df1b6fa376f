/*
 * Binds item_tab_notification. Both inflate overloads reach bind, which uses a labelled block so
 * that all three lookups share one throw site. Each lookup first stores its id in id, and a null
 * result breaks out of the block with id still naming the absent view. The code after the block
 * turns that id into the exception message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Holds the views of one tab title (item_tab_notification): the title in two styles, of which the
 * adapter shows one, and the unread dot.
 */
public final class ItemTabNotificationBinding {
    public final ConstraintLayout rootView;

    /**
     * Bound from id viewItemMarkUnread and typed as a button.
     */
    public final AppCompatButton showNoti;

    /**
     * Bound from id vlItemName.
     */
    public final AppCompatTextView tvItemName;

    /**
     * Bound from id vlItemTabName.
     */
    public final AppCompatTextView tvItemTabName;

    public ItemTabNotificationBinding(ConstraintLayout rootView, AppCompatButton showNoti, AppCompatTextView tvItemName, AppCompatTextView tvItemTabName) {
        this.rootView = rootView;
        this.showNoti = showNoti;
        this.tvItemName = tvItemName;
        this.tvItemTabName = tvItemTabName;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemTabNotificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTabNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps root as the inflated layout; attaching happens by hand and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_tab_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static ItemTabNotificationBinding bind(View root) {
        // Declared outside the block so that its last value is still readable after a break.
        int id;
        missingId: {
            id = R.id.viewItemMarkUnread;
            AppCompatButton showNoti = ViewFinder.findChildViewById(root, id);
            if (showNoti == null) {
                break missingId;
            }
            id = R.id.vlItemName;
            AppCompatTextView tvItemName = ViewFinder.findChildViewById(root, id);
            if (tvItemName == null) {
                break missingId;
            }
            id = R.id.vlItemTabName;
            AppCompatTextView tvItemTabName = ViewFinder.findChildViewById(root, id);
            if (tvItemTabName == null) {
                break missingId;
            }
            // Reached only when all three lookups succeed; returning here skips the throw below.
            return new ItemTabNotificationBinding((ConstraintLayout) root, showNoti, tvItemName, tvItemTabName);
        }
        // For example, if vlItemName is absent, id still holds R.id.vlItemName from the assignment
        // before its lookup, so that is the name reported.
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
