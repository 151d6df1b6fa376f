/*
 * Collects the thirteen views of ui_bill_service_fragment, including a nested ToolbarBinding,
 * behind final fields. bind checks and wraps the toolbar first, then fetches the remaining views
 * through the generic find helper in the order they are listed. The first missing id aborts with a
 * NullPointerException naming that id, and inflate only creates the layout and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the bill service screen: the toolbar, the chosen provider (logo, name, picker), the
 * customer code with its title and guide icon, the recent customer codes and the continue button.
 */
public final class BillServiceBinding {
    public final LinearLayout root;
    /**
     * Wraps the view with id toolbar. It is built by ToolbarBinding.bind, not by a direct lookup
     * like the other fields.
     */
    public final ToolbarBinding toolbar;
    public final LinearLayout layoutProvider;
    public final AppCompatImageView imgService;
    public final AppCompatTextView tvServiceName;
    public final AppCompatImageView imvChooseProvider;
    /**
     * Holds tvCustomerCodeTitle; imvGuide holds imvCustomerCodeGuide.
     */
    public final AppCompatTextView titleText;
    public final AppCompatImageView imvGuide;
    /**
     * Holds the text field with id edtCustomerCode, not an amount view.
     */
    public final AppCompatEditText amountText;
    public final ProgressBar prbLoading;
    public final AppCompatTextView tvRecentTitle;
    public final RecyclerView rvRecentBill;
    /**
     * Holds the view with id btnContinue.
     */
    public final AppCompatButton primaryButton;

    public BillServiceBinding(LinearLayout root, ToolbarBinding toolbar, LinearLayout layoutProvider,
            AppCompatImageView imgService, AppCompatTextView tvServiceName,
            AppCompatImageView imvChooseProvider, AppCompatTextView titleText,
            AppCompatImageView imvGuide, AppCompatEditText amountText, ProgressBar prbLoading,
            AppCompatTextView tvRecentTitle, RecyclerView rvRecentBill, AppCompatButton primaryButton) {
        this.root = root;
        this.toolbar = toolbar;
        this.layoutProvider = layoutProvider;
        this.imgService = imgService;
        this.tvServiceName = tvServiceName;
        this.imvChooseProvider = imvChooseProvider;
        this.titleText = titleText;
        this.imvGuide = imvGuide;
        this.amountText = amountText;
        this.prbLoading = prbLoading;
        this.tvRecentTitle = tvRecentTitle;
        this.rvRecentBill = rvRecentBill;
        this.primaryButton = primaryButton;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static BillServiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BillServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Never attached by the inflater, so the fragment root is what bind receives.
        View view = inflater.inflate(R.layout.ui_bill_service_fragment, parent, false);
        if (attachToParent) {
            // Throws if attachToParent is true while parent is null.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static BillServiceBinding bind(View view) {
        // The toolbar is the first id checked, so its absence is reported before any other missing
        // view.
        View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar);
        if (toolbarView == null) {
            throw missing(view, R.id.toolbar);
        }
        // Bound before any other lookup, so anything ToolbarBinding.bind throws surfaces ahead of
        // later missing views.
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
        // Each find call takes its view type from the variable it is assigned to, so reordering
        // these lines changes only which missing id is reported first.
        LinearLayout layoutProvider = find(view, R.id.layoutProvider);
        AppCompatImageView imgService = find(view, R.id.imgService);
        AppCompatTextView tvServiceName = find(view, R.id.tvServiceName);
        AppCompatImageView imvChooseProvider = find(view, R.id.imvChooseProvider);
        AppCompatTextView titleText = find(view, R.id.tvCustomerCodeTitle);
        AppCompatImageView imvGuide = find(view, R.id.imvCustomerCodeGuide);
        AppCompatEditText amountText = find(view, R.id.edtCustomerCode);
        ProgressBar prbLoading = find(view, R.id.prbLoading);
        AppCompatTextView tvRecentTitle = find(view, R.id.tvRecentTitle);
        RecyclerView rvRecentBill = find(view, R.id.rvRecentBill);
        AppCompatButton primaryButton = find(view, R.id.btnContinue);
        // The root cast comes last, after every child lookup has succeeded.
        return new BillServiceBinding((LinearLayout) view, toolbar, layoutProvider, imgService,
                tvServiceName, imvChooseProvider, titleText, imvGuide, amountText, prbLoading,
                tvRecentTitle, rvRecentBill, primaryButton);
    }

    /**
     * Wraps the lookup and the null check so bind needs one line per view. T is inferred at each
     * call site.
     */
    private static <T extends View> T find(View view, int id) {
        T found = ViewFinder.findChildViewById(view, id);
        if (found == null) {
            throw missing(view, id);
        }
        return found;
    }

    /**
     * Returns the exception instead of throwing it, so callers write throw missing(...) and the
     * compiler treats that branch as ending.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
