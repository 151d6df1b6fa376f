/*
 * Gives screen code typed fields for every view of the ui_cash_in layout, so it never has to look
 * views up by id itself. Callers either inflate the layout through one of the two inflate methods,
 * both of which end in bind, or pass an already inflated root straight to bind. bind checks
 * seventeen ids in a fixed order and builds the binding only when all of them resolve. Along the
 * way it groups the toolbar pair and the amount pair into the nested bindings. Every field is
 * final, so one instance always points at the same view objects for the life of that root.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard;
import com.renlaria.foxpay.common.money.EdittextMoneyView;
import com.renlaria.foxpay.common.view.TextViewShowMoney;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Views of the cash-in and cash-out forms: the wallet row with its balance, the money source
 * chooser (viewBankLinked holds the UISelectBankLink fragment), the amount field with its
 * suggestions, the limit, the card security note, the continue button and the number keyboard.
 */
public final class UiCashInBinding {
    /**
     * Groups the back icon and the title. bind finds both from the screen root rather than from a
     * toolbar container, so this pair carries no root view of its own.
     */
    public static final class ToolbarBinding {
        public final AppCompatImageView imvToolbarLeft;
        public final AppCompatTextView tvTitle;

        public ToolbarBinding(AppCompatImageView imvToolbarLeft, AppCompatTextView tvTitle) {
            this.imvToolbarLeft = imvToolbarLeft;
            this.tvTitle = tvTitle;
        }
    }

    /**
     * Pairs the amount field with the row that wraps it. Like the toolbar pair it has no root
     * field, and it is filled from views that bind found under the screen root.
     */
    public static final class InputMoneyBinding {
        public final LinearLayout llEditTextMoney;
        public final EdittextMoneyView edtMoney;

        public InputMoneyBinding(LinearLayout llEditTextMoney, EdittextMoneyView edtMoney) {
            this.llEditTextMoney = llEditTextMoney;
            this.edtMoney = edtMoney;
        }
    }

    /**
     * The layout's top view, cast from the inflated root in bind; getRoot hands it out as the
     * content view or fragment view.
     */
    public final LinearLayout rootView;

    public final ToolbarBinding toolbar;

    public final NestedScrollView srvCashIn;

    public final LinearLayout cashInView;

    public final AppCompatImageView imvLogoBanks;

    public final AppCompatTextView vlBankName;

    public final TextViewShowMoney vlBankNo;

    public final LinearLayout llBankLinked;

    public final FrameLayout viewBankLinked;

    public final InputMoneyBinding vInputMoney;

    public final LinearLayout vlBankMoney;

    public final TextViewShowMoney tvLimitMoney;

    public final RecyclerView rcvSuggestion;

    public final LinearLayout llPCIDSS;

    public final AppCompatButton btnCashInContinue;

    public final MyNumberKeyboard myNumberKeyboard;

