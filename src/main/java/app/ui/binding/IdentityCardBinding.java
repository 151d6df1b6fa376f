/*
 * Holds typed references to the identity-card input screen, built by inflating
 * ui_input_identity_card or by binding an existing root. bind first wraps the included toolbar in
 * its own ToolbarBinding. It then checks txtCCCD, edtIdentityCard and btnContinue, throwing with
 * the first missing id. getRoot and getLayoutRoot both return the same root object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the identity-card check of forgot password (ui_input_identity_card): the line naming the phone, the card number and continue; the root (layoutRoot) hides the keyboard when touched.
 */
public final class IdentityCardBinding {
    public final ConstraintLayout rootView;

    /**
     * A nested binding over the included toolbar, reached through its own fields rather than as a
     * single view.
     */
    public final ToolbarBinding toolbar;

    public final AppCompatTextView txtCCCD;

    public final AppCompatEditText edtIdentityCard;

    public final AppCompatButton btnContinue;

    public IdentityCardBinding(ConstraintLayout rootView, ToolbarBinding toolbar, AppCompatTextView txtCCCD, AppCompatEditText edtIdentityCard, AppCompatButton btnContinue) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.txtCCCD = txtCCCD;
        this.edtIdentityCard = edtIdentityCard;
        this.btnContinue = btnContinue;
    }

    /** The whole screen, whose touches hide the keyboard. */
    public ConstraintLayout getLayoutRoot() {
        return rootView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static IdentityCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. Inflate is told not to attach, so it
     * returns the screen's ConstraintLayout, which addView then attaches.
     */
    public static IdentityCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_input_identity_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static IdentityCardBinding bind(View root) {
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewFinder.findChildViewById(root, id);
            if (toolbarView == null) {
                break missingId;
            }
            // Runs before the other three lookups, so the toolbar is bound even when a later view
            // turns out to be missing.
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = R.id.txtCCCD;
            AppCompatTextView txtCCCD = ViewFinder.findChildViewById(root, id);
            if (txtCCCD == null) {
                break missingId;
            }
            id = R.id.edtIdentityCard;
            AppCompatEditText edtIdentityCard = ViewFinder.findChildViewById(root, id);
            if (edtIdentityCard == null) {
                break missingId;
            }
            id = R.id.btnContinue;
            AppCompatButton btnContinue = ViewFinder.findChildViewById(root, id);
            if (btnContinue == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout; any other root type fails here with
            // ClassCastException, after all lookups have succeeded.
            return new IdentityCardBinding((ConstraintLayout) root, toolbar, txtCCCD, edtIdentityCard, btnContinue);
        }
        // id holds the id that was not found. It is R.id.edtIdentityCard, for example, when only
        // the toolbar and txtCCCD exist.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
