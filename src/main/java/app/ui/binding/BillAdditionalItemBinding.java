/*
 * Gives typed access to the check box, title, date and amount views of one
 * layout_bill_additional_item row. inflate creates the layout and passes it to bind, which checks
 * the four ids in field order and builds the object only when all four are present.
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
 * One bill period to choose for payment: the check box, title, due date and amount.
 */
public final class BillAdditionalItemBinding {
    /**
     * Cast from the inflated view in bind, so the layout's root has to be a LinearLayout or a
     * ClassCastException follows.
     */
    public final LinearLayout root;
    public final AppCompatCheckBox checkBox;
    /**
     * Holds tvBillAdditionalTitle, dateView holds tvBillAdditionalDate and moneyView holds
     * tvBillAdditionalMoney; search the layout by these ids, not by the field names.
     */
    public final AppCompatTextView titleView;
    public final AppCompatTextView dateView;
    public final TextViewShowMoney moneyView;

    public BillAdditionalItemBinding(LinearLayout root, AppCompatCheckBox checkBox, AppCompatTextView titleView, AppCompatTextView dateView, TextViewShowMoney moneyView) {
        this.root = root;
        this.checkBox = checkBox;
        this.titleView = titleView;
        this.dateView = dateView;
        this.moneyView = moneyView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static BillAdditionalItemBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's layout_* attributes have no container to resolve against,
        // and attachToParent is false, so nothing is added.
        return inflate(inflater, null, false);
    }

    public static BillAdditionalItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so the returned view is always the row. Adding it
        // happens on the next line and throws if attachToParent is true but parent is null.
        View view = inflater.inflate(R.layout.layout_bill_additional_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static BillAdditionalItemBinding bind(View view) {
        AppCompatCheckBox checkBox = ViewFinder.findChildViewById(view, R.id.cbBillAdditional);
        if (checkBox == null) {
            throw missing(view, R.id.cbBillAdditional);
        }
        AppCompatTextView titleView = ViewFinder.findChildViewById(view, R.id.tvBillAdditionalTitle);
        if (titleView == null) {
            throw missing(view, R.id.tvBillAdditionalTitle);
        }
        AppCompatTextView dateView = ViewFinder.findChildViewById(view, R.id.tvBillAdditionalDate);
        if (dateView == null) {
            throw missing(view, R.id.tvBillAdditionalDate);
        }
        TextViewShowMoney moneyView = ViewFinder.findChildViewById(view, R.id.tvBillAdditionalMoney);
        if (moneyView == null) {
            throw missing(view, R.id.tvBillAdditionalMoney);
        }
        // Only reached once the check box, title, date and amount have all been found, in that
        // order.
        return new BillAdditionalItemBinding((LinearLayout) view, checkBox, titleView, dateView, moneyView);
    }

    private static NullPointerException missing(View view, int id) {
        // The exception is returned rather than thrown, so each caller writes throw missing(...)
        // and the compiler sees that branch end.
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
