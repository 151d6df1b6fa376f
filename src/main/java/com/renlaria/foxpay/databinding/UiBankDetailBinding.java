/*
 * Inflates or binds the money-source detail layout and resolves fifteen views. The toolbar's three
 * views are grouped into a nested ToolbarBinding and the other twelve are kept as direct fields.
 * inflate inflates detached, optionally attaches, and passes the root to bind. bind looks up every
 * id in a fixed order through ViewFinder.findChildViewById and breaks out of a labelled block on
 * the first null. So a binding it returns has no null views, and a failure names the view that was
 * missing. The toolbar views are looked up directly from the root like all the others.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Views of a money source's details: logo, name, card or account number and holder, the
 * services it supports, the default-source switch, and the progress shown while an unlink is
 * pending.
 */
public final class UiBankDetailBinding {
    /**
     * Groups the left icon, right icon and title found in the root. bind builds it only after all
     * fifteen lookups succeed, and it keeps no reference to any container around those views.
     */
    public static final class ToolbarBinding {
        public final AppCompatImageView imvToolbarLeft;
        public final AppCompatImageView imvToolbarRight;
        public final AppCompatTextView tvTitle;

        public ToolbarBinding(AppCompatImageView imvToolbarLeft, AppCompatImageView imvToolbarRight, AppCompatTextView tvTitle) {
            this.imvToolbarLeft = imvToolbarLeft;
            this.imvToolbarRight = imvToolbarRight;
            this.tvTitle = tvTitle;
        }
    }

    public final LinearLayout rootView;

    /**
     * Never null on a binding returned by bind; its three fields are final and set once.
     */
    public final ToolbarBinding toolbar;

    public final RoundedImageView imvLogoBanks;

    public final AppCompatTextView vlBankName;

    public final AppCompatTextView tvCard;

    public final AppCompatTextView vlBankAccount;

    public final LinearLayout llName;

    public final AppCompatTextView tvCardName;

    public final AppCompatTextView vlCustomerName;

    public final LinearLayout llService;

    /**
     * Only the RecyclerView itself is bound; no adapter or layout manager is set here, so callers
     * supply them before any items can appear.
     */
    public final RecyclerView rcvServiceSupport;

    public final CardView cardViewDefault;

    public final SwitchCompat switchDefault;

    public final ProgressBar progressBar;

    public UiBankDetailBinding(LinearLayout rootView, ToolbarBinding toolbar, RoundedImageView imvLogoBanks, AppCompatTextView vlBankName, AppCompatTextView tvCard, AppCompatTextView vlBankAccount, LinearLayout llName, AppCompatTextView tvCardName, AppCompatTextView vlCustomerName, LinearLayout llService, RecyclerView rcvServiceSupport, CardView cardViewDefault, SwitchCompat switchDefault, ProgressBar progressBar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.imvLogoBanks = imvLogoBanks;
        this.vlBankName = vlBankName;
        this.tvCard = tvCard;
        this.vlBankAccount = vlBankAccount;
        this.llName = llName;
        this.tvCardName = tvCardName;
        this.vlCustomerName = vlCustomerName;
        this.llService = llService;
        this.rcvServiceSupport = rcvServiceSupport;
        this.cardViewDefault = cardViewDefault;
        this.switchDefault = switchDefault;
        this.progressBar = progressBar;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Single-argument form: null parent and no attaching.
     */
    public static UiBankDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiBankDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only. The addView below needs it non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.ui_bank_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; the first missing one is reported by its resource name.
     */
    public static UiBankDetailBinding bind(View root) {
        int id;
        missingId: {
            // The three toolbar lookups come first, so a layout missing a toolbar view reports it
            // before checking any content view.
            id = R.id.imvToolbarLeft;
            AppCompatImageView imvToolbarLeft = ViewFinder.findChildViewById(root, id);
            if (imvToolbarLeft == null) {
                break missingId;
            }
            id = R.id.imvToolbarRight;
            AppCompatImageView imvToolbarRight = ViewFinder.findChildViewById(root, id);
            if (imvToolbarRight == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewFinder.findChildViewById(root, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.imvLogoBanks;
            RoundedImageView imvLogoBanks = ViewFinder.findChildViewById(root, id);
            if (imvLogoBanks == null) {
                break missingId;
            }
            id = R.id.vlBankName;
            AppCompatTextView vlBankName = ViewFinder.findChildViewById(root, id);
            if (vlBankName == null) {
                break missingId;
            }
            id = R.id.tvCard;
            AppCompatTextView tvCard = ViewFinder.findChildViewById(root, id);
            if (tvCard == null) {
                break missingId;
            }
            id = R.id.vlBankAccount;
            AppCompatTextView vlBankAccount = ViewFinder.findChildViewById(root, id);
            if (vlBankAccount == null) {
                break missingId;
            }
            id = R.id.llName;
            LinearLayout llName = ViewFinder.findChildViewById(root, id);
            if (llName == null) {
                break missingId;
            }
            id = R.id.tvCardName;
            AppCompatTextView tvCardName = ViewFinder.findChildViewById(root, id);
            if (tvCardName == null) {
                break missingId;
            }
            id = R.id.vlCustomerName;
            AppCompatTextView vlCustomerName = ViewFinder.findChildViewById(root, id);
            if (vlCustomerName == null) {
                break missingId;
            }
            id = R.id.llService;
            LinearLayout llService = ViewFinder.findChildViewById(root, id);
            if (llService == null) {
                break missingId;
            }
            id = R.id.rcvServiceSupport;
            RecyclerView rcvServiceSupport = ViewFinder.findChildViewById(root, id);
            if (rcvServiceSupport == null) {
                break missingId;
            }
            // cardViewDefault is checked before switchDefault, so if both are absent the message
            // names cardViewDefault.
            id = R.id.cardViewDefault;
            CardView cardViewDefault = ViewFinder.findChildViewById(root, id);
            if (cardViewDefault == null) {
                break missingId;
            }
            id = R.id.switchDefault;
            SwitchCompat switchDefault = ViewFinder.findChildViewById(root, id);
            if (switchDefault == null) {
                break missingId;
            }
            // progressBar is the last lookup; reaching the return below means all fifteen views
            // were found.
            id = R.id.progressBar;
            ProgressBar progressBar = ViewFinder.findChildViewById(root, id);
            if (progressBar == null) {
                break missingId;
            }
            // The ToolbarBinding is created only here, after every lookup succeeded, so a failed
            // bind leaves no partly built object. The root cast requires a LinearLayout at the top
            // of the layout.
            return new UiBankDetailBinding((LinearLayout) root, new ToolbarBinding(imvToolbarLeft, imvToolbarRight, tvTitle), imvLogoBanks, vlBankName, tvCard, vlBankAccount, llName, tvCardName, vlCustomerName, llService, rcvServiceSupport, cardViewDefault, switchDefault, progressBar);
        }
        // id holds the last value assigned, which is the id whose lookup returned null. Example:
        // if llService is missing, the ten lookups before it succeeded and id is R.id.llService
        // here.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
