/*
 * Holds the icon, title and radio button of an rv_item_search_bill row. Both inflate overloads end
 * in bind, which needs all three children present and a LinearLayout root, and throws for the
 * first child that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * One provider row of the provider search: icon, name and the radio mark of the chosen provider.
 */
public final class ItemSearchBillBinding {
    public final LinearLayout root;
    public final AppCompatImageView imgIcon;
    public final AppCompatTextView tvTitle;
    /**
     * Taken as found in the layout; nothing in this class links the checked state of one row to
     * another.
     */
    public final RadioButton rb;

    public ItemSearchBillBinding(LinearLayout root, AppCompatImageView imgIcon, AppCompatTextView tvTitle, RadioButton rb) {
        this.root = root;
        this.imgIcon = imgIcon;
        this.tvTitle = tvTitle;
        this.rb = rb;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ItemSearchBillBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSearchBillBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the returned view is the row itself. Attaching afterwards needs a
        // non-null parent.
        View view = inflater.inflate(R.layout.rv_item_search_bill, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static ItemSearchBillBinding bind(View view) {
        AppCompatImageView imgIcon = ViewFinder.findChildViewById(view, R.id.imgIcon);
        if (imgIcon == null) {
            throw missing(view, R.id.imgIcon);
        }
        AppCompatTextView tvTitle = ViewFinder.findChildViewById(view, R.id.tvTitle);
        if (tvTitle == null) {
            throw missing(view, R.id.tvTitle);
        }
        // The radio button is looked up last, so a row without both title and radio reports
        // tvTitle.
        RadioButton rb = ViewFinder.findChildViewById(view, R.id.rb);
        if (rb == null) {
            throw missing(view, R.id.rb);
        }
        // Throws ClassCastException if the row root is not a LinearLayout.
        return new ItemSearchBillBinding((LinearLayout) view, imgIcon, tvTitle, rb);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
