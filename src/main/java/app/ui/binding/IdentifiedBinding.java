/*
 * Holds typed references to the identity verification prompt's views, built by inflating
 * ui_kyc_lknn or by binding an existing root. bind looks up eight children in declaration order,
 * from scrollView through btnLater. It returns a binding only when all are found, and names the
 * first missing one in a NullPointerException. The fields are final and set only by the
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the prompt to verify the identity of a new account (ui_kyc_lknn): the status of the account, what verification unlocks, verify now and later.
 */
public final class IdentifiedBinding {
    /**
     * Cast from the view passed to bind, so the layout's root must be a LinearLayout or bind
     * throws ClassCastException.
     */
    public final LinearLayout rootView;

    public final NestedScrollView scrollView;

    public final AppCompatImageView imvShield;

    public final AppCompatTextView vlTitle;

    public final AppCompatImageView ivStatus;

    public final AppCompatTextView tvStatus;

    public final AppCompatTextView txtLKNN;

    public final AppCompatButton btnContinue;

    public final AppCompatButton btnLater;

    /**
     * Stores the views unchecked; only bind guarantees each is non-null.
     */
    public IdentifiedBinding(LinearLayout rootView, NestedScrollView scrollView, AppCompatImageView imvShield, AppCompatTextView vlTitle, AppCompatImageView ivStatus, AppCompatTextView tvStatus, AppCompatTextView txtLKNN, AppCompatButton btnContinue, AppCompatButton btnLater) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.imvShield = imvShield;
        this.vlTitle = vlTitle;
        this.ivStatus = ivStatus;
        this.tvStatus = tvStatus;
        this.txtLKNN = txtLKNN;
        this.btnContinue = btnContinue;
        this.btnLater = btnLater;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent, so the root gets no layout params from a parent and is returned
     * unattached.
     */
    public static IdentifiedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IdentifiedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflate is never asked to attach, so it returns this layout's root. When attachToParent
        // is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.ui_kyc_lknn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static IdentifiedBinding bind(View root) {
        int id;
        // Each null check breaks to the throw after this block; success returns from within it, so
        // the throw runs only on a missing view.
        missingId: {
            id = R.id.scrollView;
            NestedScrollView scrollView = ViewFinder.findChildViewById(root, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.imvShield;
            AppCompatImageView imvShield = ViewFinder.findChildViewById(root, id);
            if (imvShield == null) {
                break missingId;
            }
            id = R.id.vlTitle;
            AppCompatTextView vlTitle = ViewFinder.findChildViewById(root, id);
            if (vlTitle == null) {
                break missingId;
            }
            id = R.id.ivStatus;
            AppCompatImageView ivStatus = ViewFinder.findChildViewById(root, id);
            if (ivStatus == null) {
                break missingId;
            }
            id = R.id.tvStatus;
            AppCompatTextView tvStatus = ViewFinder.findChildViewById(root, id);
            if (tvStatus == null) {
                break missingId;
            }
            id = R.id.txtLKNN;
            AppCompatTextView txtLKNN = ViewFinder.findChildViewById(root, id);
            if (txtLKNN == null) {
                break missingId;
            }
            id = R.id.btnContinue;
            AppCompatButton btnContinue = ViewFinder.findChildViewById(root, id);
            if (btnContinue == null) {
                break missingId;
            }
            id = R.id.btnLater;
            AppCompatButton btnLater = ViewFinder.findChildViewById(root, id);
            if (btnLater == null) {
                break missingId;
            }
            return new IdentifiedBinding((LinearLayout) root, scrollView, imvShield, vlTitle, ivStatus, tvStatus, txtLKNN, btnContinue, btnLater);
        }
        // For a missing btnLater, all seven earlier views were found, and the message ends with
        // its package:id/btnLater name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
