/*
 * Inflates or binds the layout of one linked money-source entry and collects its five child views
 * into final fields. inflate creates the view and delegates to bind. bind can also be called
 * directly on a view that already exists, such as a recycled list item. It resolves each view
 * through ViewFinder.findChildViewById in a fixed order and throws on the first null, so a binding
 * it returns never holds a null view.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Views of one linked money source in a list: logo, name, card or account number, the
 * default marker, and the arrow or selection tick at the end.
 */
public final class ItemBankLinkSelectedBinding {
    /**
     * The item's root, cast to ConstraintLayout by bind; getRoot returns it.
     */
    public final ConstraintLayout rootView;

    public final RoundedImageView imvLogoBank;

    public final AppCompatTextView vlBankName;

    public final AppCompatTextView vlBankNumber;

    public final AppCompatImageView imvDefault;

    public final AppCompatImageView imvSelected;

    public ItemBankLinkSelectedBinding(ConstraintLayout rootView, RoundedImageView imvLogoBank, AppCompatTextView vlBankName, AppCompatTextView vlBankNumber, AppCompatImageView imvDefault, AppCompatImageView imvSelected) {
        this.rootView = rootView;
        this.imvLogoBank = imvLogoBank;
        this.vlBankName = vlBankName;
        this.vlBankNumber = vlBankNumber;
        this.imvDefault = imvDefault;
        this.imvSelected = imvSelected;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with a null parent and no attaching, so the root's layout parameters are not
     * resolved against any parent.
     */
    public static ItemBankLinkSelectedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemBankLinkSelectedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies layout parameters. Attaching is done by
        // hand below and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_bank_link_selected, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; the first missing one is reported by its resource name.
     */
    public static ItemBankLinkSelectedBinding bind(View root) {
        int id;
        // The labelled block lets any failed lookup jump straight to the code after it with id
        // still holding the missing view's id. Only the return inside the block avoids the throw.
        missingId: {
            id = R.id.imvLogoBank;
            RoundedImageView imvLogoBank = ViewFinder.findChildViewById(root, id);
            if (imvLogoBank == null) {
                break missingId;
            }

            id = R.id.vlBankName;
            AppCompatTextView vlBankName = ViewFinder.findChildViewById(root, id);
            if (vlBankName == null) {
                break missingId;
            }

            id = R.id.vlBankNumber;
            AppCompatTextView vlBankNumber = ViewFinder.findChildViewById(root, id);
            if (vlBankNumber == null) {
                break missingId;
            }

            id = R.id.imvDefault;
            AppCompatImageView imvDefault = ViewFinder.findChildViewById(root, id);
            if (imvDefault == null) {
                break missingId;
            }

            id = R.id.imvSelected;
            AppCompatImageView imvSelected = ViewFinder.findChildViewById(root, id);
            if (imvSelected == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null; the cast requires the layout's
            // root to be a ConstraintLayout.
            return new ItemBankLinkSelectedBinding((ConstraintLayout) root, imvLogoBank, vlBankName, vlBankNumber, imvDefault, imvSelected);
        }
        // Turns the numeric id into its resource name for the exception message. For example, it
        // yields the name of imvDefault when that view is the first one missing.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
