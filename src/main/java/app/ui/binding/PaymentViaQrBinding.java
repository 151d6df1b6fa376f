/*
 * Inflates or binds the screen for paying a scanned QR: a ConstraintLayout holding a toolbar, a
 * scrolling form and a number keyboard. bind finds the top-level views in order. It hands three
 * block views (inputMoney, llPromotion and resultLayout) to the nested InputMoney, Promotion and
 * ResultLayout classes, whose own bind methods look up the views inside each block. Every lookup
 * at either level raises its exception through the shared missing helper, so a returned binding
 * has every field set. Two getters at the end give the keyboard and continue button second names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard;
import com.renlaria.foxpay.common.money.EdittextMoneyView;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import views.ViewFinder;

/**
 * Views of paying a scanned QR: merchant, amount input, phone, promotion and note rows, the fee
 * and total lines, the amount suggestions, the continue button and the number keyboard.
 * iconView and primaryInput are the keyboard and the continue button under the names the text
 * watcher uses.
 */
public final class PaymentViaQrBinding {
    public final ConstraintLayout root;
    /**
     * Found under the plain toolbar id and wrapped by ToolbarBinding, so the toolbar's inner views
     * are reached through this field.
     */
    public final ToolbarBinding toolbar;
    public final NestedScrollView scroll;
    public final ConstraintLayout layoutContainer;
    public final AppCompatImageView imvAvatarMerchant;
    /**
     * From here to auxiliaryView the field names do not follow their ids. quaternaryView is
     * tvPaymentQrTitle, quinaryView tvPaymentQrMerchant, contentLayout llPaymentQrPhone,
     * contentTitle tvPaymentQrPhoneTitle and contentLabel tvPaymentQrPhone. extraView is
     * llPaymentQrPromotion, extraContainer tvPaymentQrPromotion, footerView llPaymentQrNote and
     * auxiliaryView edtPaymentQrNote.
     */
    public final AppCompatTextView quaternaryView;
    public final AppCompatTextView quinaryView;
    /**
     * The whole inputMoney block; the views inside it are reached through the nested InputMoney
     * class.
     */
    public final InputMoney inputMoney;
    public final LinearLayout contentLayout;
    public final AppCompatTextView contentTitle;
    public final AppCompatTextView contentLabel;
    public final LinearLayout extraView;
    public final AppCompatTextView extraContainer;
    public final LinearLayout footerView;
    public final AppCompatEditText auxiliaryView;
    /**
     * Bound to the llPromotion id and read through Promotion; this is separate from extraView,
     * which is the llPaymentQrPromotion row.
     */
    public final Promotion llPromotion;
    public final ResultLayout resultLayout;
    /**
     * Bound to the rcvSuggestionQr id; the class comment describes it as the amount suggestions.
     */
    public final RecyclerView listPanel;
    public final Button btnContinuePayment;
    /**
     * A keyboard view from the app's common keyboard package, found like any other child; the
     * binding does not connect it to the amount input.
     */
    public final MyNumberKeyboard myNumberKeyboard;

