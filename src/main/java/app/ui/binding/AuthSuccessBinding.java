/*
 * Wraps a view tree inflated from ui_auth_successful. bind finds the four children by id under the
 * given root and returns them with the root, or throws naming the first missing id. inflate
 * creates the tree, attaches it when asked, and then binds it. Nothing here sets text or
 * listeners.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the end of registration (ui_auth_successful): the success mark and message, entering a referral code, and going home.
 */
public final class AuthSuccessBinding {
    /**
     * It is cast from bind's argument, so the layout's top element must be a LinearLayout.
     */
    public final LinearLayout rootView;

    public final AppCompatImageView imvSuccess;

    public final AppCompatTextView msgRegisterSuccess;

    public final AppCompatButton btnInputCode;

    /**
     * It is typed as an AppCompatTextView, like msgRegisterSuccess; only btnInputCode is a button.
     */
    public final AppCompatTextView imvGotoHome;

    public AuthSuccessBinding(LinearLayout rootView, AppCompatImageView imvSuccess, AppCompatTextView msgRegisterSuccess, AppCompatButton btnInputCode, AppCompatTextView imvGotoHome) {
        this.rootView = rootView;
        this.imvSuccess = imvSuccess;
        this.msgRegisterSuccess = msgRegisterSuccess;
        this.btnInputCode = btnInputCode;
        this.imvGotoHome = imvGotoHome;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static AuthSuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false so that inflate returns the layout's root, not the parent. The parent
     * only supplies layout params, and attachToParent true needs it to be non-null.
     */
    public static AuthSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_auth_successful, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static AuthSuccessBinding bind(View root) {
        int id;
        // Lookups run in field order; a break skips the constructor and falls through to the
        // throw.
        missingId: {
            id = R.id.imvSuccess;
            AppCompatImageView imvSuccess = ViewFinder.findChildViewById(root, id);
            if (imvSuccess == null) {
                break missingId;
            }
            id = R.id.msgRegisterSuccess;
            AppCompatTextView msgRegisterSuccess = ViewFinder.findChildViewById(root, id);
            if (msgRegisterSuccess == null) {
                break missingId;
            }
            id = R.id.btnInputCode;
            AppCompatButton btnInputCode = ViewFinder.findChildViewById(root, id);
            if (btnInputCode == null) {
                break missingId;
            }
            id = R.id.imvGotoHome;
            AppCompatTextView imvGotoHome = ViewFinder.findChildViewById(root, id);
            if (imvGotoHome == null) {
                break missingId;
            }
            return new AuthSuccessBinding((LinearLayout) root, imvSuccess, msgRegisterSuccess, btnInputCode, imvGotoHome);
        }
        // This reports the name of the id held at the break; e.g. an absent btnInputCode yields a
        // name ending in id/btnInputCode.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
