/*
 * Inflates or binds the Payoo QR payment screen: a back toolbar, a RecyclerView listing what is
 * paid, and the continue button. bind checks each lookup in turn and builds every exception
 * through the shared missing helper. The toolbar's inner views are bound separately by
 * BackToolbarBinding.bind and reached through the toolbar field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Paying a Payoo QR: the toolbar, the rows of what is paid (sale point, amount, bill, note) and
 * the continue button.
 */
public final class PaymentQrPayooBinding {
    public final LinearLayout root;
    public final BackToolbarBinding toolbar;
    public final RecyclerView rvInfo;
    public final AppCompatButton btnContinueQR;

    public PaymentQrPayooBinding(LinearLayout root, BackToolbarBinding toolbar, RecyclerView rvInfo, AppCompatButton btnContinueQR) {
        this.root = root;
        this.toolbar = toolbar;
        this.rvInfo = rvInfo;
        this.btnContinueQR = btnContinueQR;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static PaymentQrPayooBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.ui_payment_qr_payoo, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static PaymentQrPayooBinding bind(View view) {
        // The toolbar is looked up under payooToolbar, so this layout must use that id rather than
        // a plain toolbar id.
        View toolbarView = ViewFinder.findChildViewById(view, R.id.payooToolbar);
        if (toolbarView == null) {
            throw missing(view, R.id.payooToolbar);
        }
        // Runs before rvInfo is looked up; an exception from BackToolbarBinding.bind passes
        // through unchanged and stops the remaining lookups.
        BackToolbarBinding toolbar = BackToolbarBinding.bind(toolbarView);
        RecyclerView rvInfo = ViewFinder.findChildViewById(view, R.id.rvInfo);
        if (rvInfo == null) {
            throw missing(view, R.id.rvInfo);
        }
        AppCompatButton button = ViewFinder.findChildViewById(view, R.id.btnContinueQR);
        if (button == null) {
            throw missing(view, R.id.btnContinueQR);
        }
        return new PaymentQrPayooBinding((LinearLayout) view, toolbar, rvInfo, button);
    }

    /**
     * Returns the exception rather than throwing it, so each call site writes throw and the
     * compiler sees that branch end there.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
