/*
 * Holds typed references to the views of the unpaid bill layout with a money source slot, rooted
 * in a ConstraintLayout. The inflate methods create the layout and pass its root to bind, and bind
 * can also be called on a view inflated elsewhere. bind finds each view by id in a fixed order and
 * wraps the toolbar in its own ToolbarBinding. It then builds an instance whose final fields stay
 * tied to that one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of an unpaid bill: the toolbar, the bill lines in a card, the automatic payment row, the
 * money source (bank link) slot, the card security note and the pay button.
 */
public final class LayoutBillResultNotPaidBinding {
    public final ConstraintLayout root;
    public final Button btnOK;
    public final CardView card1;
    /**
     * Typed as SwitchCompat, so the view with id cbAutoPay must be one; otherwise the assignment
     * in bind fails with ClassCastException.
     */
    public final SwitchCompat cbAutoPay;
    public final ImageView ivAutoPay;
    public final LinearLayout llAutoPay;
    public final ConstraintLayout llBottomView;
    public final LinearLayout llPCIDSS;
    public final ProgressBar prbLoadingBill;
    public final RecyclerView rvResult;
    public final ToolbarBinding toolbar;
    public final TextView tvActionAutoPay;
    public final TextView tvStatusAutoPay;
    public final TextView txtAutoPay;
    public final AppCompatTextView txtPCIDSS;
    /**
     * A FrameLayout slot; bind only checks that it exists and does not touch its content.
     */
    public final FrameLayout viewBankLinked;

    /**
     * Parameter order matches the field order, and the new call at the end of bind must keep it.
     * The values are stored as given, with no checks.
     */
    public LayoutBillResultNotPaidBinding(ConstraintLayout root, Button btnOK, CardView card1, SwitchCompat cbAutoPay, ImageView ivAutoPay, LinearLayout llAutoPay, ConstraintLayout llBottomView, LinearLayout llPCIDSS, ProgressBar prbLoadingBill, RecyclerView rvResult, ToolbarBinding toolbar, TextView tvActionAutoPay, TextView tvStatusAutoPay, TextView txtAutoPay, AppCompatTextView txtPCIDSS, FrameLayout viewBankLinked) {
        this.root = root;
        this.btnOK = btnOK;
        this.card1 = card1;
        this.cbAutoPay = cbAutoPay;
        this.ivAutoPay = ivAutoPay;
        this.llAutoPay = llAutoPay;
        this.llBottomView = llBottomView;
        this.llPCIDSS = llPCIDSS;
        this.prbLoadingBill = prbLoadingBill;
        this.rvResult = rvResult;
        this.toolbar = toolbar;
        this.tvActionAutoPay = tvActionAutoPay;
        this.tvStatusAutoPay = tvStatusAutoPay;
        this.txtAutoPay = txtAutoPay;
        this.txtPCIDSS = txtPCIDSS;
        this.viewBankLinked = viewBankLinked;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static LayoutBillResultNotPaidBinding inflate(LayoutInflater inflater) {
        // A null parent means the root gets no parent-generated layout params and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    public static LayoutBillResultNotPaidBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent build layout params while inflate
        // still returns the layout's own root, which bind requires. addView then attaches it when
        // asked, and throws if parent is null.
        View view = inflater.inflate(R.layout.layout_bill_result_not_paid, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static LayoutBillResultNotPaidBinding bind(View view) {
        // Each check throws on the first null, so btnOK is reported before any later view even
        // when several are missing.
        Button btnOK = ViewFinder.findChildViewById(view, R.id.btnOK);
        if (btnOK == null) {
            throw missing(view, R.id.btnOK);
        }
        CardView card1 = ViewFinder.findChildViewById(view, R.id.card1);
        if (card1 == null) {
            throw missing(view, R.id.card1);
        }
        SwitchCompat cbAutoPay = ViewFinder.findChildViewById(view, R.id.cbAutoPay);
        if (cbAutoPay == null) {
            throw missing(view, R.id.cbAutoPay);
        }
        ImageView ivAutoPay = ViewFinder.findChildViewById(view, R.id.ivAutoPay);
        if (ivAutoPay == null) {
            throw missing(view, R.id.ivAutoPay);
        }
        LinearLayout llAutoPay = ViewFinder.findChildViewById(view, R.id.llAutoPay);
        if (llAutoPay == null) {
            throw missing(view, R.id.llAutoPay);
        }
        ConstraintLayout llBottomView = ViewFinder.findChildViewById(view, R.id.llBottomView);
        if (llBottomView == null) {
            throw missing(view, R.id.llBottomView);
        }
        LinearLayout llPCIDSS = ViewFinder.findChildViewById(view, R.id.llPCIDSS);
        if (llPCIDSS == null) {
            throw missing(view, R.id.llPCIDSS);
        }
        ProgressBar prbLoadingBill = ViewFinder.findChildViewById(view, R.id.prbLoadingBill);
        if (prbLoadingBill == null) {
            throw missing(view, R.id.prbLoadingBill);
        }
        RecyclerView rvResult = ViewFinder.findChildViewById(view, R.id.rvResult);
        if (rvResult == null) {
            throw missing(view, R.id.rvResult);
        }
        View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar);
        if (toolbarView == null) {
            throw missing(view, R.id.toolbar);
        }
        // Only the toolbar is wrapped in a nested binding, and that happens before the remaining
        // text views are checked.
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
        TextView tvActionAutoPay = ViewFinder.findChildViewById(view, R.id.tvActionAutoPay);
        if (tvActionAutoPay == null) {
            throw missing(view, R.id.tvActionAutoPay);
        }
        TextView tvStatusAutoPay = ViewFinder.findChildViewById(view, R.id.tvStatusAutoPay);
        if (tvStatusAutoPay == null) {
            throw missing(view, R.id.tvStatusAutoPay);
        }
        TextView txtAutoPay = ViewFinder.findChildViewById(view, R.id.txtAutoPay);
        if (txtAutoPay == null) {
            throw missing(view, R.id.txtAutoPay);
        }
        AppCompatTextView txtPCIDSS = ViewFinder.findChildViewById(view, R.id.txtPCIDSS);
        if (txtPCIDSS == null) {
            throw missing(view, R.id.txtPCIDSS);
        }
        FrameLayout viewBankLinked = ViewFinder.findChildViewById(view, R.id.viewBankLinked);
        if (viewBankLinked == null) {
            throw missing(view, R.id.viewBankLinked);
        }
        // The root cast runs last, so a wrong root type shows up only when every child was found.
        return new LayoutBillResultNotPaidBinding((ConstraintLayout) view, btnOK, card1, cbAutoPay, ivAutoPay, llAutoPay, llBottomView, llPCIDSS, prbLoadingBill, rvResult, toolbar, tvActionAutoPay, tvStatusAutoPay, txtAutoPay, txtPCIDSS, viewBankLinked);
    }

    private static NullPointerException missing(View view, int id) {
        // Reports the id's resource name, of the form package:id/entry, instead of the raw
        // integer.
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
