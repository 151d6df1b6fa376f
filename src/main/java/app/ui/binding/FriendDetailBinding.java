/*
 * Inflates ui_friend_detail and binds twenty-one child views under a LinearLayout root into one
 * object. Unlike the toolbar-bearing bindings beside it, this one has no nested binding: every
 * view is found by its own id from the root and is a direct field. bind looks the ids up in a
 * fixed order from imvBack to vlRefuse and throws at the first one that is absent. A layout change
 * that drops or renames any of them therefore fails at bind time, not later when a field would be
 * null. The fields are public and final, so callers can change the views but never replace them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Holds the views of a friend's detail (ui_friend_detail): toolbar with the friend's avatar and name,
 * the friendship status with both avatars, the transactions with the friend, the actions (transfer,
 * request money, gift, create a group) and the buttons that send or answer a friend request.
 */
public final class FriendDetailBinding {
    /**
     * The layout's top view. bind casts the given root to LinearLayout, so the layout's outermost
     * element must be one.
     */
    public final LinearLayout rootView;

    public final AppCompatImageView imvBack;

    /**
     * imvAvatarToolbar, imvMyAvatar and imvYourAvatar are RoundedImageView rather than
     * AppCompatImageView, so code that fills them works with that type.
     */
    public final RoundedImageView imvAvatarToolbar;

    public final AppCompatTextView itemContentText;

    public final AppCompatImageView imvEditFriend;

    public final RoundedImageView imvMyAvatar;

    public final RoundedImageView imvYourAvatar;

    public final AppCompatImageView friendBadge;

    /**
     * An image view, bound from R.id.detailContent.
     */
    public final AppCompatImageView detailContent;

    public final AppCompatTextView statusText;

    public final AppCompatTextView itemTitleText;

    public final AppCompatTextView processingText;

    /**
     * Bound on its own; bind looks plusMinusText up from the root, not from this group.
     */
    public final LinearLayout amountGroup;

    public final AppCompatTextView plusMinusText;

    /**
     * The list is bound bare. This class sets no adapter and no layout manager on it.
     */
    public final RecyclerView detailItemsList;

    /**
     * A container bound alongside the four action buttons below. Each of those buttons is also
     * looked up from the root on its own.
     */
    public final LinearLayout bottomItemsContainer;

    public final AppCompatButton btnDetailTransfer;

    public final AppCompatButton btnDetailSendRequest;

    public final AppCompatButton btnDetailGift;

    public final AppCompatButton btnDetailCreateGroup;

    public final AppCompatButton btnSendInvite;

    /**
     * vlRefuse is an AppCompatTextView, not a button like btnSendInvite.
     */
    public final AppCompatTextView vlRefuse;

