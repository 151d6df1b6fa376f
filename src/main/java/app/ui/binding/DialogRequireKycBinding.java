/*
 * Binds the dialog_require_kyc layout, whose root is a ConstraintLayout, to seven views: a confirm
 * button, an ignore text view, the content text, two ImageViews and two LinearLayout rows.
 * Inflation always passes the new tree to bind. bind resolves each id in field order, throws
 * NullPointerException at the first one missing, and only then casts the root and builds the
 * holder. Callers get final references and set any icons, text or click handling on these views
 * themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The views of layout dialog_require_kyc, found by id.
 */
public final class DialogRequireKycBinding {
    /**
     * Not found by id: this is the view passed to bind, cast to ConstraintLayout.
     */
    public final ConstraintLayout root;
    public final AppCompatButton btnDialogConfirm;
    /**
     * Bound as AppCompatTextView, so the view under R.id.btnDialogIgnore must be a text view, not
     * a button.
     */
    public final AppCompatTextView btnDialogIgnore;
    public final AppCompatTextView dlContent;
    /**
     * Bound as a plain ImageView; this class sets no image on it.
     */
    public final ImageView imvCheckAuthenticateInfo;
    public final ImageView imvCheckLinkedBank;
    public final LinearLayout llBankLink;
    public final LinearLayout llCheckAuthenticateInfo;

    /**
     * Assigns the seven views as given. A direct caller that skips bind gets no null checks.
     */
    public DialogRequireKycBinding(ConstraintLayout root, AppCompatButton btnDialogConfirm, AppCompatTextView btnDialogIgnore, AppCompatTextView dlContent, ImageView imvCheckAuthenticateInfo, ImageView imvCheckLinkedBank, LinearLayout llBankLink, LinearLayout llCheckAuthenticateInfo) {
        this.root = root;
        this.btnDialogConfirm = btnDialogConfirm;
        this.btnDialogIgnore = btnDialogIgnore;
        this.dlContent = dlContent;
        this.imvCheckAuthenticateInfo = imvCheckAuthenticateInfo;
        this.imvCheckLinkedBank = imvCheckLinkedBank;
        this.llBankLink = llBankLink;
        this.llCheckAuthenticateInfo = llCheckAuthenticateInfo;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static DialogRequireKycBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent; the view is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    public static DialogRequireKycBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the returned view is this layout's root, even when a
        // parent is supplied.
        View view = inflater.inflate(R.layout.dialog_require_kyc, parent, false);
        // Throws NullPointerException if attachToParent is true and parent is null.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated dialog_require_kyc; a missing view fails with its id's name. */
    public static DialogRequireKycBinding bind(View view) {
        // Lookups run in field order. A layout missing both dlContent and llBankLink reports only
        // dlContent, because the method throws before reaching llBankLink. The message carries the
        // id's full name, in the form package:id/dlContent.
        AppCompatButton btnDialogConfirm = ViewFinder.findChildViewById(view, R.id.btnDialogConfirm);
        if (btnDialogConfirm == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btnDialogConfirm));
        }
        AppCompatTextView btnDialogIgnore = ViewFinder.findChildViewById(view, R.id.btnDialogIgnore);
        if (btnDialogIgnore == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btnDialogIgnore));
        }
        // R.id.dlContent is also bound in DialogNotifyConnectNetworkBinding; this lookup starts
        // from this layout's root view.
        AppCompatTextView dlContent = ViewFinder.findChildViewById(view, R.id.dlContent);
        if (dlContent == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.dlContent));
        }
        // Both ImageView lookups must succeed; neither is optional.
        ImageView imvCheckAuthenticateInfo = ViewFinder.findChildViewById(view, R.id.imvCheckAuthenticateInfo);
        if (imvCheckAuthenticateInfo == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.imvCheckAuthenticateInfo));
        }
        ImageView imvCheckLinkedBank = ViewFinder.findChildViewById(view, R.id.imvCheckLinkedBank);
        if (imvCheckLinkedBank == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.imvCheckLinkedBank));
        }
        LinearLayout llBankLink = ViewFinder.findChildViewById(view, R.id.llBankLink);
        if (llBankLink == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.llBankLink));
        }
        // Final lookup; past this check all seven views are non-null.
        LinearLayout llCheckAuthenticateInfo = ViewFinder.findChildViewById(view, R.id.llCheckAuthenticateInfo);
        if (llCheckAuthenticateInfo == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.llCheckAuthenticateInfo));
        }
        // Throws ClassCastException if the inflated root is not a ConstraintLayout. The arguments
        // follow the constructor's positional order.
        return new DialogRequireKycBinding((ConstraintLayout) view, btnDialogConfirm, btnDialogIgnore, dlContent, imvCheckAuthenticateInfo, imvCheckLinkedBank, llBankLink, llCheckAuthenticateInfo);
    }
}
