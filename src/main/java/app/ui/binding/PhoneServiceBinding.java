/*
 * Inflates or binds the phone services layout, keeping its root column, the toolbar as a nested
 * ToolbarBinding, the tab strip and the pager. bind checks the toolbar, the tabs and the pager in
 * that order. It throws a NullPointerException naming the first id not found, so a returned
 * binding has no null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.google.android.material.tabs.TabLayout;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.CustomViewPager;
import views.ViewFinder;

/**
 * Views of the phone services screen: the toolbar and the two tabs, phone top-up and data
 * packages, over their pager.
 */
public final class PhoneServiceBinding {
    public final LinearLayout root;
    public final ToolbarBinding toolbar;
    public final TabLayout tabPhoneService;
    public final CustomViewPager vpPhoneService;

    public PhoneServiceBinding(LinearLayout root, ToolbarBinding toolbar, TabLayout tabPhoneService, CustomViewPager vpPhoneService) {
        this.root = root;
        this.toolbar = toolbar;
        this.tabPhoneService = tabPhoneService;
        this.vpPhoneService = vpPhoneService;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static PhoneServiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PhoneServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater only applies the parent's layout params. The
        // addView below attaches when asked, which needs a non-null parent.
        View view = inflater.inflate(R.layout.ui_phone_service_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static PhoneServiceBinding bind(View view) {
        View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar);
        if (toolbarView == null) {
            throw missing(view, R.id.toolbar);
        }
        // Only the toolbar's presence is checked here. What lies inside it is left to
        // ToolbarBinding.bind, which runs before the tab and pager lookups.
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
        TabLayout tabPhoneService = ViewFinder.findChildViewById(view, R.id.tabPhoneService);
        if (tabPhoneService == null) {
            throw missing(view, R.id.tabPhoneService);
        }
        CustomViewPager vpPhoneService = ViewFinder.findChildViewById(view, R.id.vpPhoneService);
        if (vpPhoneService == null) {
            throw missing(view, R.id.vpPhoneService);
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new PhoneServiceBinding((LinearLayout) view, toolbar, tabPhoneService, vpPhoneService);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
