/*
 * Wraps an inflated bill result layout, whose root is a LinearLayout, in one object holding typed
 * references to its toolbar, card, list and automatic payment views. A caller either uses one of
 * the inflate methods, which end in bind, or calls bind on a view it already has. bind searches
 * the tree once, so later code reads fields instead of looking views up again. The toolbar gets
 * its own ToolbarBinding, and every reference is final once constructed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of a paid bill: the toolbar, the bill lines and the automatic payment row with its
 * status and action.
 */
public final class LayoutBillResultBinding {
    public final LinearLayout root;
    public final ToolbarBinding toolbar;
    public final CardView card;
    public final RecyclerView rvResult;
    public final LinearLayout llAutoPay;
    public final AppCompatTextView txtAutoPay;
    public final AppCompatTextView tvStatusAutoPay;
    public final AppCompatTextView tvActionAutoPay;

    /**
     * Stores the references as given, with no null checks; only bind guarantees that each one was
     * found.
     */
    public LayoutBillResultBinding(LinearLayout root, ToolbarBinding toolbar, CardView card, RecyclerView rvResult, LinearLayout llAutoPay, AppCompatTextView txtAutoPay, AppCompatTextView tvStatusAutoPay, AppCompatTextView tvActionAutoPay) {
        this.root = root;
        this.toolbar = toolbar;
        this.card = card;
        this.rvResult = rvResult;
        this.llAutoPay = llAutoPay;
        this.txtAutoPay = txtAutoPay;
        this.tvStatusAutoPay = tvStatusAutoPay;
        this.tvActionAutoPay = tvActionAutoPay;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutBillResultBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the inflated root gets no layout params from a container and is
        // never attached.
        return inflate(inflater, null, false);
    }

    public static LayoutBillResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the returned view is the layout
        // root rather than the parent, which is what bind needs. The parent still supplies layout
        // params. If attachToParent is true and parent is null, addView throws a
        // NullPointerException.
        View view = inflater.inflate(R.layout.layout_bill_result, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static LayoutBillResultBinding bind(View view) {
        View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar);
        if (toolbarView == null) {
            throw missing(view, R.id.toolbar);
        }
        // The toolbar id is looked up as a plain View and handed to ToolbarBinding, which handles
        // the toolbar's own children.
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
        CardView card = ViewFinder.findChildViewById(view, R.id.cardBillResult);
        if (card == null) {
            throw missing(view, R.id.cardBillResult);
        }
        RecyclerView rvResult = ViewFinder.findChildViewById(view, R.id.rvBillResult);
        if (rvResult == null) {
            throw missing(view, R.id.rvBillResult);
        }
        LinearLayout llAutoPay = ViewFinder.findChildViewById(view, R.id.llBillResultAutoPay);
        if (llAutoPay == null) {
            throw missing(view, R.id.llBillResultAutoPay);
        }
        AppCompatTextView txtAutoPay = ViewFinder.findChildViewById(view, R.id.txtBillResultAutoPay);
        if (txtAutoPay == null) {
            throw missing(view, R.id.txtBillResultAutoPay);
        }
        AppCompatTextView tvStatusAutoPay = ViewFinder.findChildViewById(view, R.id.tvBillResultStatusAutoPay);
        if (tvStatusAutoPay == null) {
            throw missing(view, R.id.tvBillResultStatusAutoPay);
        }
        AppCompatTextView tvActionAutoPay = ViewFinder.findChildViewById(view, R.id.tvBillResultActionAutoPay);
        if (tvActionAutoPay == null) {
            throw missing(view, R.id.tvBillResultActionAutoPay);
        }
        // Runs only after every child check passes, and the cast throws ClassCastException if the
        // view given to bind is not a LinearLayout.
        return new LayoutBillResultBinding((LinearLayout) view, toolbar, card, rvResult, llAutoPay, txtAutoPay, tvStatusAutoPay, tvActionAutoPay);
    }

    private static NullPointerException missing(View view, int id) {
        // getResourceName gives the id's full resource name in the form package:type/entry, so the
        // message names the view instead of a bare integer.
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
