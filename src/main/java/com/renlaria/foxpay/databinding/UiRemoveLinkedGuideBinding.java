/*
 * Gives typed access to the views of the unlink guide layout. inflate inflates that layout,
 * attaches it to a parent when asked, and hands the root to bind; bind can also be called on a
 * root inflated elsewhere. bind looks up the six views one by one and either returns a binding
 * holding all of them or throws a NullPointerException naming the first missing one.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Views of the unlink guide: the bank, the steps to unlink it and the unlink button.
 */
public final class UiRemoveLinkedGuideBinding {
    /**
     * The root given to bind, cast to LinearLayout; returned by getRoot.
     */
    public final LinearLayout rootView;

    public final AppCompatImageView imvToolbarLeft;

    public final AppCompatTextView tvTitle;

    public final AppCompatImageView imvLogoBank;

    public final AppCompatTextView vlBankName;

    public final RecyclerView rcvGuide;

    public final AppCompatButton btnRemoveLinked;

    public UiRemoveLinkedGuideBinding(LinearLayout rootView, AppCompatImageView imvToolbarLeft, AppCompatTextView tvTitle, AppCompatImageView imvLogoBank, AppCompatTextView vlBankName, RecyclerView rcvGuide, AppCompatButton btnRemoveLinked) {
        this.rootView = rootView;
        this.imvToolbarLeft = imvToolbarLeft;
        this.tvTitle = tvTitle;
        this.imvLogoBank = imvLogoBank;
        this.vlBankName = vlBankName;
        this.rcvGuide = rcvGuide;
        this.btnRemoveLinked = btnRemoveLinked;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root is neither attached nor given layout params by one.
     */
    public static UiRemoveLinkedGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent. The root is added before bind runs, so a
     * missing view throws after it is already attached.
     */
    public static UiRemoveLinkedGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_remove_linked_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; the first missing one is reported by its resource name.
     */
    public static UiRemoveLinkedGuideBinding bind(View root) {
        // Holds the id tried last, which the throw below reports after a break.
        int id;
        // Every break out of this block skips the return and reaches the throw; the block never
        // finishes any other way.
        missingId: {
            id = R.id.imvToolbarLeft;
            AppCompatImageView imvToolbarLeft = ViewFinder.findChildViewById(root, id);
            if (imvToolbarLeft == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewFinder.findChildViewById(root, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.imvLogoBank;
            AppCompatImageView imvLogoBank = ViewFinder.findChildViewById(root, id);
            if (imvLogoBank == null) {
                break missingId;
            }

            id = R.id.vlBankName;
            AppCompatTextView vlBankName = ViewFinder.findChildViewById(root, id);
            if (vlBankName == null) {
                break missingId;
            }

            id = R.id.rcvGuide;
            RecyclerView rcvGuide = ViewFinder.findChildViewById(root, id);
            if (rcvGuide == null) {
                break missingId;
            }

            id = R.id.btnRemoveLinked;
            AppCompatButton btnRemoveLinked = ViewFinder.findChildViewById(root, id);
            if (btnRemoveLinked == null) {
                break missingId;
            }

            // The root is cast only here, after all six views were found.
            return new UiRemoveLinkedGuideBinding((LinearLayout) root, imvToolbarLeft, tvTitle, imvLogoBank, vlBankName, rcvGuide, btnRemoveLinked);
        }
        // getResourceName turns the int id into its package:id/entry name; for example, a layout
        // without rcvGuide is reported as id/rcvGuide.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