    /**
     * Takes the root and the twenty-one views in the order bind finds them. It checks nothing, so
     * only bind guarantees that no field is null.
     */
    public FriendDetailBinding(LinearLayout rootView, AppCompatImageView imvBack, RoundedImageView imvAvatarToolbar, AppCompatTextView itemContentText, AppCompatImageView imvEditFriend, RoundedImageView imvMyAvatar, RoundedImageView imvYourAvatar, AppCompatImageView friendBadge, AppCompatImageView detailContent, AppCompatTextView statusText, AppCompatTextView itemTitleText, AppCompatTextView processingText, LinearLayout amountGroup, AppCompatTextView plusMinusText, RecyclerView detailItemsList, LinearLayout bottomItemsContainer, AppCompatButton btnDetailTransfer, AppCompatButton btnDetailSendRequest, AppCompatButton btnDetailGift, AppCompatButton btnDetailCreateGroup, AppCompatButton btnSendInvite, AppCompatTextView vlRefuse) {
        this.rootView = rootView;
        this.imvBack = imvBack;
        this.imvAvatarToolbar = imvAvatarToolbar;
        this.itemContentText = itemContentText;
        this.imvEditFriend = imvEditFriend;
        this.imvMyAvatar = imvMyAvatar;
        this.imvYourAvatar = imvYourAvatar;
        this.friendBadge = friendBadge;
        this.detailContent = detailContent;
        this.statusText = statusText;
        this.itemTitleText = itemTitleText;
        this.processingText = processingText;
        this.amountGroup = amountGroup;
        this.plusMinusText = plusMinusText;
        this.detailItemsList = detailItemsList;
        this.bottomItemsContainer = bottomItemsContainer;
        this.btnDetailTransfer = btnDetailTransfer;
        this.btnDetailSendRequest = btnDetailSendRequest;
        this.btnDetailGift = btnDetailGift;
        this.btnDetailCreateGroup = btnDetailCreateGroup;
        this.btnSendInvite = btnSendInvite;
        this.vlRefuse = vlRefuse;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, root-level layout params from the XML are not applied, and the view stays
     * detached.
     */
    public static FriendDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FriendDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given only to build layout params. attachToRoot false leaves the view
        // detached until the next step.
        View root = inflater.inflate(R.layout.ui_friend_detail, parent, false);
        // Passing true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static FriendDetailBinding bind(View root) {
        // Set before every lookup so the throw can name the id that failed. If btnDetailGift were
        // absent, the first seventeen checks would pass and the message would end in
        // :id/btnDetailGift.
        int id;
        // Each null check breaks out of this block. The return inside it is the only normal way
        // out.
        missingId: {
            id = R.id.imvBack;
            AppCompatImageView imvBack = ViewFinder.findChildViewById(root, id);
            if (imvBack == null) {
                break missingId;
            }
            id = R.id.imvAvatarToolbar;
            RoundedImageView imvAvatarToolbar = ViewFinder.findChildViewById(root, id);
            if (imvAvatarToolbar == null) {
                break missingId;
            }
            id = R.id.itemContentText;
            AppCompatTextView itemContentText = ViewFinder.findChildViewById(root, id);
            if (itemContentText == null) {
                break missingId;
            }
            id = R.id.imvEditFriend;
            AppCompatImageView imvEditFriend = ViewFinder.findChildViewById(root, id);
            if (imvEditFriend == null) {
                break missingId;
            }
            id = R.id.imvMyAvatar;
            RoundedImageView imvMyAvatar = ViewFinder.findChildViewById(root, id);
            if (imvMyAvatar == null) {
                break missingId;
            }
            id = R.id.imvYourAvatar;
            RoundedImageView imvYourAvatar = ViewFinder.findChildViewById(root, id);
            if (imvYourAvatar == null) {
                break missingId;
            }
            id = R.id.friendBadge;
            AppCompatImageView friendBadge = ViewFinder.findChildViewById(root, id);
            if (friendBadge == null) {
                break missingId;
            }
            id = R.id.detailContent;
            AppCompatImageView detailContent = ViewFinder.findChildViewById(root, id);
            if (detailContent == null) {
                break missingId;
            }
            id = R.id.statusText;
            AppCompatTextView statusText = ViewFinder.findChildViewById(root, id);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.itemTitleText;
            AppCompatTextView itemTitleText = ViewFinder.findChildViewById(root, id);
            if (itemTitleText == null) {
                break missingId;
            }
            id = R.id.processingText;
            AppCompatTextView processingText = ViewFinder.findChildViewById(root, id);
            if (processingText == null) {
                break missingId;
            }
            id = R.id.amountGroup;
            LinearLayout amountGroup = ViewFinder.findChildViewById(root, id);
            if (amountGroup == null) {
                break missingId;
            }
            id = R.id.plusMinusText;
            AppCompatTextView plusMinusText = ViewFinder.findChildViewById(root, id);
            if (plusMinusText == null) {
                break missingId;
            }
            id = R.id.detailItemsList;
            RecyclerView detailItemsList = ViewFinder.findChildViewById(root, id);
            if (detailItemsList == null) {
                break missingId;
            }
            id = R.id.bottomItemsContainer;
            LinearLayout bottomItemsContainer = ViewFinder.findChildViewById(root, id);
            if (bottomItemsContainer == null) {
                break missingId;
            }
            id = R.id.btnDetailTransfer;
            AppCompatButton btnDetailTransfer = ViewFinder.findChildViewById(root, id);
            if (btnDetailTransfer == null) {
                break missingId;
            }
            id = R.id.btnDetailSendRequest;
            AppCompatButton btnDetailSendRequest = ViewFinder.findChildViewById(root, id);
            if (btnDetailSendRequest == null) {
                break missingId;
            }
            id = R.id.btnDetailGift;
            AppCompatButton btnDetailGift = ViewFinder.findChildViewById(root, id);
            if (btnDetailGift == null) {
                break missingId;
            }
            id = R.id.btnDetailCreateGroup;
            AppCompatButton btnDetailCreateGroup = ViewFinder.findChildViewById(root, id);
            if (btnDetailCreateGroup == null) {
                break missingId;
            }
            id = R.id.btnSendInvite;
            AppCompatButton btnSendInvite = ViewFinder.findChildViewById(root, id);
            if (btnSendInvite == null) {
                break missingId;
            }
            id = R.id.vlRefuse;
            AppCompatTextView vlRefuse = ViewFinder.findChildViewById(root, id);
            if (vlRefuse == null) {
                break missingId;
            }
            // Reached only after all twenty-one lookups returned a view. The cast is the last
            // thing that can still fail.
            return new FriendDetailBinding((LinearLayout) root, imvBack, imvAvatarToolbar, itemContentText, imvEditFriend, imvMyAvatar, imvYourAvatar, friendBadge, detailContent, statusText, itemTitleText, processingText, amountGroup, plusMinusText, detailItemsList, bottomItemsContainer, btnDetailTransfer, btnDetailSendRequest, btnDetailGift, btnDetailCreateGroup, btnSendInvite, vlRefuse);
        }
        // getResourceName turns the numeric id into the package:id/name form used in the message.
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
