/*
 * Holds the provider search views of a bill service screen, built from
 * ui_search_bill_service_fragment. Both inflate overloads end in bind, which resolves each child
 * by id in a fixed order. bind throws the exception from missing for the first absent one. The
 * root is cast to LinearLayout only after all six lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the provider search of a bill service: the search bar (back, text, clear), the empty
 * text and the providers list.
 */
public final class SearchBillServiceBinding {
    public final LinearLayout root;
    public final LinearLayout searchBar;
    /**
     * Found under R.id.imvSearchBack, not an id matching this field's name. The same holds for
     * edtSearch, imvClear and tvEmpty.
     */
    public final AppCompatImageView imvBack;
    public final AppCompatEditText edtSearch;
    public final AppCompatImageView imvClear;
    public final AppCompatTextView tvEmpty;
    public final RecyclerView rvProvider;

    public SearchBillServiceBinding(LinearLayout root, LinearLayout searchBar, AppCompatImageView imvBack, AppCompatEditText edtSearch, AppCompatImageView imvClear, AppCompatTextView tvEmpty, RecyclerView rvProvider) {
        this.root = root;
        this.searchBar = searchBar;
        this.imvBack = imvBack;
        this.edtSearch = edtSearch;
        this.imvClear = imvClear;
        this.tvEmpty = tvEmpty;
        this.rvProvider = rvProvider;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static SearchBillServiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With the one-argument inflate, parent is null and nothing is attached. Passing true with a
     * null parent throws at addView.
     */
    public static SearchBillServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.ui_search_bill_service_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static SearchBillServiceBinding bind(View view) {
        LinearLayout searchBar = ViewFinder.findChildViewById(view, R.id.searchBar);
        if (searchBar == null) {
            throw missing(view, R.id.searchBar);
        }
        AppCompatImageView imvBack = ViewFinder.findChildViewById(view, R.id.imvSearchBack);
        if (imvBack == null) {
            throw missing(view, R.id.imvSearchBack);
        }
        // A failure here names edtSearchProvider in the message, which is the layout id, not the
        // field name edtSearch.
        AppCompatEditText edtSearch = ViewFinder.findChildViewById(view, R.id.edtSearchProvider);
        if (edtSearch == null) {
            throw missing(view, R.id.edtSearchProvider);
        }
        AppCompatImageView imvClear = ViewFinder.findChildViewById(view, R.id.imvClearSearch);
        if (imvClear == null) {
            throw missing(view, R.id.imvClearSearch);
        }
        AppCompatTextView tvEmpty = ViewFinder.findChildViewById(view, R.id.tvSearchEmpty);
        if (tvEmpty == null) {
            throw missing(view, R.id.tvSearchEmpty);
        }
        // The list comes last in the order, so it is reported as missing only when every earlier
        // view exists.
        RecyclerView rvProvider = ViewFinder.findChildViewById(view, R.id.rvProvider);
        if (rvProvider == null) {
            throw missing(view, R.id.rvProvider);
        }
        return new SearchBillServiceBinding((LinearLayout) view, searchBar, imvBack, edtSearch, imvClear, tvEmpty, rvProvider);
    }

    /**
     * Returns the exception rather than throwing it, so each check in bind reads throw
     * missing(...) and names the id it was given.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
