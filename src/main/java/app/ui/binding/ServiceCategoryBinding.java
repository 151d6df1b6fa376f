/*
 * Gives the bill-categories screen typed access to its toolbar, loading bar, empty text and
 * service list. inflate creates the tree and hands it to bind. bind checks each id in turn and
 * throws straight away on the first one absent, building the exception through the shared missing
 * helper. The toolbar is wrapped in its own ToolbarBinding before the remaining views are checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the bill service categories screen: the toolbar, a loading bar, the empty text and the
 * list of services.
 */
public final class ServiceCategoryBinding {
    public final LinearLayout root;
    public final ToolbarBinding toolbar;
    public final ProgressBar prbLoading;
    public final AppCompatTextView tvEmpty;
    public final RecyclerView rvService;

    public ServiceCategoryBinding(LinearLayout root, ToolbarBinding toolbar, ProgressBar prbLoading, AppCompatTextView tvEmpty, RecyclerView rvService) {
        this.root = root;
        this.toolbar = toolbar;
        this.prbLoading = prbLoading;
        this.tvEmpty = tvEmpty;
        this.rvService = rvService;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ServiceCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ServiceCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.ui_service_category_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static ServiceCategoryBinding bind(View view) {
        // The toolbar is checked first, so a layout missing several views always reports the
        // toolbar before any other.
        View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar);
        if (toolbarView == null) {
            throw missing(view, R.id.toolbar);
        }
        // Built before prbLoading is looked up, so an exception from ToolbarBinding.bind comes
        // before any later missing-view report.
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
        ProgressBar prbLoading = ViewFinder.findChildViewById(view, R.id.prbLoading);
        if (prbLoading == null) {
            throw missing(view, R.id.prbLoading);
        }
        AppCompatTextView tvEmpty = ViewFinder.findChildViewById(view, R.id.tvEmpty);
        if (tvEmpty == null) {
            throw missing(view, R.id.tvEmpty);
        }
        RecyclerView rvService = ViewFinder.findChildViewById(view, R.id.rvService);
        if (rvService == null) {
            throw missing(view, R.id.rvService);
        }
        // The root must be a LinearLayout; otherwise this cast throws ClassCastException even
        // though every child was found.
        return new ServiceCategoryBinding((LinearLayout) view, toolbar, prbLoading, tvEmpty, rvService);
    }

    /**
     * Returns the exception rather than throwing it, so each call site reads "throw missing(...)"
     * and the compiler sees that control ends there.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
