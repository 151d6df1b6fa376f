/*
 * Wraps the search toolbar layout so callers get each control as a typed field. The inflate
 * overloads inflate layout_search_toolbar detached and pass the root to bind. bind resolves six
 * children in order and either returns a complete binding or throws a NullPointerException with
 * the resource name of the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Holds the views of the toolbar with a search box (layout_search_toolbar): back, title, the search
 * field with its clear button, and the right button that opens the search.
 */
public final class SearchToolbarBinding {
    public final LinearLayout rootView;

    public final AppCompatImageView imvToolbarBack;

    public final AppCompatTextView txtToolbarTitle;

    public final LinearLayout layoutSearch;

    public final AppCompatEditText edtSearch;

    public final AppCompatImageView imvClearText;

    public final AppCompatImageView imvToolbarRight;

    public SearchToolbarBinding(LinearLayout rootView, AppCompatImageView imvToolbarBack, AppCompatTextView txtToolbarTitle, LinearLayout layoutSearch, AppCompatEditText edtSearch, AppCompatImageView imvClearText, AppCompatImageView imvToolbarRight) {
        this.rootView = rootView;
        this.imvToolbarBack = imvToolbarBack;
        this.txtToolbarTitle = txtToolbarTitle;
        this.layoutSearch = layoutSearch;
        this.edtSearch = edtSearch;
        this.imvClearText = imvClearText;
        this.imvToolbarRight = imvToolbarRight;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SearchToolbarBinding inflate(LayoutInflater inflater) {
        // No parent here, so the root gets no layout params from a container and stays detached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    public static SearchToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated detached. attachToParent is applied by addView below, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_search_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static SearchToolbarBinding bind(View root) {
        int id;
        // A labeled block: any break jumps past the return straight to the throw, with id left on
        // the view that was not found.
        missingId: {
            id = R.id.imvToolbarBack;
            AppCompatImageView imvToolbarBack = ViewFinder.findChildViewById(root, id);
            if (imvToolbarBack == null) {
                break missingId;
            }
            id = R.id.txtToolbarTitle;
            AppCompatTextView txtToolbarTitle = ViewFinder.findChildViewById(root, id);
            if (txtToolbarTitle == null) {
                break missingId;
            }
            id = R.id.layoutSearch;
            LinearLayout layoutSearch = ViewFinder.findChildViewById(root, id);
            if (layoutSearch == null) {
                break missingId;
            }
            id = R.id.edtSearch;
            AppCompatEditText edtSearch = ViewFinder.findChildViewById(root, id);
            if (edtSearch == null) {
                break missingId;
            }
            id = R.id.imvClearText;
            AppCompatImageView imvClearText = ViewFinder.findChildViewById(root, id);
            if (imvClearText == null) {
                break missingId;
            }
            // imvToolbarRight is checked last, so it is reported only if all five earlier views
            // are present.
            id = R.id.imvToolbarRight;
            AppCompatImageView imvToolbarRight = ViewFinder.findChildViewById(root, id);
            if (imvToolbarRight == null) {
                break missingId;
            }
            // The root cast sits after the lookups, so a root that is not a LinearLayout is
            // reported with a ClassCastException only once all six children exist.
            return new SearchToolbarBinding((LinearLayout) root, imvToolbarBack, txtToolbarTitle, layoutSearch, edtSearch, imvClearText, imvToolbarRight);
        }
        // The message uses the full resource name, so a missing search field is reported by its
        // edtSearch entry, not by the raw int.
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
