/*
 * Wraps a view tree inflated from ui_autopayment_fragment. bind checks the toolbar by hand and
 * builds its nested ToolbarBinding, then fetches every other view through find. Each lookup throws
 * as soon as its id is absent, so the first missing view in this order is the one reported.
 * Several fields carry names unlike their ids, and bind is the place to see which id fills which
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the automatic payments screen: the toolbar; the list of automatic payments in its card
 * with the add button below; and, with none, the empty state (picture, text, three-step guide and
 * its create button).
 */
public final class AutopaymentBinding {
    /**
     * It is cast from bind's argument, so the layout's top element must be a LinearLayout.
     */
    public final LinearLayout root;
    public final ToolbarBinding toolbar;
    /**
     * It is filled from R.id.layoutAutoPaymentList; buttonGroup likewise comes from
     * R.id.layoutAddAutoPayment.
     */
    public final LinearLayout requestCard;
    public final RecyclerView rvAutoPayment;
    public final LinearLayout buttonGroup;
    public final AppCompatButton btnAddAutoPayment;
    /**
     * It is filled from R.id.layoutAutoPaymentEmpty; avatarImage and extraView come from
     * imgAutoPaymentEmpty and tvAutoPaymentEmpty.
     */
    public final LinearLayout listLayout;
    public final AppCompatImageView avatarImage;
    public final AppCompatTextView extraView;
    /**
     * It is typed as a RecyclerView and filled from R.id.rvAutoPaymentGuide; secondaryView is
     * filled from R.id.btnCreateAutoPayment.
     */
    public final RecyclerView extraText;
    public final AppCompatButton secondaryView;

    public AutopaymentBinding(LinearLayout root, ToolbarBinding toolbar, LinearLayout requestCard,
            RecyclerView rvAutoPayment, LinearLayout buttonGroup, AppCompatButton btnAddAutoPayment,
            LinearLayout listLayout, AppCompatImageView avatarImage, AppCompatTextView extraView,
            RecyclerView extraText, AppCompatButton secondaryView) {
        this.root = root;
        this.toolbar = toolbar;
        this.requestCard = requestCard;
        this.rvAutoPayment = rvAutoPayment;
        this.buttonGroup = buttonGroup;
        this.btnAddAutoPayment = btnAddAutoPayment;
        this.listLayout = listLayout;
        this.avatarImage = avatarImage;
        this.extraView = extraView;
        this.extraText = extraText;
        this.secondaryView = secondaryView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static AutopaymentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AutopaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.ui_autopayment_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static AutopaymentBinding bind(View view) {
        // The toolbar is looked up as a plain View so that ToolbarBinding.bind can take it; a
        // missing toolbar throws through missing, like the other views.
        View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar);
        if (toolbarView == null) {
            throw missing(view, R.id.toolbar);
        }
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
        LinearLayout requestCard = find(view, R.id.layoutAutoPaymentList);
        RecyclerView rvAutoPayment = find(view, R.id.rvAutoPayment);
        LinearLayout buttonGroup = find(view, R.id.layoutAddAutoPayment);
        AppCompatButton btnAddAutoPayment = find(view, R.id.btnAddAutoPayment);
        LinearLayout listLayout = find(view, R.id.layoutAutoPaymentEmpty);
        AppCompatImageView avatarImage = find(view, R.id.imgAutoPaymentEmpty);
        AppCompatTextView extraView = find(view, R.id.tvAutoPaymentEmpty);
        RecyclerView extraText = find(view, R.id.rvAutoPaymentGuide);
        AppCompatButton secondaryView = find(view, R.id.btnCreateAutoPayment);
        return new AutopaymentBinding((LinearLayout) view, toolbar, requestCard, rvAutoPayment,
                buttonGroup, btnAddAutoPayment, listLayout, avatarImage, extraView, extraText,
                secondaryView);
    }

    /**
     * T follows the declared type of the receiving variable, so a view of another class fails with
     * ClassCastException at that assignment.
     */
    private static <T extends View> T find(View view, int id) {
        T found = ViewFinder.findChildViewById(view, id);
        if (found == null) {
            throw missing(view, id);
        }
        return found;
    }

    /**
     * This returns the exception rather than throwing it, so both call sites write throw
     * missing(...) and the compiler sees the path end there.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
