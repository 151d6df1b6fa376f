/*
 * Gives the link screen typed fields for the four views of ui_link_bank_bidv and groups the two
 * toolbar views into a nested binding. Both inflate methods end in bind, which checks the ids in
 * order and throws, naming the first one it could not find.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Views of the link screen of a bank that links both cards and accounts: the toolbar, the
 * card and account tabs, and the pager that shows the two forms.
 */
public final class UiLinkBankBidvBinding {
    /**
     * Holds the back icon and title, both found from the screen root rather than from a toolbar
     * container.
     */
    public static final class ToolbarBinding {
        public final AppCompatImageView imvToolbarLeft;
        public final AppCompatTextView tvToolbarTitle;

        public ToolbarBinding(AppCompatImageView imvToolbarLeft, AppCompatTextView tvToolbarTitle) {
            this.imvToolbarLeft = imvToolbarLeft;
            this.tvToolbarTitle = tvToolbarTitle;
        }
    }

    public final LinearLayout rootView;

    public final ToolbarBinding toolbar;

    public final TabLayout tabLinkBankBIDV;

    public final ViewPager vpLinkBankBIDV;

    /**
     * Stores the arguments unchecked; only bind guarantees they are non-null.
     */
    public UiLinkBankBidvBinding(LinearLayout rootView, ToolbarBinding toolbar, TabLayout tabLinkBankBIDV, ViewPager vpLinkBankBIDV) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tabLinkBankBIDV = tabLinkBankBIDV;
        this.vpLinkBankBIDV = vpLinkBankBIDV;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attach, so the caller adds getRoot() to a container itself.
     */
    public static UiLinkBankBidvBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater so the layout's own root is returned, and then attaches it only
     * when asked; parent must be non-null when attachToParent is true.
     */
    public static UiLinkBankBidvBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_link_bank_bidv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; the first missing one is reported by its resource name.
     */
    public static UiLinkBankBidvBinding bind(View root) {
        // Holds the id of the current lookup, so after a break it names the view that failed.
        int id;
        missingId: {
            id = R.id.imvToolbarLeft;
            AppCompatImageView imvToolbarLeft = ViewFinder.findChildViewById(root, id);
            if (imvToolbarLeft == null) {
                break missingId;
            }
            id = R.id.tvToolbarTitle;
            AppCompatTextView tvToolbarTitle = ViewFinder.findChildViewById(root, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }
            // The tab layout and the pager are bound separately; nothing here links the tabs to
            // the pager's pages.
            id = R.id.tabLinkBankBIDV;
            TabLayout tabLinkBankBIDV = ViewFinder.findChildViewById(root, id);
            if (tabLinkBankBIDV == null) {
                break missingId;
            }
            id = R.id.vpLinkBankBIDV;
            ViewPager vpLinkBankBIDV = ViewFinder.findChildViewById(root, id);
            if (vpLinkBankBIDV == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so another root type throws ClassCastException;
            // the toolbar pair is wrapped only once both of its views exist.
            return new UiLinkBankBidvBinding((LinearLayout) root, new ToolbarBinding(imvToolbarLeft, tvToolbarTitle), tabLinkBankBIDV, vpLinkBankBIDV);
        }
        // The message carries the resource name of the failed id rather than its raw number.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
