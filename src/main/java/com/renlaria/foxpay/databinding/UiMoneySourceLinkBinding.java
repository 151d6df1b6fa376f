/*
 * Binds the twelve views of the ui_money_source_link layout, under a LinearLayout root, into final
 * fields. inflate builds the tree from the layout and passes it to bind. bind looks up each id in
 * a fixed order and either returns a complete binding or throws, naming the first id it could not
 * find. No field is ever null in a returned binding. Setting texts, the list adapter and click
 * handlers is left to the caller.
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
 * Views of the money-source link guide: the bank, its three link steps (number and text), the
 * link conditions and the link button.
 */
public final class UiMoneySourceLinkBinding {
    public final LinearLayout rootView;

    public final AppCompatImageView imvToolbarLeft;

    public final AppCompatTextView tvTitle;

    public final AppCompatImageView imvLogoBank;

    public final AppCompatTextView vlBankName;

    /**
     * amountText, footerText, subtitleLayout, bottomLayout, titleText and footerHolder are all
     * AppCompatTextView whatever their names say, so they hold text, not child views.
     */
    public final AppCompatTextView amountText;

    public final AppCompatTextView footerText;

    public final AppCompatTextView subtitleLayout;

    public final AppCompatTextView bottomLayout;

    public final AppCompatTextView titleText;

    public final AppCompatTextView footerHolder;

    /**
     * Only the RecyclerView itself is bound. Nothing here gives it the adapter and layout manager
     * it needs before it can show any rows.
     */
    public final RecyclerView rcvCondition;

    public final AppCompatButton primaryButton;

    public UiMoneySourceLinkBinding(LinearLayout rootView, AppCompatImageView imvToolbarLeft, AppCompatTextView tvTitle, AppCompatImageView imvLogoBank, AppCompatTextView vlBankName, AppCompatTextView amountText, AppCompatTextView footerText, AppCompatTextView subtitleLayout, AppCompatTextView bottomLayout, AppCompatTextView titleText, AppCompatTextView footerHolder, RecyclerView rcvCondition, AppCompatButton primaryButton) {
        this.rootView = rootView;
        this.imvToolbarLeft = imvToolbarLeft;
        this.tvTitle = tvTitle;
        this.imvLogoBank = imvLogoBank;
        this.vlBankName = vlBankName;
        this.amountText = amountText;
        this.footerText = footerText;
        this.subtitleLayout = subtitleLayout;
        this.bottomLayout = bottomLayout;
        this.titleText = titleText;
        this.footerHolder = footerHolder;
        this.rcvCondition = rcvCondition;
        this.primaryButton = primaryButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiMoneySourceLinkBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the caller must place getRoot() itself.
        return inflate(inflater, null, false);
    }

    public static UiMoneySourceLinkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. When attachToParent is true, the next line adds the root,
        // and parent must then be non-null or NullPointerException is thrown.
        View root = inflater.inflate(R.layout.ui_money_source_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; the first missing one is reported by its resource name.
     */
    public static UiMoneySourceLinkBinding bind(View root) {
        // Tracks the id of the current lookup, so the code after the labeled block can name the
        // one that failed.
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

            id = R.id.amountText;
            AppCompatTextView amountText = ViewFinder.findChildViewById(root, id);
            if (amountText == null) {
                break missingId;
            }

            id = R.id.footerText;
            AppCompatTextView footerText = ViewFinder.findChildViewById(root, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.subtitleLayout;
            AppCompatTextView subtitleLayout = ViewFinder.findChildViewById(root, id);
            if (subtitleLayout == null) {
                break missingId;
            }

            id = R.id.bottomLayout;
            AppCompatTextView bottomLayout = ViewFinder.findChildViewById(root, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewFinder.findChildViewById(root, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.footerHolder;
            AppCompatTextView footerHolder = ViewFinder.findChildViewById(root, id);
            if (footerHolder == null) {
                break missingId;
            }

            id = R.id.rcvCondition;
            RecyclerView rcvCondition = ViewFinder.findChildViewById(root, id);
            if (rcvCondition == null) {
                break missingId;
            }

            id = R.id.primaryButton;
            AppCompatButton primaryButton = ViewFinder.findChildViewById(root, id);
            if (primaryButton == null) {
                break missingId;
            }

            // Reached only when all twelve views were found. ClassCastException is thrown if the
            // root is not a LinearLayout.
            return new UiMoneySourceLinkBinding((LinearLayout) root, imvToolbarLeft, tvTitle, imvLogoBank, vlBankName, amountText, footerText, subtitleLayout, bottomLayout, titleText, footerHolder, rcvCondition, primaryButton);
        }
        // For instance, with rcvCondition missing and the ten views before it present, id is
        // R.id.rcvCondition here, and the exception message carries that resource name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
