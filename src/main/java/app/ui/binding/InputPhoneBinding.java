/*
 * Holds the views of the phone-entry layout and builds itself either by inflating that layout or
 * by binding an already inflated root. Both inflate paths end in bind. bind checks the five
 * children in field order and constructs the object only when all of them exist; otherwise it
 * throws a NullPointerException that names the first missing id.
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
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the phone number entry that starts sign-in and registration (ui_auth_input_phone).
 */
public final class InputPhoneBinding {
    /**
     * Named rootView here, but returned by getRoot. bind fills it by casting the given root to
     * LinearLayout.
     */
    public final LinearLayout rootView;

    public final AppCompatTextView vlTitle;

    public final AppCompatEditText edtPhone;

    public final AppCompatImageView imvClear;

    public final AppCompatButton btnContinue;

    public final AppCompatTextView vlLoginSso;

    /**
     * Public and unchecked. Views reach it non-null only through bind.
     */
    public InputPhoneBinding(LinearLayout rootView, AppCompatTextView vlTitle, AppCompatEditText edtPhone, AppCompatImageView imvClear, AppCompatButton btnContinue, AppCompatTextView vlLoginSso) {
        this.rootView = rootView;
        this.vlTitle = vlTitle;
        this.edtPhone = edtPhone;
        this.imvClear = imvClear;
        this.btnContinue = btnContinue;
        this.vlLoginSso = vlLoginSso;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static InputPhoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated without attaching, then added by hand. A true attachToParent
     * with a null parent fails at addView.
     */
    public static InputPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_auth_input_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static InputPhoneBinding bind(View root) {
        int id;
        missingId: {
            id = R.id.vlTitle;
            AppCompatTextView vlTitle = ViewFinder.findChildViewById(root, id);
            if (vlTitle == null) {
                break missingId;
            }
            id = R.id.edtPhone;
            AppCompatEditText edtPhone = ViewFinder.findChildViewById(root, id);
            if (edtPhone == null) {
                break missingId;
            }
            id = R.id.imvClear;
            AppCompatImageView imvClear = ViewFinder.findChildViewById(root, id);
            if (imvClear == null) {
                break missingId;
            }
            id = R.id.btnContinue;
            AppCompatButton btnContinue = ViewFinder.findChildViewById(root, id);
            if (btnContinue == null) {
                break missingId;
            }
            id = R.id.vlLoginSso;
            AppCompatTextView vlLoginSso = ViewFinder.findChildViewById(root, id);
            if (vlLoginSso == null) {
                break missingId;
            }
            // The cast runs after all lookups. A root that is not a LinearLayout throws a
            // ClassCastException instead of the missing-view message.
            return new InputPhoneBinding((LinearLayout) root, vlTitle, edtPhone, imvClear, btnContinue, vlLoginSso);
        }
        // id still holds the lookup that failed. For example, a missing imvClear gives a message
        // ending in its resource name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
