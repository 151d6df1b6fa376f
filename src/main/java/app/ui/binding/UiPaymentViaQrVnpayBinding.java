/*
 * Binds the VNPAY-QR payment layout into one holder. inflate builds it, and bind first finds the
 * toolbar block and binds it through the nested VnpayToolbar. bind then finds the merchant image,
 * content block, info list, promotion, fee texts, total and confirm button. Both bind methods
 * share missing, so every absent id fails the same way, with its resource name in the message. The
 * button stored in c is also returned by two getters that hand back the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import views.ViewFinder;

/**
 * Views of paying a VNPAY-QR code: the toolbar, the merchant logo, the payment lines, promotion,
 * fee and total, and the pay button (c, also btnConfirmTransaction and primaryInput).
 */
public final class UiPaymentViaQrVnpayBinding {
    public final ConstraintLayout root;
    /**
     * A nested holder rather than a view. It is built by VnpayToolbar.bind from the view found
     * under toolbarVnpay, and its back icon and title are reached through it.
     */
    public final VnpayToolbar toolbar;
    public final AppCompatImageView d;
    public final LinearLayout e;
    public final RecyclerView g;
    public final AppCompatTextView subtitleText;
    /**
     * feeFreeView and feeMoneyView are separate views, found under tvVnpayFeeFree and tvVnpayFee.
     * Nothing in this class decides which of them is shown.
     */
    public final AppCompatTextView feeFreeView;
    public final TextViewShowMoney feeMoneyView;
    public final TextViewShowMoney totalMoneyView;
    public final Button c;

    public UiPaymentViaQrVnpayBinding(ConstraintLayout root, VnpayToolbar toolbar, AppCompatImageView d, LinearLayout e, RecyclerView g, AppCompatTextView subtitleText, AppCompatTextView feeFreeView, TextViewShowMoney feeMoneyView, TextViewShowMoney totalMoneyView, Button c) {
        this.root = root;
        this.toolbar = toolbar;
        this.d = d;
        this.e = e;
        this.g = g;
        this.subtitleText = subtitleText;
        this.feeFreeView = feeFreeView;
        this.feeMoneyView = feeMoneyView;
        this.totalMoneyView = totalMoneyView;
        this.c = c;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static UiPaymentViaQrVnpayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiPaymentViaQrVnpayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind receives the ConstraintLayout root rather than
        // parent. Adding by hand afterwards means attachToParent set to true needs a non-null
        // parent.
        View view = inflater.inflate(R.layout.ui_payment_via_qr_vnpay, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static UiPaymentViaQrVnpayBinding bind(View view) {
        // The toolbar is found and bound before any other id is checked. So if both imvBack and
        // rvVnpayInfo are absent, the exception names imvBack, because VnpayToolbar.bind throws
        // first.
        View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbarVnpay);
        if (toolbarView == null) {
            throw missing(view, R.id.toolbarVnpay);
        }
        VnpayToolbar toolbar = VnpayToolbar.bind(toolbarView);
        AppCompatImageView d = ViewFinder.findChildViewById(view, R.id.imvVnpayMerchant);
        if (d == null) {
            throw missing(view, R.id.imvVnpayMerchant);
        }
        LinearLayout e = ViewFinder.findChildViewById(view, R.id.llVnpayContent);
        if (e == null) {
            throw missing(view, R.id.llVnpayContent);
        }
        RecyclerView g = ViewFinder.findChildViewById(view, R.id.rvVnpayInfo);
        if (g == null) {
            throw missing(view, R.id.rvVnpayInfo);
        }
        // The promotion text is stored in subtitleText. Field names here differ from the id names,
        // so search by id when changing the layout.
        AppCompatTextView subtitleText = ViewFinder.findChildViewById(view, R.id.tvVnpayPromotion);
        if (subtitleText == null) {
            throw missing(view, R.id.tvVnpayPromotion);
        }
        AppCompatTextView feeFreeView = ViewFinder.findChildViewById(view, R.id.tvVnpayFeeFree);
        if (feeFreeView == null) {
            throw missing(view, R.id.tvVnpayFeeFree);
        }
        TextViewShowMoney feeMoneyView = ViewFinder.findChildViewById(view, R.id.tvVnpayFee);
        if (feeMoneyView == null) {
            throw missing(view, R.id.tvVnpayFee);
        }
        TextViewShowMoney totalMoneyView = ViewFinder.findChildViewById(view, R.id.tvVnpayTotal);
        if (totalMoneyView == null) {
            throw missing(view, R.id.tvVnpayTotal);
        }
        Button c = ViewFinder.findChildViewById(view, R.id.btnConfirmTransaction);
        if (c == null) {
            throw missing(view, R.id.btnConfirmTransaction);
        }
        // The root is cast to ConstraintLayout. A different root type throws ClassCastException,
        // but only after every lookup has succeeded.
        return new UiPaymentViaQrVnpayBinding((ConstraintLayout) view, toolbar, d, e, g, subtitleText, feeFreeView, feeMoneyView, totalMoneyView, c);
    }

    /**
     * Returns the exception instead of throwing it, so callers write throw missing(...) and the
     * compiler sees each branch end. getResourceName turns the int id into its full resource name
     * for the message.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /** Views of the toolbarVnpay block. */
    public static final class VnpayToolbar {
        public final LinearLayout root;
        public final AppCompatImageView imvBack;
        public final AppCompatTextView tvTitle;

        public VnpayToolbar(LinearLayout root, AppCompatImageView imvBack, AppCompatTextView tvTitle) {
            this.root = root;
            this.imvBack = imvBack;
            this.tvTitle = tvTitle;
        }

        /**
         * Lookups run under the toolbar view, not the screen root, so imvBack and tvTitleVnpay
         * must sit inside the toolbarVnpay block. That block's root must also be a LinearLayout
         * for the cast below.
         */
        public static VnpayToolbar bind(View view) {
            AppCompatImageView imvBack = ViewFinder.findChildViewById(view, R.id.imvBack);
            if (imvBack == null) {
                throw missing(view, R.id.imvBack);
            }
            AppCompatTextView tvTitle = ViewFinder.findChildViewById(view, R.id.tvTitleVnpay);
            if (tvTitle == null) {
                throw missing(view, R.id.tvTitleVnpay);
            }
            return new VnpayToolbar((LinearLayout) view, imvBack, tvTitle);
        }
    }

    /** The pay button. */
    public Button getBtnConfirmTransaction() {
        return c;
    }

    /** The pay button, under the name the result handler uses. */
    public Button getPrimaryInput() {
        // Returns the same object as c and getBtnConfirmTransaction, so a listener set through any
        // of the three applies to one button.
        return c;
    }
}
