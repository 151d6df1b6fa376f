/*
 * Holds typed references to the history list screen's views, so callers reach them without
 * repeated lookups. A caller either inflates ui_history through inflate, which hands the new root
 * to bind, or passes an already inflated root straight to bind. bind looks up nine required
 * children in a fixed order and wraps the toolbar child in its own ToolbarBinding. It builds the
 * instance only when every child is found, and otherwise throws naming the first missing id. All
 * fields are final and set once, so a binding never changes which views it points at.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the transaction history list (ui_history). The field names are those the history observer and click listener use: titleText the toolbar (deleteIcon shows or hides amounts, rightIcon opens the filter), detailText the pull-to-refresh, statusText its scroll view, avatarImage the list content, chairText the month list, timeText the loading placeholder, ticketView the empty history, container its button to all services, nameText the empty filter result.
 */
public final class HistoryListBinding {
    /**
     * The inflated root itself. bind casts the given View to LinearLayout, so a layout whose root
     * is another type fails there with ClassCastException, after all child lookups have succeeded.
     */
    public final LinearLayout rootView;

    /**
     * A nested binding over the included toolbar rather than a plain view, so its own children are
     * reached through it.
     */
    public final ToolbarBinding titleText;

    public final SwipeRefreshLayout detailText;

    public final NestedScrollView statusText;

    public final LinearLayout avatarImage;

    public final RecyclerView chairText;

    public final ShimmerFrameLayout timeText;

    public final LinearLayout ticketView;

    public final AppCompatButton container;

    public final AppCompatTextView nameText;

    /**
     * Stores the views as given without checking them; only bind guarantees that none is null.
     */
    public HistoryListBinding(LinearLayout rootView, ToolbarBinding titleText, SwipeRefreshLayout detailText, NestedScrollView statusText, LinearLayout avatarImage, RecyclerView chairText, ShimmerFrameLayout timeText, LinearLayout ticketView, AppCompatButton container, AppCompatTextView nameText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.detailText = detailText;
        this.statusText = statusText;
        this.avatarImage = avatarImage;
        this.chairText = chairText;
        this.timeText = timeText;
        this.ticketView = ticketView;
        this.container = container;
        this.nameText = nameText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root gets no layout params from a parent and is returned
     * unattached.
     */
    public static HistoryListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HistoryListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflate is always told not to attach, so it returns the layout's own root rather than
        // the parent. Attaching, when asked, is done by addView below, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.ui_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static HistoryListBinding bind(View root) {
        int id;
        // Each failed check breaks out of this labelled block to the throw below, skipping
        // construction. Success returns from inside the block, so the code after it runs only when
        // a view is missing.
        missingId: {
            id = R.id.toolbar;
            View titleTextView = ViewFinder.findChildViewById(root, id);
            if (titleTextView == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so the toolbar is bound even if a later view here
            // turns out to be missing.
            ToolbarBinding titleText = ToolbarBinding.bind(titleTextView);
            id = R.id.swipeRefresh;
            SwipeRefreshLayout detailText = ViewFinder.findChildViewById(root, id);
            if (detailText == null) {
                break missingId;
            }
            id = R.id.nestedScrollView;
            NestedScrollView statusText = ViewFinder.findChildViewById(root, id);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.layoutContent;
            LinearLayout avatarImage = ViewFinder.findChildViewById(root, id);
            if (avatarImage == null) {
                break missingId;
            }
            id = R.id.rcvHistory;
            RecyclerView chairText = ViewFinder.findChildViewById(root, id);
            if (chairText == null) {
                break missingId;
            }
            id = R.id.shimmerHistory;
            ShimmerFrameLayout timeText = ViewFinder.findChildViewById(root, id);
            if (timeText == null) {
                break missingId;
            }
            id = R.id.layoutEmpty;
            LinearLayout ticketView = ViewFinder.findChildViewById(root, id);
            if (ticketView == null) {
                break missingId;
            }
            id = R.id.btnExploreService;
            AppCompatButton container = ViewFinder.findChildViewById(root, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.vlEmptyFilter;
            AppCompatTextView nameText = ViewFinder.findChildViewById(root, id);
            if (nameText == null) {
                break missingId;
            }
            return new HistoryListBinding((LinearLayout) root, titleText, detailText, statusText, avatarImage, chairText, timeText, ticketView, container, nameText);
        }
        // If swipeRefresh is missing, for example, getResourceName yields its full name in
        // package:id/swipeRefresh form, and the message ends with that name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
