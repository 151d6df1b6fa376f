/*
 * Wraps the views of the linked money sources layout so a screen can reach them as typed fields
 * instead of repeated lookups. Only bind is offered: the caller inflates the layout and passes its
 * root, which must be a LinearLayout. bind looks up twelve views in a fixed order. It groups the
 * toolbar pair, the limit pair and the footer button into nested holders, and hands the rest to
 * the constructor as they are. A lookup that finds nothing ends the binding with an exception
 * naming that view, so a returned binding never holds a null view.
 */
package com.renlaria.foxpay.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.TextViewShowMoney;

import views.ViewFinder;

/**
 * Views of the linked money sources screen: the toolbar, the payment limit row, the wallet row,
 * the three lists (banks for cash in, banks for cash in and out, international cards) under
 * their titles, and the button that links a new source.
 */
public final class UiPaymentBankFragmentBinding {
    /** The toolbar: back arrow and title. */
    public static final class EditInputBinding {
        public final AppCompatImageView leftView;
        public final AppCompatTextView titleView;

        public EditInputBinding(AppCompatImageView leftView, AppCompatTextView titleView) {
            this.leftView = leftView;
            this.titleView = titleView;
        }
    }

    /** The payment limit row, shown on the account screen only. */
    public static final class SourceBinding {
        public final LinearLayout rootLayout;
        public final TextViewShowMoney moneyView;

        public SourceBinding(LinearLayout rootLayout, TextViewShowMoney moneyView) {
            this.rootLayout = rootLayout;
            this.moneyView = moneyView;
        }
    }

    /** The link button at the bottom. */
    public static final class FooterBinding {
        public final AppCompatButton root;

        public FooterBinding(AppCompatButton root) {
            this.root = root;
        }
    }

    /**
     * The root passed to bind, cast to LinearLayout; getRoot returns it.
     */
    public final LinearLayout containerLayout;

    public final EditInputBinding editInput;

    /**
     * Holds llLimitPayment as its row and vlLimitPayment as its amount view.
     */
    public final SourceBinding source;

    /**
     * Holds the view found as llMyWalletInfo; the field name and the id differ.
     */
    public final LinearLayout headerLayout;

    public final AppCompatTextView titleBank;

    /**
     * Holds the list found as rcvBankIn, paired with titleBank.
     */
    public final RecyclerView amountText;

    public final AppCompatTextView titleBankInOut;

    /**
     * Holds the list found as rcvBankInOut, paired with titleBankInOut.
     */
    public final RecyclerView listView;

    public final AppCompatTextView titleBankInternationalCard;

    /**
     * Holds the list found as rcvInternationalCardLinked, paired with titleBankInternationalCard.
     */
    public final RecyclerView extraText;

    /**
     * Wraps btnChooseBank, the last view bind looks up.
     */
    public final FooterBinding footerHolder;

    public UiPaymentBankFragmentBinding(LinearLayout containerLayout, EditInputBinding editInput,
        SourceBinding source, LinearLayout headerLayout, AppCompatTextView titleBank,
        RecyclerView amountText, AppCompatTextView titleBankInOut, RecyclerView listView,
        AppCompatTextView titleBankInternationalCard, RecyclerView extraText,
        FooterBinding footerHolder) {
        this.containerLayout = containerLayout;
        this.editInput = editInput;
        this.source = source;
        this.headerLayout = headerLayout;
        this.titleBank = titleBank;
        this.amountText = amountText;
        this.titleBankInOut = titleBankInOut;
        this.listView = listView;
        this.titleBankInternationalCard = titleBankInternationalCard;
        this.extraText = extraText;
        this.footerHolder = footerHolder;
    }

    /**
     * Returns the same object that was passed to bind as its root, not a copy or a child.
     */
    public LinearLayout getRoot() {
        return containerLayout;
    }

    /**
     * Binds the views of an inflated R.layout.ui_payment_bank_fragment; the first missing view is
     * reported by its resource name.
     */
    public static UiPaymentBankFragmentBinding bind(View root) {
        // id always holds the resource id of the lookup being tried, so after a break it names the
        // view that was missing.
        int id;
        // Leaving this labeled block by break skips the return and falls through to the throw; the
        // block cannot end any other way because its last statement returns.
        missingId: {
            id = R.id.imvToolbarLeft;
            // Lookups run in the order below and stop at the first null. For example, a layout
            // lacking tvTitle breaks at that check with id equal to R.id.tvTitle, and no later
            // view is searched.
            AppCompatImageView imvToolbarLeft = ViewFinder.findChildViewById(root, id);
            if (imvToolbarLeft == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewFinder.findChildViewById(root, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.llLimitPayment;
            LinearLayout llLimitPayment = ViewFinder.findChildViewById(root, id);
            if (llLimitPayment == null) {
                break missingId;
            }
            id = R.id.vlLimitPayment;
            TextViewShowMoney vlLimitPayment = ViewFinder.findChildViewById(root, id);
            if (vlLimitPayment == null) {
                break missingId;
            }
            id = R.id.llMyWalletInfo;
            LinearLayout llMyWalletInfo = ViewFinder.findChildViewById(root, id);
            if (llMyWalletInfo == null) {
                break missingId;
            }
            id = R.id.titleBank;
            AppCompatTextView titleBank = ViewFinder.findChildViewById(root, id);
            if (titleBank == null) {
                break missingId;
            }
            id = R.id.rcvBankIn;
            RecyclerView rcvBankIn = ViewFinder.findChildViewById(root, id);
            if (rcvBankIn == null) {
                break missingId;
            }
            id = R.id.titleBankInOut;
            AppCompatTextView titleBankInOut = ViewFinder.findChildViewById(root, id);
            if (titleBankInOut == null) {
                break missingId;
            }
            id = R.id.rcvBankInOut;
            RecyclerView rcvBankInOut = ViewFinder.findChildViewById(root, id);
            if (rcvBankInOut == null) {
                break missingId;
            }
            id = R.id.titleBankInternationalCard;
            AppCompatTextView titleBankInternationalCard = ViewFinder.findChildViewById(root, id);
            if (titleBankInternationalCard == null) {
                break missingId;
            }
            id = R.id.rcvInternationalCardLinked;
            RecyclerView rcvInternationalCardLinked = ViewFinder.findChildViewById(root, id);
            if (rcvInternationalCardLinked == null) {
                break missingId;
            }
            id = R.id.btnChooseBank;
            AppCompatButton btnChooseBank = ViewFinder.findChildViewById(root, id);
            if (btnChooseBank == null) {
                break missingId;
            }
            // The root is cast only here, so a root of another type fails with ClassCastException
            // after every view was found.
            return new UiPaymentBankFragmentBinding((LinearLayout) root,
                new EditInputBinding(imvToolbarLeft, tvTitle),
                new SourceBinding(llLimitPayment, vlLimitPayment), llMyWalletInfo, titleBank,
                rcvBankIn, titleBankInOut, rcvBankInOut, titleBankInternationalCard,
                rcvInternationalCardLinked, new FooterBinding(btnChooseBank));
        }
        // getResourceName gives the package:id/entry form, so a missing tvTitle is reported by its
        // entry name tvTitle rather than a bare number.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
