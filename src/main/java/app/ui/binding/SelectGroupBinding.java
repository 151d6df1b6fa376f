/*
 * Binds the group tab of the receiver picker: the refreshable group list, and the empty state with
 * its create button. Both inflate overloads feed ui_select_group_fragment into bind. bind looks
 * the five children up in a fixed order and throws a NullPointerException naming the first missing
 * one, so callers always get every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Holds the views of the group tab of the receiver picker (ui_select_group_fragment): the group
 * list under its pull-to-refresh, the empty state with its create button.
 */
public final class SelectGroupBinding {
    public final LinearLayout rootView;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final RecyclerView rcvGroup;

    public final LinearLayout llGroupEmpty;

    public final AppCompatTextView vlSearchEmpty;

    public final AppCompatButton btnCreateGroup;

    public SelectGroupBinding(LinearLayout rootView, SwipeRefreshLayout swipeRefreshLayout, RecyclerView rcvGroup, LinearLayout llGroupEmpty, AppCompatTextView vlSearchEmpty, AppCompatButton btnCreateGroup) {
        this.rootView = rootView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.rcvGroup = rcvGroup;
        this.llGroupEmpty = llGroupEmpty;
        this.vlSearchEmpty = vlSearchEmpty;
        this.btnCreateGroup = btnCreateGroup;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SelectGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SelectGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the parent only shapes layout params. addView below
        // attaches the view when requested, and throws on a null parent.
        View root = inflater.inflate(R.layout.ui_select_group_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static SelectGroupBinding bind(View root) {
        int id;
        // Each id is stored before its lookup. A break leaves that id behind, so the exception
        // names the view that failed.
        missingId: {
            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewFinder.findChildViewById(root, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }
            id = R.id.rcvGroup;
            RecyclerView rcvGroup = ViewFinder.findChildViewById(root, id);
            if (rcvGroup == null) {
                break missingId;
            }
            id = R.id.llGroupEmpty;
            LinearLayout llGroupEmpty = ViewFinder.findChildViewById(root, id);
            if (llGroupEmpty == null) {
                break missingId;
            }
            id = R.id.vlSearchEmpty;
            AppCompatTextView vlSearchEmpty = ViewFinder.findChildViewById(root, id);
            if (vlSearchEmpty == null) {
                break missingId;
            }
            // btnCreateGroup is checked last, so it is only named once the refresh layout, list
            // and empty-state views all exist.
            id = R.id.btnCreateGroup;
            AppCompatButton btnCreateGroup = ViewFinder.findChildViewById(root, id);
            if (btnCreateGroup == null) {
                break missingId;
            }
            // The root cast follows the lookups, so a root that is not a LinearLayout fails with a
            // ClassCastException only after all five children are found.
            return new SelectGroupBinding((LinearLayout) root, swipeRefreshLayout, rcvGroup, llGroupEmpty, vlSearchEmpty, btnCreateGroup);
        }
        // For example, a layout without the create button ends here with id equal to
        // R.id.btnCreateGroup, and that id's resource name becomes the message.
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
