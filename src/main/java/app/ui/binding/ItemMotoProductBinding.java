/*
 * Wraps the item_moto_product layout, a ConstraintLayout holding one RadioButton, in a holder with
 * a typed reference to that button. inflate builds the view and always hands it to bind, which
 * checks that the button is present and then casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * One insurance product to pick: a radio button with the product's name.
 */
public final class ItemMotoProductBinding {
    public final ConstraintLayout root;
    public final RadioButton rbItem;

    public ItemMotoProductBinding(ConstraintLayout root, RadioButton rbItem) {
        this.root = root;
        this.rbItem = rbItem;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemMotoProductBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams; attaching happens on the next lines, so parent must
        // be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.item_moto_product, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemMotoProductBinding bind(View view) {
        RadioButton rbItem = ViewFinder.findChildViewById(view, R.id.rbItem);
        if (rbItem == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.rbItem));
        }
        return new ItemMotoProductBinding((ConstraintLayout) view, rbItem);
    }
}
