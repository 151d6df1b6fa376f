/*
 * Inflates or binds the screen for paying a fixed-price QR under a back toolbar. The screen shows
 * the merchant image and name, the unit price, a quantity between minus and plus images, the total
 * and a continue button. bind checks each view in a fixed order and throws through missing at the
 * first absent one, so a returned binding always has every field set. The binding computes
 * nothing; the code that reads and writes these views keeps quantity, price and total consistent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Paying a type "01" QR with a fixed unit price: the merchant, the price, the quantity with its
 * minus and plus buttons, the total, and the continue button.
 */
public final class PaymentQrType1Binding {
    public final LinearLayout root;
    public final BackToolbarBinding toolbar;
    public final AppCompatImageView imvQrAvatar;
    public final AppCompatTextView vlItemProvider;
    public final AppCompatTextView vlItemQrPrice;
    /**
     * The minus and plus controls are image views on either side of tvAmountQR; the binding sets
     * no click listeners on them.
     */
    public final AppCompatImageView ivMinusAmountQR;
    /**
     * Holds the quantity, the local called quantity in bind; the total is shown separately in
     * vlItemQrTotal.
     */
    public final AppCompatTextView tvAmountQR;
    public final AppCompatImageView ivPlusAmountQR;
    public final AppCompatTextView vlItemQrTotal;
    public final AppCompatButton btnContinueQR;

    public PaymentQrType1Binding(LinearLayout root, BackToolbarBinding toolbar, AppCompatImageView imvQrAvatar, AppCompatTextView vlItemProvider, AppCompatTextView vlItemQrPrice, AppCompatImageView ivMinusAmountQR, AppCompatTextView tvAmountQR, AppCompatImageView ivPlusAmountQR, AppCompatTextView vlItemQrTotal, AppCompatButton btnContinueQR) {
        this.root = root;
        this.toolbar = toolbar;
        this.imvQrAvatar = imvQrAvatar;
        this.vlItemProvider = vlItemProvider;
        this.vlItemQrPrice = vlItemQrPrice;
        this.ivMinusAmountQR = ivMinusAmountQR;
        this.tvAmountQR = tvAmountQR;
        this.ivPlusAmountQR = ivPlusAmountQR;
        this.vlItemQrTotal = vlItemQrTotal;
        this.btnContinueQR = btnContinueQR;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The layout is always inflated detached and added by hand when attachToParent is true; parent
     * must then be non-null.
     */
    public static PaymentQrType1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.ui_payment_qr_type1, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static PaymentQrType1Binding bind(View view) {
        // qrType1Toolbar is this layout's own toolbar id, distinct from the one the Payoo layout
        // uses.
        View toolbarView = ViewFinder.findChildViewById(view, R.id.qrType1Toolbar);
        if (toolbarView == null) {
            throw missing(view, R.id.qrType1Toolbar);
        }
        // Bound before any other lookup, so an exception from BackToolbarBinding.bind surfaces
        // before the avatar is checked.
        BackToolbarBinding toolbar = BackToolbarBinding.bind(toolbarView);
        AppCompatImageView avatar = ViewFinder.findChildViewById(view, R.id.imvQrAvatar);
        if (avatar == null) {
            throw missing(view, R.id.imvQrAvatar);
        }
        AppCompatTextView provider = ViewFinder.findChildViewById(view, R.id.vlItemProvider);
        if (provider == null) {
            throw missing(view, R.id.vlItemProvider);
        }
        AppCompatTextView price = ViewFinder.findChildViewById(view, R.id.vlItemQrPrice);
        if (price == null) {
            throw missing(view, R.id.vlItemQrPrice);
        }
        // Local names here differ from the fields. In the constructor call, minus, quantity, plus,
        // total and button become ivMinusAmountQR, tvAmountQR, ivPlusAmountQR, vlItemQrTotal and
        // btnContinueQR.
        AppCompatImageView minus = ViewFinder.findChildViewById(view, R.id.ivMinusAmountQR);
        if (minus == null) {
            throw missing(view, R.id.ivMinusAmountQR);
        }
        AppCompatTextView quantity = ViewFinder.findChildViewById(view, R.id.tvAmountQR);
        if (quantity == null) {
            throw missing(view, R.id.tvAmountQR);
        }
        AppCompatImageView plus = ViewFinder.findChildViewById(view, R.id.ivPlusAmountQR);
        if (plus == null) {
            throw missing(view, R.id.ivPlusAmountQR);
        }
        AppCompatTextView total = ViewFinder.findChildViewById(view, R.id.vlItemQrTotal);
        if (total == null) {
            throw missing(view, R.id.vlItemQrTotal);
        }
        AppCompatButton button = ViewFinder.findChildViewById(view, R.id.btnContinueQR);
        if (button == null) {
            throw missing(view, R.id.btnContinueQR);
        }
        // Argument order must match the constructor's parameter list; swapping two views of the
        // same type, such as price and total, would still compile but bind the wrong views.
        return new PaymentQrType1Binding((LinearLayout) view, toolbar, avatar, provider, price, minus, quantity, plus, total, button);
    }

    /**
     * Builds, without throwing, an exception carrying the id's resource name; each caller throws
     * it so every missing branch visibly ends.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
