/*
 * Binds the two child views of the amount-field layout, so callers can read or format the amount.
 * inflate inflates the layout and hands the root to bind. bind finds both views in order and
 * throws, naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import com.renlaria.foxpay.common.money.EdittextMoneyView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Holds the views of the amount field (layout_money_input): the amount in money format and the row
 * around it.
 */
public final class MoneyInputBinding {
    /**
     * Not looked up: bind casts its root argument to LinearLayout, which fails with
     * ClassCastException for any other root class.
     */
    public final LinearLayout rootView;

    public final LinearLayout layoutMoney;

    public final EdittextMoneyView edtMoney;

    public MoneyInputBinding(LinearLayout rootView, LinearLayout layoutMoney, EdittextMoneyView edtMoney) {
        this.rootView = rootView;
        this.layoutMoney = layoutMoney;
        this.edtMoney = edtMoney;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MoneyInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, or addView throws a
     * NullPointerException.
     */
    public static MoneyInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_money_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static MoneyInputBinding bind(View root) {
        // Holds the id of the current lookup, so a break out of the block below reports the view
        // that was missing.
        int id;
        missingId: {
            id = R.id.layoutMoney;
            LinearLayout layoutMoney = ViewFinder.findChildViewById(root, id);
            if (layoutMoney == null) {
                break missingId;
            }
            id = R.id.edtMoney;
            EdittextMoneyView edtMoney = ViewFinder.findChildViewById(root, id);
            if (edtMoney == null) {
                break missingId;
            }
            return new MoneyInputBinding((LinearLayout) root, layoutMoney, edtMoney);
        }
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