    public PaymentViaQrBinding(ConstraintLayout root, ToolbarBinding toolbar, NestedScrollView scroll, ConstraintLayout layoutContainer, AppCompatImageView imvAvatarMerchant, AppCompatTextView quaternaryView, AppCompatTextView quinaryView, InputMoney inputMoney, LinearLayout contentLayout, AppCompatTextView contentTitle, AppCompatTextView contentLabel, LinearLayout extraView, AppCompatTextView extraContainer, LinearLayout footerView, AppCompatEditText auxiliaryView, Promotion llPromotion, ResultLayout resultLayout, RecyclerView listPanel, Button btnContinuePayment, MyNumberKeyboard myNumberKeyboard) {
        this.root = root;
        this.toolbar = toolbar;
        this.scroll = scroll;
        this.layoutContainer = layoutContainer;
        this.imvAvatarMerchant = imvAvatarMerchant;
        this.quaternaryView = quaternaryView;
        this.quinaryView = quinaryView;
        this.inputMoney = inputMoney;
        this.contentLayout = contentLayout;
        this.contentTitle = contentTitle;
        this.contentLabel = contentLabel;
        this.extraView = extraView;
        this.extraContainer = extraContainer;
        this.footerView = footerView;
        this.auxiliaryView = auxiliaryView;
        this.llPromotion = llPromotion;
        this.resultLayout = resultLayout;
        this.listPanel = listPanel;
        this.btnContinuePayment = btnContinuePayment;
        this.myNumberKeyboard = myNumberKeyboard;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * No parent and no attach; the caller places the root itself.
     */
    public static PaymentViaQrBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only for attaching and only when attachToParent is true; it must then be
     * non-null.
     */
    public static PaymentViaQrBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.ui_payment_via_qr_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static PaymentViaQrBinding bind(View view) {
        // Lookups run in constructor order and the first null stops bind. For example, with
        // llPaymentQrNote absent, the phone and promotion rows are found, the throw names
        // llPaymentQrNote, and the note input, blocks, list, button and keyboard are never looked
        // up.
        View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar);
        if (toolbarView == null) {
            throw missing(view, R.id.toolbar);
        }
        // An exception from ToolbarBinding.bind propagates as is, before scrollPaymentQr is
        // checked.
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
        NestedScrollView scroll = ViewFinder.findChildViewById(view, R.id.scrollPaymentQr);
        if (scroll == null) {
            throw missing(view, R.id.scrollPaymentQr);
        }
        ConstraintLayout layoutContainer = ViewFinder.findChildViewById(view, R.id.layoutContainer);
        if (layoutContainer == null) {
            throw missing(view, R.id.layoutContainer);
        }
        AppCompatImageView imvAvatarMerchant = ViewFinder.findChildViewById(view, R.id.imvAvatarMerchant);
        if (imvAvatarMerchant == null) {
            throw missing(view, R.id.imvAvatarMerchant);
        }
        AppCompatTextView quaternaryView = ViewFinder.findChildViewById(view, R.id.tvPaymentQrTitle);
        if (quaternaryView == null) {
            throw missing(view, R.id.tvPaymentQrTitle);
        }
        AppCompatTextView quinaryView = ViewFinder.findChildViewById(view, R.id.tvPaymentQrMerchant);
        if (quinaryView == null) {
            throw missing(view, R.id.tvPaymentQrMerchant);
        }
        // The block is first found as a plain View, so a missing inputMoney id is reported here
        // under that name rather than from inside InputMoney.bind.
        View inputMoneyView = ViewFinder.findChildViewById(view, R.id.inputMoney);
        if (inputMoneyView == null) {
            throw missing(view, R.id.inputMoney);
        }
        // InputMoney.bind receives the block's view, not the screen root, and becomes responsible
        // for the block's inner ids.
        InputMoney inputMoney = InputMoney.bind(inputMoneyView);
        LinearLayout contentLayout = ViewFinder.findChildViewById(view, R.id.llPaymentQrPhone);
        if (contentLayout == null) {
            throw missing(view, R.id.llPaymentQrPhone);
        }
        AppCompatTextView contentTitle = ViewFinder.findChildViewById(view, R.id.tvPaymentQrPhoneTitle);
        if (contentTitle == null) {
            throw missing(view, R.id.tvPaymentQrPhoneTitle);
        }
        AppCompatTextView contentLabel = ViewFinder.findChildViewById(view, R.id.tvPaymentQrPhone);
        if (contentLabel == null) {
            throw missing(view, R.id.tvPaymentQrPhone);
        }
        LinearLayout extraView = ViewFinder.findChildViewById(view, R.id.llPaymentQrPromotion);
        if (extraView == null) {
            throw missing(view, R.id.llPaymentQrPromotion);
        }
        AppCompatTextView extraContainer = ViewFinder.findChildViewById(view, R.id.tvPaymentQrPromotion);
        if (extraContainer == null) {
            throw missing(view, R.id.tvPaymentQrPromotion);
        }
        LinearLayout footerView = ViewFinder.findChildViewById(view, R.id.llPaymentQrNote);
        if (footerView == null) {
            throw missing(view, R.id.llPaymentQrNote);
        }
        AppCompatEditText auxiliaryView = ViewFinder.findChildViewById(view, R.id.edtPaymentQrNote);
        if (auxiliaryView == null) {
            throw missing(view, R.id.edtPaymentQrNote);
        }
        View llPromotionView = ViewFinder.findChildViewById(view, R.id.llPromotion);
        if (llPromotionView == null) {
            throw missing(view, R.id.llPromotion);
        }
        // Same two steps as inputMoney: the block view is found and checked here, then
        // Promotion.bind looks up its own children.
        Promotion llPromotion = Promotion.bind(llPromotionView);
        View resultLayoutView = ViewFinder.findChildViewById(view, R.id.resultLayout);
        if (resultLayoutView == null) {
            throw missing(view, R.id.resultLayout);
        }
        // Same two steps again; a missing resultLayout id is reported here, and any missing inner
        // view is reported by ResultLayout.bind.
        ResultLayout resultLayout = ResultLayout.bind(resultLayoutView);
        RecyclerView listPanel = ViewFinder.findChildViewById(view, R.id.rcvSuggestionQr);
        if (listPanel == null) {
            throw missing(view, R.id.rcvSuggestionQr);
        }
        Button btnContinuePayment = ViewFinder.findChildViewById(view, R.id.btnContinuePayment);
        if (btnContinuePayment == null) {
            throw missing(view, R.id.btnContinuePayment);
        }
        MyNumberKeyboard myNumberKeyboard = ViewFinder.findChildViewById(view, R.id.myNumberKeyboard);
        if (myNumberKeyboard == null) {
            throw missing(view, R.id.myNumberKeyboard);
        }
        // Twenty arguments in fixed constructor order; several share a type, such as
        // AppCompatTextView and LinearLayout, so a swap would compile but bind the wrong views.
        return new PaymentViaQrBinding((ConstraintLayout) view, toolbar, scroll, layoutContainer, imvAvatarMerchant, quaternaryView, quinaryView, inputMoney, contentLayout, contentTitle, contentLabel, extraView, extraContainer, footerView, auxiliaryView, llPromotion, resultLayout, listPanel, btnContinuePayment, myNumberKeyboard);
    }

