/*
 * Holds the views of the referral code layout, including a toolbar block bound through
 * ToolbarBinding. Both inflate methods end in bind. bind looks the ids up in field order inside a
 * labelled block and returns only when all are present. Any null breaks out to one throw that
 * names the id being looked up at that moment.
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
 * Views of the referral code entry shown after registration (ui_auth_input_reference_code).
 */
public final class InputReferenceCodeBinding {
    public final LinearLayout rootView;

    public final ToolbarBinding toolbar;

    public final AppCompatTextView vlTitle;

    /**
     * Two field names differ from their ids: referenceCodeInput is looked up as edtReferenceCode,
     * and lockIcon as imvLock.
     */
    public final AppCompatEditText referenceCodeInput;

    public final AppCompatImageView lockIcon;

    public final AppCompatButton btnContinue;

    public final AppCompatTextView btnSkip;

    /**
     * Public and unchecked. Only bind guarantees non-null views.
     */
    public InputReferenceCodeBinding(LinearLayout rootView, ToolbarBinding toolbar, AppCompatTextView vlTitle, AppCompatEditText referenceCodeInput, AppCompatImageView lockIcon, AppCompatButton btnContinue, AppCompatTextView btnSkip) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.vlTitle = vlTitle;
        this.referenceCodeInput = referenceCodeInput;
        this.lockIcon = lockIcon;
        this.btnContinue = btnContinue;
        this.btnSkip = btnSkip;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static InputReferenceCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InputReferenceCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and then added by hand, so bind always receives the layout root. A
        // true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.ui_auth_input_reference_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static InputReferenceCodeBinding bind(View root) {
        int id;
        missingId: {
            // The toolbar comes first and is bound at once, so its inner ids are checked before
            // vlTitle. A missing toolbar child throws from ToolbarBinding.bind, not from this
            // method.
            id = R.id.toolbar;
            View toolbarView = ViewFinder.findChildViewById(root, id);
            if (toolbarView == null) {
                break missingId;
            }
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = R.id.vlTitle;
            AppCompatTextView vlTitle = ViewFinder.findChildViewById(root, id);
            if (vlTitle == null) {
                break missingId;
            }
            id = R.id.edtReferenceCode;
            AppCompatEditText referenceCodeInput = ViewFinder.findChildViewById(root, id);
            if (referenceCodeInput == null) {
                break missingId;
            }
            id = R.id.imvLock;
            AppCompatImageView lockIcon = ViewFinder.findChildViewById(root, id);
            if (lockIcon == null) {
                break missingId;
            }
            id = R.id.btnContinue;
            AppCompatButton btnContinue = ViewFinder.findChildViewById(root, id);
            if (btnContinue == null) {
                break missingId;
            }
            id = R.id.btnSkip;
            AppCompatTextView btnSkip = ViewFinder.findChildViewById(root, id);
            if (btnSkip == null) {
                break missingId;
            }
            // The root is cast only after every child is found, so it must be a LinearLayout.
            return new InputReferenceCodeBinding((LinearLayout) root, toolbar, vlTitle, referenceCodeInput, lockIcon, btnContinue, btnSkip);
        }
        // id still holds the failed lookup. For example, a missing btnSkip is named even though
        // all the earlier views were found.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
