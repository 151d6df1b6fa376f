/*
 * Binds one automatic payment row: inflate builds item_auto_payment, and bind finds its image and
 * three text views, returning a binding only if all four exist. The public fields use shorter
 * names than the layout ids: ivService holds the view with id ivAutoPaymentService, and the three
 * text fields follow the same pattern.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * One automatic payment of the list: the service icon and name, the contract and its owner.
 */
public final class ItemAutoPaymentBinding {
    public final LinearLayout root;
    public final AppCompatImageView ivService;
    public final AppCompatTextView tvService;
    public final AppCompatTextView tvContract;
    public final AppCompatTextView tvOwner;

    public ItemAutoPaymentBinding(LinearLayout root, AppCompatImageView ivService, AppCompatTextView tvService, AppCompatTextView tvContract, AppCompatTextView tvOwner) {
        this.root = root;
        this.ivService = ivService;
        this.tvService = tvService;
        this.tvContract = tvContract;
        this.tvOwner = tvOwner;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ItemAutoPaymentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemAutoPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view; with attachToParent true it is added here, which
        // needs a non-null parent.
        View view = inflater.inflate(R.layout.item_auto_payment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static ItemAutoPaymentBinding bind(View view) {
        // Lookups run in field order, so when several views are absent the exception names the
        // image first.
        AppCompatImageView ivService = ViewFinder.findChildViewById(view, R.id.ivAutoPaymentService);
        if (ivService == null) {
            throw missing(view, R.id.ivAutoPaymentService);
        }
        AppCompatTextView tvService = ViewFinder.findChildViewById(view, R.id.tvAutoPaymentService);
        if (tvService == null) {
            throw missing(view, R.id.tvAutoPaymentService);
        }
        AppCompatTextView tvContract = ViewFinder.findChildViewById(view, R.id.tvAutoPaymentContract);
        if (tvContract == null) {
            throw missing(view, R.id.tvAutoPaymentContract);
        }
        AppCompatTextView tvOwner = ViewFinder.findChildViewById(view, R.id.tvAutoPaymentOwner);
        if (tvOwner == null) {
            throw missing(view, R.id.tvAutoPaymentOwner);
        }
        // The root must be a LinearLayout; any other type fails this cast after all lookups
        // succeed.
        return new ItemAutoPaymentBinding((LinearLayout) view, ivService, tvService, tvContract, tvOwner);
    }

    /**
     * Returns rather than throws, so each call site reads throw missing(...) and the compiler sees
     * that branch end.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
