/*
 * Gives typed access to the views of the groups tab layout. inflate builds the tree from
 * layout_group_tab and passes its root to bind, which resolves six required children, among them
 * an AppCompat SearchView, and returns them with the LinearLayout root in a holder of final
 * fields. Any missing child makes bind throw instead of returning.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Holds the views of the groups tab of the friend screen (layout_group_tab): the group search, the
 * group list under its pull-to-refresh, the no-result text and the empty state with its create
 * button.
 */
public final class GroupTabBinding {
    public final LinearLayout rootView;

    /**
     * This is the androidx.appcompat SearchView; a framework android.widget.SearchView declared at
     * this id would fail the typed assignment in bind with ClassCastException.
     */
    public final SearchView searchView;

    public final SwipeRefreshLayout swipeRefreshGroup;

    public final RecyclerView rcvGroup;

    /**
     * Same field name and id name as in FriendTabBinding, but looked up inside this layout's own
     * tree, so the two holders never refer to the same view.
     */
    public final AppCompatTextView vlSearchEmpty;

    public final LinearLayout llGroupEmpty;

    public final AppCompatButton btnCreateGroup;

    public GroupTabBinding(LinearLayout rootView, SearchView searchView, SwipeRefreshLayout swipeRefreshGroup, RecyclerView rcvGroup, AppCompatTextView vlSearchEmpty, LinearLayout llGroupEmpty, AppCompatButton btnCreateGroup) {
        this.rootView = rootView;
        this.searchView = searchView;
        this.swipeRefreshGroup = swipeRefreshGroup;
        this.rcvGroup = rcvGroup;
        this.vlSearchEmpty = vlSearchEmpty;
        this.llGroupEmpty = llGroupEmpty;
        this.btnCreateGroup = btnCreateGroup;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static GroupTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GroupTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's root, which bind expects, rather
        // than parent; a non-null parent still gives it layout params, and parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_group_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static GroupTabBinding bind(View root) {
        int id;
        // A break leaves id on the first absent view and skips everything after it. For example,
        // if rcvGroup is absent, searchView and swipeRefreshGroup resolve, id becomes
        // R.id.rcvGroup, and vlSearchEmpty, llGroupEmpty and btnCreateGroup are never searched.
        missingId: {
            id = R.id.searchView;
            SearchView searchView = ViewFinder.findChildViewById(root, id);
            if (searchView == null) {
                break missingId;
            }
            id = R.id.swipeRefreshGroup;
            SwipeRefreshLayout swipeRefreshGroup = ViewFinder.findChildViewById(root, id);
            if (swipeRefreshGroup == null) {
                break missingId;
            }
            id = R.id.rcvGroup;
            RecyclerView rcvGroup = ViewFinder.findChildViewById(root, id);
            if (rcvGroup == null) {
                break missingId;
            }
            id = R.id.vlSearchEmpty;
            AppCompatTextView vlSearchEmpty = ViewFinder.findChildViewById(root, id);
            if (vlSearchEmpty == null) {
                break missingId;
            }
            id = R.id.llGroupEmpty;
            LinearLayout llGroupEmpty = ViewFinder.findChildViewById(root, id);
            if (llGroupEmpty == null) {
                break missingId;
            }
            id = R.id.btnCreateGroup;
            AppCompatButton btnCreateGroup = ViewFinder.findChildViewById(root, id);
            if (btnCreateGroup == null) {
                break missingId;
            }
            // The root cast runs only after all six children are found; a root of another class
            // fails with ClassCastException rather than the missing-view message.
            return new GroupTabBinding((LinearLayout) root, searchView, swipeRefreshGroup, rcvGroup, vlSearchEmpty, llGroupEmpty, btnCreateGroup);
        }
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
