/*
 * Wraps the root of rv_item_recent_customer_code and its tvRecentCode text view, exposed as
 * tvCode. inflate ends in bind, which throws NullPointerException naming the id when that text
 * view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Row of a recent customer code on the bill service screen.
 */
public final class ItemRecentCustomerCodeBinding {
    public final View root;
    public final AppCompatTextView tvCode;

    public ItemRecentCustomerCodeBinding(View root, AppCompatTextView tvCode) {
        this.root = root;
        this.tvCode = tvCode;
    }

    public View getRoot() {
        return root;
    }

    public static ItemRecentCustomerCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the row root. Attaching follows and needs a
        // non-null parent.
        View view = inflater.inflate(R.layout.rv_item_recent_customer_code, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemRecentCustomerCodeBinding bind(View view) {
        AppCompatTextView tvCode = ViewFinder.findChildViewById(view, R.id.tvRecentCode);
        if (tvCode == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tvRecentCode));
        }
        // The root is kept as a plain View, so no cast is made and a root of any type is accepted.
        return new ItemRecentCustomerCodeBinding(view, tvCode);
    }
}
