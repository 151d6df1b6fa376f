package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The voucher picker: toolbar, search field, the pull-to-refresh list with its empty text, and
 * the button that applies the selected voucher.
 */
public final class VoucherListBinding {
    public final LinearLayout root;
    public final BackToolbarBinding toolbar;
    public final AppCompatEditText searchInput;
    /** The pull-to-refresh around the list. */
    public final SwipeRefreshLayout quaternaryView;
    /** The voucher list. */
    public final RecyclerView primaryView;
    /** The empty-list text. */
    public final AppCompatTextView pendingSettingsRef;
    /** The apply button, enabled while a voucher is selected. */
    public final AppCompatButton secondaryView;

    public VoucherListBinding(LinearLayout root, BackToolbarBinding toolbar, AppCompatEditText searchInput, SwipeRefreshLayout quaternaryView, RecyclerView primaryView, AppCompatTextView pendingSettingsRef, AppCompatButton secondaryView) {
        this.root = root;
        this.toolbar = toolbar;
        this.searchInput = searchInput;
        this.quaternaryView = quaternaryView;
        this.primaryView = primaryView;
        this.pendingSettingsRef = pendingSettingsRef;
        this.secondaryView = secondaryView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static VoucherListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.ui_voucher_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static VoucherListBinding bind(View view) {
        View toolbarView = ViewFinder.findChildViewById(view, R.id.voucherToolbar);
        if (toolbarView == null) {
            throw missing(view, R.id.voucherToolbar);
        }
        BackToolbarBinding toolbar = BackToolbarBinding.bind(toolbarView);
        AppCompatEditText searchInput = ViewFinder.findChildViewById(view, R.id.edtSearchVoucher);
        if (searchInput == null) {
            throw missing(view, R.id.edtSearchVoucher);
        }
        SwipeRefreshLayout swipe = ViewFinder.findChildViewById(view, R.id.swipeVoucher);
        if (swipe == null) {
            throw missing(view, R.id.swipeVoucher);
        }
        RecyclerView list = ViewFinder.findChildViewById(view, R.id.rvVoucher);
        if (list == null) {
            throw missing(view, R.id.rvVoucher);
        }
        AppCompatTextView empty = ViewFinder.findChildViewById(view, R.id.tvVoucherEmpty);
        if (empty == null) {
            throw missing(view, R.id.tvVoucherEmpty);
        }
        AppCompatButton apply = ViewFinder.findChildViewById(view, R.id.btnApplyVoucher);
        if (apply == null) {
            throw missing(view, R.id.btnApplyVoucher);
        }
        return new VoucherListBinding((LinearLayout) view, toolbar, searchInput, swipe, list, empty, apply);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
