/*
 * Inflates or wraps the group editing layout and holds its views, including a nested
 * BackToolbarBinding for the included toolbar. Both inflate overloads inflate without attaching,
 * optionally add the root to the parent, and hand the root to bind. bind finds each child by id in
 * layout order and builds the toolbar binding as soon as its view is found. It throws a
 * NullPointerException naming the first id not found.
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
import androidx.recyclerview.widget.RecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Holds the views of the create or edit group screen (ui_add_group_fragment): its toolbar, the
 * group's avatar with the button that takes a new picture, the name field with its error text, the
 * members with the add button, and the save button.
 */
public final class UiAddGroupFragmentBinding {
    public final LinearLayout rootView;

    /**
     * A separate binding over the view with id toolbar rather than a view itself.
     */
    public final BackToolbarBinding toolbar;

    public final RoundedImageView imvGroupAvatar;

    public final AppCompatImageView imvCaptureImage;

    public final AppCompatEditText edtGroupName;

    public final AppCompatTextView vlErrorMsg;

    public final AppCompatImageView imvAddMember;

    public final RecyclerView rcvAddMember;

    public final AppCompatButton btnContinue;

    /**
     * Fields are assigned as given and nothing here checks for null, so instances made outside
     * bind may hold null views.
     */
    public UiAddGroupFragmentBinding(LinearLayout rootView, BackToolbarBinding toolbar, RoundedImageView imvGroupAvatar, AppCompatImageView imvCaptureImage, AppCompatEditText edtGroupName, AppCompatTextView vlErrorMsg, AppCompatImageView imvAddMember, RecyclerView rcvAddMember, AppCompatButton btnContinue) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.imvGroupAvatar = imvGroupAvatar;
        this.imvCaptureImage = imvCaptureImage;
        this.edtGroupName = edtGroupName;
        this.vlErrorMsg = vlErrorMsg;
        this.imvAddMember = imvAddMember;
        this.rcvAddMember = rcvAddMember;
        this.btnContinue = btnContinue;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiAddGroupFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout params during inflation and, when attachToParent is true, is the
     * container the root is added to, so in that case it must be non-null.
     */
    public static UiAddGroupFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_add_group_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static UiAddGroupFragmentBinding bind(View root) {
        int id;
        // The block is left either by the return or by a break; after a break, id is the last id
        // tried.
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewFinder.findChildViewById(root, id);
            if (toolbarView == null) {
                break missingId;
            }
            // The toolbar's binding is built here, before the avatar is looked up, so anything it
            // throws comes ahead of later missing views.
            BackToolbarBinding toolbar = BackToolbarBinding.bind(toolbarView);
            id = R.id.imvGroupAvatar;
            RoundedImageView imvGroupAvatar = ViewFinder.findChildViewById(root, id);
            if (imvGroupAvatar == null) {
                break missingId;
            }
            id = R.id.imvCaptureImage;
            AppCompatImageView imvCaptureImage = ViewFinder.findChildViewById(root, id);
            if (imvCaptureImage == null) {
                break missingId;
            }
            id = R.id.edtGroupName;
            AppCompatEditText edtGroupName = ViewFinder.findChildViewById(root, id);
            if (edtGroupName == null) {
                break missingId;
            }
            id = R.id.vlErrorMsg;
            AppCompatTextView vlErrorMsg = ViewFinder.findChildViewById(root, id);
            if (vlErrorMsg == null) {
                break missingId;
            }
            id = R.id.imvAddMember;
            AppCompatImageView imvAddMember = ViewFinder.findChildViewById(root, id);
            if (imvAddMember == null) {
                break missingId;
            }
            id = R.id.rcvAddMember;
            RecyclerView rcvAddMember = ViewFinder.findChildViewById(root, id);
            if (rcvAddMember == null) {
                break missingId;
            }
            id = R.id.btnContinue;
            AppCompatButton btnContinue = ViewFinder.findChildViewById(root, id);
            if (btnContinue == null) {
                break missingId;
            }
            // The cast requires the inflated root to be a LinearLayout; the toolbar goes in as its
            // binding, not as the raw view.
            return new UiAddGroupFragmentBinding((LinearLayout) root, toolbar, imvGroupAvatar, imvCaptureImage, edtGroupName, vlErrorMsg, imvAddMember, rcvAddMember, btnContinue);
        }
        // getResourceName gives the package:type/entry name rather than the number, which makes
        // the message readable.
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
