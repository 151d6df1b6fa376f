/*
 * Inflates or binds the PIN setup layout and returns a holder of eleven final view fields, with
 * the toolbar wrapped in a ToolbarBinding. bind walks the required ids in a fixed order inside one
 * labeled block. Each step records the id it is about to look up, and a null result breaks out of
 * the block. Only the code after the block throws, reading id to name the missing view, so every
 * return has all fields non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard;
import com.renlaria.foxpay.common.view.UnderlineNumberPassword;
import views.ViewFinder;

/**
 * Views of the payment PIN setup (ui_pin_register): the PIN and its confirmation, the mismatch error, the terms line, complete, and the number keyboard that types into them.
 */
public final class PinRegisterBinding {
    public final LinearLayout rootView;

    public final ToolbarBinding toolbar;

    public final NestedScrollView nestedScrollView;

    public final ConstraintLayout viewContainerPass;

    public final UnderlineNumberPassword edtInputPassword;

    public final UnderlineNumberPassword edtInputConfirmPassword;

    public final AppCompatTextView vlErrorMsg;

    public final AppCompatTextView vlPolicy;

    public final LinearLayout llComplete;

    public final AppCompatButton btnComplete;

    public final MyNumberKeyboard myNumberKeyboardRegister;

    public PinRegisterBinding(LinearLayout rootView, ToolbarBinding toolbar, NestedScrollView nestedScrollView, ConstraintLayout viewContainerPass, UnderlineNumberPassword edtInputPassword, UnderlineNumberPassword edtInputConfirmPassword, AppCompatTextView vlErrorMsg, AppCompatTextView vlPolicy, LinearLayout llComplete, AppCompatButton btnComplete, MyNumberKeyboard myNumberKeyboardRegister) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.nestedScrollView = nestedScrollView;
        this.viewContainerPass = viewContainerPass;
        this.edtInputPassword = edtInputPassword;
        this.edtInputConfirmPassword = edtInputConfirmPassword;
        this.vlErrorMsg = vlErrorMsg;
        this.vlPolicy = vlPolicy;
        this.llComplete = llComplete;
        this.btnComplete = btnComplete;
        this.myNumberKeyboardRegister = myNumberKeyboardRegister;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PinRegisterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PinRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the parent only supplies layout params. The addView
        // below attaches it instead, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.ui_pin_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static PinRegisterBinding bind(View root) {
        // Declared outside the labeled block so its last value can still be read after a break. It
        // is always assigned before any break, so the compiler sees it definitely assigned at the
        // throw.
        int id;
        // Every lookup below follows the same steps: set id, look it up, break on null. Falling
        // through to the return is the only way out without a throw.
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewFinder.findChildViewById(root, id);
            if (toolbarView == null) {
                break missingId;
            }
            // The toolbar is handed to ToolbarBinding.bind right away, ahead of the remaining nine
            // lookups.
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            // Example: if the layout has a toolbar but no nestedScrollView, id ends as
            // R.id.nestedScrollView and the lookup yields null. The break skips the rest, and the
            // message names nestedScrollView rather than toolbar.
            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = ViewFinder.findChildViewById(root, id);
            if (nestedScrollView == null) {
                break missingId;
            }
            id = R.id.viewContainerPass;
            ConstraintLayout viewContainerPass = ViewFinder.findChildViewById(root, id);
            if (viewContainerPass == null) {
                break missingId;
            }
            id = R.id.edtInputPassword;
            UnderlineNumberPassword edtInputPassword = ViewFinder.findChildViewById(root, id);
            if (edtInputPassword == null) {
                break missingId;
            }
            id = R.id.edtInputConfirmPassword;
            UnderlineNumberPassword edtInputConfirmPassword = ViewFinder.findChildViewById(root, id);
            if (edtInputConfirmPassword == null) {
                break missingId;
            }
            id = R.id.vlErrorMsg;
            AppCompatTextView vlErrorMsg = ViewFinder.findChildViewById(root, id);
            if (vlErrorMsg == null) {
                break missingId;
            }
            id = R.id.vlPolicy;
            AppCompatTextView vlPolicy = ViewFinder.findChildViewById(root, id);
            if (vlPolicy == null) {
                break missingId;
            }
            id = R.id.llComplete;
            LinearLayout llComplete = ViewFinder.findChildViewById(root, id);
            if (llComplete == null) {
                break missingId;
            }
            id = R.id.btnComplete;
            AppCompatButton btnComplete = ViewFinder.findChildViewById(root, id);
            if (btnComplete == null) {
                break missingId;
            }
            id = R.id.myNumberKeyboardRegister;
            MyNumberKeyboard myNumberKeyboardRegister = ViewFinder.findChildViewById(root, id);
            if (myNumberKeyboardRegister == null) {
                break missingId;
            }
            // Casts the root to LinearLayout; a different root type throws ClassCastException
            // here, after all ten children were found.
            return new PinRegisterBinding((LinearLayout) root, toolbar, nestedScrollView, viewContainerPass, edtInputPassword, edtInputConfirmPassword, vlErrorMsg, vlPolicy, llComplete, btnComplete, myNumberKeyboardRegister);
        }
        // Reached only through a break; getResourceName expands id into its full resource name for
        // the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
