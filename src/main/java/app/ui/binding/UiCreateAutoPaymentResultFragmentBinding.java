/*
 * Inflates or wraps the automatic payment result layout and holds fourteen views as final fields,
 * the root among them. inflate delegates to bind, which looks up thirteen children in a fixed
 * order and returns as soon as all are found. Instead of breaking out of a labeled block, each
 * check throws at once through the missing helper, which turns the id into its resource name for
 * the message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the automatic payment result: close and share, the status icon and text, the service
 * with owner and contract, the link to the bill and the button to set up another one.
 */
public final class UiCreateAutoPaymentResultFragmentBinding {
    public final LinearLayout root;
    /**
     * Looked up under llAutoResultTop; llInfo and llOwner likewise use llAutoResult ids and vSpace
     * uses vAutoResultSpace, so these field names and ids differ.
     */
    public final LinearLayout llTop;
    public final AppCompatImageView ivCloseAuto;
    public final View vSpace;
    public final AppCompatImageView ivShareAuto;
    public final AppCompatImageView ivStatus;
    public final AppCompatTextView tvStatus;
    public final LinearLayout llInfo;
    public final AppCompatImageView ivProvider;
    public final LinearLayout llOwner;
    public final AppCompatTextView tvOwner;
    public final AppCompatTextView tvContact;
    public final AppCompatTextView tvCheckBill;
    public final Button btCreateNew;

    /**
     * Stores all fourteen views unchecked; bind verifies each child before calling this.
     */
    public UiCreateAutoPaymentResultFragmentBinding(LinearLayout root, LinearLayout llTop, AppCompatImageView ivCloseAuto, View vSpace, AppCompatImageView ivShareAuto, AppCompatImageView ivStatus, AppCompatTextView tvStatus, LinearLayout llInfo, AppCompatImageView ivProvider, LinearLayout llOwner, AppCompatTextView tvOwner, AppCompatTextView tvContact, AppCompatTextView tvCheckBill, Button btCreateNew) {
        this.root = root;
        this.llTop = llTop;
        this.ivCloseAuto = ivCloseAuto;
        this.vSpace = vSpace;
        this.ivShareAuto = ivShareAuto;
        this.ivStatus = ivStatus;
        this.tvStatus = tvStatus;
        this.llInfo = llInfo;
        this.ivProvider = ivProvider;
        this.llOwner = llOwner;
        this.tvOwner = tvOwner;
        this.tvContact = tvContact;
        this.tvCheckBill = tvCheckBill;
        this.btCreateNew = btCreateNew;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static UiCreateAutoPaymentResultFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated against parent without attaching, then added only when asked, so parent
     * must be non-null if attachToParent is true.
     */
    public static UiCreateAutoPaymentResultFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.ui_create_auto_payment_result_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static UiCreateAutoPaymentResultFragmentBinding bind(View view) {
        // Each lookup passes its id twice, once to find the view and once to missing; the two must
        // stay equal or the message names the wrong view.
        LinearLayout llTop = ViewFinder.findChildViewById(view, R.id.llAutoResultTop);
        if (llTop == null) {
            throw missing(view, R.id.llAutoResultTop);
        }
        AppCompatImageView ivCloseAuto = ViewFinder.findChildViewById(view, R.id.ivCloseAuto);
        if (ivCloseAuto == null) {
            throw missing(view, R.id.ivCloseAuto);
        }
        // Only needs to be a plain View; no narrower type is required.
        View vSpace = ViewFinder.findChildViewById(view, R.id.vAutoResultSpace);
        if (vSpace == null) {
            throw missing(view, R.id.vAutoResultSpace);
        }
        AppCompatImageView ivShareAuto = ViewFinder.findChildViewById(view, R.id.ivShareAuto);
        if (ivShareAuto == null) {
            throw missing(view, R.id.ivShareAuto);
        }
        AppCompatImageView ivStatus = ViewFinder.findChildViewById(view, R.id.ivStatus);
        if (ivStatus == null) {
            throw missing(view, R.id.ivStatus);
        }
        AppCompatTextView tvStatus = ViewFinder.findChildViewById(view, R.id.tvStatus);
        if (tvStatus == null) {
            throw missing(view, R.id.tvStatus);
        }
        LinearLayout llInfo = ViewFinder.findChildViewById(view, R.id.llAutoResultInfo);
        if (llInfo == null) {
            throw missing(view, R.id.llAutoResultInfo);
        }
        AppCompatImageView ivProvider = ViewFinder.findChildViewById(view, R.id.ivProvider);
        if (ivProvider == null) {
            throw missing(view, R.id.ivProvider);
        }
        LinearLayout llOwner = ViewFinder.findChildViewById(view, R.id.llAutoResultOwner);
        if (llOwner == null) {
            throw missing(view, R.id.llAutoResultOwner);
        }
        AppCompatTextView tvOwner = ViewFinder.findChildViewById(view, R.id.tvOwner);
        if (tvOwner == null) {
            throw missing(view, R.id.tvOwner);
        }
        AppCompatTextView tvContact = ViewFinder.findChildViewById(view, R.id.tvContact);
        if (tvContact == null) {
            throw missing(view, R.id.tvContact);
        }
        AppCompatTextView tvCheckBill = ViewFinder.findChildViewById(view, R.id.tvCheckBill);
        if (tvCheckBill == null) {
            throw missing(view, R.id.tvCheckBill);
        }
        // Declared as a plain Button, so any Button subclass in the layout satisfies this lookup.
        Button btCreateNew = ViewFinder.findChildViewById(view, R.id.btCreateNew);
        if (btCreateNew == null) {
            throw missing(view, R.id.btCreateNew);
        }
        // Reached only when all thirteen checks passed; the root itself must be a LinearLayout or
        // this cast throws ClassCastException.
        return new UiCreateAutoPaymentResultFragmentBinding((LinearLayout) view, llTop, ivCloseAuto, vSpace, ivShareAuto, ivStatus, tvStatus, llInfo, ivProvider, llOwner, tvOwner, tvContact, tvCheckBill, btCreateNew);
    }

    /**
     * Returns the exception rather than throwing it, so each caller writes throw missing(...) and
     * the compiler sees that the path ends there. For R.id.tvStatus the message ends in
     * package:id/tvStatus.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
