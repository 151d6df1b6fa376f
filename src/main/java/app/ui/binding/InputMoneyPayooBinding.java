/*
 * Gives typed access to the views of a merchant amount-entry layout, including two included blocks
 * that get their own small binding classes. inflate always ends in bind. bind checks each id under
 * the root in a fixed order. When it reaches the toolbar or the amount block, it hands the found
 * block view to that block's nested bind, which starts its own lookups from the block. The shared
 * missing helper builds the exception at both levels, so a failure inside a block names the inner
 * id, for example imvToolbarLeft, not toolbarPayoo.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard;
import com.renlaria.foxpay.common.money.EdittextMoneyView;
import views.ViewFinder;

/**
 * Views of entering the amount of a static Payoo code: the toolbar, the merchant and sale point,
 * the amount and note inputs, the continue button and the number keyboard.
 */
public final class InputMoneyPayooBinding {
    public final ConstraintLayout root;
    /**
     * A nested binding rather than a view. Reach the back icon and title as toolbar.imvToolbarLeft
     * and toolbar.tvToolbarTitle, and the block itself as toolbar.root.
     */
    public final PayooToolbar toolbar;
    public final LinearLayout crtMerchant;
    /**
     * Several field names differ from their ids. tvMerchantLabel is found under
     * tvPayooMerchantLabel and tvPaymentLabel under tvPayooPaymentLabel. toolbar, vInputMoney and
     * myNumberKeyboard are found under toolbarPayoo, vInputMoneyPayoo and myNumberKeyboardPayoo.
     * Search the layout by id, not by field name.
     */
    public final AppCompatTextView tvMerchantLabel;
    public final AppCompatTextView tvValue;
    public final LinearLayout crtPayment;
    public final AppCompatTextView tvPaymentLabel;
    public final AppCompatTextView ttPaymentContent;
    public final InputMoney vInputMoney;
    public final AppCompatEditText edtContent;
    public final Button btnContinueQR;
    public final MyNumberKeyboard myNumberKeyboard;