    /**
     * Private, yet the nested classes call it too, as Java lets nested classes reach their
     * enclosing class's private members. There, view is the block view, whose resources give the
     * same resource name.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /** Views of the inputMoney block. */
    public static final class InputMoney {
        public final LinearLayout root;
        public final LinearLayout c;
        public final EdittextMoneyView d;
        public final LinearLayout f;

        public InputMoney(LinearLayout root, LinearLayout c, EdittextMoneyView d, LinearLayout f) {
            this.root = root;
            this.c = c;
            this.d = d;
            this.f = f;
        }

        /**
         * Expects the inputMoney block's view. It checks three children in order, then keeps the
         * block itself as root.
         */
        public static InputMoney bind(View view) {
            LinearLayout c = ViewFinder.findChildViewById(view, R.id.llInputMoney);
            if (c == null) {
                throw missing(view, R.id.llInputMoney);
            }
            EdittextMoneyView d = ViewFinder.findChildViewById(view, R.id.edtInputMoney);
            if (d == null) {
                throw missing(view, R.id.edtInputMoney);
            }
            LinearLayout f = ViewFinder.findChildViewById(view, R.id.llEnterAmount);
            if (f == null) {
                throw missing(view, R.id.llEnterAmount);
            }
            // The block view passed in becomes root; the cast throws ClassCastException if the
            // block is not a LinearLayout.
            return new InputMoney((LinearLayout) view, c, d, f);
        }
    }

    /** Views of the llPromotion block. */
    public static final class Promotion {
        public final LinearLayout root;
        public final CardView c;
        public final LinearLayout promotionRow;
        public final ImageView d;
        public final AppCompatTextView f;
        public final AppCompatTextView g;

        public Promotion(LinearLayout root, CardView c, LinearLayout promotionRow, ImageView d, AppCompatTextView f, AppCompatTextView g) {
            this.root = root;
            this.c = c;
            this.promotionRow = promotionRow;
            this.d = d;
            this.f = f;
            this.g = g;
        }

