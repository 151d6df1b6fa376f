/*
 * Wraps the item_my_promotion layout in a holder with typed references to one promotion row: its
 * content container, image, text container and three text views. Every path ends in bind, which
 * resolves the six children in a fixed order, throws for the first absent one, and builds the
 * holder only once all are present. The three text fields are named quinaryView, cachedSettingsRef
 * and quaternaryView, which do not match their ids; the ids tvPromotionName, tvPromotionStatus and
 * tvPromotionCount used in bind show which view each one holds.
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
 * One promotion row: image, name, the remaining time or use status, and the count of vouchers
 * not used yet.
 */
public final class ItemPromotionBinding {
    public final LinearLayout root;
    /**
     * Holds the child with id llPromotionContent, a separate view from root.
     */
    public final LinearLayout contentView;
    public final AppCompatImageView imvPromotion;
    public final LinearLayout llPromotionText;
    public final AppCompatTextView quinaryView;
    public final AppCompatTextView cachedSettingsRef;
    public final AppCompatTextView quaternaryView;

    public ItemPromotionBinding(LinearLayout root, LinearLayout contentView, AppCompatImageView imvPromotion, LinearLayout llPromotionText, AppCompatTextView quinaryView, AppCompatTextView cachedSettingsRef, AppCompatTextView quaternaryView) {
        this.root = root;
        this.contentView = contentView;
        this.imvPromotion = imvPromotion;
        this.llPromotionText = llPromotionText;
        this.quinaryView = quinaryView;
        this.cachedSettingsRef = cachedSettingsRef;
        this.quaternaryView = quaternaryView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ItemPromotionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemPromotionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams and must be non-null when attachToParent is true,
        // since attaching is done by the addView below.
        View view = inflater.inflate(R.layout.item_my_promotion, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static ItemPromotionBinding bind(View view) {
        LinearLayout contentView = ViewFinder.findChildViewById(view, R.id.llPromotionContent);
        if (contentView == null) {
            throw missing(view, R.id.llPromotionContent);
        }
        AppCompatImageView imvPromotion = ViewFinder.findChildViewById(view, R.id.imvPromotion);
        if (imvPromotion == null) {
            throw missing(view, R.id.imvPromotion);
        }
        LinearLayout llPromotionText = ViewFinder.findChildViewById(view, R.id.llPromotionText);
        if (llPromotionText == null) {
            throw missing(view, R.id.llPromotionText);
        }
        // From here the local names differ from the ids; swapping these three lookups would put
        // text into the wrong fields without any error, since all three are AppCompatTextView.
        AppCompatTextView quinaryView = ViewFinder.findChildViewById(view, R.id.tvPromotionName);
        if (quinaryView == null) {
            throw missing(view, R.id.tvPromotionName);
        }
        AppCompatTextView cachedSettingsRef = ViewFinder.findChildViewById(view, R.id.tvPromotionStatus);
        if (cachedSettingsRef == null) {
            throw missing(view, R.id.tvPromotionStatus);
        }
        AppCompatTextView quaternaryView = ViewFinder.findChildViewById(view, R.id.tvPromotionCount);
        if (quaternaryView == null) {
            throw missing(view, R.id.tvPromotionCount);
        }
        // The root cast comes after every child lookup, so missing children are reported before a
        // wrong root type.
        return new ItemPromotionBinding((LinearLayout) view, contentView, imvPromotion, llPromotionText, quinaryView, cachedSettingsRef, quaternaryView);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
