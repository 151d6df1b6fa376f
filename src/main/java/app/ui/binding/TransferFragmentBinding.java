/*
 * Binds a receiver picker screen. inflate creates the layout, and bind wraps its search toolbar
 * include with SearchToolbarBinding.bind and finds the tab strip and pager. The tab strip and
 * pager are only referenced; linking the tabs to the pager and giving the pager an adapter are not
 * done here. The binding holds nothing but final references.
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
 * Holds the views of the receiver picker (ui_transfer_fragment): the search toolbar and the friend
 * and group tabs with their pager.
 */
public final class TransferFragmentBinding {
    public final LinearLayout rootView;

    /**
     * A nested binding rather than a view. This screen's include under R.id.toolbar goes to
     * SearchToolbarBinding.bind, so it must hold the views that method looks for, not those
     * ToolbarBinding expects.
     */
    public final SearchToolbarBinding toolbar;

    public final TabLayout tabFriend;

    public final ViewPager viewPagerFriend;

    public TransferFragmentBinding(LinearLayout rootView, SearchToolbarBinding toolbar, TabLayout tabFriend, ViewPager viewPagerFriend) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tabFriend = tabFriend;
        this.viewPagerFriend = viewPagerFriend;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TransferFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TransferFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation, so the return value is this layout's root. A null
        // parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.ui_transfer_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static TransferFragmentBinding bind(View root) {
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewFinder.findChildViewById(root, id);
            if (toolbarView == null) {
                break missingId;
            }
            // Only the include's root is checked in this method. An exception thrown inside
            // SearchToolbarBinding.bind passes straight through rather than being turned into this
            // method's message.
            SearchToolbarBinding toolbar = SearchToolbarBinding.bind(toolbarView);
            id = R.id.tabFriend;
            TabLayout tabFriend = ViewFinder.findChildViewById(root, id);
            if (tabFriend == null) {
                break missingId;
            }
            id = R.id.viewPagerFriend;
            ViewPager viewPagerFriend = ViewFinder.findChildViewById(root, id);
            if (viewPagerFriend == null) {
                break missingId;
            }
            // The root cast needs a LinearLayout at the top of the layout.
            return new TransferFragmentBinding((LinearLayout) root, toolbar, tabFriend, viewPagerFriend);
        }
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
