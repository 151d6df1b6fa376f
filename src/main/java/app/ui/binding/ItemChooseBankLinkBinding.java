/*
 * Binds the two image views of the item_choose_bank_link layout under a ConstraintLayout root.
 * inflate builds the tree, optionally adds it to parent, and passes the root to bind. bind returns
 * a binding only when both imvBankLinked and imvBanks are found, and otherwise throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The views of layout item_choose_bank_link, found by id.
 */
public final class ItemChooseBankLinkBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView imvBankLinked;
    public final AppCompatImageView imvBanks;

    public ItemChooseBankLinkBinding(ConstraintLayout root, AppCompatImageView imvBankLinked, AppCompatImageView imvBanks) {
        this.root = root;
        this.imvBankLinked = imvBankLinked;
        this.imvBanks = imvBanks;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemChooseBankLinkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemChooseBankLinkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done with addView rather than by the inflater, so attachToParent true needs
        // a non-null parent.
        View view = inflater.inflate(R.layout.item_choose_bank_link, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated item_choose_bank_link; a missing view fails with its id's name. */
    public static ItemChooseBankLinkBinding bind(View rootView) {
        AppCompatImageView imvBankLinked = ViewFinder.findChildViewById(rootView, R.id.imvBankLinked);
        if (imvBankLinked == null) {
            // The exception is built inline here rather than through a helper; the message is the
            // same prefix plus the id's resource name.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imvBankLinked));
        }
        AppCompatImageView imvBanks = ViewFinder.findChildViewById(rootView, R.id.imvBanks);
        if (imvBanks == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imvBanks));
        }
        // A root that is not a ConstraintLayout throws ClassCastException here, even after both
        // lookups succeed.
        return new ItemChooseBankLinkBinding((ConstraintLayout) rootView, imvBankLinked, imvBanks);
    }
}
