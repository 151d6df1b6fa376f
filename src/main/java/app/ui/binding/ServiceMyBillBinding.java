/*
 * Provides typed references to the my-bills screen: the toolbar, loading bar, bill list and the
 * empty-state group with its add button. inflate builds the tree and calls bind. bind checks the
 * toolbar itself and routes every other view through find. find throws on a missing id via
 * missing. Lookups run in a fixed order, and the first failure names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the my bills screen: the toolbar, the saved bills, a loading bar, and the empty state
 * with its button to the services.
 */
public final class ServiceMyBillBinding {
    public final LinearLayout root;
    public final ToolbarBinding toolbar;
    public final ProgressBar prbLoading;
    public final RecyclerView rvMyBill;
    public final LinearLayout layoutEmpty;
    public final AppCompatButton btnAddBill;

    public ServiceMyBillBinding(LinearLayout root, ToolbarBinding toolbar, ProgressBar prbLoading,
            RecyclerView rvMyBill, LinearLayout layoutEmpty, AppCompatButton btnAddBill) {
        this.root = root;
        this.toolbar = toolbar;
        this.prbLoading = prbLoading;
        this.rvMyBill = rvMyBill;
        this.layoutEmpty = layoutEmpty;
        this.btnAddBill = btnAddBill;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ServiceMyBillBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ServiceMyBillBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.ui_service_my_bill_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ServiceMyBillBinding bind(View view) {
        // The toolbar needs a raw View for ToolbarBinding.bind and is checked before find runs, so
        // it is reported first when several views are absent.
        View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar);
        if (toolbarView == null) {
            throw missing(view, R.id.toolbar);
        }
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
        // These calls run top to bottom, so when more than one view is absent the first reported
        // is prbLoading, then rvMyBill, then layoutEmptyBill, then btnAddBill.
        ProgressBar prbLoading = find(view, R.id.prbLoading);
        RecyclerView rvMyBill = find(view, R.id.rvMyBill);
        // The field is layoutEmpty, but the layout id it comes from is layoutEmptyBill.
        LinearLayout layoutEmpty = find(view, R.id.layoutEmptyBill);
        AppCompatButton btnAddBill = find(view, R.id.btnAddBill);
        return new ServiceMyBillBinding((LinearLayout) view, toolbar, prbLoading, rvMyBill, layoutEmpty, btnAddBill);
    }

    /**
     * T is inferred from the variable the caller assigns to, so one helper serves every view type.
     * It either returns a non-null view or throws.
     */
    private static <T extends View> T find(View view, int id) {
        T found = ViewFinder.findChildViewById(view, id);
        if (found == null) {
            throw missing(view, id);
        }
        return found;
    }

    /**
     * Builds but does not throw, so the callers' "throw missing(...)" lets the compiler see that
     * control ends there.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
