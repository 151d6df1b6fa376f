/*
 * Turns the invite page's layout into a holder of typed view references for the fragment that
 * drives it. inflate builds the tree and passes its root to bind. bind checks seven required ids
 * in order and names the first one absent in a NullPointerException. Unlike the screens that nest
 * a toolbar holder, the back icon and title are looked up directly as children of this root. Both
 * entry points return a fully populated holder or throw.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Holds the views of the invite page (ui_send_friend_fragment, also used by the full list of
 * contacts without a wallet): the card with the first contacts to invite, the empty text, the
 * "view all" link and the share button for the user's referral.
 */
public final class SendFriendBinding {
    public final LinearLayout rootView;

    /**
     * Looked up straight from the root, so the toolbar's icon and title live in this layout's own
     * id space rather than inside a nested binding.
     */
    public final AppCompatImageView imvToolbarLeft;

    public final AppCompatTextView txtTitle;

    /**
     * The card and the list inside it are bound separately, so callers can hide the whole card
     * while leaving rcvFriends' adapter untouched.
     */
    public final CardView cardFriends;

    public final RecyclerView rcvFriends;

    public final AppCompatTextView tvViewAll;

    public final AppCompatTextView tvEmpty;

    public final AppCompatButton btnShare;

    public SendFriendBinding(LinearLayout rootView, AppCompatImageView imvToolbarLeft, AppCompatTextView txtTitle, CardView cardFriends, RecyclerView rcvFriends, AppCompatTextView tvViewAll, AppCompatTextView tvEmpty, AppCompatButton btnShare) {
        this.rootView = rootView;
        this.imvToolbarLeft = imvToolbarLeft;
        this.txtTitle = txtTitle;
        this.cardFriends = cardFriends;
        this.rcvFriends = rcvFriends;
        this.tvViewAll = tvViewAll;
        this.tvEmpty = tvEmpty;
        this.btnShare = btnShare;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Leaves the root unattached and without parent-derived layout params; the caller decides
     * where it goes.
     */
    public static SendFriendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SendFriendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. Keeping attachToRoot false makes the inflater
        // return the layout's own root, which bind needs for its LinearLayout cast.
        View root = inflater.inflate(R.layout.ui_send_friend_fragment, parent, false);
        // A true flag with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static SendFriendBinding bind(View root) {
        int id;
        missingId: {
            // Each lookup first stores its id, so a later break leaves id pointing at the view
            // that failed.
            id = R.id.imvToolbarLeft;
            AppCompatImageView imvToolbarLeft = ViewFinder.findChildViewById(root, id);
            if (imvToolbarLeft == null) {
                break missingId;
            }
            id = R.id.txtTitle;
            AppCompatTextView txtTitle = ViewFinder.findChildViewById(root, id);
            if (txtTitle == null) {
                break missingId;
            }
            id = R.id.cardFriends;
            CardView cardFriends = ViewFinder.findChildViewById(root, id);
            if (cardFriends == null) {
                break missingId;
            }
            id = R.id.rcvFriends;
            RecyclerView rcvFriends = ViewFinder.findChildViewById(root, id);
            if (rcvFriends == null) {
                break missingId;
            }
            id = R.id.tvViewAll;
            AppCompatTextView tvViewAll = ViewFinder.findChildViewById(root, id);
            if (tvViewAll == null) {
                break missingId;
            }
            id = R.id.tvEmpty;
            AppCompatTextView tvEmpty = ViewFinder.findChildViewById(root, id);
            if (tvEmpty == null) {
                break missingId;
            }
            id = R.id.btnShare;
            AppCompatButton btnShare = ViewFinder.findChildViewById(root, id);
            if (btnShare == null) {
                break missingId;
            }
            // Reached only when all seven lookups succeed. The root must be a LinearLayout or this
            // cast throws ClassCastException.
            return new SendFriendBinding((LinearLayout) root, imvToolbarLeft, txtTitle, cardFriends, rcvFriends, tvViewAll, tvEmpty, btnShare);
        }
        // The name comes from the root's resources, so the message reads in package:id/name form
        // instead of a bare number.
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
