/*
 * Holds typed references to the views of one layout_bill_additional_hue_item row so callers can
 * fill them without looking each one up again. Either inflate the layout, which hands it to bind,
 * or call bind on a view inflated elsewhere. Both paths end in the constructor, and a missing
 * child view stops with a NullPointerException before any object is made.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import views.ViewFinder;

/**
 * One environment-fee bill to choose: the check box, the billing period, the bill serial and its
 * amount.
 */
public final class BillAdditionalHueItemBinding {
    /**
     * The inflated layout's top view. bind casts it to LinearLayout, so a layout with any other
     * root type fails there with a ClassCastException.
     */
    public final LinearLayout root;
    public final AppCompatCheckBox primaryView;
    /**
     * Holds the view with id tvBillHueCycle, while secondaryView holds tvBillHueSerial and
     * contentView holds tvBillHueAmount; the field names do not follow the ids.
     */
    public final AppCompatTextView pendingSettingsRef;
    public final AppCompatTextView secondaryView;
    public final TextViewShowMoney contentView;

    public BillAdditionalHueItemBinding(LinearLayout root, AppCompatCheckBox primaryView, AppCompatTextView pendingSettingsRef, AppCompatTextView secondaryView, TextViewShowMoney contentView) {
        this.root = root;
        this.primaryView = primaryView;
        this.pendingSettingsRef = pendingSettingsRef;
        this.secondaryView = secondaryView;
        this.contentView = contentView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static BillAdditionalHueItemBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params from, so the root's
        // own layout_width and layout_height are not applied until it is added somewhere.
        return inflate(inflater, null, false);
    }

    public static BillAdditionalHueItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater returns the row itself rather than the parent, while the
        // parent, if given, still supplies layout params. Attaching is then done by hand, which
        // needs a non-null parent whenever attachToParent is true.
        View view = inflater.inflate(R.layout.layout_bill_additional_hue_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static BillAdditionalHueItemBinding bind(View view) {
        AppCompatCheckBox primaryView = ViewFinder.findChildViewById(view, R.id.cbBillHue);
        if (primaryView == null) {
            throw missing(view, R.id.cbBillHue);
        }
        AppCompatTextView pendingSettingsRef = ViewFinder.findChildViewById(view, R.id.tvBillHueCycle);
        if (pendingSettingsRef == null) {
            throw missing(view, R.id.tvBillHueCycle);
        }
        AppCompatTextView secondaryView = ViewFinder.findChildViewById(view, R.id.tvBillHueSerial);
        if (secondaryView == null) {
            throw missing(view, R.id.tvBillHueSerial);
        }
        TextViewShowMoney contentView = ViewFinder.findChildViewById(view, R.id.tvBillHueAmount);
        if (contentView == null) {
            throw missing(view, R.id.tvBillHueAmount);
        }
        // Reached only when all four lookups returned a view.
        return new BillAdditionalHueItemBinding((LinearLayout) view, primaryView, pendingSettingsRef, secondaryView, contentView);
    }

    private static NullPointerException missing(View view, int id) {
        // getResourceName turns the numeric id into its full package:type/name form, so the
        // message names the view instead of showing a bare number.
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
