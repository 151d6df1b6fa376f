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
 * The payment history of one saved bill: the toolbar, the list of its periods and the text shown
 * when it has none.
 */
public final class BillHistoryBinding {
    public final LinearLayout root;
    public final ToolbarBinding toolbar;
    public final RecyclerView rvBillHistory;
    public final AppCompatTextView tvBillHistoryEmpty;

    public BillHistoryBinding(LinearLayout root, ToolbarBinding toolbar, RecyclerView rvBillHistory, AppCompatTextView tvBillHistoryEmpty) {
        this.root = root;
        this.toolbar = toolbar;
        this.rvBillHistory = rvBillHistory;
        this.tvBillHistoryEmpty = tvBillHistoryEmpty;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static BillHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.ui_bill_history, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static BillHistoryBinding bind(View view) {
        View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar);
        if (toolbarView == null) {
            throw missing(view, R.id.toolbar);
        }
        RecyclerView rvBillHistory = ViewFinder.findChildViewById(view, R.id.rvBillHistory);
        if (rvBillHistory == null) {
            throw missing(view, R.id.rvBillHistory);
        }
        AppCompatTextView tvBillHistoryEmpty = ViewFinder.findChildViewById(view, R.id.tvBillHistoryEmpty);
        if (tvBillHistoryEmpty == null) {
            throw missing(view, R.id.tvBillHistoryEmpty);
        }
        return new BillHistoryBinding((LinearLayout) view, ToolbarBinding.bind(toolbarView), rvBillHistory, tvBillHistoryEmpty);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
