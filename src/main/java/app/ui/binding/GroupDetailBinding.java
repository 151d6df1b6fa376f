/*
 * Gives typed access to the views of the group detail layout. inflate builds the tree from
 * ui_group_friend_detail and delegates to bind, which resolves thirteen required children in a
 * fixed order and wraps them with the root. One missing id aborts the whole bind with an exception
 * naming it, so no partly filled holder is ever returned. Callers read the public final fields
 * directly; the holder does no work beyond keeping these references for the tree it was bound
 * from.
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
 * Holds the views of a group's detail (ui_group_friend_detail): toolbar with the group's avatar and
 * name, when it was made, its members' names, the transactions in the group and the actions
 * (transfer, request money, gift, add members).
 */
public final class GroupDetailBinding {
    /**
     * The same object that was passed to bind, only narrowed by a cast, so getRoot returns the
     * bound tree itself.
     */
    public final LinearLayout rootView;

    public final AppCompatImageView imvBack;

    public final RoundedImageView imvMyAvatar;

    public final AppCompatTextView vlGroupName;

    public final AppCompatImageView imvEditGroup;

    public final AppCompatTextView vlTime;

    public final AppCompatTextView vlGroupMember;

    public final AppCompatTextView vlContent;

    public final RecyclerView rcvTransHistory;

    public final LinearLayout bottomItemsContainer;

    public final AppCompatButton btnDetailTransfer;

    public final AppCompatButton btnDetailSendRequest;

    public final AppCompatButton btnDetailGift;

    public final AppCompatButton btnDetailAddMember;

    /**
     * Public and unchecked: it stores whatever it is given, so only holders built by bind are
     * certain to have every field non-null.
     */
    public GroupDetailBinding(LinearLayout rootView, AppCompatImageView imvBack, RoundedImageView imvMyAvatar, AppCompatTextView vlGroupName, AppCompatImageView imvEditGroup, AppCompatTextView vlTime, AppCompatTextView vlGroupMember, AppCompatTextView vlContent, RecyclerView rcvTransHistory, LinearLayout bottomItemsContainer, AppCompatButton btnDetailTransfer, AppCompatButton btnDetailSendRequest, AppCompatButton btnDetailGift, AppCompatButton btnDetailAddMember) {
        this.rootView = rootView;
        this.imvBack = imvBack;
        this.imvMyAvatar = imvMyAvatar;
        this.vlGroupName = vlGroupName;
        this.imvEditGroup = imvEditGroup;
        this.vlTime = vlTime;
        this.vlGroupMember = vlGroupMember;
        this.vlContent = vlContent;
        this.rcvTransHistory = rcvTransHistory;
        this.bottomItemsContainer = bottomItemsContainer;
        this.btnDetailTransfer = btnDetailTransfer;
        this.btnDetailSendRequest = btnDetailSendRequest;
        this.btnDetailGift = btnDetailGift;
        this.btnDetailAddMember = btnDetailAddMember;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static GroupDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GroupDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns this layout's root rather than parent; a
        // non-null parent still supplies layout params, and the addView below needs parent
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.ui_group_friend_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static GroupDetailBinding bind(View root) {
        int id;
        // A null from any lookup breaks out of this block with id still on that view. For example,
        // with imvEditGroup absent, imvBack, imvMyAvatar and vlGroupName resolve, id is set to
        // R.id.imvEditGroup, the break skips vlTime through btnDetailAddMember, and the message
        // names imvEditGroup.
        missingId: {
            id = R.id.imvBack;
            AppCompatImageView imvBack = ViewFinder.findChildViewById(root, id);
            if (imvBack == null) {
                break missingId;
            }
            id = R.id.imvMyAvatar;
            // The typed assignment casts the found view to RoundedImageView, so a view of another
            // class at this id fails here with ClassCastException instead of being reported as
            // missing; the same holds for every lookup in this method.
            RoundedImageView imvMyAvatar = ViewFinder.findChildViewById(root, id);
            if (imvMyAvatar == null) {
                break missingId;
            }
            id = R.id.vlGroupName;
            AppCompatTextView vlGroupName = ViewFinder.findChildViewById(root, id);
            if (vlGroupName == null) {
                break missingId;
            }
            id = R.id.imvEditGroup;
            AppCompatImageView imvEditGroup = ViewFinder.findChildViewById(root, id);
            if (imvEditGroup == null) {
                break missingId;
            }
            id = R.id.vlTime;
            AppCompatTextView vlTime = ViewFinder.findChildViewById(root, id);
            if (vlTime == null) {
                break missingId;
            }
            id = R.id.vlGroupMember;
            AppCompatTextView vlGroupMember = ViewFinder.findChildViewById(root, id);
            if (vlGroupMember == null) {
                break missingId;
            }
            id = R.id.vlContent;
            AppCompatTextView vlContent = ViewFinder.findChildViewById(root, id);
            if (vlContent == null) {
                break missingId;
            }
            id = R.id.rcvTransHistory;
            RecyclerView rcvTransHistory = ViewFinder.findChildViewById(root, id);
            if (rcvTransHistory == null) {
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
            id = R.id.btnDetailAddMember;
            AppCompatButton btnDetailAddMember = ViewFinder.findChildViewById(root, id);
            if (btnDetailAddMember == null) {
                break missingId;
            }
            // Reached only when all thirteen lookups returned non-null; the root cast comes last,
            // so a root that is not a LinearLayout fails with ClassCastException only after every
            // child has been found.
            return new GroupDetailBinding((LinearLayout) root, imvBack, imvMyAvatar, vlGroupName, imvEditGroup, vlTime, vlGroupMember, vlContent, rcvTransHistory, bottomItemsContainer, btnDetailTransfer, btnDetailSendRequest, btnDetailGift, btnDetailAddMember);
        }
        // Only the first missing id is reported; after the missing view is added, a second missing
        // one further down the order will surface on the next run.
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
