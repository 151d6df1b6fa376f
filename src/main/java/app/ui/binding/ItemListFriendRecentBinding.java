/*
 * Turns the item_list_friend_recent layout into a holder of typed references to the four child
 * views of one friend in a row of recent friends. Callers either inflate the layout, optionally
 * adding it to a parent, or pass an already inflated root to bind. Both paths end in bind, which
 * looks up every child by id and builds the holder only when all four are present. The references
 * are final, so one holder serves that row's view for as long as it lives.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Holds the views of one friend in a horizontal row of recent or selected friends
 * (item_list_friend_recent): avatar, short name, friend badge and the remove icon.
 */
public final class ItemListFriendRecentBinding {
    public final LinearLayout rootView;

    public final RoundedImageView imvItemAvatar;

    public final AppCompatImageView imvIsFriend;

    public final AppCompatImageView imvRemove;

    public final AppCompatTextView tvItemName;

    public ItemListFriendRecentBinding(LinearLayout rootView, RoundedImageView imvItemAvatar, AppCompatImageView imvIsFriend, AppCompatImageView imvRemove, AppCompatTextView tvItemName) {
        this.rootView = rootView;
        this.imvItemAvatar = imvItemAvatar;
        this.imvIsFriend = imvIsFriend;
        this.imvRemove = imvRemove;
        this.tvItemName = tvItemName;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemListFriendRecentBinding inflate(LayoutInflater inflater) {
        // With a null parent the root gets no LayoutParams from a container, and nothing is
        // attached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    public static ItemListFriendRecentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, so parent only supplies LayoutParams; attaching is
        // done by hand below, which means parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_list_friend_recent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static ItemListFriendRecentBinding bind(View root) {
        // id is set before each lookup, so after a break it still holds the id that failed. For
        // example, if only tvItemName is absent, the three earlier lookups pass and the exception
        // names the tvItemName resource.
        int id;
        missingId: {
            id = R.id.imvItemAvatar;
            RoundedImageView imvItemAvatar = ViewFinder.findChildViewById(root, id);
            if (imvItemAvatar == null) {
                break missingId;
            }
            id = R.id.imvIsFriend;
            AppCompatImageView imvIsFriend = ViewFinder.findChildViewById(root, id);
            if (imvIsFriend == null) {
                break missingId;
            }
            id = R.id.imvRemove;
            AppCompatImageView imvRemove = ViewFinder.findChildViewById(root, id);
            if (imvRemove == null) {
                break missingId;
            }
            id = R.id.tvItemName;
            AppCompatTextView tvItemName = ViewFinder.findChildViewById(root, id);
            if (tvItemName == null) {
                break missingId;
            }
            // The root cast runs only after all children are found, so a missing child is reported
            // before a wrong root type; a root that is not a LinearLayout throws
            // ClassCastException here.
            return new ItemListFriendRecentBinding((LinearLayout) root, imvItemAvatar, imvIsFriend, imvRemove, tvItemName);
        }
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
