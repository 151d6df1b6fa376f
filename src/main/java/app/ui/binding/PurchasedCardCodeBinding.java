/*
 * Binds the three views of ui_purchased_card_code_fragment, under a FrameLayout root, for the
 * bought card codes tab. The inflate methods create the layout and hand it to bind. bind resolves
 * each child through the shared find helper and stops at the first missing one with a
 * NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the bought card codes tab: the list under its pull-to-refresh, and the empty text.
 */
public final class PurchasedCardCodeBinding {
    public final FrameLayout root;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView list;
    public final AppCompatTextView emptyText;

    public PurchasedCardCodeBinding(FrameLayout root, SwipeRefreshLayout swipeRefresh, RecyclerView list, AppCompatTextView emptyText) {
        this.root = root;
        this.swipeRefresh = swipeRefresh;
        this.list = list;
        this.emptyText = emptyText;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static PurchasedCardCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PurchasedCardCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // addView is called on parent when attachToParent is true, so parent must not be null in
        // that case.
        View view = inflater.inflate(R.layout.ui_purchased_card_code_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static PurchasedCardCodeBinding bind(View view) {
        // Lookups run in this order, so if both the refresh layout and the list are absent, only
        // srlPurchasedCard is named.
        SwipeRefreshLayout swipeRefresh = find(view, R.id.srlPurchasedCard);
        RecyclerView list = find(view, R.id.rvPurchasedCard);
        AppCompatTextView emptyText = find(view, R.id.tvPurchasedCardEmpty);
        // The cast requires the given view to be the layout's FrameLayout root.
        return new PurchasedCardCodeBinding((FrameLayout) view, swipeRefresh, list, emptyText);
    }

    /**
     * T is inferred from the variable each result is assigned to, so one helper serves every view
     * type.
     */
    private static <T extends View> T find(View view, int id) {
        T found = ViewFinder.findChildViewById(view, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        return found;
    }
}
