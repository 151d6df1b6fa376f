/*
 * bind is the only way in: it takes a root the caller has already inflated and looks up the
 * avatar, friend mark, name and phone in that order. It throws NullPointerException for the first
 * lookup that returns null, so a partly filled holder is never built. The root must be a
 * ConstraintLayout, since it is cast before the holder is made.
 */
package app.ui.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of a recent top-up contact (item_recent_recharge): the avatar (firstView), the friend
 * mark shown for a named contact (secondView), the full name (thirdView) and the phone number
 * (fourthView).
 */
public final class ItemRecentRechargeBinding {
    public final ConstraintLayout root;
    /**
     * Bound from id ivAvatar.
     */
    public final RoundedImageView firstView;
    /**
     * Bound from id ivFriend.
     */
    public final RoundedImageView secondView;
    /**
     * Bound from id tvName.
     */
    public final AppCompatTextView thirdView;
    /**
     * Bound from id tvPhone.
     */
    public final AppCompatTextView fourthView;

    public ItemRecentRechargeBinding(ConstraintLayout root, RoundedImageView firstView, RoundedImageView secondView, AppCompatTextView thirdView, AppCompatTextView fourthView) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static ItemRecentRechargeBinding bind(View view) {
        // Lookup order only changes the message. For example, with both ivAvatar and tvPhone
        // absent, only ivAvatar is reported.
        RoundedImageView firstView = ViewFinder.findChildViewById(view, R.id.ivAvatar);
        if (firstView == null) {
            throw missing(view, R.id.ivAvatar);
        }
        RoundedImageView secondView = ViewFinder.findChildViewById(view, R.id.ivFriend);
        if (secondView == null) {
            throw missing(view, R.id.ivFriend);
        }
        AppCompatTextView thirdView = ViewFinder.findChildViewById(view, R.id.tvName);
        if (thirdView == null) {
            throw missing(view, R.id.tvName);
        }
        AppCompatTextView fourthView = ViewFinder.findChildViewById(view, R.id.tvPhone);
        if (fourthView == null) {
            throw missing(view, R.id.tvPhone);
        }
        // Throws ClassCastException here if the root is not a ConstraintLayout.
        return new ItemRecentRechargeBinding((ConstraintLayout) view, firstView, secondView, thirdView, fourthView);
    }

    /**
     * Turns id into its full resource name for the message. An id unknown to these resources makes
     * getResourceName throw Resources.NotFoundException instead of returning the
     * NullPointerException.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
