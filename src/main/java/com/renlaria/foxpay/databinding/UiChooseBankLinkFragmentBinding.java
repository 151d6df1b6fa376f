/*
 * Gives the bank chooser screen typed fields for the views of ui_choose_bank_link_fragment. The
 * toolbar container is found by its own id and wrapped together with seven views found by id under
 * the fragment root into SearchToolbarBinding, and the wallet row is wrapped alone in
 * WalletInfoBinding. Both inflate methods end in bind, which checks eighteen ids in order. It
 * either returns a complete binding or throws, naming the first id it could not find. Each of the
 * three bank sections is bound as the same trio of a row, an image view and a list.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Views of the bank chooser: a toolbar that turns into a search field, the wallet row and three
 * sections (banks for cash in and out, banks for cash in only, international cards), each a
 * header that opens its grid.
 */
public final class UiChooseBankLinkFragmentBinding {
    /** The toolbar: title and search button, or the search field with its clear button. */
    public static final class SearchToolbarBinding {
        /**
         * Unlike the toolbar pairs of the other screens, this one keeps its container, which bind
         * finds by R.id.toolbar.
         */
        public final LinearLayout root;
        public final AppCompatImageView imvToolbarBack;
        public final AppCompatTextView tvToolbarTitle;
        public final AppCompatImageView imvToolbarRight;
        public final LinearLayout layoutSearch;
        public final AppCompatImageView imvLeft;
        public final AppCompatEditText edtSearch;
        public final AppCompatImageView imvClearText;

        /**
         * Stores the eight views as given. bind finds each of them from the fragment root, not
         * from the toolbar root passed in here.
         */
        public SearchToolbarBinding(LinearLayout root, AppCompatImageView imvToolbarBack,
            AppCompatTextView tvToolbarTitle, AppCompatImageView imvToolbarRight,
            LinearLayout layoutSearch, AppCompatImageView imvLeft, AppCompatEditText edtSearch,
            AppCompatImageView imvClearText) {
            this.root = root;
            this.imvToolbarBack = imvToolbarBack;
            this.tvToolbarTitle = tvToolbarTitle;
            this.imvToolbarRight = imvToolbarRight;
            this.layoutSearch = layoutSearch;
            this.imvLeft = imvLeft;
            this.edtSearch = edtSearch;
            this.imvClearText = imvClearText;
        }
    }

    /** The wallet row; only its root is used, as the tap target. */
    public static final class WalletInfoBinding {
        /**
         * Built from the view bind finds by R.id.llMyWalletInfo; nothing else of that row is
         * bound.
         */
        public final LinearLayout root;

        public WalletInfoBinding(LinearLayout root) {
            this.root = root;
        }
    }

    /**
     * Cast from the inflated root in bind; getRoot hands it out as the fragment's view.
     */
    public final LinearLayout rootView;

    public final SearchToolbarBinding toolbar;

    public final WalletInfoBinding llMyWalletInfo;

    /**
     * llBankSupportInOut, imvBankInOut and rcvBankSupportInOut make up the first section; the
     * only-in and international-card sections below follow the same row, image, list pattern.
     */
    public final LinearLayout llBankSupportInOut;

    public final AppCompatImageView imvBankInOut;

    public final RecyclerView rcvBankSupportInOut;

    public final LinearLayout llBankSupportOnlyIn;

    public final AppCompatImageView imvBankOnlyIn;

    /**
     * The list of the only-in section, bound from R.id.rcvBankSupportIn even though its row and
     * image use the OnlyIn names.
     */
    public final RecyclerView rcvBankSupportIn;

    public final LinearLayout llInternationalCard;

    public final AppCompatImageView imvInternationalCard;

    public final RecyclerView rcvInternationalCard;

