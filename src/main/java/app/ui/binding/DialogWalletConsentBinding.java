/*
 * Wraps the layout dialog_wallet_consent in a holder for its root LinearLayout, four text views
 * and one button. Both inflate paths finish in bind, which finds each child by id in the same
 * order as the fields are declared. bind stops with an exception at the first id that is missing,
 * so a binding that is returned always has all five children set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The views of layout dialog_wallet_consent, found by id.
 */
public final class DialogWalletConsentBinding {
    public final LinearLayout root;
    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvContent;
    /**
     * This field is typed as a text view like the others, so the view with this id must be an
     * AppCompatTextView for the typed lookup to hold.
     */
    public final AppCompatTextView contentView;
    /**
     * This is a text view, distinct from the button btnAgree below. The two are separate views
     * with separate ids.
     */
    public final AppCompatTextView tvAgree;
    public final AppCompatButton btnAgree;

    /**
     * The argument order here follows the field order, not the alphabetical order of the ids. bind
     * passes the views in this same order.
     */
    public DialogWalletConsentBinding(LinearLayout root, AppCompatTextView tvTitle, AppCompatTextView tvContent, AppCompatTextView contentView, AppCompatTextView tvAgree, AppCompatButton btnAgree) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.contentView = contentView;
        this.tvAgree = tvAgree;
        this.btnAgree = btnAgree;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static DialogWalletConsentBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static DialogWalletConsentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, so the returned view is the layout root, which bind
        // needs. The add below is the only attach.
        View view = inflater.inflate(R.layout.dialog_wallet_consent, parent, false);
        if (attachToParent) {
            // This throws if parent is null while attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated dialog_wallet_consent; a missing view fails with its id's name. */
    public static DialogWalletConsentBinding bind(View view) {
        // Checks run one at a time, so a missing tvTitle is reported even if later ids are missing
        // too.
        AppCompatTextView tvTitle = ViewFinder.findChildViewById(view, R.id.tvTitle);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tvTitle));
        }
        AppCompatTextView tvContent = ViewFinder.findChildViewById(view, R.id.tvContent);
        if (tvContent == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tvContent));
        }
        AppCompatTextView contentView = ViewFinder.findChildViewById(view, R.id.contentView);
        if (contentView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.contentView));
        }
        AppCompatTextView tvAgree = ViewFinder.findChildViewById(view, R.id.tvAgree);
        if (tvAgree == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tvAgree));
        }
        AppCompatButton btnAgree = ViewFinder.findChildViewById(view, R.id.btnAgree);
        if (btnAgree == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btnAgree));
        }
        // The cast throws ClassCastException unless the layout's root element is a LinearLayout.
        return new DialogWalletConsentBinding((LinearLayout) view, tvTitle, tvContent, contentView, tvAgree, btnAgree);
    }
}
