/*
 * Wraps the layout dl_setting_pin in a holder for its root LinearLayout, two TextViewDrawable
 * views, one AppCompatTextView and one plain View. Both inflate methods hand the new tree to bind.
 * bind finds each child by id in field order and throws at the first one that is missing, so a
 * binding it returns has all four children set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.TextViewDrawable;
import views.ViewFinder;

/**
 * The views of layout dl_setting_pin, found by id.
 */
public final class DlSettingPinBinding {
    public final LinearLayout root;
    /**
     * This field and txtForgetPin are typed as TextViewDrawable, so the views with these ids in
     * the layout must be of that class.
     */
    public final TextViewDrawable txtChargePin;
    public final TextViewDrawable txtForgetPin;
    public final AppCompatTextView txtMsg1;
    /**
     * This field is typed as plain View, so any view class with this id matches, and only View
     * methods are available without a cast.
     */
    public final View view1;

    /**
     * The constructor stores the views as given and does no null checks. Only bind enforces that
     * each one is present.
     */
    public DlSettingPinBinding(LinearLayout root, TextViewDrawable txtChargePin, TextViewDrawable txtForgetPin, AppCompatTextView txtMsg1, View view1) {
        this.root = root;
        this.txtChargePin = txtChargePin;
        this.txtForgetPin = txtForgetPin;
        this.txtMsg1 = txtMsg1;
        this.view1 = view1;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static DlSettingPinBinding inflate(LayoutInflater inflater) {
        // No parent is given, so nothing is attached and the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    public static DlSettingPinBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, so the returned view is the layout root that bind needs.
        // Attaching happens only below.
        View view = inflater.inflate(R.layout.dl_setting_pin, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated dl_setting_pin; a missing view fails with its id's name. */
    public static DlSettingPinBinding bind(View view) {
        // The lookup order follows the fields, so txtChargePin is the first id reported when it is
        // missing.
        TextViewDrawable txtChargePin = ViewFinder.findChildViewById(view, R.id.txtChargePin);
        if (txtChargePin == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.txtChargePin));
        }
        TextViewDrawable txtForgetPin = ViewFinder.findChildViewById(view, R.id.txtForgetPin);
        if (txtForgetPin == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.txtForgetPin));
        }
        AppCompatTextView txtMsg1 = ViewFinder.findChildViewById(view, R.id.txtMsg1);
        if (txtMsg1 == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.txtMsg1));
        }
        View view1 = ViewFinder.findChildViewById(view, R.id.view1);
        if (view1 == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.view1));
        }
        // The cast throws ClassCastException if the layout's root element is not a LinearLayout.
        return new DlSettingPinBinding((LinearLayout) view, txtChargePin, txtForgetPin, txtMsg1, view1);
    }
}
