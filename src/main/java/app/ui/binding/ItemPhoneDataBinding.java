/*
 * Wraps the item_phone_data layout in a holder with typed references to the data amount and price
 * text views of one package tile. Both inflate overloads funnel into bind, which requires both
 * text views and a LinearLayout root before building the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * One data package tile: the data amount and its price. The root is the tile whose background
 * shows whether the package is chosen.
 */
public final class ItemPhoneDataBinding {
    public final LinearLayout root;
    public final AppCompatTextView tvData;
    public final AppCompatTextView tvMoney;

    public ItemPhoneDataBinding(LinearLayout root, AppCompatTextView tvData, AppCompatTextView tvMoney) {
        this.root = root;
        this.tvData = tvData;
        this.tvMoney = tvMoney;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ItemPhoneDataBinding inflate(LayoutInflater inflater) {
        // Produces a detached tile with no parent; its root gets no container LayoutParams until
        // it is added.
        return inflate(inflater, null, false);
    }

    public static ItemPhoneDataBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand below, so parent may be null only when attachToParent is
        // false.
        View view = inflater.inflate(R.layout.item_phone_data, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static ItemPhoneDataBinding bind(View view) {
        AppCompatTextView tvData = ViewFinder.findChildViewById(view, R.id.tvData);
        if (tvData == null) {
            throw missing(view, R.id.tvData);
        }
        AppCompatTextView tvMoney = ViewFinder.findChildViewById(view, R.id.tvMoney);
        if (tvMoney == null) {
            throw missing(view, R.id.tvMoney);
        }
        // The cast runs last, so a missing text view is reported before a wrong root type.
        return new ItemPhoneDataBinding((LinearLayout) view, tvData, tvMoney);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
