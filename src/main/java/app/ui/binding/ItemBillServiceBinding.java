/*
 * Binds a bill service row: inflate builds rv_item_bill_service, and bind finds its icon, title
 * and voucher views, returning a binding only when all three are present. Both inflate overloads
 * end in bind, so both fail the same way on a layout that lacks one of these views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * One row of the bill services list: icon, name and the voucher that applies to the service.
 */
public final class ItemBillServiceBinding {
    public final LinearLayout root;
    public final AppCompatImageView imgIcon;
    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvVoucher;

    public ItemBillServiceBinding(LinearLayout root, AppCompatImageView imgIcon, AppCompatTextView tvTitle, AppCompatTextView tvVoucher) {
        this.root = root;
        this.imgIcon = imgIcon;
        this.tvTitle = tvTitle;
        this.tvVoucher = tvVoucher;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ItemBillServiceBinding inflate(LayoutInflater inflater) {
        // With a null parent, the inflater has no parent from which to build layout params for the
        // row's root, and the row is left unattached.
        return inflate(inflater, null, false);
    }

    public static ItemBillServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.rv_item_bill_service, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static ItemBillServiceBinding bind(View view) {
        AppCompatImageView imgIcon = ViewFinder.findChildViewById(view, R.id.imgIcon);
        if (imgIcon == null) {
            throw missing(view, R.id.imgIcon);
        }
        AppCompatTextView tvTitle = ViewFinder.findChildViewById(view, R.id.tvTitle);
        if (tvTitle == null) {
            throw missing(view, R.id.tvTitle);
        }
        AppCompatTextView tvVoucher = ViewFinder.findChildViewById(view, R.id.tvVoucher);
        if (tvVoucher == null) {
            throw missing(view, R.id.tvVoucher);
        }
        // The root must be a LinearLayout for this cast to succeed.
        return new ItemBillServiceBinding((LinearLayout) view, imgIcon, tvTitle, tvVoucher);
    }

    private static NullPointerException missing(View view, int id) {
        // Builds the exception for the caller to throw, keeping the throw visible at each check.
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
