/*
 * Inflates or wraps the friend layout and holds its views, three of them as nested bindings: the
 * search toolbar and the friend and group tabs. inflate delegates to bind after optionally
 * attaching the root. bind looks up each child by id in a fixed order and builds each nested
 * binding right after its view is found. It throws a NullPointerException naming the first id that
 * is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.facebook.shimmer.ShimmerFrameLayout;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Holds the views of the friend screen (ui_friend_fragment): the search toolbar, the friends and
 * groups tab buttons, the add button, the friend request count, the loading skeleton and the two
 * tabs.
 */
public final class UiFriendFragmentBinding {
    public final LinearLayout rootView;

    /**
     * A binding over the included view with id toolbar, built by SearchToolbarBinding.bind.
     */
    public final SearchToolbarBinding toolbar;

    public final AppCompatButton btnTabFriend;

    public final AppCompatButton btnTabGroup;

    public final AppCompatImageView imvAddNew;

    public final AppCompatTextView addTotalFriend;

    public final ShimmerFrameLayout shimmerViewContainer;

    public final LinearLayout layoutContent;

    /**
     * Holds the tab bindings rather than the raw tab views.
     */
    public final FriendTabBinding llTabFriend;

    public final GroupTabBinding llTabGroup;

    /**
     * Assigns the ten values as given with no null checks; bind checks them before calling this.
     */
    public UiFriendFragmentBinding(LinearLayout rootView, SearchToolbarBinding toolbar, AppCompatButton btnTabFriend, AppCompatButton btnTabGroup, AppCompatImageView imvAddNew, AppCompatTextView addTotalFriend, ShimmerFrameLayout shimmerViewContainer, LinearLayout layoutContent, FriendTabBinding llTabFriend, GroupTabBinding llTabGroup) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.btnTabFriend = btnTabFriend;
        this.btnTabGroup = btnTabGroup;
        this.imvAddNew = imvAddNew;
        this.addTotalFriend = addTotalFriend;
        this.shimmerViewContainer = shimmerViewContainer;
        this.layoutContent = layoutContent;
        this.llTabFriend = llTabFriend;
        this.llTabGroup = llTabGroup;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiFriendFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches; when attachToParent is true the root is added afterwards, so
     * parent must then be non-null.
     */
    public static UiFriendFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_friend_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static UiFriendFragmentBinding bind(View root) {
        int id;
        // Every failed check breaks out with id set to the view just looked up, skipping the
        // return; for example, if llTabGroup is absent, the message names R.id.llTabGroup after
        // every earlier lookup has succeeded.
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewFinder.findChildViewById(root, id);
            if (toolbarView == null) {
                break missingId;
            }
            // The toolbar binding is built as soon as its view is found, ahead of the tab button
            // lookups.
            SearchToolbarBinding toolbar = SearchToolbarBinding.bind(toolbarView);
            id = R.id.btnTabFriend;
            AppCompatButton btnTabFriend = ViewFinder.findChildViewById(root, id);
            if (btnTabFriend == null) {
                break missingId;
            }
            id = R.id.btnTabGroup;
            AppCompatButton btnTabGroup = ViewFinder.findChildViewById(root, id);
            if (btnTabGroup == null) {
                break missingId;
            }
            id = R.id.imvAddNew;
            AppCompatImageView imvAddNew = ViewFinder.findChildViewById(root, id);
            if (imvAddNew == null) {
                break missingId;
            }
            id = R.id.addTotalFriend;
            AppCompatTextView addTotalFriend = ViewFinder.findChildViewById(root, id);
            if (addTotalFriend == null) {
                break missingId;
            }
            id = R.id.shimmerViewContainer;
            ShimmerFrameLayout shimmerViewContainer = ViewFinder.findChildViewById(root, id);
            if (shimmerViewContainer == null) {
                break missingId;
            }
            id = R.id.layoutContent;
            LinearLayout layoutContent = ViewFinder.findChildViewById(root, id);
            if (layoutContent == null) {
                break missingId;
            }
            id = R.id.llTabFriend;
            // Found as a plain View and then handed to FriendTabBinding, so only its presence is
            // checked here.
            View llTabFriendView = ViewFinder.findChildViewById(root, id);
            if (llTabFriendView == null) {
                break missingId;
            }
            FriendTabBinding llTabFriend = FriendTabBinding.bind(llTabFriendView);
            id = R.id.llTabGroup;
            View llTabGroupView = ViewFinder.findChildViewById(root, id);
            if (llTabGroupView == null) {
                break missingId;
            }
            // The group tab binding is made last, just before the object is assembled.
            GroupTabBinding llTabGroup = GroupTabBinding.bind(llTabGroupView);
            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new UiFriendFragmentBinding((LinearLayout) root, toolbar, btnTabFriend, btnTabGroup, imvAddNew, addTotalFriend, shimmerViewContainer, layoutContent, llTabFriend, llTabGroup);
        }
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
