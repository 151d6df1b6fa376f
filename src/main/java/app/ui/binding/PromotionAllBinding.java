/*
 * Inflates or binds the all-promotions layout into a holder of final view fields. bind runs eleven
 * required lookups through the generic require helper, in statement order. The first missing id
 * ends binding with a NullPointerException. The search-empty container, icon and text are not kept
 * as fields but are combined into one EmptyStateBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the all-promotions tab: the category chips, the pull-to-refresh list of promotions,
 * the empty state of the list, the empty state of a search (emptyLayout) and the loading bar.
 * fourthView is the loading bar as well, under the name the shared click dispatcher reads.
 */
public final class PromotionAllBinding {
    public final FrameLayout root;
    public final ConstraintLayout contentLayout;
    public final RecyclerView categoryList;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView rvPromotion;
    public final AppCompatImageView emptyImage;
    public final AppCompatTextView emptyTitle;
    public final AppCompatTextView emptyMessage;
    public final EmptyStateBinding emptyLayout;
    public final ProgressBar progressBar;
    /**
     * Set to the same ProgressBar object as progressBar, so showing or hiding either one shows or
     * hides the single bar.
     */
    public final ProgressBar fourthView;

    /**
     * Takes ten views and fills eleven fields, assigning progressBar to both progressBar and
     * fourthView.
     */
    public PromotionAllBinding(FrameLayout root, ConstraintLayout contentLayout, RecyclerView categoryList,
            SwipeRefreshLayout swipeRefresh, RecyclerView rvPromotion, AppCompatImageView emptyImage,
            AppCompatTextView emptyTitle, AppCompatTextView emptyMessage, EmptyStateBinding emptyLayout,
            ProgressBar progressBar) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.categoryList = categoryList;
        this.swipeRefresh = swipeRefresh;
        this.rvPromotion = rvPromotion;
        this.emptyImage = emptyImage;
        this.emptyTitle = emptyTitle;
        this.emptyMessage = emptyMessage;
        this.emptyLayout = emptyLayout;
        this.progressBar = progressBar;
        this.fourthView = progressBar;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static PromotionAllBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false lets the parent supply layout params only. The addView below attaches
        // instead, so attachToParent true needs a non-null parent.
        View view = inflater.inflate(R.layout.ui_promotion_all_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static PromotionAllBinding bind(View view) {
        ConstraintLayout contentLayout = require(view, R.id.contentLayout);
        RecyclerView categoryList = require(view, R.id.rvCategoryPromotion);
        SwipeRefreshLayout swipeRefresh = require(view, R.id.swipeRefreshPromotion);
        RecyclerView rvPromotion = require(view, R.id.rvPromotionAll);
        AppCompatImageView emptyImage = require(view, R.id.imvPromotionEmpty);
        AppCompatTextView emptyTitle = require(view, R.id.tvPromotionEmptyTitle);
        AppCompatTextView emptyMessage = require(view, R.id.tvPromotionEmptyMessage);
        // Not stored; these three lookups feed the EmptyStateBinding built at the end.
        ConstraintLayout emptyRoot = require(view, R.id.emptySearchPromotion);
        AppCompatImageView emptyIcon = require(view, R.id.imvEmptySearchPromotion);
        AppCompatTextView emptyText = require(view, R.id.tvEmptySearchPromotion);
        ProgressBar progressBar = require(view, R.id.prbPromotionAll);
        // Requires the root to be a FrameLayout; another root type throws ClassCastException here.
        return new PromotionAllBinding((FrameLayout) view, contentLayout, categoryList, swipeRefresh,
                rvPromotion, emptyImage, emptyTitle, emptyMessage,
                new EmptyStateBinding(emptyRoot, emptyIcon, emptyText), progressBar);
    }

    /**
     * T is inferred from the assignment target. Because of erasure, the class check happens at
     * that assignment in bind. A view that has the id but the wrong type throws ClassCastException
     * there, not NullPointerException.
     */
    private static <T extends View> T require(View view, int id) {
        T found = ViewFinder.findChildViewById(view, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        return found;
    }
}
