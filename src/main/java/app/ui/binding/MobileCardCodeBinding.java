/*
 * Binds the card-code screen's views so the code driving it can connect the tabs to the pager.
 * inflate inflates the layout and passes its root to bind. bind resolves the included toolbar into
 * a ToolbarBinding, then finds the tab strip and the pager. Any absent view ends binding with an
 * exception built by missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the card codes screen: the toolbar and the two tabs, buying codes and the codes bought.
 */
public final class MobileCardCodeBinding {
    public final LinearLayout root;
    public final ToolbarBinding toolbar;
    public final TabLayout tabCardCode;
    public final ViewPager vpCardCode;

    public MobileCardCodeBinding(LinearLayout root, ToolbarBinding toolbar, TabLayout tabCardCode, ViewPager vpCardCode) {
        this.root = root;
        this.toolbar = toolbar;
        this.tabCardCode = tabCardCode;
        this.vpCardCode = vpCardCode;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static MobileCardCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, or addView throws a
     * NullPointerException.
     */
    public static MobileCardCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.ui_mobile_card_code_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static MobileCardCodeBinding bind(View view) {
        // Each lookup passes its id twice, once to the finder and once to missing. The two must
        // stay the same, or the message names the wrong view.
        View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar);
        if (toolbarView == null) {
            throw missing(view, R.id.toolbar);
        }
        // ToolbarBinding.bind does its own lookups inside the toolbar view, before the tabs and
        // pager are checked.
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
        TabLayout tabCardCode = ViewFinder.findChildViewById(view, R.id.tabCardCode);
        if (tabCardCode == null) {
            throw missing(view, R.id.tabCardCode);
        }
        ViewPager vpCardCode = ViewFinder.findChildViewById(view, R.id.vpCardCode);
        if (vpCardCode == null) {
            throw missing(view, R.id.vpCardCode);
        }
        // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
        return new MobileCardCodeBinding((LinearLayout) view, toolbar, tabCardCode, vpCardCode);
    }

    /**
     * Only builds the exception; the caller throws it, so each failure path in bind visibly ends
     * in a throw.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
