/*
 * Binds ui_change_password to typed fields through three entry points that chain: inflate without
 * a parent calls inflate with one, which calls bind, and bind can also be used on a view inflated
 * elsewhere. bind finds each id through ViewFinder one at a time and builds an instance only when
 * every lookup returned a view. The first missing id leaves the labeled block and is reported by
 * resource name in a NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import app.ui.binding.ToolbarBinding;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the password screen (ui_change_password): up to three password fields with their hints (current, new, new again; the third, in grPass, is hidden when a password is set rather than changed), the mismatch error, the six password rules and the confirm button.
 */
public final class UiChangePasswordBinding {
    /**
     * The root passed to bind is cast to LinearLayout, so bind accepts only a view of that class
     * or a subclass.
     */
    public final LinearLayout rootView;

    /**
     * A nested binding made by ToolbarBinding.bind from the view with id toolbar, not that view
     * itself.
     */
    public final ToolbarBinding toolbar;

    public final AppCompatTextView txtPassword;

    public final AppCompatEditText edtPassword;

    public final AppCompatTextView txtPasswordRetype;

    public final AppCompatEditText edtPasswordRetype;

    public final LinearLayout grPass;

    public final AppCompatTextView txtPasswordRetypeNew;

    public final AppCompatEditText edtPasswordRetypeNew;

    public final AppCompatTextView vlErrorMessage;

    public final AppCompatTextView txtRequired1;

    public final AppCompatTextView txtRequired2;

    public final AppCompatTextView txtRequired3;

    public final AppCompatTextView txtRequired4;

    public final AppCompatTextView txtRequired5;

    public final AppCompatTextView txtRequired6;

    public final AppCompatButton btnComplete;

    /**
     * Public, so code outside bind can build one; it stores each argument as given and checks none
     * of them for null.
     */
    public UiChangePasswordBinding(LinearLayout rootView, ToolbarBinding toolbar, AppCompatTextView txtPassword, AppCompatEditText edtPassword, AppCompatTextView txtPasswordRetype, AppCompatEditText edtPasswordRetype, LinearLayout grPass, AppCompatTextView txtPasswordRetypeNew, AppCompatEditText edtPasswordRetypeNew, AppCompatTextView vlErrorMessage, AppCompatTextView txtRequired1, AppCompatTextView txtRequired2, AppCompatTextView txtRequired3, AppCompatTextView txtRequired4, AppCompatTextView txtRequired5, AppCompatTextView txtRequired6, AppCompatButton btnComplete) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.txtPassword = txtPassword;
        this.edtPassword = edtPassword;
        this.txtPasswordRetype = txtPasswordRetype;
        this.edtPasswordRetype = edtPasswordRetype;
        this.grPass = grPass;
        this.txtPasswordRetypeNew = txtPasswordRetypeNew;
        this.edtPasswordRetypeNew = edtPasswordRetypeNew;
        this.vlErrorMessage = vlErrorMessage;
        this.txtRequired1 = txtRequired1;
        this.txtRequired2 = txtRequired2;
        this.txtRequired3 = txtRequired3;
        this.txtRequired4 = txtRequired4;
        this.txtRequired5 = txtRequired5;
        this.txtRequired6 = txtRequired6;
        this.btnComplete = btnComplete;
    }

    /**
     * Returns the same view that bind received.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the view gets no layout parameters from a parent and is not attached.
     */
    public static UiChangePasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes attachToRoot false and adds the view itself, so root is always the layout's own top
     * view; attachToParent true needs a non-null parent. Binding runs after the add, so a missing
     * view throws with the layout already attached.
     */
    public static UiChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static UiChangePasswordBinding bind(View root) {
        // Holds the id being looked up at each step; it is set before each lookup, so the message
        // after the block names the right view.
        int id;
        // Every break leaves the block and falls through to the throw; the return at its end is
        // the only way past it without throwing.
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewFinder.findChildViewById(root, id);
            if (toolbarView == null) {
                break missingId;
            }
            // The toolbar is bound as a nested binding right after its view is found, before any
            // later lookup.
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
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
            // The lookup's type comes from the assignment, so a view of another class here throws
            // ClassCastException rather than the missing-view exception.
            id = R.id.grPass;
            LinearLayout grPass = ViewFinder.findChildViewById(root, id);
            if (grPass == null) {
                break missingId;
            }
            id = R.id.txtPasswordRetypeNew;
            AppCompatTextView txtPasswordRetypeNew = ViewFinder.findChildViewById(root, id);
            if (txtPasswordRetypeNew == null) {
                break missingId;
            }
            id = R.id.edtPasswordRetypeNew;
            AppCompatEditText edtPasswordRetypeNew = ViewFinder.findChildViewById(root, id);
            if (edtPasswordRetypeNew == null) {
                break missingId;
            }
            id = R.id.vlErrorMessage;
            AppCompatTextView vlErrorMessage = ViewFinder.findChildViewById(root, id);
            if (vlErrorMessage == null) {
                break missingId;
            }
            // The six rule labels are looked up in order 1 to 6; if txtRequired4 is missing, id
            // holds its id and the three labels already found are dropped.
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
            id = R.id.btnComplete;
            AppCompatButton btnComplete = ViewFinder.findChildViewById(root, id);
            if (btnComplete == null) {
                break missingId;
            }
            // Reached only when all sixteen lookups succeeded; the root cast is the one unchecked
            // step left, so a root of another class throws ClassCastException here.
            return new UiChangePasswordBinding((LinearLayout) root, toolbar, txtPassword, edtPassword, txtPasswordRetype, edtPasswordRetype, grPass, txtPasswordRetypeNew, edtPasswordRetypeNew, vlErrorMessage, txtRequired1, txtRequired2, txtRequired3, txtRequired4, txtRequired5, txtRequired6, btnComplete);
        }
        // getResourceName gives the package:type/entry name of the last id set, or throws
        // Resources.NotFoundException if id is not a resource.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
