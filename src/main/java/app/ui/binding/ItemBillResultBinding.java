/*
 * Binds a row of two text views from rv_item_bill_result: inflate builds it, and bind finds the
 * title and value views by id, throwing if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Row of a bill's details: a label on the left, its value on the right.
 */
public final class ItemBillResultBinding {
    /**
     * Typed as plain View, so bind accepts whatever root the layout has and needs no cast.
     */
    public final View root;
    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvValue;

    public ItemBillResultBinding(View root, AppCompatTextView tvTitle, AppCompatTextView tvValue) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
    }

    public View getRoot() {
        return root;
    }

    public static ItemBillResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // There is no one-argument inflate here; parent may still be null when attachToParent is
        // false.
        View view = inflater.inflate(R.layout.rv_item_bill_result, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemBillResultBinding bind(View view) {
        AppCompatTextView tvTitle = ViewFinder.findChildViewById(view, R.id.tvBillResultTitle);
        if (tvTitle == null) {
            throw missing(view, R.id.tvBillResultTitle);
        }
        AppCompatTextView tvValue = ViewFinder.findChildViewById(view, R.id.tvBillResultValue);
        if (tvValue == null) {
            throw missing(view, R.id.tvBillResultValue);
        }
        return new ItemBillResultBinding(view, tvTitle, tvValue);
    }

    private static NullPointerException missing(View view, int id) {
        // For a missing value view, the message ends with the resource name of
        // R.id.tvBillResultValue.
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