        /**
         * Expects the llPromotion block's view and looks up five children in order; promotionRow
         * is bound to the llPromotionRow id.
         */
        public static Promotion bind(View view) {
            CardView c = ViewFinder.findChildViewById(view, R.id.cardPromotion);
            if (c == null) {
                throw missing(view, R.id.cardPromotion);
            }
            LinearLayout promotionRow = ViewFinder.findChildViewById(view, R.id.llPromotionRow);
            if (promotionRow == null) {
                throw missing(view, R.id.llPromotionRow);
            }
            ImageView d = ViewFinder.findChildViewById(view, R.id.ivPromotionState);
            if (d == null) {
                throw missing(view, R.id.ivPromotionState);
            }
            AppCompatTextView f = ViewFinder.findChildViewById(view, R.id.tvPromotionSelected);
            if (f == null) {
                throw missing(view, R.id.tvPromotionSelected);
            }
            AppCompatTextView g = ViewFinder.findChildViewById(view, R.id.tvChoosePromotion);
            if (g == null) {
                throw missing(view, R.id.tvChoosePromotion);
            }
            // As in InputMoney, the block view is cast to LinearLayout and kept as root.
            return new Promotion((LinearLayout) view, c, promotionRow, d, f, g);
        }
    }

    /** Views of the resultLayout block. */
    public static final class ResultLayout {
        public final LinearLayout root;
        public final AppCompatTextView vlErrorMessage;
        public final AppCompatTextView vlFeeFreeTransfer;
        public final TextViewShowMoney vlTransFeeTransfer;
        public final TextViewShowMoney vlMoneyTotalTransfer;

        public ResultLayout(LinearLayout root, AppCompatTextView vlErrorMessage, AppCompatTextView vlFeeFreeTransfer, TextViewShowMoney vlTransFeeTransfer, TextViewShowMoney vlMoneyTotalTransfer) {
            this.root = root;
            this.vlErrorMessage = vlErrorMessage;
            this.vlFeeFreeTransfer = vlFeeFreeTransfer;
            this.vlTransFeeTransfer = vlTransFeeTransfer;
            this.vlMoneyTotalTransfer = vlMoneyTotalTransfer;
        }

        /**
         * Expects the resultLayout block's view and looks up the error text, the free-fee text and
         * the two TextViewShowMoney views in that order. The first one absent is reported through
         * missing.
         */
        public static ResultLayout bind(View view) {
            AppCompatTextView vlErrorMessage = ViewFinder.findChildViewById(view, R.id.vlErrorMessage);
            if (vlErrorMessage == null) {
                throw missing(view, R.id.vlErrorMessage);
            }
            AppCompatTextView vlFeeFreeTransfer = ViewFinder.findChildViewById(view, R.id.vlFeeFreeTransfer);
            if (vlFeeFreeTransfer == null) {
                throw missing(view, R.id.vlFeeFreeTransfer);
            }
            TextViewShowMoney vlTransFeeTransfer = ViewFinder.findChildViewById(view, R.id.vlTransFeeTransfer);
            if (vlTransFeeTransfer == null) {
                throw missing(view, R.id.vlTransFeeTransfer);
            }
            TextViewShowMoney vlMoneyTotalTransfer = ViewFinder.findChildViewById(view, R.id.vlMoneyTotalTransfer);
            if (vlMoneyTotalTransfer == null) {
                throw missing(view, R.id.vlMoneyTotalTransfer);
            }
            // The block view becomes root, cast to LinearLayout like the other two blocks.
            return new ResultLayout((LinearLayout) view, vlErrorMessage, vlFeeFreeTransfer, vlTransFeeTransfer, vlMoneyTotalTransfer);
        }
    }

    /** The number keyboard, under the name the amount text watcher uses. */
    public MyNumberKeyboard getIconView() {
        // Returns the same object as the myNumberKeyboard field; no lookup happens here.
        return myNumberKeyboard;
    }

    /** The continue button, under the name the amount text watcher uses. */
    public Button getPrimaryInput() {
        // Returns the same object as btnContinuePayment; the getter only gives it a second name.
        return btnContinuePayment;
    }
}
