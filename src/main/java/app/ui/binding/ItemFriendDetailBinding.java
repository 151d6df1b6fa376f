/*
 * Holds the fourteen views of one chat-style transaction row in final fields, so they are reached
 * without repeated lookups. inflate builds item_friend_detail, optionally adds it to parent, and
 * hands the root to bind. bind finds each view by id in a fixed order inside a labeled block. The
 * first lookup that returns null breaks out of the block with its id still stored, and the code
 * after the block turns that id into the exception message. A binding is therefore only created
 * when every view exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renlaria.foxpay.common.view.TextViewShowMoney;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Holds the views of one transaction between friends, shown as a chat bubble (item_friend_detail):
 * the partner's avatar on one side and the user's on the other, with the time under each, the
 * bubble with the text and amount, the label of a single action and the two action buttons.
 */
public final class ItemFriendDetailBinding {
    /**
     * Root of the inflated layout: the same view that was passed to bind.
     */
    public final LinearLayout rootView;

    public final LinearLayout groupYourAvatar;

    public final RoundedImageView imvYourAvatar;

    public final AppCompatTextView vlItemYourTime;

    public final LinearLayout containerView;

    public final AppCompatTextView vlItemContentTrans;

    public final TextViewShowMoney vlItemMoneyTrans;

    public final AppCompatTextView labelView;

    public final LinearLayout actionView;

    public final AppCompatTextView vlItemConfirmButton;

    public final AppCompatTextView vlItemRefuseButton;

    public final LinearLayout groupMyAvatar;

    public final RoundedImageView imvMyAvatar;

    public final AppCompatTextView vlItemMyTime;

    /**
     * Public and unchecked: it stores whatever it is given, including null; only bind guarantees
     * that every field is set.
     */
    public ItemFriendDetailBinding(LinearLayout rootView, LinearLayout groupYourAvatar, RoundedImageView imvYourAvatar, AppCompatTextView vlItemYourTime, LinearLayout containerView, AppCompatTextView vlItemContentTrans, TextViewShowMoney vlItemMoneyTrans, AppCompatTextView labelView, LinearLayout actionView, AppCompatTextView vlItemConfirmButton, AppCompatTextView vlItemRefuseButton, LinearLayout groupMyAvatar, RoundedImageView imvMyAvatar, AppCompatTextView vlItemMyTime) {
        this.rootView = rootView;
        this.groupYourAvatar = groupYourAvatar;
        this.imvYourAvatar = imvYourAvatar;
        this.vlItemYourTime = vlItemYourTime;
        this.containerView = containerView;
        this.vlItemContentTrans = vlItemContentTrans;
        this.vlItemMoneyTrans = vlItemMoneyTrans;
        this.labelView = labelView;
        this.actionView = actionView;
        this.vlItemConfirmButton = vlItemConfirmButton;
        this.vlItemRefuseButton = vlItemRefuseButton;
        this.groupMyAvatar = groupMyAvatar;
        this.imvMyAvatar = imvMyAvatar;
        this.vlItemMyTime = vlItemMyTime;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemFriendDetailBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the row is neither attached nor given parent-based
        // layout params.
        return inflate(inflater, null, false);
    }

    public static ItemFriendDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root itself only when asked; a true attachToParent with
        // a null parent throws at addView.
        View root = inflater.inflate(R.layout.item_friend_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static ItemFriendDetailBinding bind(View root) {
        // Holds the id of the lookup in progress; after a break it names the missing view.
        int id;
        // Every break lands after this block, skipping the return at its end.
        missingId: {
            id = R.id.groupYourAvatar;
            LinearLayout groupYourAvatar = ViewFinder.findChildViewById(root, id);
            if (groupYourAvatar == null) {
                break missingId;
            }
            id = R.id.imvYourAvatar;
            RoundedImageView imvYourAvatar = ViewFinder.findChildViewById(root, id);
            if (imvYourAvatar == null) {
                break missingId;
            }
            id = R.id.vlItemYourTime;
            AppCompatTextView vlItemYourTime = ViewFinder.findChildViewById(root, id);
            if (vlItemYourTime == null) {
                break missingId;
            }
            id = R.id.containerView;
            LinearLayout containerView = ViewFinder.findChildViewById(root, id);
            if (containerView == null) {
                break missingId;
            }
            id = R.id.vlItemContentTrans;
            AppCompatTextView vlItemContentTrans = ViewFinder.findChildViewById(root, id);
            if (vlItemContentTrans == null) {
                break missingId;
            }
            id = R.id.vlItemMoneyTrans;
            TextViewShowMoney vlItemMoneyTrans = ViewFinder.findChildViewById(root, id);
            if (vlItemMoneyTrans == null) {
                break missingId;
            }
            id = R.id.labelView;
            AppCompatTextView labelView = ViewFinder.findChildViewById(root, id);
            if (labelView == null) {
                break missingId;
            }
            id = R.id.actionView;
            LinearLayout actionView = ViewFinder.findChildViewById(root, id);
            if (actionView == null) {
                break missingId;
            }
            id = R.id.vlItemConfirmButton;
            AppCompatTextView vlItemConfirmButton = ViewFinder.findChildViewById(root, id);
            if (vlItemConfirmButton == null) {
                break missingId;
            }
            id = R.id.vlItemRefuseButton;
            AppCompatTextView vlItemRefuseButton = ViewFinder.findChildViewById(root, id);
            if (vlItemRefuseButton == null) {
                break missingId;
            }
            // The user's own avatar group, avatar and time are looked up last, so if both the
            // refuse button and these are absent, the refuse button is the one reported.
            id = R.id.groupMyAvatar;
            LinearLayout groupMyAvatar = ViewFinder.findChildViewById(root, id);
            if (groupMyAvatar == null) {
                break missingId;
            }
            id = R.id.imvMyAvatar;
            RoundedImageView imvMyAvatar = ViewFinder.findChildViewById(root, id);
            if (imvMyAvatar == null) {
                break missingId;
            }
            id = R.id.vlItemMyTime;
            AppCompatTextView vlItemMyTime = ViewFinder.findChildViewById(root, id);
            if (vlItemMyTime == null) {
                break missingId;
            }
            // Arguments follow the lookup order; the cast needs the layout's root to be a
            // LinearLayout.
            return new ItemFriendDetailBinding((LinearLayout) root, groupYourAvatar, imvYourAvatar, vlItemYourTime, containerView, vlItemContentTrans, vlItemMoneyTrans, labelView, actionView, vlItemConfirmButton, vlItemRefuseButton, groupMyAvatar, imvMyAvatar, vlItemMyTime);
        }
        // Example: with every view present except vlItemRefuseButton, nine lookups succeed and the
        // tenth breaks with id equal to R.id.vlItemRefuseButton, so the last three views are never
        // looked up. The message then ends with that id's resource name.
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
