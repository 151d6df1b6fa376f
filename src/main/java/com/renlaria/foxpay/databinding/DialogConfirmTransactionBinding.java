/*
 * Wraps an already inflated confirm-transaction sheet. bind casts the root to ConstraintLayout,
 * and the constructor fills twenty-two final fields by calling require once per id. require looks
 * each view up through ViewFinder.findChildViewById and throws a NullPointerException naming the
 * id when it gets null, so the constructor stops at the first absent view in declaration order.
 * Field names do not follow the ids, so the id on each line is what identifies the view.
 */
package com.renlaria.foxpay.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import com.vipulasri.ticketview.TicketView;
import views.ViewFinder;

/**
 * Views of dialog_confirm_transaction.xml, the sheet that confirms a transaction, under the names
 * the sheet uses: the money source (bankLinked with its logo, name, number and balance), the fee
 * and refund lines, the voucher block and the confirm button.
 */
public final class DialogConfirmTransactionBinding {
    /**
     * Public and also returned by getRoot; it is the same view that was passed to bind.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bankLinked;
    @NonNull
    public final Button primaryInput;
    @NonNull
    public final ConstraintLayout amountView;
    @NonNull
    public final Group primaryOutcome;
    @NonNull
    public final AppCompatImageView secondaryOutcome;
    @NonNull
    public final AppCompatImageView secondaryAction;
    @NonNull
    public final RoundedImageView badgeView;
    @NonNull
    public final ImageView sideView;
    @NonNull
    public final TextViewShowMoney listPanel;
    @NonNull
    public final TextViewShowMoney closeView;
    @NonNull
    public final TicketView extraView;
    @NonNull
    public final AppCompatTextView moreView;
    @NonNull
    public final AppCompatTextView messageText;
    @NonNull
    public final AppCompatTextView webContent;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView footerText;
    @NonNull
    public final TextViewShowMoney auxiliaryView;
    @NonNull
    public final AppCompatTextView footerView;
    @NonNull
    public final TextViewShowMoney contentLayout;
    @NonNull
    public final AppCompatTextView dialogView;
    @NonNull
    public final AppCompatTextView messageView;

    private DialogConfirmTransactionBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        // Lookups run in field order; the first id that finds nothing throws here, and the rest
        // are not tried.
        this.bankLinked = require(rootView, R.id.bankLinked);
        // Field and id names differ throughout; for example, this Button is the view with id
        // btConfirmTransaction and badgeView is imvLogoBanks.
        this.primaryInput = require(rootView, R.id.btConfirmTransaction);
        this.amountView = require(rootView, R.id.ctVoucher);
        // A ConstraintLayout Group is a helper that ties other views' visibility together; it is
        // found by id the same way as the visible views.
        this.primaryOutcome = require(rootView, R.id.grVoucherSelected);
        this.secondaryOutcome = require(rootView, R.id.imvArrow);
        this.secondaryAction = require(rootView, R.id.imvDefault);
        this.badgeView = require(rootView, R.id.imvLogoBanks);
        this.sideView = require(rootView, R.id.ivClose);
        this.listPanel = require(rootView, R.id.smMoneyRefund);
        this.closeView = require(rootView, R.id.smMoneyTotal);
        this.extraView = require(rootView, R.id.tkVoucher);
        this.moreView = require(rootView, R.id.tvChooseVoucher);
        this.messageText = require(rootView, R.id.tvFreeTransfer);
        this.webContent = require(rootView, R.id.tvMoneyRefund);
        this.titleText = require(rootView, R.id.tvMoneyTotal);
        this.subtitleText = require(rootView, R.id.tvPromotion);
        this.footerText = require(rootView, R.id.tvTransFee);
        this.auxiliaryView = require(rootView, R.id.tvTransfer);
        this.footerView = require(rootView, R.id.tvVoucher);
        this.contentLayout = require(rootView, R.id.vlBankMoney);
        this.dialogView = require(rootView, R.id.vlBankName);
        this.messageView = require(rootView, R.id.vlBankNo);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConfirmTransactionBinding bind(@NonNull View rootView) {
        // Expects a view that is already inflated; the cast throws ClassCastException if its root
        // is not a ConstraintLayout.
        return new DialogConfirmTransactionBinding((ConstraintLayout) rootView);
    }

    /**
     * T is chosen by the field being assigned. Because T is erased, a view of the wrong class
     * shows up as a ClassCastException at that assignment rather than inside this method.
     */
    private static <T extends View> T require(View rootView, int id) {
        T view = ViewFinder.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
