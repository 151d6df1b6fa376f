/*
 * Gives typed access to the bank-linked list screen. inflate builds ui_list_bank_linked and hands
 * its root to bind. bind looks up the back arrow, the title, the list and the empty text, then
 * keeps them with the root. Views are searched for once, here, so callers read the fields instead
 * of searching the tree again. The lookups run in declaration order, and the first one missing
 * stops binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The views of layout ui_list_bank_linked, found by id.
 */
public final class UiListBankLinkedBinding {
    public final LinearLayout root;
    public final AppCompatImageView imvToolbarBack;
    public final AppCompatTextView vlToolbarTitle;
    public final RecyclerView rcvBankLinked;
    /**
     * Kept alongside rcvBankLinked. Nothing in this class sets the visibility of either view, so
     * choosing between the list and the empty text is done elsewhere.
     */
    public final AppCompatTextView vlEmptyBank;

    public UiListBankLinkedBinding(LinearLayout root, AppCompatImageView imvToolbarBack, AppCompatTextView vlToolbarTitle, RecyclerView rcvBankLinked, AppCompatTextView vlEmptyBank) {
        this.root = root;
        this.imvToolbarBack = imvToolbarBack;
        this.vlToolbarTitle = vlToolbarTitle;
        this.rcvBankLinked = rcvBankLinked;
        this.vlEmptyBank = vlEmptyBank;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static UiListBankLinkedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiListBankLinkedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root itself and not parent.
        // When attachToParent is true the view is added by hand, which needs a non-null parent.
        View view = inflater.inflate(R.layout.ui_list_bank_linked, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated ui_list_bank_linked; a missing view fails with its id's name. */
    public static UiListBankLinkedBinding bind(View rootView) {
        // Each check throws at once with the id's full resource name, so later views are never
        // looked up after a failure. If the back arrow is absent, for example, the title is not
        // checked at all.
        AppCompatImageView imvToolbarBack = ViewFinder.findChildViewById(rootView, R.id.imvToolbarBack);
        if (imvToolbarBack == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imvToolbarBack));
        }
        AppCompatTextView vlToolbarTitle = ViewFinder.findChildViewById(rootView, R.id.vlToolbarTitle);
        if (vlToolbarTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vlToolbarTitle));
        }
        RecyclerView rcvBankLinked = ViewFinder.findChildViewById(rootView, R.id.rcvBankLinked);
        if (rcvBankLinked == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rcvBankLinked));
        }
        AppCompatTextView vlEmptyBank = ViewFinder.findChildViewById(rootView, R.id.vlEmptyBank);
        if (vlEmptyBank == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vlEmptyBank));
        }
        // The root is cast to LinearLayout. A layout with another root type fails here with
        // ClassCastException even when every id was found.
        return new UiListBankLinkedBinding((LinearLayout) rootView, imvToolbarBack, vlToolbarTitle, rcvBankLinked, vlEmptyBank);
    }
}
