/*
 * Inflates item_filter_history and pairs its FrameLayout root with the single check box found
 * under R.id.cbFilter, throwing if that box is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatCheckBox;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * One choice of the history filter (item_filter_history): a check box named after the type or status.
 */
public final class FilterItemBinding {
    public final FrameLayout rootView;

    /**
     * The field name differs from the layout id: bind fills it from R.id.cbFilter.
     */
    public final AppCompatCheckBox checkBox;

    public FilterItemBinding(FrameLayout rootView, AppCompatCheckBox checkBox) {
        this.rootView = rootView;
        this.checkBox = checkBox;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FilterItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FilterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is always inflated detached. It is added with addView only when attachToParent
        // is true, and that then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_filter_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static FilterItemBinding bind(View root) {
        int id;
        missingId: {
            id = R.id.cbFilter;
            AppCompatCheckBox checkBox = ViewFinder.findChildViewById(root, id);
            if (checkBox == null) {
                break missingId;
            }
            // The cast needs the layout's top element to be a FrameLayout; otherwise it throws
            // ClassCastException.
            return new FilterItemBinding((FrameLayout) root, checkBox);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
