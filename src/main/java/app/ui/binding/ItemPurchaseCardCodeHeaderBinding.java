/*
 * Holds the date text and the arrow image of an item_purchase_card_code_header row. Callers either
 * use an inflate overload, which always ends in bind, or pass an already inflated view straight to
 * bind. bind looks up the two children in order, throws for the first one that comes back null,
 * and wraps the root as a LinearLayout.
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
 * Header of the cards bought on one date: the date and the expand arrow.
 */
public final class ItemPurchaseCardCodeHeaderBinding {
    public final LinearLayout root;
    public final AppCompatTextView tvGroupPurchaseCardCode;
    public final AppCompatImageView ivDropDown;

    public ItemPurchaseCardCodeHeaderBinding(LinearLayout root, AppCompatTextView tvGroupPurchaseCardCode, AppCompatImageView ivDropDown) {
        this.root = root;
        this.tvGroupPurchaseCardCode = tvGroupPurchaseCardCode;
        this.ivDropDown = ivDropDown;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * With a null parent, the layout root gets no layout params derived from a parent until it is
     * added somewhere.
     */
    public static ItemPurchaseCardCodeHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemPurchaseCardCodeHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passing false keeps the returned view as the layout root rather than parent, so
        // the cast in bind sees the right view. Attaching is done by hand afterwards;
        // attachToParent true with a null parent throws NullPointerException at addView.
        View view = inflater.inflate(R.layout.item_purchase_card_code_header, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static ItemPurchaseCardCodeHeaderBinding bind(View view) {
        AppCompatTextView tvGroupPurchaseCardCode = ViewFinder.findChildViewById(view, R.id.tvGroupPurchaseCardCode);
        if (tvGroupPurchaseCardCode == null) {
            throw missing(view, R.id.tvGroupPurchaseCardCode);
        }
        AppCompatImageView ivDropDown = ViewFinder.findChildViewById(view, R.id.ivDropDown);
        if (ivDropDown == null) {
            throw missing(view, R.id.ivDropDown);
        }
        // Throws ClassCastException if the layout root is not a LinearLayout.
        return new ItemPurchaseCardCodeHeaderBinding((LinearLayout) view, tvGroupPurchaseCardCode, ivDropDown);
    }

    /**
     * Only builds the exception, and each caller throws it, so bind stops at the first absent id.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
