/*
 * Turns the item_list_friend_section_item layout into a holder of typed references to the eight
 * child views of one friend row, so an adapter can fill the texts and badges and read the
 * selection box without repeated id lookups. Both inflate overloads go through bind, which checks
 * the children in a fixed order and either returns a complete holder or throws, so a partly filled
 * holder never exists. The one-argument inflate gives a detached view, while the three-argument
 * one sizes the root against the given parent and adds it only on request.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Holds the views of one friend row under a letter section (item_list_friend_section_item): avatar,
 * name or nickname, phone, friend badge, the more and action buttons and the selection box.
 */
public final class ItemListFriendSectionItemBinding {
    public final LinearLayout rootView;

    public final RoundedImageView imvItemAvatar;

    public final AppCompatTextView tvItemName;

    public final AppCompatTextView tvItemNickname;

    public final AppCompatTextView tvItemPhone;

    public final AppCompatImageView imvIsFriend;

    public final AppCompatImageView imvMore;

    public final AppCompatImageView imvAction;

    public final AppCompatCheckBox cbSelectedFriend;

    public ItemListFriendSectionItemBinding(LinearLayout rootView, RoundedImageView imvItemAvatar, AppCompatTextView tvItemName, AppCompatTextView tvItemNickname, AppCompatTextView tvItemPhone, AppCompatImageView imvIsFriend, AppCompatImageView imvMore, AppCompatImageView imvAction, AppCompatCheckBox cbSelectedFriend) {
        this.rootView = rootView;
        this.imvItemAvatar = imvItemAvatar;
        this.tvItemName = tvItemName;
        this.tvItemNickname = tvItemNickname;
        this.tvItemPhone = tvItemPhone;
        this.imvIsFriend = imvIsFriend;
        this.imvMore = imvMore;
        this.imvAction = imvAction;
        this.cbSelectedFriend = cbSelectedFriend;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemListFriendSectionItemBinding inflate(LayoutInflater inflater) {
        // Same as inflating with a null parent and no attach, so the root keeps no container
        // LayoutParams until it is added somewhere.
        return inflate(inflater, null, false);
    }

    public static ItemListFriendSectionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the manual addView below does it, so with attachToParent
        // true and a null parent the failure comes from that call rather than from the inflater.
        View root = inflater.inflate(R.layout.item_list_friend_section_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static ItemListFriendSectionItemBinding bind(View root) {
        int id;
        // The labeled block stands in for eight separate throws: each failed lookup breaks out
        // with id still set to that view, and only a full pass reaches the return. Order matters
        // only when several ids are absent: the avatar is reported first, the check box last.
        missingId: {
            id = R.id.imvItemAvatar;
            RoundedImageView imvItemAvatar = ViewFinder.findChildViewById(root, id);
            if (imvItemAvatar == null) {
                break missingId;
            }
            id = R.id.tvItemName;
            AppCompatTextView tvItemName = ViewFinder.findChildViewById(root, id);
            if (tvItemName == null) {
                break missingId;
            }
            id = R.id.tvItemNickname;
            AppCompatTextView tvItemNickname = ViewFinder.findChildViewById(root, id);
            if (tvItemNickname == null) {
                break missingId;
            }
            id = R.id.tvItemPhone;
            AppCompatTextView tvItemPhone = ViewFinder.findChildViewById(root, id);
            if (tvItemPhone == null) {
                break missingId;
            }
            id = R.id.imvIsFriend;
            AppCompatImageView imvIsFriend = ViewFinder.findChildViewById(root, id);
            if (imvIsFriend == null) {
                break missingId;
            }
            id = R.id.imvMore;
            AppCompatImageView imvMore = ViewFinder.findChildViewById(root, id);
            if (imvMore == null) {
                break missingId;
            }
            id = R.id.imvAction;
            AppCompatImageView imvAction = ViewFinder.findChildViewById(root, id);
            if (imvAction == null) {
                break missingId;
            }
            id = R.id.cbSelectedFriend;
            AppCompatCheckBox cbSelectedFriend = ViewFinder.findChildViewById(root, id);
            if (cbSelectedFriend == null) {
                break missingId;
            }
            // Root must itself be a LinearLayout; it is cast here, after the children, so a
            // missing child is reported before a wrong root type.
            return new ItemListFriendSectionItemBinding((LinearLayout) root, imvItemAvatar, tvItemName, tvItemNickname, tvItemPhone, imvIsFriend, imvMore, imvAction, cbSelectedFriend);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
