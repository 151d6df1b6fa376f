/*
 * Gives typed access to the views of the friend request layout. Either inflate overload creates
 * the view tree from ui_friend_request_fragment and hands its root to bind, which looks up five
 * required children by id and wraps them, with the root, in one holder of final fields. bind can
 * also be called on its own for a tree that already exists. In every path the root must be a
 * LinearLayout and every id must resolve, or the call throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Holds the views of the friend request list (ui_friend_request_fragment): toolbar, the requests
 * under their pull-to-refresh and the empty text.
 */
public final class FriendRequestBinding {
    /**
     * Set once in the constructor and never changed; when the holder comes from bind, this and
     * every other field is non-null, because bind only constructs it after all five lookups have
     * returned a view.
     */
    public final LinearLayout rootView;

    public final AppCompatImageView imvToolbarLeft;

    public final AppCompatTextView txtTitle;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final RecyclerView rcvFriendRequest;

    public final AppCompatTextView tvEmpty;

    public FriendRequestBinding(LinearLayout rootView, AppCompatImageView imvToolbarLeft, AppCompatTextView txtTitle, SwipeRefreshLayout swipeRefreshLayout, RecyclerView rcvFriendRequest, AppCompatTextView tvEmpty) {
        this.rootView = rootView;
        this.imvToolbarLeft = imvToolbarLeft;
        this.txtTitle = txtTitle;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.rcvFriendRequest = rcvFriendRequest;
        this.tvEmpty = tvEmpty;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FriendRequestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FriendRequestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so inflate returns the layout's own root instead of
        // parent, while a non-null parent still supplies layout params for it; the addView below
        // then attaches it by hand, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.ui_friend_request_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static FriendRequestBinding bind(View root) {
        int id;
        // Each step stores its id before the lookup, so a break leaves id on the view that failed.
        // For example, if txtTitle is absent, imvToolbarLeft is found, id becomes R.id.txtTitle,
        // the break jumps past the return, and swipeRefreshLayout, rcvFriendRequest and tvEmpty
        // are never searched.
        missingId: {
            id = R.id.imvToolbarLeft;
            AppCompatImageView imvToolbarLeft = ViewFinder.findChildViewById(root, id);
            if (imvToolbarLeft == null) {
                break missingId;
            }
            id = R.id.txtTitle;
            AppCompatTextView txtTitle = ViewFinder.findChildViewById(root, id);
            if (txtTitle == null) {
                break missingId;
            }
            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewFinder.findChildViewById(root, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }
            id = R.id.rcvFriendRequest;
            RecyclerView rcvFriendRequest = ViewFinder.findChildViewById(root, id);
            if (rcvFriendRequest == null) {
                break missingId;
            }
            id = R.id.tvEmpty;
            AppCompatTextView tvEmpty = ViewFinder.findChildViewById(root, id);
            if (tvEmpty == null) {
                break missingId;
            }
            return new FriendRequestBinding((LinearLayout) root, imvToolbarLeft, txtTitle, swipeRefreshLayout, rcvFriendRequest, tvEmpty);
        }
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
