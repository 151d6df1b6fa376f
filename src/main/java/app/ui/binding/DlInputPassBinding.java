/*
 * Wraps the layout dl_input_pass in a holder with typed fields for its root ConstraintLayout and
 * seven children: two buttons, a text view used under a button-like name, an edit text, a
 * TextInputLayout and two more text views. Both inflate methods end in bind, which finds each
 * child by id in field order and throws at the first one that is missing. A returned binding
 * therefore never has a null field, and none of the fields can be reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The views of layout dl_input_pass, found by id.
 */
public final class DlInputPassBinding {
    public final ConstraintLayout root;
    public final AppCompatButton btnContinue;
    /**
     * This field is typed AppCompatTextView, not AppCompatButton, so only TextView methods are
     * available on it without a cast.
     */
    public final AppCompatTextView btnForgotPassword;
    public final AppCompatButton btnSkip;
    /**
     * The edit text and the TextInputLayout are bound as two separate fields, each found by its
     * own id. Neither is reached through the other.
     */
    public final AppCompatEditText edtPassword;
    public final TextInputLayout layoutTextInput;
    public final AppCompatTextView txtTitle;
    public final AppCompatTextView vlDialogPhoneNumber;

    /**
     * The constructor does not check its arguments. Only bind guarantees that every view is
     * non-null.
     */
    public DlInputPassBinding(ConstraintLayout root, AppCompatButton btnContinue, AppCompatTextView btnForgotPassword, AppCompatButton btnSkip, AppCompatEditText edtPassword, TextInputLayout layoutTextInput, AppCompatTextView txtTitle, AppCompatTextView vlDialogPhoneNumber) {
        this.root = root;
        this.btnContinue = btnContinue;
        this.btnForgotPassword = btnForgotPassword;
        this.btnSkip = btnSkip;
        this.edtPassword = edtPassword;
        this.layoutTextInput = layoutTextInput;
        this.txtTitle = txtTitle;
        this.vlDialogPhoneNumber = vlDialogPhoneNumber;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static DlInputPassBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    public static DlInputPassBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, so the returned view is the layout root and not the
        // parent. The add below is then the only attach.
        View view = inflater.inflate(R.layout.dl_input_pass, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated dl_input_pass; a missing view fails with its id's name. */
    public static DlInputPassBinding bind(View view) {
        // The lookups follow field order, so if both btnContinue and btnSkip are missing, only
        // btnContinue is named.
        AppCompatButton btnContinue = ViewFinder.findChildViewById(view, R.id.btnContinue);
        if (btnContinue == null) {
            // getResourceName makes the message show the full resource name instead of the raw int
            // id.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btnContinue));
        }
        AppCompatTextView btnForgotPassword = ViewFinder.findChildViewById(view, R.id.btnForgotPassword);
        if (btnForgotPassword == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btnForgotPassword));
        }
        AppCompatButton btnSkip = ViewFinder.findChildViewById(view, R.id.btnSkip);
        if (btnSkip == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btnSkip));
        }
        AppCompatEditText edtPassword = ViewFinder.findChildViewById(view, R.id.edtPassword);
        if (edtPassword == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.edtPassword));
        }
        // The lookup is typed TextInputLayout, so the view with this id in the layout must be of
        // that class.
        TextInputLayout layoutTextInput = ViewFinder.findChildViewById(view, R.id.layoutTextInput);
        if (layoutTextInput == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.layoutTextInput));
        }
        AppCompatTextView txtTitle = ViewFinder.findChildViewById(view, R.id.txtTitle);
        if (txtTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.txtTitle));
        }
        AppCompatTextView vlDialogPhoneNumber = ViewFinder.findChildViewById(view, R.id.vlDialogPhoneNumber);
        if (vlDialogPhoneNumber == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.vlDialogPhoneNumber));
        }
        // The cast throws ClassCastException if the layout's root element is not a
        // ConstraintLayout.
        return new DlInputPassBinding((ConstraintLayout) view, btnContinue, btnForgotPassword, btnSkip, edtPassword, layoutTextInput, txtTitle, vlDialogPhoneNumber);
    }
}
