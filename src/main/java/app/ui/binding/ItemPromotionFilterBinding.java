/*
 * Wraps the item_filter_promorion layout in a holder with typed references to the icon and name of
 * one filter chip. Both inflate overloads end in bind, which needs the image view, then the text
 * view, and then a LinearLayout root. The first absent child is named in a NullPointerException,
 * and a holder is built only when both children are present.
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
 * One category chip of the promotions filter: icon and name.
 */
public final class ItemPromotionFilterBinding {
    public final LinearLayout root;
    public final AppCompatImageView ivFilterImage;
    public final AppCompatTextView tvFilterName;

    public ItemPromotionFilterBinding(LinearLayout root, AppCompatImageView ivFilterImage, AppCompatTextView tvFilterName) {
        this.root = root;
        this.ivFilterImage = ivFilterImage;
        this.tvFilterName = tvFilterName;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ItemPromotionFilterBinding inflate(LayoutInflater inflater) {
        // Creates a chip with no parent and nothing attached, for callers that add it to a
        // container later.
        return inflate(inflater, null, false);
    }

    public static ItemPromotionFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used only for LayoutParams; attaching is left to the addView below, so a null
        // parent is allowed only when not attaching.
        View view = inflater.inflate(R.layout.item_filter_promorion, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static ItemPromotionFilterBinding bind(View view) {
        AppCompatImageView ivFilterImage = ViewFinder.findChildViewById(view, R.id.ivFilterImage);
        if (ivFilterImage == null) {
            throw missing(view, R.id.ivFilterImage);
        }
        AppCompatTextView tvFilterName = ViewFinder.findChildViewById(view, R.id.tvFilterName);
        if (tvFilterName == null) {
            throw missing(view, R.id.tvFilterName);
        }
        // Cast last, after both lookups have succeeded.
        return new ItemPromotionFilterBinding((LinearLayout) view, ivFilterImage, tvFilterName);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
