/*
 * Wraps one item_simple_item_detail_history row: inflate creates it, and bind finds its two text
 * views and returns a binding or throws naming the first missing id.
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
 * One row of a transaction's details (item_simple_item_detail_history): the title (secondText) and its value (firstText).
 */
public final class DetailRowBinding {
    public final LinearLayout rootView;

    public final AppCompatTextView secondText;

    public final AppCompatTextView firstText;

    /**
     * The title view comes first in the parameter list and the value view second; both have the
     * same type, so a swapped call compiles but binds them the wrong way round.
     */
    public DetailRowBinding(LinearLayout rootView, AppCompatTextView secondText, AppCompatTextView firstText) {
        this.rootView = rootView;
        this.secondText = secondText;
        this.firstText = firstText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DetailRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DetailRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params; the row is attached by addView only when asked, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_simple_item_detail_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static DetailRowBinding bind(View root) {
        int id;
        missingId: {
            // Lookup order is title then content, so when both are absent the message names
            // vlTitle.
            id = R.id.vlTitle;
            AppCompatTextView secondText = ViewFinder.findChildViewById(root, id);
            if (secondText == null) {
                break missingId;
            }
            id = R.id.vlContent;
            AppCompatTextView firstText = ViewFinder.findChildViewById(root, id);
            if (firstText == null) {
                break missingId;
            }
            // The cast requires the row layout's top element to be a LinearLayout.
            return new DetailRowBinding((LinearLayout) root, secondText, firstText);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
