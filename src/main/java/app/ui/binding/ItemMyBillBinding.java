/*
 * Wraps the rv_item_my_bill layout in a holder with typed references to the logo and the four text
 * views of a bill row. bind resolves each id through the shared find helper, which throws on the
 * first absent view, so the constructor is only reached with all five present. Unlike the other
 * holders the root is kept as a plain View, so no cast is made and any root type is accepted.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Row of a saved bill: the service logo and name, the customer code, the amount and whether it is
 * paid or paid automatically.
 */
public final class ItemMyBillBinding {
    public final View root;
    public final AppCompatImageView imgIcon;
    public final AppCompatTextView tvName;
    public final AppCompatTextView tvContract;
    public final AppCompatTextView tvAmount;
    public final AppCompatTextView tvStatus;

    public ItemMyBillBinding(View root, AppCompatImageView imgIcon, AppCompatTextView tvName,
            AppCompatTextView tvContract, AppCompatTextView tvAmount, AppCompatTextView tvStatus) {
        this.root = root;
        this.imgIcon = imgIcon;
        this.tvName = tvName;
        this.tvContract = tvContract;
        this.tvAmount = tvAmount;
        this.tvStatus = tvStatus;
    }

    public View getRoot() {
        return root;
    }

    public static ItemMyBillBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.rv_item_my_bill, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemMyBillBinding bind(View view) {
        // Lookups run in field order, so when several ids are absent the logo's id is the one
        // reported.
        AppCompatImageView imgIcon = find(view, R.id.imgBillIcon);
        AppCompatTextView tvName = find(view, R.id.tvBillName);
        AppCompatTextView tvContract = find(view, R.id.tvBillContract);
        AppCompatTextView tvAmount = find(view, R.id.tvBillAmount);
        AppCompatTextView tvStatus = find(view, R.id.tvBillStatus);
        return new ItemMyBillBinding(view, imgIcon, tvName, tvContract, tvAmount, tvStatus);
    }

    /**
     * T is inferred from the variable the result is assigned to, letting one helper serve image
     * and text views alike.
     */
    private static <T extends View> T find(View view, int id) {
        T found = ViewFinder.findChildViewById(view, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        return found;
    }
}
