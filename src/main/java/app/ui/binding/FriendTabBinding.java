/*
 * Gives typed access to the views of the friends tab layout. The inflate overloads create the tree
 * from layout_friend_tab and pass its root to bind, which resolves eleven required children in a
 * fixed order and stores them, with the LinearLayout root, in final fields. No state is shared
 * between instances: each bind call does its own lookups and returns a new holder tied to the tree
 * it was given. A single missing child makes bind throw, so a partly filled holder is never
 * returned.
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
 * Holds the views of the friends tab of the friend screen (layout_friend_tab): recent friends, the
 * friend list by letter with its A to Z index, the search result text, contact suggestions, and
 * the empty state with the buttons to read the phone's contacts and to invite friends.
 */
public final class FriendTabBinding {
    public final LinearLayout rootView;

    /**
     * Resolved from R.id.swipeRefresh and kept apart from swipeRefreshLayout further down, which
     * comes from R.id.swipeRefreshLayout; they are two different views, each needing its own
     * setup.
     */
    public final SwipeRefreshLayout swipeRefresh;

    public final LinearLayout llFriend;

    public final RecyclerView rcvFriendRecent;

    public final RecyclerView rcvFriendList;

    /**
     * A RecyclerView of its own, separate from rcvFriendList; nothing in this holder links the
     * two, so any scrolling of the friend list from the index has to be wired by the caller.
     */
    public final RecyclerView rcvIndex;

    public final AppCompatTextView vlSearchEmpty;

    public final RecyclerView rcvSuggestion;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final LinearLayout llFriendEmpty;

    public final AppCompatButton btnUpdateFromContact;

    public final LinearLayout groupInviteFriend;

    public FriendTabBinding(LinearLayout rootView, SwipeRefreshLayout swipeRefresh, LinearLayout llFriend, RecyclerView rcvFriendRecent, RecyclerView rcvFriendList, RecyclerView rcvIndex, AppCompatTextView vlSearchEmpty, RecyclerView rcvSuggestion, SwipeRefreshLayout swipeRefreshLayout, LinearLayout llFriendEmpty, AppCompatButton btnUpdateFromContact, LinearLayout groupInviteFriend) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.llFriend = llFriend;
        this.rcvFriendRecent = rcvFriendRecent;
        this.rcvFriendList = rcvFriendList;
        this.rcvIndex = rcvIndex;
        this.vlSearchEmpty = vlSearchEmpty;
        this.rcvSuggestion = rcvSuggestion;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.llFriendEmpty = llFriendEmpty;
        this.btnUpdateFromContact = btnUpdateFromContact;
        this.groupInviteFriend = groupInviteFriend;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FriendTabBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the
        // layout_ size attributes on the layout's root are not turned into params here.
        return inflate(inflater, null, false);
    }

    public static FriendTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's root rather than parent, which is
        // what bind needs; a non-null parent still supplies layout params, and parent must be
        // non-null when attachToParent is true because addView is then called on it.
        View root = inflater.inflate(R.layout.layout_friend_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static FriendTabBinding bind(View root) {
        int id;
        // Every null check breaks out of this labeled block straight to the throw, skipping the
        // return and all later lookups. Lookup order here, not position in the layout, decides
        // which id is reported when several views are absent: with both rcvIndex and llFriendEmpty
        // missing, the message names rcvIndex.
        missingId: {
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewFinder.findChildViewById(root, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.llFriend;
            LinearLayout llFriend = ViewFinder.findChildViewById(root, id);
            if (llFriend == null) {
                break missingId;
            }
            id = R.id.rcvFriendRecent;
            RecyclerView rcvFriendRecent = ViewFinder.findChildViewById(root, id);
            if (rcvFriendRecent == null) {
                break missingId;
            }
            id = R.id.rcvFriendList;
            RecyclerView rcvFriendList = ViewFinder.findChildViewById(root, id);
            if (rcvFriendList == null) {
                break missingId;
            }
            id = R.id.rcvIndex;
            RecyclerView rcvIndex = ViewFinder.findChildViewById(root, id);
            if (rcvIndex == null) {
                break missingId;
            }
            id = R.id.vlSearchEmpty;
            AppCompatTextView vlSearchEmpty = ViewFinder.findChildViewById(root, id);
            if (vlSearchEmpty == null) {
                break missingId;
            }
            id = R.id.rcvSuggestion;
            RecyclerView rcvSuggestion = ViewFinder.findChildViewById(root, id);
            if (rcvSuggestion == null) {
                break missingId;
            }
            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewFinder.findChildViewById(root, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }
            id = R.id.llFriendEmpty;
            LinearLayout llFriendEmpty = ViewFinder.findChildViewById(root, id);
            if (llFriendEmpty == null) {
                break missingId;
            }
            id = R.id.btnUpdateFromContact;
            AppCompatButton btnUpdateFromContact = ViewFinder.findChildViewById(root, id);
            if (btnUpdateFromContact == null) {
                break missingId;
            }
            id = R.id.groupInviteFriend;
            LinearLayout groupInviteFriend = ViewFinder.findChildViewById(root, id);
            if (groupInviteFriend == null) {
                break missingId;
            }
            // The root cast is checked only at run time and only after all eleven lookups have
            // succeeded; a root that is not a LinearLayout fails here with ClassCastException, not
            // with the missing-view message.
            return new FriendTabBinding((LinearLayout) root, swipeRefresh, llFriend, rcvFriendRecent, rcvFriendList, rcvIndex, vlSearchEmpty, rcvSuggestion, swipeRefreshLayout, llFriendEmpty, btnUpdateFromContact, groupInviteFriend);
        }
        // getResourceName turns the integer id into its full package:type/entry name, so the
        // message tells which view was absent rather than a bare number.
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
