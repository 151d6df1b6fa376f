/*
 * Inflates or binds the promotions screen layout, keeping the tab strip, the toolbar block as a
 * nested SearchToolbar, a plain view1 and the pager. bind checks them in the order tabs, toolbar,
 * view1, pager, which differs from the field order. It hands the toolbar view to
 * SearchToolbar.bind before view1 is looked up. The first id not found stops binding with a
 * NullPointerException from the missing helper, which the nested bind also uses.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.tabs.TabLayout;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.CustomViewPager;
import views.ViewFinder;

/**
 * Views of the promotions screen: the search toolbar (title, search field, sort), the two tabs and
 * their pager.
 */
public final class PromotionBinding {
    public final ConstraintLayout root;
    public final TabLayout tabPromotion;
    /**
     * Holds the toolbar's children, found by searching from the toolbar view instead of the screen
     * root.
     */
    public final SearchToolbar toolbar;
    /**
     * Kept as a plain View, so only its presence is checked, not its type.
     */
    public final View view1;
    public final CustomViewPager viewPagerPromotion;

    public PromotionBinding(ConstraintLayout root, TabLayout tabPromotion, SearchToolbar toolbar, View view1, CustomViewPager viewPagerPromotion) {
        this.root = root;
        this.tabPromotion = tabPromotion;
        this.toolbar = toolbar;
        this.view1 = view1;
        this.viewPagerPromotion = viewPagerPromotion;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static PromotionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PromotionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false lets the parent supply layout params only. The addView below attaches
        // instead, so attachToParent true needs a non-null parent.
        View view = inflater.inflate(R.layout.ui_promotion_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static PromotionBinding bind(View view) {
        TabLayout tabPromotion = ViewFinder.findChildViewById(view, R.id.tabPromotion);
        if (tabPromotion == null) {
            throw missing(view, R.id.tabPromotion);
        }
        View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar);
        if (toolbarView == null) {
            throw missing(view, R.id.toolbar);
        }
        // A missing child inside the toolbar throws from SearchToolbar.bind before view1 and the
        // pager are checked. So a broken toolbar is reported even if those are missing too.
        SearchToolbar toolbar = SearchToolbar.bind(toolbarView);
        View view1 = ViewFinder.findChildViewById(view, R.id.view1);
        if (view1 == null) {
            throw missing(view, R.id.view1);
        }
        CustomViewPager viewPagerPromotion = ViewFinder.findChildViewById(view, R.id.viewPagerPromotion);
        if (viewPagerPromotion == null) {
            throw missing(view, R.id.viewPagerPromotion);
        }
        // Requires a ConstraintLayout root; another type throws ClassCastException.
        return new PromotionBinding((ConstraintLayout) view, tabPromotion, toolbar, view1, viewPagerPromotion);
    }

    /**
     * Returned rather than thrown so each call site reads throw missing(...). getResourceName
     * supplies the full name of the id for the message.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /** Views of the toolbar block. */
    public static final class SearchToolbar {
        public final LinearLayout root;
        public final AppCompatImageView imvToolbarBack;
        /**
         * Several field names here differ from their ids: nameText is vlTitleToolbar, titleText is
         * the llSearchView container and timeText is the ivToolbar image. Check the id before
         * reusing a field.
         */
        public final AppCompatTextView nameText;
        public final ConstraintLayout titleText;
        public final EditText edtSearchAll;
        public final AppCompatImageView imvSearch;
        public final AppCompatImageView imvClearText;
        public final AppCompatImageView timeText;
        public final AppCompatImageView imvSort;
        public final AppCompatImageView imvToolbarRight;

        public SearchToolbar(LinearLayout root, AppCompatImageView imvToolbarBack, AppCompatTextView nameText, ConstraintLayout titleText, EditText edtSearchAll, AppCompatImageView imvSearch, AppCompatImageView imvClearText, AppCompatImageView timeText, AppCompatImageView imvSort, AppCompatImageView imvToolbarRight) {
            this.root = root;
            this.imvToolbarBack = imvToolbarBack;
            this.nameText = nameText;
            this.titleText = titleText;
            this.edtSearchAll = edtSearchAll;
            this.imvSearch = imvSearch;
            this.imvClearText = imvClearText;
            this.timeText = timeText;
            this.imvSort = imvSort;
            this.imvToolbarRight = imvToolbarRight;
        }

        /**
         * Precondition: view is the toolbar block and is a LinearLayout, since the final step
         * casts it. The nine lookups go in field order, from imvToolbarBack to imvToolbarRight,
         * and the first null one throws.
         */
        public static SearchToolbar bind(View view) {
            AppCompatImageView imvToolbarBack = ViewFinder.findChildViewById(view, R.id.imvToolbarBack);
            if (imvToolbarBack == null) {
                throw missing(view, R.id.imvToolbarBack);
            }
            AppCompatTextView nameText = ViewFinder.findChildViewById(view, R.id.vlTitleToolbar);
            if (nameText == null) {
                throw missing(view, R.id.vlTitleToolbar);
            }
            ConstraintLayout titleText = ViewFinder.findChildViewById(view, R.id.llSearchView);
            if (titleText == null) {
                throw missing(view, R.id.llSearchView);
            }
            // Typed as the framework EditText, unlike the AppCompat views around it.
            EditText edtSearchAll = ViewFinder.findChildViewById(view, R.id.edtSearchAll);
            if (edtSearchAll == null) {
                throw missing(view, R.id.edtSearchAll);
            }
            AppCompatImageView imvSearch = ViewFinder.findChildViewById(view, R.id.imvSearch);
            if (imvSearch == null) {
                throw missing(view, R.id.imvSearch);
            }
            AppCompatImageView imvClearText = ViewFinder.findChildViewById(view, R.id.imvClearText);
            if (imvClearText == null) {
                throw missing(view, R.id.imvClearText);
            }
            AppCompatImageView timeText = ViewFinder.findChildViewById(view, R.id.ivToolbar);
            if (timeText == null) {
                throw missing(view, R.id.ivToolbar);
            }
            AppCompatImageView imvSort = ViewFinder.findChildViewById(view, R.id.imvSort);
            if (imvSort == null) {
                throw missing(view, R.id.imvSort);
            }
            AppCompatImageView imvToolbarRight = ViewFinder.findChildViewById(view, R.id.imvToolbarRight);
            if (imvToolbarRight == null) {
                throw missing(view, R.id.imvToolbarRight);
            }
            return new SearchToolbar((LinearLayout) view, imvToolbarBack, nameText, titleText, edtSearchAll, imvSearch, imvClearText, timeText, imvSort, imvToolbarRight);
        }
    }
}
