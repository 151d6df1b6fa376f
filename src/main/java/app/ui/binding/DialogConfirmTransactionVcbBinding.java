/*
 * Gives typed access to the four views of the dialog_confirm_transaction_vcb layout. Both inflate
 * overloads inflate the layout and pass the new view to bind. bind looks up the footer, title,
 * extra text and confirm button from that view, stops at the first one that is absent, and then
 * casts the view itself to LinearLayout. The resulting object never changes after construction,
 * and its fields refer to the same view tree the caller shows.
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
 * The views of layout dialog_confirm_transaction_vcb, found by id.
 */
public final class DialogConfirmTransactionVcbBinding {
    /**
     * Not looked up by id: this is the view handed to bind, and getRoot returns the same
     * reference.
     */
    public final LinearLayout root;
    public final AppCompatTextView footerView;
    public final AppCompatTextView titleText;
    public final AppCompatTextView extraText;
    public final AppCompatButton confirmButton;

    /**
     * Stores the arguments without checking them; only bind guarantees that every view is
     * non-null.
     */
    public DialogConfirmTransactionVcbBinding(LinearLayout root, AppCompatTextView footerView, AppCompatTextView titleText, AppCompatTextView extraText, AppCompatButton confirmButton) {
        this.root = root;
        this.footerView = footerView;
        this.titleText = titleText;
        this.extraText = extraText;
        this.confirmButton = confirmButton;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static DialogConfirmTransactionVcbBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflated view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    public static DialogConfirmTransactionVcbBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so LayoutInflater returns the layout's own root
        // rather than parent. The parent is still passed so layout params can be built for the
        // root.
        View view = inflater.inflate(R.layout.dialog_confirm_transaction_vcb, parent, false);
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated dialog_confirm_transaction_vcb; a missing view fails with its id's name. */
    public static DialogConfirmTransactionVcbBinding bind(View rootView) {
        // Lookups run in field order and throw at the first null. For example, if both titleText
        // and confirmButton were missing, only titleText would be reported. getResourceName yields
        // the full name, in the form package:id/footerView.
        AppCompatTextView footerView = ViewFinder.findChildViewById(rootView, R.id.footerView);
        if (footerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.footerView));
        }
        AppCompatTextView titleText = ViewFinder.findChildViewById(rootView, R.id.titleText);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titleText));
        }
        AppCompatTextView extraText = ViewFinder.findChildViewById(rootView, R.id.extraText);
        if (extraText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.extraText));
        }
        AppCompatButton confirmButton = ViewFinder.findChildViewById(rootView, R.id.confirmButton);
        if (confirmButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.confirmButton));
        }
        // Throws ClassCastException if the layout's root is not a LinearLayout; this cast is
        // reached only after all four lookups succeed.
        return new DialogConfirmTransactionVcbBinding((LinearLayout) rootView, footerView, titleText, extraText, confirmButton);
    }
}
