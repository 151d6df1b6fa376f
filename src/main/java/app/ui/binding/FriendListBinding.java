/*
 * Inflates ui_friend_list_fragment and binds two included layouts and eleven views under a
 * LinearLayout root. bind first finds the toolbar's root and wraps it in a SearchToolbarBinding,
 * then does the same for allUserInfo with MyselfRowBinding. Only after that does it look up the
 * plain views, in a fixed order. A missing id at any step sends control to a single throw that
 * names it, so the object is built only when all thirteen lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Holds the views of the receiver list (ui_friend_list_fragment): the search toolbar, the user's own
 * row, the card of a user found by phone, the friend list by letter with its A to Z index, the
 * no-result text and the empty state with the button that reads the phone's contacts.
 */
public final class FriendListBinding {
    public final LinearLayout rootView;

    /**
     * A nested binding for the included search toolbar. Its inner views are reached through it.
     */
    public final SearchToolbarBinding toolbar;

    /**
     * A nested binding built from the view under R.id.allUserInfo. The field keeps that id's name,
     * although its type is MyselfRowBinding.
     */
    public final MyselfRowBinding allUserInfo;

    public final AppCompatTextView footerView;

    public final LinearLayout layoutUser;

    public final RoundedImageView imvAvatar;

    public final AppCompatTextView titleText;

    /**
     * Despite its name, footerDivider is an AppCompatTextView, bound like any other text.
     */
    public final AppCompatTextView footerDivider;

    public final LinearLayout listPanel;

    /**
     * rcvFriendList and rcvIndex are two independent lists. This class links neither their
     * scrolling nor their selection.
     */
    public final RecyclerView rcvFriendList;

    public final RecyclerView rcvIndex;

    public final AppCompatTextView artistFriend;

    /**
     * ctrNoFriend and btnUpdateFromContact are always bound. Which parts of the screen are visible
     * is not decided here.
     */
    public final LinearLayout ctrNoFriend;

    public final AppCompatButton btnUpdateFromContact;

    /**
     * Stores the views unchecked, in bind's order. A binding built directly can hold nulls that
     * bind would have rejected.
     */
    public FriendListBinding(LinearLayout rootView, SearchToolbarBinding toolbar, MyselfRowBinding allUserInfo, AppCompatTextView footerView, LinearLayout layoutUser, RoundedImageView imvAvatar, AppCompatTextView titleText, AppCompatTextView footerDivider, LinearLayout listPanel, RecyclerView rcvFriendList, RecyclerView rcvIndex, AppCompatTextView artistFriend, LinearLayout ctrNoFriend, AppCompatButton btnUpdateFromContact) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.allUserInfo = allUserInfo;
        this.footerView = footerView;
        this.layoutUser = layoutUser;
        this.imvAvatar = imvAvatar;
        this.titleText = titleText;
        this.footerDivider = footerDivider;
        this.listPanel = listPanel;
        this.rcvFriendList = rcvFriendList;
        this.rcvIndex = rcvIndex;
        this.artistFriend = artistFriend;
        this.ctrNoFriend = ctrNoFriend;
        this.btnUpdateFromContact = btnUpdateFromContact;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FriendListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FriendListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated detached, with the parent used only for layout params. attachToParent
        // true then adds the root and needs a non-null parent.
        View root = inflater.inflate(R.layout.ui_friend_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static FriendListBinding bind(View root) {
        // Tracks the lookup in progress so the throw names the right view, whether it is an
        // included layout or a plain view.
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewFinder.findChildViewById(root, id);
            if (toolbarView == null) {
                break missingId;
            }
            // The toolbar root is wrapped before any further lookup, so SearchToolbarBinding.bind
            // has already run by the time allUserInfo is checked.
            SearchToolbarBinding toolbar = SearchToolbarBinding.bind(toolbarView);
            id = R.id.allUserInfo;
            View allUserInfoView = ViewFinder.findChildViewById(root, id);
            if (allUserInfoView == null) {
                break missingId;
            }
            // Same for the row: it is wrapped as soon as its root is found, before footerView is
            // looked up.
            MyselfRowBinding allUserInfo = MyselfRowBinding.bind(allUserInfoView);
            id = R.id.footerView;
            AppCompatTextView footerView = ViewFinder.findChildViewById(root, id);
            if (footerView == null) {
                break missingId;
            }
            id = R.id.layoutUser;
            LinearLayout layoutUser = ViewFinder.findChildViewById(root, id);
            if (layoutUser == null) {
                break missingId;
            }
            id = R.id.imvAvatar;
            RoundedImageView imvAvatar = ViewFinder.findChildViewById(root, id);
            if (imvAvatar == null) {
                break missingId;
            }
            id = R.id.titleText;
            AppCompatTextView titleText = ViewFinder.findChildViewById(root, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.footerDivider;
            AppCompatTextView footerDivider = ViewFinder.findChildViewById(root, id);
            if (footerDivider == null) {
                break missingId;
            }
            id = R.id.listPanel;
            LinearLayout listPanel = ViewFinder.findChildViewById(root, id);
            if (listPanel == null) {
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
            id = R.id.artistFriend;
            AppCompatTextView artistFriend = ViewFinder.findChildViewById(root, id);
            if (artistFriend == null) {
                break missingId;
            }
            id = R.id.ctrNoFriend;
            LinearLayout ctrNoFriend = ViewFinder.findChildViewById(root, id);
            if (ctrNoFriend == null) {
                break missingId;
            }
            id = R.id.btnUpdateFromContact;
            AppCompatButton btnUpdateFromContact = ViewFinder.findChildViewById(root, id);
            if (btnUpdateFromContact == null) {
                break missingId;
            }
            // All thirteen lookups returned a view. Casting root to LinearLayout is the last step
            // that can throw.
            return new FriendListBinding((LinearLayout) root, toolbar, allUserInfo, footerView, layoutUser, imvAvatar, titleText, footerDivider, listPanel, rcvFriendList, rcvIndex, artistFriend, ctrNoFriend, btnUpdateFromContact);
        }
        // For example, with ctrNoFriend absent, eleven lookups pass and the message ends in
        // :id/ctrNoFriend.
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
