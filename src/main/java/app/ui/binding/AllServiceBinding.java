/*
 * Wraps a view tree inflated from ui_all_search_fragment. bind fetches each view through find,
 * which throws as soon as an id is absent, and passes the views straight into the constructor; the
 * nested SearchToolbarBinding covers the toolbar's children. Only the three-argument inflate
 * exists, and it skips attaching when parent is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the all-services screen (ui_all_search_fragment): the search toolbar, the close button,
 * the two tabs, the service grid, the partner list and the empty-result label.
 */
public final class AllServiceBinding {
    /**
     * This is the root itself, cast from bind's argument, so the layout's top element must be a
     * ConstraintLayout.
     */
    public final ConstraintLayout layoutAllService;
    public final SearchToolbarBinding toolbar;
    public final AppCompatImageView imvCloseFragment;
    public final AppCompatButton btnAllService;
    public final AppCompatButton btnAllMerchant;
    public final RecyclerView rcvAllService;
    public final RecyclerView rcvAllMerchant;
    /**
     * It is bound from R.id.txtAllServiceEmpty, and toolbar likewise comes from
     * R.id.toolbarSearch, so field names and ids differ here.
     */
    public final AppCompatTextView txtEmpty;

    public AllServiceBinding(ConstraintLayout layoutAllService, SearchToolbarBinding toolbar,
                             AppCompatImageView imvCloseFragment, AppCompatButton btnAllService,
                             AppCompatButton btnAllMerchant, RecyclerView rcvAllService,
                             RecyclerView rcvAllMerchant, AppCompatTextView txtEmpty) {
        this.layoutAllService = layoutAllService;
        this.toolbar = toolbar;
        this.imvCloseFragment = imvCloseFragment;
        this.btnAllService = btnAllService;
        this.btnAllMerchant = btnAllMerchant;
        this.rcvAllService = rcvAllService;
        this.rcvAllMerchant = rcvAllMerchant;
        this.txtEmpty = txtEmpty;
    }

    public ConstraintLayout getRoot() {
        return layoutAllService;
    }

    public static AllServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_all_search_fragment, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AllServiceBinding bind(View root) {
        View toolbarView = find(root, R.id.toolbarSearch);
        // Arguments are evaluated left to right, so the first absent id in this order is the one
        // reported; the toolbar is checked before all the others.
        return new AllServiceBinding((ConstraintLayout) root, SearchToolbarBinding.bind(toolbarView),
                find(root, R.id.imvCloseFragment), find(root, R.id.btnAllService),
                find(root, R.id.btnAllMerchant), find(root, R.id.rcvAllService),
                find(root, R.id.rcvAllMerchant), find(root, R.id.txtAllServiceEmpty));
    }

    /**
     * T is inferred from where the result goes, so a view of the wrong class surfaces as
     * ClassCastException at the call, not here.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewFinder.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