    /**
     * Performs no checks, so null arguments pass straight into the fields; only bind ensures every
     * view is present.
     */
    public UiChooseBankLinkFragmentBinding(LinearLayout rootView, SearchToolbarBinding toolbar,
        WalletInfoBinding llMyWalletInfo, LinearLayout llBankSupportInOut,
        AppCompatImageView imvBankInOut, RecyclerView rcvBankSupportInOut,
        LinearLayout llBankSupportOnlyIn, AppCompatImageView imvBankOnlyIn,
        RecyclerView rcvBankSupportIn, LinearLayout llInternationalCard,
        AppCompatImageView imvInternationalCard, RecyclerView rcvInternationalCard) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.llMyWalletInfo = llMyWalletInfo;
        this.llBankSupportInOut = llBankSupportInOut;
        this.imvBankInOut = imvBankInOut;
        this.rcvBankSupportInOut = rcvBankSupportInOut;
        this.llBankSupportOnlyIn = llBankSupportOnlyIn;
        this.imvBankOnlyIn = imvBankOnlyIn;
        this.rcvBankSupportIn = rcvBankSupportIn;
        this.llInternationalCard = llInternationalCard;
        this.imvInternationalCard = imvInternationalCard;
        this.rcvInternationalCard = rcvInternationalCard;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and never attaches, so the caller must place getRoot() in a
     * container itself.
     */
    public static UiChooseBankLinkFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always tells the inflater not to attach, so it returns the layout's own root, and then adds
     * that root to parent only when asked. parent must be non-null when attachToParent is true.
     */
    public static UiChooseBankLinkFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_choose_bank_link_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; the first missing one is reported by its resource name.
     */
    public static UiChooseBankLinkFragmentBinding bind(View root) {
        // Holds the id being looked up, so after any break it names the view that was not found.
        int id;
        // Breaking out of this labeled block skips the return and leads to the throw; the return
        // is reached only when all eighteen lookups succeed.
        missingId: {
            id = R.id.toolbar;
            // Named toolbarRoot here because toolbar is the name of the SearchToolbarBinding built
            // from it further down.
            LinearLayout toolbarRoot = ViewFinder.findChildViewById(root, id);
            if (toolbarRoot == null) {
                break missingId;
            }
            id = R.id.imvToolbarBack;
            AppCompatImageView imvToolbarBack = ViewFinder.findChildViewById(root, id);
            if (imvToolbarBack == null) {
                break missingId;
            }
            id = R.id.tvToolbarTitle;
            AppCompatTextView tvToolbarTitle = ViewFinder.findChildViewById(root, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }
            id = R.id.imvToolbarRight;
            AppCompatImageView imvToolbarRight = ViewFinder.findChildViewById(root, id);
            if (imvToolbarRight == null) {
                break missingId;
            }
            id = R.id.layoutSearch;
            LinearLayout layoutSearch = ViewFinder.findChildViewById(root, id);
            if (layoutSearch == null) {
                break missingId;
            }
            id = R.id.imvLeft;
            AppCompatImageView imvLeft = ViewFinder.findChildViewById(root, id);
            if (imvLeft == null) {
                break missingId;
            }
            id = R.id.edtSearch;
            AppCompatEditText edtSearch = ViewFinder.findChildViewById(root, id);
            if (edtSearch == null) {
                break missingId;
            }
            id = R.id.imvClearText;
            AppCompatImageView imvClearText = ViewFinder.findChildViewById(root, id);
            if (imvClearText == null) {
                break missingId;
            }
            // Looked up as a plain LinearLayout; its wrapper is created only in the final return.
            id = R.id.llMyWalletInfo;
            LinearLayout llMyWalletInfo = ViewFinder.findChildViewById(root, id);
            if (llMyWalletInfo == null) {
                break missingId;
            }
            id = R.id.llBankSupportInOut;
            LinearLayout llBankSupportInOut = ViewFinder.findChildViewById(root, id);
            if (llBankSupportInOut == null) {
                break missingId;
            }
            id = R.id.imvBankInOut;
            AppCompatImageView imvBankInOut = ViewFinder.findChildViewById(root, id);
            if (imvBankInOut == null) {
                break missingId;
            }
            id = R.id.rcvBankSupportInOut;
            RecyclerView rcvBankSupportInOut = ViewFinder.findChildViewById(root, id);
            if (rcvBankSupportInOut == null) {
                break missingId;
            }
            id = R.id.llBankSupportOnlyIn;
            LinearLayout llBankSupportOnlyIn = ViewFinder.findChildViewById(root, id);
            if (llBankSupportOnlyIn == null) {
                break missingId;
            }
            id = R.id.imvBankOnlyIn;
            AppCompatImageView imvBankOnlyIn = ViewFinder.findChildViewById(root, id);
            if (imvBankOnlyIn == null) {
                break missingId;
            }
            id = R.id.rcvBankSupportIn;
            RecyclerView rcvBankSupportIn = ViewFinder.findChildViewById(root, id);
            if (rcvBankSupportIn == null) {
                break missingId;
            }
            id = R.id.llInternationalCard;
            LinearLayout llInternationalCard = ViewFinder.findChildViewById(root, id);
            if (llInternationalCard == null) {
                break missingId;
            }
            id = R.id.imvInternationalCard;
            AppCompatImageView imvInternationalCard = ViewFinder.findChildViewById(root, id);
            if (imvInternationalCard == null) {
                break missingId;
            }
            id = R.id.rcvInternationalCard;
            RecyclerView rcvInternationalCard = ViewFinder.findChildViewById(root, id);
            if (rcvInternationalCard == null) {
                break missingId;
            }
            // The toolbar binding is assembled only after every lookup has succeeded, so a partly
            // filled toolbar is never built.
            SearchToolbarBinding toolbar = new SearchToolbarBinding(toolbarRoot, imvToolbarBack,
                tvToolbarTitle, imvToolbarRight, layoutSearch, imvLeft, edtSearch, imvClearText);
            // Casts the root to LinearLayout, so a root of another type throws ClassCastException
            // here even when every id was found.
            return new UiChooseBankLinkFragmentBinding((LinearLayout) root, toolbar,
                new WalletInfoBinding(llMyWalletInfo), llBankSupportInOut, imvBankInOut,
                rcvBankSupportInOut, llBankSupportOnlyIn, imvBankOnlyIn, rcvBankSupportIn,
                llInternationalCard, imvInternationalCard, rcvInternationalCard);
        }
        // Turns the failed id into its package:type/entry resource name for the message.
        String missingId = root.getResources().getResourceName(id);
        // Unchecked, so inflating callers need no try block; a layout lacking one of these ids
        // fails on its first bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
