/*
 * Binds the promotions tab's views so the code driving it can switch between the list, the empty
 * states and the loading bar. inflate inflates the layout and passes its root to bind. bind finds
 * every view through the generic find helper, which throws on the first absent id. It assembles
 * the nested empty-state binding from three of those views before constructing this one.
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
 * Views of the my promotions tab: the filter chips (secondView), the list under its
 * pull-to-refresh (sixthView) in its content block, the empty text (tenthView), the empty state
 * of a search (eighthView) and the loading bar (fourthView).
 */
public final class MyPromotionBinding {
    public final FrameLayout root;
    public final RecyclerView secondView;
    public final ConstraintLayout contentLayout;
    public final SwipeRefreshLayout sixthView;
    public final RecyclerView rvPromotion;
    public final AppCompatTextView tenthView;
    /**
     * Built in bind directly from three views found in this layout, not by binding a separately
     * inflated layout.
     */
    public final EmptyStateBinding eighthView;
    public final ProgressBar fourthView;

    public MyPromotionBinding(FrameLayout root, RecyclerView secondView, ConstraintLayout contentLayout,
            SwipeRefreshLayout sixthView, RecyclerView rvPromotion, AppCompatTextView tenthView,
            EmptyStateBinding eighthView, ProgressBar fourthView) {
        this.root = root;
        this.secondView = secondView;
        this.contentLayout = contentLayout;
        this.sixthView = sixthView;
        this.rvPromotion = rvPromotion;
        this.tenthView = tenthView;
        this.eighthView = eighthView;
        this.fourthView = fourthView;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static MyPromotionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, or addView throws.
     */
    public static MyPromotionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.ui_my_promotion_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The finds run in this order, so when several ids are absent the exception names the earliest
     * in this list. Nothing is constructed until all nine views have been found.
     */
    public static MyPromotionBinding bind(View view) {
        RecyclerView secondView = find(view, R.id.rvMyPromotionFilter);
        ConstraintLayout contentLayout = find(view, R.id.layoutMyPromotionContent);
        SwipeRefreshLayout sixthView = find(view, R.id.srlMyPromotion);
        RecyclerView rvPromotion = find(view, R.id.rvMyPromotion);
        AppCompatTextView tenthView = find(view, R.id.tvMyPromotionInfo);
        // The three empty-state views are searched from the screen root, not from inside
        // emptyRoot, so each only has to exist somewhere in this layout.
        ConstraintLayout emptyRoot = find(view, R.id.layoutMyPromotionEmpty);
        AppCompatImageView emptyIcon = find(view, R.id.imgMyPromotionEmpty);
        AppCompatTextView emptyMessage = find(view, R.id.tvMyPromotionEmpty);
        ProgressBar fourthView = find(view, R.id.prbMyPromotion);
        return new MyPromotionBinding((FrameLayout) view, secondView, contentLayout, sixthView,
                rvPromotion, tenthView, new EmptyStateBinding(emptyRoot, emptyIcon, emptyMessage), fourthView);
    }

    /**
     * T comes from the assignment at each call site. A view that exists under the id but is of
     * another class passes the null check and fails later with ClassCastException.
     */
    private static <T extends View> T find(View view, int id) {
        T found = ViewFinder.findChildViewById(view, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        return found;
    }
}
