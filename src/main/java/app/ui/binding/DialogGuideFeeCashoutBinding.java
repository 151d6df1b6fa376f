/*
 * Wraps the three views of dialog_guide_fee_cashout, two text views and a confirm button, together
 * with their LinearLayout root. The inflate overloads create the view tree and always finish in
 * bind, which resolves the ids one by one and throws at the first one missing. The object only
 * holds references; it sets no text or listeners.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The views of layout dialog_guide_fee_cashout, found by id.
 */
public final class DialogGuideFeeCashoutBinding {
    /**
     * The view that bind received, so it is the outermost view of the inflated layout.
     */
    public final LinearLayout root;
    public final AppCompatTextView txtChargeTrans;
    public final AppCompatTextView txtZalreRel;
    public final AppCompatButton btnDialogConfirm;

    /**
     * Stores the given views without checking for null.
     */
    public DialogGuideFeeCashoutBinding(LinearLayout root, AppCompatTextView txtChargeTrans, AppCompatTextView txtZalreRel, AppCompatButton btnDialogConfirm) {
        this.root = root;
        this.txtChargeTrans = txtChargeTrans;
        this.txtZalreRel = txtZalreRel;
        this.btnDialogConfirm = btnDialogConfirm;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static DialogGuideFeeCashoutBinding inflate(LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    public static DialogGuideFeeCashoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false so that the return value is the inflated root and not parent.
        View view = inflater.inflate(R.layout.dialog_guide_fee_cashout, parent, false);
        // A true flag with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated dialog_guide_fee_cashout; a missing view fails with its id's name. */
    public static DialogGuideFeeCashoutBinding bind(View rootView) {
        // Order matters only for error reporting: the first id that resolves to null is the one
        // named in the exception.
        AppCompatTextView txtChargeTrans = ViewFinder.findChildViewById(rootView, R.id.txtChargeTrans);
        if (txtChargeTrans == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txtChargeTrans));
        }
        AppCompatTextView txtZalreRel = ViewFinder.findChildViewById(rootView, R.id.txtZalreRel);
        if (txtZalreRel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.txtZalreRel));
        }
        // Uses the same id constant as the confirm buttons in other dialog bindings; only the view
        // under rootView is returned.
        AppCompatButton btnDialogConfirm = ViewFinder.findChildViewById(rootView, R.id.btnDialogConfirm);
        if (btnDialogConfirm == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnDialogConfirm));
        }
        // The cast to LinearLayout throws ClassCastException for any other root type.
        return new DialogGuideFeeCashoutBinding((LinearLayout) rootView, txtChargeTrans, txtZalreRel, btnDialogConfirm);
    }
}
