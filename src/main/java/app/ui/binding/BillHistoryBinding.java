/*
 * Serves two layouts from one class: ui_bill_history for the whole history screen and
 * item_bill_history for a single row. The variant field records which set of fields was filled,
 * and the fields of the other set stay null. Both factories fetch views through find, which throws
 * on the first missing id, and the constructor is private, so these two are the only ways to get
 * an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The payment history of one bill: the toolbar, the list of billing cycles and the empty text
 * (variant 0); or one row of that list: cycle, description, paid state and amount (variant 1).
 */
public final class BillHistoryBinding {
    /**
     * 0 when made by inflate, 1 when made by inflateItem. Check it before using a field that is
     * null in the other variant.
     */
    public final int variant;
    public final LinearLayout root;
    /**
     * Set only for variant 0, like list and emptyText; null in a row binding.
     */
    public final BackToolbarBinding toolbar;
    public final RecyclerView list;
    public final AppCompatTextView emptyText;
    /**
     * Set only for variant 1, like descText, statusText and amountText; null in the screen
     * binding.
     */
    public final AppCompatTextView cycleText;
    public final AppCompatTextView descText;
    public final AppCompatTextView statusText;
    public final AppCompatTextView amountText;

    private BillHistoryBinding(int variant, LinearLayout root, BackToolbarBinding toolbar, RecyclerView list,
            AppCompatTextView emptyText, AppCompatTextView cycleText, AppCompatTextView descText,
            AppCompatTextView statusText, AppCompatTextView amountText) {
        this.variant = variant;
        this.root = root;
        this.toolbar = toolbar;
        this.list = list;
        this.emptyText = emptyText;
        this.cycleText = cycleText;
        this.descText = descText;
        this.statusText = statusText;
        this.amountText = amountText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static BillHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is always the screen root. Attaching
        // afterwards needs a non-null parent.
        View view = inflater.inflate(R.layout.ui_bill_history, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Looked up before the constructor call, so a missing toolbar is reported ahead of the
        // list and the empty text.
        View toolbarView = find(view, R.id.billHistoryToolbar);
        // Java evaluates arguments left to right, so rvBillHistory is checked before
        // tvBillHistoryEmpty.
        return new BillHistoryBinding(0, (LinearLayout) view, BackToolbarBinding.bind(toolbarView),
                (RecyclerView) find(view, R.id.rvBillHistory), (AppCompatTextView) find(view, R.id.tvBillHistoryEmpty),
                null, null, null, null);
    }

    /** Inflates one row of the list into [parent]. */
    public static BillHistoryBinding inflateItem(LayoutInflater inflater, ViewGroup parent) {
        // The row is never added to parent here; parent only provides layout params for the row's
        // root.
        View view = inflater.inflate(R.layout.item_bill_history, parent, false);
        // Arguments run left to right, so a missing cycle view is reported before description,
        // status or amount.
        return new BillHistoryBinding(1, (LinearLayout) view, null, null, null,
                (AppCompatTextView) find(view, R.id.tvBillHistoryCycle), (AppCompatTextView) find(view, R.id.tvBillHistoryDesc),
                (AppCompatTextView) find(view, R.id.tvBillHistoryStatus), (AppCompatTextView) find(view, R.id.tvBillHistoryAmount));
    }

    /** The view with [id]; a missing one is named in the exception. */
    private static View find(View root, int id) {
        View found = ViewFinder.findChildViewById(root, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return found;
    }
}
