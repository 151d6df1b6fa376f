/*
 * Gives typed access to the dialog_policy_data layout: a title, an agree check box, the policy
 * text and an agree button under a LinearLayout root. The inflate overloads both end in bind. bind
 * resolves the four ids in field order, throws NullPointerException for the first missing one, and
 * casts the given view to be the root. The class does not connect the check box to the button; any
 * such link is up to the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The views of layout dialog_policy_data, found by id.
 */
public final class DialogPolicyDataBinding {
    /**
     * The view passed to bind; returned unchanged by getRoot.
     */
    public final LinearLayout root;
    public final AppCompatTextView tvTitle;
    public final AppCompatCheckBox cbAgree;
    public final AppCompatTextView tvPolicy;
    /**
     * Typed as android.widget.Button, so an AppCompatButton in the layout also fits, since it
     * extends Button.
     */
    public final Button btnAgree;

    /**
     * Arguments are stored as given, without null checks.
     */
    public DialogPolicyDataBinding(LinearLayout root, AppCompatTextView tvTitle, AppCompatCheckBox cbAgree, AppCompatTextView tvPolicy, Button btnAgree) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.cbAgree = cbAgree;
        this.tvPolicy = tvPolicy;
        this.btnAgree = btnAgree;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static DialogPolicyDataBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the view is neither attached nor given parent layout
        // params.
        return inflate(inflater, null, false);
    }

    public static DialogPolicyDataBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Using false here keeps the return value as the layout root, even when a parent is given.
        View view = inflater.inflate(R.layout.dialog_policy_data, parent, false);
        // Needs a non-null parent when true; otherwise addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated dialog_policy_data; a missing view fails with its id's name. */
    public static DialogPolicyDataBinding bind(View rootView) {
        // R.id.tvTitle is also bound in DialogDocumentExpiryBinding, where it is a plain TextView;
        // here it must be an AppCompatTextView.
        AppCompatTextView tvTitle = ViewFinder.findChildViewById(rootView, R.id.tvTitle);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTitle));
        }
        // Lookups stop at the first null, so a missing cbAgree hides any later missing ids.
        AppCompatCheckBox cbAgree = ViewFinder.findChildViewById(rootView, R.id.cbAgree);
        if (cbAgree == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cbAgree));
        }
        AppCompatTextView tvPolicy = ViewFinder.findChildViewById(rootView, R.id.tvPolicy);
        if (tvPolicy == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvPolicy));
        }
        Button btnAgree = ViewFinder.findChildViewById(rootView, R.id.btnAgree);
        if (btnAgree == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnAgree));
        }
        // ClassCastException if the root is not a LinearLayout; it is reached only when all four
        // views were found.
        return new DialogPolicyDataBinding((LinearLayout) rootView, tvTitle, cbAgree, tvPolicy, btnAgree);
    }
}
