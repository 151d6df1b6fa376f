/*
 * Inflates or binds the data packages tab layout and keeps its root frame, its package grid and
 * its empty text as final fields. Both inflate overloads end in bind. bind checks each required
 * child and throws on the first one missing, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of one data packages tab: the grid of packages and the empty text.
 */
public final class PhoneDataListBinding {
    public final FrameLayout root;
    public final RecyclerView rvPhoneData;
    public final AppCompatTextView tvEmpty;

    public PhoneDataListBinding(FrameLayout root, RecyclerView rvPhoneData, AppCompatTextView tvEmpty) {
        this.root = root;
        this.rvPhoneData = rvPhoneData;
        this.tvEmpty = tvEmpty;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static PhoneDataListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PhoneDataListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can size the root from the parent's layout
        // params, with attachToRoot false. The addView below does the attaching, so attachToParent
        // true needs a non-null parent.
        View view = inflater.inflate(R.layout.ui_phone_data_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static PhoneDataListBinding bind(View view) {
        RecyclerView rvPhoneData = ViewFinder.findChildViewById(view, R.id.rvPhoneData);
        if (rvPhoneData == null) {
            throw missing(view, R.id.rvPhoneData);
        }
        AppCompatTextView tvEmpty = ViewFinder.findChildViewById(view, R.id.tvPhoneDataEmpty);
        if (tvEmpty == null) {
            throw missing(view, R.id.tvPhoneDataEmpty);
        }
        // The layout's root must be a FrameLayout; any other root type throws ClassCastException
        // here.
        return new PhoneDataListBinding((FrameLayout) view, rvPhoneData, tvEmpty);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