    /**
     * Public and unchecked: it stores whatever it is given. Only bind guarantees that every
     * reference is non-null.
     */
    public InputMoneyPayooBinding(ConstraintLayout root, PayooToolbar toolbar, LinearLayout crtMerchant, AppCompatTextView tvMerchantLabel, AppCompatTextView tvValue, LinearLayout crtPayment, AppCompatTextView tvPaymentLabel, AppCompatTextView ttPaymentContent, InputMoney vInputMoney, AppCompatEditText edtContent, Button btnContinueQR, MyNumberKeyboard myNumberKeyboard) {
        this.root = root;
        this.toolbar = toolbar;
        this.crtMerchant = crtMerchant;
        this.tvMerchantLabel = tvMerchantLabel;
        this.tvValue = tvValue;
        this.crtPayment = crtPayment;
        this.tvPaymentLabel = tvPaymentLabel;
        this.ttPaymentContent = ttPaymentContent;
        this.vInputMoney = vInputMoney;
        this.edtContent = edtContent;
        this.btnContinueQR = btnContinueQR;
        this.myNumberKeyboard = myNumberKeyboard;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static InputMoneyPayooBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InputMoneyPayooBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root, which bind then casts. A
        // true attachToParent needs a non-null parent, or the addView below throws.
        View view = inflater.inflate(R.layout.ui_input_money_payoo_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static InputMoneyPayooBinding bind(View view) {
        // The toolbar is looked up first, so if it is missing the message names toolbarPayoo even
        // when later views are missing too.
        View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbarPayoo);
        if (toolbarView == null) {
            throw missing(view, R.id.toolbarPayoo);
        }
        // The toolbar block is bound right away, so its inner ids are checked before crtMerchant.
        // A missing back icon throws from PayooToolbar.bind, and the outer lookups never run.
        PayooToolbar toolbar = PayooToolbar.bind(toolbarView);
        LinearLayout crtMerchant = ViewFinder.findChildViewById(view, R.id.crtMerchant);
        if (crtMerchant == null) {
            throw missing(view, R.id.crtMerchant);
        }
        AppCompatTextView tvMerchantLabel = ViewFinder.findChildViewById(view, R.id.tvPayooMerchantLabel);
        if (tvMerchantLabel == null) {
            throw missing(view, R.id.tvPayooMerchantLabel);
        }
        AppCompatTextView tvValue = ViewFinder.findChildViewById(view, R.id.tvValue);
        if (tvValue == null) {
            throw missing(view, R.id.tvValue);
        }
        LinearLayout crtPayment = ViewFinder.findChildViewById(view, R.id.crtPayment);
        if (crtPayment == null) {
            throw missing(view, R.id.crtPayment);
        }
        AppCompatTextView tvPaymentLabel = ViewFinder.findChildViewById(view, R.id.tvPayooPaymentLabel);
        if (tvPaymentLabel == null) {
            throw missing(view, R.id.tvPayooPaymentLabel);
        }
        AppCompatTextView ttPaymentContent = ViewFinder.findChildViewById(view, R.id.ttPaymentContent);
        if (ttPaymentContent == null) {
            throw missing(view, R.id.ttPaymentContent);
        }
        View vInputMoneyView = ViewFinder.findChildViewById(view, R.id.vInputMoneyPayoo);
        if (vInputMoneyView == null) {
            throw missing(view, R.id.vInputMoneyPayoo);
        }
        // Same pattern for the amount block: its llInput and edtMoney are checked here, before
        // edtContent, btnContinueQR and the keyboard.
        InputMoney vInputMoney = InputMoney.bind(vInputMoneyView);
        AppCompatEditText edtContent = ViewFinder.findChildViewById(view, R.id.edtContent);
        if (edtContent == null) {
            throw missing(view, R.id.edtContent);
        }
        Button btnContinueQR = ViewFinder.findChildViewById(view, R.id.btnContinueQR);
        if (btnContinueQR == null) {
            throw missing(view, R.id.btnContinueQR);
        }
        MyNumberKeyboard myNumberKeyboard = ViewFinder.findChildViewById(view, R.id.myNumberKeyboardPayoo);
        if (myNumberKeyboard == null) {
            throw missing(view, R.id.myNumberKeyboardPayoo);
        }
        // Reached only with every view found. The root view is cast to ConstraintLayout, so the
        // layout's root element must be one.
        return new InputMoneyPayooBinding((ConstraintLayout) view, toolbar, crtMerchant, tvMerchantLabel, tvValue, crtPayment, tvPaymentLabel, ttPaymentContent, vInputMoney, edtContent, btnContinueQR, myNumberKeyboard);
    }

    /**
     * Returns the exception instead of throwing it, so each caller writes throw and the compiler
     * sees that the branch ends. Being static and in the outer class, it is shared by both nested
     * bind methods, which pass their block view.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /** Views of the toolbarPayoo block. */
    public static final class PayooToolbar {
        /**
         * The toolbar block's own view. bind casts it to LinearLayout after both children are
         * found.
         */
        public final LinearLayout root;
        public final AppCompatImageView imvToolbarLeft;
        public final AppCompatTextView tvToolbarTitle;

        public PayooToolbar(LinearLayout root, AppCompatImageView imvToolbarLeft, AppCompatTextView tvToolbarTitle) {
            this.root = root;
            this.imvToolbarLeft = imvToolbarLeft;
            this.tvToolbarTitle = tvToolbarTitle;
        }

        /**
         * Lookups start from the block view passed in, not from the screen root. The toolbar must
         * therefore be bound with the view found under toolbarPayoo.
         */
        public static PayooToolbar bind(View view) {
            AppCompatImageView imvToolbarLeft = ViewFinder.findChildViewById(view, R.id.imvToolbarLeft);
            if (imvToolbarLeft == null) {
                throw missing(view, R.id.imvToolbarLeft);
            }
            AppCompatTextView tvToolbarTitle = ViewFinder.findChildViewById(view, R.id.tvToolbarTitle);
            if (tvToolbarTitle == null) {
                throw missing(view, R.id.tvToolbarTitle);
            }
            return new PayooToolbar((LinearLayout) view, imvToolbarLeft, tvToolbarTitle);
        }
    }

    /** Views of the vInputMoneyPayoo block. */
    public static final class InputMoney {
        public final LinearLayout root;
        public final LinearLayout llInput;
        public final EdittextMoneyView edtMoney;

        public InputMoney(LinearLayout root, LinearLayout llInput, EdittextMoneyView edtMoney) {
            this.root = root;
            this.llInput = llInput;
            this.edtMoney = edtMoney;
        }

        /**
         * Checks llInput, then edtMoney. The block view is cast to LinearLayout only once both are
         * found.
         */
        public static InputMoney bind(View view) {
            LinearLayout llInput = ViewFinder.findChildViewById(view, R.id.llInput);
            if (llInput == null) {
                throw missing(view, R.id.llInput);
            }
            EdittextMoneyView edtMoney = ViewFinder.findChildViewById(view, R.id.edtMoney);
            if (edtMoney == null) {
                throw missing(view, R.id.edtMoney);
            }
            return new InputMoney((LinearLayout) view, llInput, edtMoney);
        }
    }
}
