/*
 * Wraps a view tree inflated from ui_add_friend_fragment. bind finds each child by id under the
 * given root, builds the nested BackToolbarBinding for the toolbar, and then returns all the views
 * together, or throws naming the first one missing. inflate creates the tree and optionally
 * attaches it before calling bind. The class sets no text or listeners and only keeps references
 * for the screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Holds the views of the add or edit friend screen (ui_add_friend_fragment): its toolbar, the
 * friend's avatar and wallet badge, the phone, full name and reminder name fields with their error
 * texts, and the confirm button.
 */
public final class AddFriendBinding {
    /**
     * This is the top of the layout, cast from bind's argument. It is distinct from rootLayout,
     * which is a LinearLayout found by id inside it.
     */
    public final LinearLayout rootView;

    /**
     * This is a nested binding over the toolbar's own children, not a view; the toolbar view
     * itself is toolbar.getRoot().
     */
    public final BackToolbarBinding toolbar;

    public final LinearLayout rootLayout;

    public final RoundedImageView imvAvatarFriend;

    public final AppCompatImageView imvFoxpay;

    public final AppCompatEditText edtSearchPhone;

    public final AppCompatTextView txtPhoneError;

    public final AppCompatEditText edtAddFullName;

    public final AppCompatEditText edtNameReminiscent;

    public final AppCompatTextView vlErrorMessage;

    public final AppCompatButton btnConfirm;

    /**
     * The given views are stored unchecked; bind is the path that guarantees none of them is null.
     */
    public AddFriendBinding(LinearLayout rootView, BackToolbarBinding toolbar, LinearLayout rootLayout, RoundedImageView imvAvatarFriend, AppCompatImageView imvFoxpay, AppCompatEditText edtSearchPhone, AppCompatTextView txtPhoneError, AppCompatEditText edtAddFullName, AppCompatEditText edtNameReminiscent, AppCompatTextView vlErrorMessage, AppCompatButton btnConfirm) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.rootLayout = rootLayout;
        this.imvAvatarFriend = imvAvatarFriend;
        this.imvFoxpay = imvFoxpay;
        this.edtSearchPhone = edtSearchPhone;
        this.txtPhoneError = txtPhoneError;
        this.edtAddFullName = edtAddFullName;
        this.edtNameReminiscent = edtNameReminiscent;
        this.vlErrorMessage = vlErrorMessage;
        this.btnConfirm = btnConfirm;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static AddFriendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false so that the returned view is its own root,
     * then added by hand when asked; attachToParent true needs a non-null parent.
     */
    public static AddFriendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_add_friend_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static AddFriendBinding bind(View root) {
        int id;
        missingId: {
            id = R.id.toolbar;
            // The toolbar is found as a plain View; BackToolbarBinding.bind then casts it to
            // LinearLayout and looks up its four children.
            View toolbarView = ViewFinder.findChildViewById(root, id);
            if (toolbarView == null) {
                break missingId;
            }
            // This call throws on its own, with the same message, if a toolbar child is missing,
            // so the named id can belong to the toolbar rather than to this layout. id is not
            // updated by that call.
            BackToolbarBinding toolbar = BackToolbarBinding.bind(toolbarView);
            id = R.id.rootLayout;
            LinearLayout rootLayout = ViewFinder.findChildViewById(root, id);
            if (rootLayout == null) {
                break missingId;
            }
            id = R.id.imvAvatarFriend;
            RoundedImageView imvAvatarFriend = ViewFinder.findChildViewById(root, id);
            if (imvAvatarFriend == null) {
                break missingId;
            }
            id = R.id.imvFoxpay;
            AppCompatImageView imvFoxpay = ViewFinder.findChildViewById(root, id);
            if (imvFoxpay == null) {
                break missingId;
            }
            id = R.id.edtSearchPhone;
            AppCompatEditText edtSearchPhone = ViewFinder.findChildViewById(root, id);
            if (edtSearchPhone == null) {
                break missingId;
            }
            id = R.id.txtPhoneError;
            AppCompatTextView txtPhoneError = ViewFinder.findChildViewById(root, id);
            if (txtPhoneError == null) {
                break missingId;
            }
            id = R.id.edtAddFullName;
            AppCompatEditText edtAddFullName = ViewFinder.findChildViewById(root, id);
            if (edtAddFullName == null) {
                break missingId;
            }
            id = R.id.edtNameReminiscent;
            AppCompatEditText edtNameReminiscent = ViewFinder.findChildViewById(root, id);
            if (edtNameReminiscent == null) {
                break missingId;
            }
            id = R.id.vlErrorMessage;
            AppCompatTextView vlErrorMessage = ViewFinder.findChildViewById(root, id);
            if (vlErrorMessage == null) {
                break missingId;
            }
            id = R.id.btnConfirm;
            AppCompatButton btnConfirm = ViewFinder.findChildViewById(root, id);
            if (btnConfirm == null) {
                break missingId;
            }
            // This is reached only after every lookup succeeded; root must be a LinearLayout or
            // the cast throws.
            return new AddFriendBinding((LinearLayout) root, toolbar, rootLayout, imvAvatarFriend, imvFoxpay, edtSearchPhone, txtPhoneError, edtAddFullName, edtNameReminiscent, vlErrorMessage, btnConfirm);
        }
        // id is still the last id tried here, e.g. R.id.edtSearchPhone when that field is absent,
        // and getResourceName gives its name for the message.
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
