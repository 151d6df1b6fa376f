/*
 * Holds direct references to the views of one inflated layout, so callers read them as fields
 * instead of searching the tree again. inflate builds the tree from ui_link_money_error,
 * optionally adds it to a parent, and hands it to bind. bind resolves the six required children
 * and constructs the holder. getRoot returns the top LinearLayout for the caller to show or place.
 * Every field is final and set once, so a binding stays tied to the tree it was bound from.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Views of the failed money-source link screen: the reason and the three ways on.
 */
public final class UiLinkMoneyErrorBinding {
    public final LinearLayout rootView;

    public final AppCompatImageView imvToolbarLeft;

    public final AppCompatTextView tvTitle;

    public final AppCompatTextView vlErrorMessage;

    public final AppCompatButton btnUpdateInfo;

    public final AppCompatButton btnChooseOtherBank;

    public final AppCompatButton btnBackHome;

    public UiLinkMoneyErrorBinding(LinearLayout rootView, AppCompatImageView imvToolbarLeft, AppCompatTextView tvTitle, AppCompatTextView vlErrorMessage, AppCompatButton btnUpdateInfo, AppCompatButton btnChooseOtherBank, AppCompatButton btnBackHome) {
        this.rootView = rootView;
        this.imvToolbarLeft = imvToolbarLeft;
        this.tvTitle = tvTitle;
        this.vlErrorMessage = vlErrorMessage;
        this.btnUpdateInfo = btnUpdateInfo;
        this.btnChooseOtherBank = btnChooseOtherBank;
        this.btnBackHome = btnBackHome;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiLinkMoneyErrorBinding inflate(LayoutInflater inflater) {
        // With no parent, nothing is attached and the root gets no LayoutParams from a container,
        // so the caller must place getRoot() itself.
        return inflate(inflater, null, false);
    }

    public static UiLinkMoneyErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, so it returns this layout's own root rather than the
        // parent, and attaching is done by hand below. When attachToParent is true, parent must
        // not be null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.ui_link_money_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; the first missing one is reported by its resource name.
     */
    public static UiLinkMoneyErrorBinding bind(View root) {
        // id keeps the last id tried. Views are checked in field order, so if both imvToolbarLeft
        // and tvTitle are absent, only imvToolbarLeft is reported.
        int id;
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

            id = R.id.vlErrorMessage;
            AppCompatTextView vlErrorMessage = ViewFinder.findChildViewById(root, id);
            if (vlErrorMessage == null) {
                break missingId;
            }

            id = R.id.btnUpdateInfo;
            AppCompatButton btnUpdateInfo = ViewFinder.findChildViewById(root, id);
            if (btnUpdateInfo == null) {
                break missingId;
            }

            id = R.id.btnChooseOtherBank;
            AppCompatButton btnChooseOtherBank = ViewFinder.findChildViewById(root, id);
            if (btnChooseOtherBank == null) {
                break missingId;
            }

            id = R.id.btnBackHome;
            AppCompatButton btnBackHome = ViewFinder.findChildViewById(root, id);
            if (btnBackHome == null) {
                break missingId;
            }

            // This line is reached only when all six lookups returned non-null. The cast needs the
            // root itself to be a LinearLayout, or ClassCastException is thrown.
            return new UiLinkMoneyErrorBinding((LinearLayout) root, imvToolbarLeft, tvTitle, vlErrorMessage, btnUpdateInfo, btnChooseOtherBank, btnBackHome);
        }
        // getResourceName turns the numeric id into its full package:type/name form for the
        // message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
