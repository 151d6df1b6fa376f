/*
 * Turns the ui_register_password tree into a binding whose seventeen final fields are the root, a
 * toolbar binding and fifteen more views found by id. inflate creates the tree, optionally
 * attaches it, and calls bind. bind walks sixteen ids from top to bottom inside one labeled block
 * and either builds the whole binding or throws for the first id it cannot find. The toolbar is
 * kept as a ToolbarBinding made from its own view, so its inner views are reached through that
 * object. Instances share no state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the first password of a new account (ui_register_password): the account line, the password and its retype with their hints, the mismatch error, the six password rules, the terms check box with its linked text, and continue.
 */
public final class RegisterPasswordBinding {
    public final LinearLayout rootView;

    public final ToolbarBinding toolbar;

    public final AppCompatTextView vlTitle;

    public final AppCompatTextView txtPassword;

    public final AppCompatEditText edtPassword;

    public final AppCompatTextView txtPasswordRetype;

    public final AppCompatEditText edtPasswordRetype;

    public final AppCompatTextView vlErrorMessage;

    /**
     * txtRequired1 to txtRequired6 are six separate fields with one id each. Adding or removing a
     * rule line means changing the field, the constructor, the lookup in bind and the constructor
     * call together.
     */
    public final AppCompatTextView txtRequired1;

    public final AppCompatTextView txtRequired2;

    public final AppCompatTextView txtRequired3;

    public final AppCompatTextView txtRequired4;

    public final AppCompatTextView txtRequired5;

    public final AppCompatTextView txtRequired6;

    public final AppCompatCheckBox cbContinue;

    public final AppCompatTextView txtConfirm;

    public final AppCompatButton btnContinue;

    /**
     * Argument order follows field order. Most arguments are AppCompatTextView, so swapping two of
     * them, say txtRequired2 and txtRequired3, compiles and silently binds the wrong views. No
     * argument is checked for null.
     */
    public RegisterPasswordBinding(LinearLayout rootView, ToolbarBinding toolbar, AppCompatTextView vlTitle, AppCompatTextView txtPassword, AppCompatEditText edtPassword, AppCompatTextView txtPasswordRetype, AppCompatEditText edtPasswordRetype, AppCompatTextView vlErrorMessage, AppCompatTextView txtRequired1, AppCompatTextView txtRequired2, AppCompatTextView txtRequired3, AppCompatTextView txtRequired4, AppCompatTextView txtRequired5, AppCompatTextView txtRequired6, AppCompatCheckBox cbContinue, AppCompatTextView txtConfirm, AppCompatButton btnContinue) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.vlTitle = vlTitle;
        this.txtPassword = txtPassword;
        this.edtPassword = edtPassword;
        this.txtPasswordRetype = txtPasswordRetype;
        this.edtPasswordRetype = edtPasswordRetype;
        this.vlErrorMessage = vlErrorMessage;
        this.txtRequired1 = txtRequired1;
        this.txtRequired2 = txtRequired2;
        this.txtRequired3 = txtRequired3;
        this.txtRequired4 = txtRequired4;
        this.txtRequired5 = txtRequired5;
        this.txtRequired6 = txtRequired6;
        this.cbContinue = cbContinue;
        this.txtConfirm = txtConfirm;
        this.btnContinue = btnContinue;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching.
     */
    public static RegisterPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RegisterPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; a non-null parent only lends layout params.
        // addView below does the attaching and throws NullPointerException if attachToParent is
        // true while parent is null.
        View root = inflater.inflate(R.layout.ui_register_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static RegisterPasswordBinding bind(View root) {
        int id;
        // id is set before every lookup, so on break it names the view that was not found, and no
        // later ids are tried. Example: if both edtPasswordRetype and txtRequired4 are missing,
        // the message names edtPasswordRetype.
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewFinder.findChildViewById(root, id);
            if (toolbarView == null) {
                break missingId;
            }
            // Builds the nested toolbar binding right after the toolbar view is found, before any
            // other lookup.
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = R.id.vlTitle;
            AppCompatTextView vlTitle = ViewFinder.findChildViewById(root, id);
            if (vlTitle == null) {
                break missingId;
            }
            id = R.id.txtPassword;
            AppCompatTextView txtPassword = ViewFinder.findChildViewById(root, id);
            if (txtPassword == null) {
                break missingId;
            }
            id = R.id.edtPassword;
            AppCompatEditText edtPassword = ViewFinder.findChildViewById(root, id);
            if (edtPassword == null) {
                break missingId;
            }
            id = R.id.txtPasswordRetype;
            AppCompatTextView txtPasswordRetype = ViewFinder.findChildViewById(root, id);
            if (txtPasswordRetype == null) {
                break missingId;
            }
            id = R.id.edtPasswordRetype;
            AppCompatEditText edtPasswordRetype = ViewFinder.findChildViewById(root, id);
            if (edtPasswordRetype == null) {
                break missingId;
            }
            id = R.id.vlErrorMessage;
            AppCompatTextView vlErrorMessage = ViewFinder.findChildViewById(root, id);
            if (vlErrorMessage == null) {
                break missingId;
            }
            // The six rule lines are looked up in numeric order, so a gap at txtRequired3 is
            // reported before one at txtRequired5.
            id = R.id.txtRequired1;
            AppCompatTextView txtRequired1 = ViewFinder.findChildViewById(root, id);
            if (txtRequired1 == null) {
                break missingId;
            }
            id = R.id.txtRequired2;
            AppCompatTextView txtRequired2 = ViewFinder.findChildViewById(root, id);
            if (txtRequired2 == null) {
                break missingId;
            }
            id = R.id.txtRequired3;
            AppCompatTextView txtRequired3 = ViewFinder.findChildViewById(root, id);
            if (txtRequired3 == null) {
                break missingId;
            }
            id = R.id.txtRequired4;
            AppCompatTextView txtRequired4 = ViewFinder.findChildViewById(root, id);
            if (txtRequired4 == null) {
                break missingId;
            }
            id = R.id.txtRequired5;
            AppCompatTextView txtRequired5 = ViewFinder.findChildViewById(root, id);
            if (txtRequired5 == null) {
                break missingId;
            }
            id = R.id.txtRequired6;
            AppCompatTextView txtRequired6 = ViewFinder.findChildViewById(root, id);
            if (txtRequired6 == null) {
                break missingId;
            }
            id = R.id.cbContinue;
            AppCompatCheckBox cbContinue = ViewFinder.findChildViewById(root, id);
            if (cbContinue == null) {
                break missingId;
            }
            id = R.id.txtConfirm;
            AppCompatTextView txtConfirm = ViewFinder.findChildViewById(root, id);
            if (txtConfirm == null) {
                break missingId;
            }
            id = R.id.btnContinue;
            AppCompatButton btnContinue = ViewFinder.findChildViewById(root, id);
            if (btnContinue == null) {
                break missingId;
            }
            // Reached only after all sixteen lookups succeed. The cast throws ClassCastException
            // if the layout's root is not a LinearLayout.
            return new RegisterPasswordBinding((LinearLayout) root, toolbar, vlTitle, txtPassword, edtPassword, txtPasswordRetype, edtPasswordRetype, vlErrorMessage, txtRequired1, txtRequired2, txtRequired3, txtRequired4, txtRequired5, txtRequired6, cbContinue, txtConfirm, btnContinue);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