    /**
     * Stores the views it is given without checking any of them, so calling it directly with nulls
     * yields a binding with null fields; bind is the path that guarantees all seventeen views are
     * present.
     */
    public UiCashInBinding(LinearLayout rootView, ToolbarBinding toolbar, NestedScrollView srvCashIn, LinearLayout cashInView, AppCompatImageView imvLogoBanks, AppCompatTextView vlBankName, TextViewShowMoney vlBankNo, LinearLayout llBankLinked, FrameLayout viewBankLinked, InputMoneyBinding vInputMoney, LinearLayout vlBankMoney, TextViewShowMoney tvLimitMoney, RecyclerView rcvSuggestion, LinearLayout llPCIDSS, AppCompatButton btnCashInContinue, MyNumberKeyboard myNumberKeyboard) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.srvCashIn = srvCashIn;
        this.cashInView = cashInView;
        this.imvLogoBanks = imvLogoBanks;
        this.vlBankName = vlBankName;
        this.vlBankNo = vlBankNo;
        this.llBankLinked = llBankLinked;
        this.viewBankLinked = viewBankLinked;
        this.vInputMoney = vInputMoney;
        this.vlBankMoney = vlBankMoney;
        this.tvLimitMoney = tvLimitMoney;
        this.rcvSuggestion = rcvSuggestion;
        this.llPCIDSS = llPCIDSS;
        this.btnCashInContinue = btnCashInContinue;
        this.myNumberKeyboard = myNumberKeyboard;
    }

    /**
     * Returns the same root object on every call, because the field is final and is set once by
     * the constructor.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no layout params from a container and is never attached;
     * the caller must add getRoot() to a view tree itself.
     */
    public static UiCashInBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always passes false to the inflater, so it returns the layout's own root rather than parent,
     * and then attaches by hand only when asked. When a parent is given it still supplies layout
     * params for the root. parent must be non-null when attachToParent is true, or addView throws
     * NullPointerException.
     */
    public static UiCashInBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_cash_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; the first missing one is reported by its resource name.
     */
    public static UiCashInBinding bind(View root) {
        // id is reassigned just before each lookup, so after a break it still holds the id that
        // failed, and the code after the block turns that id into a name.
        int id;
        // A break out of this labeled block skips the return inside it, which makes falling out of
        // the block the only way to reach the throw below.
        missingId: {
            // The order of these lookups decides which view gets named when several are absent,
            // because only the first failure is reported. For example, with both tvTitle and
            // edtMoney absent the message names tvTitle.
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
            id = R.id.srvCashIn;
            NestedScrollView srvCashIn = ViewFinder.findChildViewById(root, id);
            if (srvCashIn == null) {
                break missingId;
            }
            id = R.id.cashInView;
            LinearLayout cashInView = ViewFinder.findChildViewById(root, id);
            if (cashInView == null) {
                break missingId;
            }
            id = R.id.imvLogoBanks;
            AppCompatImageView imvLogoBanks = ViewFinder.findChildViewById(root, id);
            if (imvLogoBanks == null) {
                break missingId;
            }
            id = R.id.vlBankName;
            AppCompatTextView vlBankName = ViewFinder.findChildViewById(root, id);
            if (vlBankName == null) {
                break missingId;
            }
            id = R.id.vlBankNo;
            TextViewShowMoney vlBankNo = ViewFinder.findChildViewById(root, id);
            if (vlBankNo == null) {
                break missingId;
            }
            id = R.id.llBankLinked;
            LinearLayout llBankLinked = ViewFinder.findChildViewById(root, id);
            if (llBankLinked == null) {
                break missingId;
            }
            id = R.id.viewBankLinked;
            FrameLayout viewBankLinked = ViewFinder.findChildViewById(root, id);
            if (viewBankLinked == null) {
                break missingId;
            }
            id = R.id.llEditTextMoney;
            LinearLayout llEditTextMoney = ViewFinder.findChildViewById(root, id);
            if (llEditTextMoney == null) {
                break missingId;
            }
            id = R.id.edtMoney;
            EdittextMoneyView edtMoney = ViewFinder.findChildViewById(root, id);
            if (edtMoney == null) {
                break missingId;
            }
            id = R.id.vlBankMoney;
            LinearLayout vlBankMoney = ViewFinder.findChildViewById(root, id);
            if (vlBankMoney == null) {
                break missingId;
            }
            id = R.id.tvLimitMoney;
            TextViewShowMoney tvLimitMoney = ViewFinder.findChildViewById(root, id);
            if (tvLimitMoney == null) {
                break missingId;
            }
            id = R.id.rcvSuggestion;
            RecyclerView rcvSuggestion = ViewFinder.findChildViewById(root, id);
            if (rcvSuggestion == null) {
                break missingId;
            }
            id = R.id.llPCIDSS;
            LinearLayout llPCIDSS = ViewFinder.findChildViewById(root, id);
            if (llPCIDSS == null) {
                break missingId;
            }
            id = R.id.btnCashInContinue;
            AppCompatButton btnCashInContinue = ViewFinder.findChildViewById(root, id);
            if (btnCashInContinue == null) {
                break missingId;
            }
            id = R.id.myNumberKeyboard;
            MyNumberKeyboard myNumberKeyboard = ViewFinder.findChildViewById(root, id);
            if (myNumberKeyboard == null) {
                break missingId;
            }
            // The nested bindings are built only here, once all of their parts exist. The root is
            // cast to LinearLayout, so a root of another type throws ClassCastException even after
            // every id resolved.
            return new UiCashInBinding((LinearLayout) root, new ToolbarBinding(imvToolbarLeft, tvTitle), srvCashIn, cashInView, imvLogoBanks, vlBankName, vlBankNo, llBankLinked, viewBankLinked, new InputMoneyBinding(llEditTextMoney, edtMoney), vlBankMoney, tvLimitMoney, rcvSuggestion, llPCIDSS, btnCashInContinue, myNumberKeyboard);
        }
        // getResourceName turns the failed int id into its full package:type/entry name, so the
        // message names the view instead of showing a raw number.
        String missingId = root.getResources().getResourceName(id);
        // An unchecked exception, so callers that inflate need no try block and a layout without
        // one of these ids fails the first time it is bound.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
