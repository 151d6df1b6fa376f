/*
 * Collects typed references to the views of the unpaid bill layout that also lists extra bills,
 * whose root is a ConstraintLayout. inflate creates the layout and hands its root to bind, or a
 * caller passes an existing view straight to bind. Either way, bind searches the tree once and
 * builds an instance whose final fields never change. The toolbar is found as a view first and
 * then wrapped by ToolbarBinding. bind checks the views in a fixed order and stops at the first
 * one it cannot find, so a layout missing several views reports only the earliest.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import views.ViewFinder;

/**
 * Views of an unpaid bill with several bills to choose: the toolbar, the bill lines, the list of
 * bills to pay with their total, the automatic payment row and the pay button.
 */
public final class LayoutBillResultNotPaidAdditionalBinding {
    /**
     * The layout root itself, as returned by getRoot; bind gets it by casting the view it was
     * given.
     */
    public final ConstraintLayout root;
    public final Button btnOK;
    public final CardView card;
    public final ImageView ivAutoPay;
    public final LinearLayout llAdditionalBill;
    public final LinearLayout llAutoPay;
    public final LinearLayout llPCIDSS;
    public final RecyclerView rvAdditional;
    public final RecyclerView rvResult;
    public final TextViewShowMoney smMoneyTotal;
    public final SwitchCompat swAutoPay;
    public final ToolbarBinding toolbar;
    public final TextView tvActionAutoPay;
    public final TextView tvAutoBill;
    public final TextView tvStatusAutoPay;
    public final TextView txtAdditional;
    public final TextView txtAutoPay;
    public final TextView txtBill;
    /**
     * Bound from the id llBottomAdditional, not llBottom, so renaming that id in the layout means
     * changing its lookup in bind.
     */
    public final LinearLayout llBottom;

    /**
     * Takes the views in field order and keeps them without checks, so a direct caller can store
     * nulls. The new call at the end of bind must keep this same order.
     */
    public LayoutBillResultNotPaidAdditionalBinding(ConstraintLayout root, Button btnOK, CardView card, ImageView ivAutoPay, LinearLayout llAdditionalBill, LinearLayout llAutoPay, LinearLayout llPCIDSS, RecyclerView rvAdditional, RecyclerView rvResult, TextViewShowMoney smMoneyTotal, SwitchCompat swAutoPay, ToolbarBinding toolbar, TextView tvActionAutoPay, TextView tvAutoBill, TextView tvStatusAutoPay, TextView txtAdditional, TextView txtAutoPay, TextView txtBill, LinearLayout llBottom) {
        this.root = root;
        this.btnOK = btnOK;
        this.card = card;
        this.ivAutoPay = ivAutoPay;
        this.llAdditionalBill = llAdditionalBill;
        this.llAutoPay = llAutoPay;
        this.llPCIDSS = llPCIDSS;
        this.rvAdditional = rvAdditional;
        this.rvResult = rvResult;
        this.smMoneyTotal = smMoneyTotal;
        this.swAutoPay = swAutoPay;
        this.toolbar = toolbar;
        this.tvActionAutoPay = tvActionAutoPay;
        this.tvAutoBill = tvAutoBill;
        this.tvStatusAutoPay = tvStatusAutoPay;
        this.txtAdditional = txtAdditional;
        this.txtAutoPay = txtAutoPay;
        this.txtBill = txtBill;
        this.llBottom = llBottom;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static LayoutBillResultNotPaidAdditionalBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is left
        // unattached for the caller to add.
        return inflate(inflater, null, false);
    }

    public static LayoutBillResultNotPaidAdditionalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so inflate returns the layout root, which bind casts.
        // Attaching is done afterwards by addView, and a null parent with attachToParent true
        // throws there.
        View view = inflater.inflate(R.layout.layout_bill_result_not_paid_additional, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static LayoutBillResultNotPaidAdditionalBinding bind(View view) {
        // Each lookup is followed by a check that throws at once, so the order of these blocks
        // decides which id the exception names: btnOK first, llBottomAdditional last. Because the
        // lookup is assigned to typed locals without a cast, a view of another type under that id
        // fails with ClassCastException.
        Button btnOK = ViewFinder.findChildViewById(view, R.id.btnOK);
        if (btnOK == null) {
            throw missing(view, R.id.btnOK);
        }
        CardView card = ViewFinder.findChildViewById(view, R.id.card);
        if (card == null) {
            throw missing(view, R.id.card);
        }
        ImageView ivAutoPay = ViewFinder.findChildViewById(view, R.id.ivAutoPay);
        if (ivAutoPay == null) {
            throw missing(view, R.id.ivAutoPay);
        }
        LinearLayout llAdditionalBill = ViewFinder.findChildViewById(view, R.id.llAdditionalBill);
        if (llAdditionalBill == null) {
            throw missing(view, R.id.llAdditionalBill);
        }
        LinearLayout llAutoPay = ViewFinder.findChildViewById(view, R.id.llAutoPay);
        if (llAutoPay == null) {
            throw missing(view, R.id.llAutoPay);
        }
        LinearLayout llPCIDSS = ViewFinder.findChildViewById(view, R.id.llPCIDSS);
        if (llPCIDSS == null) {
            throw missing(view, R.id.llPCIDSS);
        }
        RecyclerView rvAdditional = ViewFinder.findChildViewById(view, R.id.rvAdditional);
        if (rvAdditional == null) {
            throw missing(view, R.id.rvAdditional);
        }
        RecyclerView rvResult = ViewFinder.findChildViewById(view, R.id.rvResult);
        if (rvResult == null) {
            throw missing(view, R.id.rvResult);
        }
        TextViewShowMoney smMoneyTotal = ViewFinder.findChildViewById(view, R.id.smMoneyTotal);
        if (smMoneyTotal == null) {
            throw missing(view, R.id.smMoneyTotal);
        }
        SwitchCompat swAutoPay = ViewFinder.findChildViewById(view, R.id.swAutoPay);
        if (swAutoPay == null) {
            throw missing(view, R.id.swAutoPay);
        }
        // The toolbar is taken as a plain View because only ToolbarBinding needs its type; that
        // binding then works on the toolbar's children.
        View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar);
        if (toolbarView == null) {
            throw missing(view, R.id.toolbar);
        }
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
        TextView tvActionAutoPay = ViewFinder.findChildViewById(view, R.id.tvActionAutoPay);
        if (tvActionAutoPay == null) {
            throw missing(view, R.id.tvActionAutoPay);
        }
        TextView tvAutoBill = ViewFinder.findChildViewById(view, R.id.tvAutoBill);
        if (tvAutoBill == null) {
            throw missing(view, R.id.tvAutoBill);
        }
        TextView tvStatusAutoPay = ViewFinder.findChildViewById(view, R.id.tvStatusAutoPay);
        if (tvStatusAutoPay == null) {
            throw missing(view, R.id.tvStatusAutoPay);
        }
        TextView txtAdditional = ViewFinder.findChildViewById(view, R.id.txtAdditional);
        if (txtAdditional == null) {
            throw missing(view, R.id.txtAdditional);
        }
        TextView txtAutoPay = ViewFinder.findChildViewById(view, R.id.txtAutoPay);
        if (txtAutoPay == null) {
            throw missing(view, R.id.txtAutoPay);
        }
        TextView txtBill = ViewFinder.findChildViewById(view, R.id.txtBill);
        if (txtBill == null) {
            throw missing(view, R.id.txtBill);
        }
        LinearLayout llBottom = ViewFinder.findChildViewById(view, R.id.llBottomAdditional);
        if (llBottom == null) {
            throw missing(view, R.id.llBottomAdditional);
        }
        // The cast happens only after every child check passes, and throws ClassCastException if
        // the bound view is not a ConstraintLayout.
        return new LayoutBillResultNotPaidAdditionalBinding((ConstraintLayout) view, btnOK, card, ivAutoPay, llAdditionalBill, llAutoPay, llPCIDSS, rvAdditional, rvResult, smMoneyTotal, swAutoPay, toolbar, tvActionAutoPay, tvAutoBill, tvStatusAutoPay, txtAdditional, txtAutoPay, txtBill, llBottom);
    }

    private static NullPointerException missing(View view, int id) {
        // The id is turned into its resource name, such as package:id/card, so the message tells
        // which layout view is absent.
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
