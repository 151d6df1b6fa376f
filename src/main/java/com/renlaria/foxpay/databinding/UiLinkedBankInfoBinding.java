/*
 * Binds the views of the ui_linked_bank_info layout into one holder of final fields and groups the
 * three toolbar views into a nested ToolbarBinding. inflate creates the tree and delegates to
 * bind. bind runs sixteen lookups in a fixed order and stops at the first absent view; otherwise
 * it builds the toolbar holder and the outer binding in a single return statement. Callers reach
 * the form inputs and the keyboard through the fields. Nothing here reads or changes their text,
 * listeners or visibility.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Views of the card or account form for linking a bank: the bank, the number, the holder's
 * name, the issue date, the guide and policy links, the continue button and the number
 * keyboard.
 */
public final class UiLinkedBankInfoBinding {
    /**
     * Groups the toolbar's own LinearLayout with its icon and title, so callers reach them as
     * toolbar.imvToolbarLeft and toolbar.tvTitle. It is built only inside bind, from views that
     * were already found.
     */
    public static final class ToolbarBinding {
        public final LinearLayout root;
        public final AppCompatImageView imvToolbarLeft;
        public final AppCompatTextView tvTitle;

        public ToolbarBinding(LinearLayout root, AppCompatImageView imvToolbarLeft, AppCompatTextView tvTitle) {
            this.root = root;
            this.imvToolbarLeft = imvToolbarLeft;
            this.tvTitle = tvTitle;
        }
    }

    public final LinearLayout rootView;

    /**
     * Never null in a returned binding, because bind creates it in the same expression as the
     * outer object.
     */
    public final ToolbarBinding toolbar;

    public final RoundedImageView imvLogoBanks;

    public final AppCompatTextView vlBankName;

    public final AppCompatTextView ttCardNumber;

    public final AppCompatEditText edtCardNumber;

    public final AppCompatTextView tvNameCard;

    public final AppCompatEditText edtFullName;

    /**
     * cardView2 is bound as a LinearLayout and is required just like the input fields, so removing
     * it from the layout makes bind throw.
     */
    public final LinearLayout cardView2;

    public final AppCompatTextView ttValidDates;

    public final AppCompatEditText edtCardDate;

    public final AppCompatTextView btnTutorial;

    public final AppCompatTextView vlPolicyFoxpay;

    public final AppCompatButton btnContinue;

    /**
     * The binding only holds this keyboard reference and does not connect it to any of the edit
     * texts; any wiring between them happens outside this class.
     */
    public final MyNumberKeyboard myNumberKeyboardPIN;

    public UiLinkedBankInfoBinding(LinearLayout rootView, ToolbarBinding toolbar, RoundedImageView imvLogoBanks, AppCompatTextView vlBankName, AppCompatTextView ttCardNumber, AppCompatEditText edtCardNumber, AppCompatTextView tvNameCard, AppCompatEditText edtFullName, LinearLayout cardView2, AppCompatTextView ttValidDates, AppCompatEditText edtCardDate, AppCompatTextView btnTutorial, AppCompatTextView vlPolicyFoxpay, AppCompatButton btnContinue, MyNumberKeyboard myNumberKeyboardPIN) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.imvLogoBanks = imvLogoBanks;
        this.vlBankName = vlBankName;
        this.ttCardNumber = ttCardNumber;
        this.edtCardNumber = edtCardNumber;
        this.tvNameCard = tvNameCard;
        this.edtFullName = edtFullName;
        this.cardView2 = cardView2;
        this.ttValidDates = ttValidDates;
        this.edtCardDate = edtCardDate;
        this.btnTutorial = btnTutorial;
        this.vlPolicyFoxpay = vlPolicyFoxpay;
        this.btnContinue = btnContinue;
        this.myNumberKeyboardPIN = myNumberKeyboardPIN;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiLinkedBankInfoBinding inflate(LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching, so the root gets no
        // parent LayoutParams.
        return inflate(inflater, null, false);
    }

    public static UiLinkedBankInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned View is the layout root even when a parent
        // is given. The manual attach below then requires a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.ui_linked_bank_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; the first missing one is reported by its resource name.
     */
    public static UiLinkedBankInfoBinding bind(View root) {
        // id always holds the id of the lookup in progress, so a break leaves it on the first view
        // that was not found.
        int id;
        missingId: {
            id = R.id.toolbar;
            // The toolbar's children are searched from root, not from toolbarRoot. imvToolbarLeft
            // and tvTitle are therefore whatever views with those ids the lookup returns for the
            // whole screen.
            LinearLayout toolbarRoot = ViewFinder.findChildViewById(root, id);
            if (toolbarRoot == null) {
                break missingId;
            }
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
            id = R.id.ttCardNumber;
            AppCompatTextView ttCardNumber = ViewFinder.findChildViewById(root, id);
            if (ttCardNumber == null) {
                break missingId;
            }
            id = R.id.edtCardNumber;
            AppCompatEditText edtCardNumber = ViewFinder.findChildViewById(root, id);
            if (edtCardNumber == null) {
                break missingId;
            }
            id = R.id.tvNameCard;
            AppCompatTextView tvNameCard = ViewFinder.findChildViewById(root, id);
            if (tvNameCard == null) {
                break missingId;
            }
            id = R.id.edtFullName;
            AppCompatEditText edtFullName = ViewFinder.findChildViewById(root, id);
            if (edtFullName == null) {
                break missingId;
            }
            id = R.id.cardView2;
            LinearLayout cardView2 = ViewFinder.findChildViewById(root, id);
            if (cardView2 == null) {
                break missingId;
            }
            id = R.id.ttValidDates;
            AppCompatTextView ttValidDates = ViewFinder.findChildViewById(root, id);
            if (ttValidDates == null) {
                break missingId;
            }
            id = R.id.edtCardDate;
            AppCompatEditText edtCardDate = ViewFinder.findChildViewById(root, id);
            if (edtCardDate == null) {
                break missingId;
            }
            id = R.id.btnTutorial;
            AppCompatTextView btnTutorial = ViewFinder.findChildViewById(root, id);
            if (btnTutorial == null) {
                break missingId;
            }
            id = R.id.vlPolicyFoxpay;
            AppCompatTextView vlPolicyFoxpay = ViewFinder.findChildViewById(root, id);
            if (vlPolicyFoxpay == null) {
                break missingId;
            }
            id = R.id.btnContinue;
            AppCompatButton btnContinue = ViewFinder.findChildViewById(root, id);
            if (btnContinue == null) {
                break missingId;
            }
            id = R.id.myNumberKeyboardPIN;
            MyNumberKeyboard myNumberKeyboardPIN = ViewFinder.findChildViewById(root, id);
            if (myNumberKeyboardPIN == null) {
                break missingId;
            }
            // Reached only when every lookup was non-null. root must itself be a LinearLayout, or
            // this cast throws ClassCastException before any binding exists.
            return new UiLinkedBankInfoBinding((LinearLayout) root, new ToolbarBinding(toolbarRoot, imvToolbarLeft, tvTitle), imvLogoBanks, vlBankName, ttCardNumber, edtCardNumber, tvNameCard, edtFullName, cardView2, ttValidDates, edtCardDate, btnTutorial, vlPolicyFoxpay, btnContinue, myNumberKeyboardPIN);
        }
        // Example: if edtFullName is absent but the eight views checked before it exist, id is
        // R.id.edtFullName here, and the message ends with that resource name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
