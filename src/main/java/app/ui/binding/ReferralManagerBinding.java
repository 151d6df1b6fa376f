/*
 * Binds ui_referral_manager_fragment into final fields. inflate builds the tree, and bind finds
 * three ids under its root. bind wraps the toolbar view in a BackToolbarBinding rather than a
 * ToolbarBinding. It either returns a complete binding or throws, naming the first id it could not
 * find.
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
 * Holds the views of the referral screen (ui_referral_manager_fragment): its toolbar, the tabs and
 * their pager.
 */
public final class ReferralManagerBinding {
    public final LinearLayout rootView;

    public final BackToolbarBinding toolbar;

    public final TabLayout tabPhoneService;

    public final ViewPager vpPhoneService;

    public ReferralManagerBinding(LinearLayout rootView, BackToolbarBinding toolbar, TabLayout tabPhoneService, ViewPager vpPhoneService) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tabPhoneService = tabPhoneService;
        this.vpPhoneService = vpPhoneService;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching.
     */
    public static ReferralManagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always gets false. A non-null parent still provides layout params, and addView
     * below does the attaching, so attachToParent true needs a non-null parent.
     */
    public static ReferralManagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_referral_manager_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static ReferralManagerBinding bind(View root) {
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewFinder.findChildViewById(root, id);
            if (toolbarView == null) {
                break missingId;
            }
            // The toolbar binding is built before tabPhoneService and vpPhoneService are checked.
            BackToolbarBinding toolbar = BackToolbarBinding.bind(toolbarView);
            id = R.id.tabPhoneService;
            TabLayout tabPhoneService = ViewFinder.findChildViewById(root, id);
            if (tabPhoneService == null) {
                break missingId;
            }
            id = R.id.vpPhoneService;
            ViewPager vpPhoneService = ViewFinder.findChildViewById(root, id);
            if (vpPhoneService == null) {
                break missingId;
            }
            // Casts the root to LinearLayout; a root of any other type throws ClassCastException
            // here.
            return new ReferralManagerBinding((LinearLayout) root, toolbar, tabPhoneService, vpPhoneService);
        }
        // Example: without vpPhoneService, id ends as R.id.vpPhoneService, and its full resource
        // name goes into the message.
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
