/*
 * Builds the row that shows the signed-in user at the top of the receiver list, either by
 * inflating layout_friend_myself or by binding a view that is already inflated. Both inflate
 * overloads end in bind. bind looks up four children and passes them, with the root cast to
 * LinearLayout, to the constructor. The binding only holds references; text, image and clicks are
 * set by whoever owns the row.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Holds the views of the user's own row at the top of the receiver list (layout_friend_myself):
 * avatar, the "me" label, name and phone.
 */
public final class MyselfRowBinding {
    public final LinearLayout rootView;

    public final RoundedImageView imvItemAvatar;

    public final AppCompatTextView secondText;

    public final AppCompatTextView thirdText;

    public final AppCompatTextView footerView;

    public MyselfRowBinding(LinearLayout rootView, RoundedImageView imvItemAvatar, AppCompatTextView secondText, AppCompatTextView thirdText, AppCompatTextView footerView) {
        this.rootView = rootView;
        this.imvItemAvatar = imvItemAvatar;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.footerView = footerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no container supplies layout parameters and the root is attached
     * nowhere.
     */
    public static MyselfRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is always inflated detached and then added by hand when attachToParent is true;
     * parent must be non-null in that case.
     */
    public static MyselfRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_friend_myself, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static MyselfRowBinding bind(View root) {
        // Holds the id being looked up, so after any break it still names the view that was not
        // found.
        int id;
        // Every null check breaks out of this labelled block to the shared throw below; only the
        // path where all four views exist reaches the return. For example, with thirdText absent,
        // id is left at R.id.thirdText and footerView is never looked up.
        missingId: {
            id = R.id.imvItemAvatar;
            RoundedImageView imvItemAvatar = ViewFinder.findChildViewById(root, id);
            if (imvItemAvatar == null) {
                break missingId;
            }
            id = R.id.secondText;
            AppCompatTextView secondText = ViewFinder.findChildViewById(root, id);
            if (secondText == null) {
                break missingId;
            }
            id = R.id.thirdText;
            AppCompatTextView thirdText = ViewFinder.findChildViewById(root, id);
            if (thirdText == null) {
                break missingId;
            }
            id = R.id.footerView;
            AppCompatTextView footerView = ViewFinder.findChildViewById(root, id);
            if (footerView == null) {
                break missingId;
            }
            return new MyselfRowBinding((LinearLayout) root, imvItemAvatar, secondText, thirdText, footerView);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
