/*
 * Wraps the layout dl_search_company in a holder for its root ConstraintLayout and eight children:
 * a plain EditText, three image views, a nested ConstraintLayout, a RecyclerView and two text
 * views. The inflate methods create the tree and pass it to bind. bind finds each child by id in
 * field order and throws, naming the id, at the first one that is missing. A returned binding
 * therefore has every field set and fixed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The views of layout dl_search_company, found by id.
 */
public final class DlSearchCompanyBinding {
    public final ConstraintLayout root;
    /**
     * This field is typed as the platform EditText, not the AppCompat one, so the lookup requires
     * only an EditText or a subclass.
     */
    public final EditText edtSearchAll;
    public final AppCompatImageView imvClearText;
    public final AppCompatImageView imvSearch;
    public final AppCompatImageView imvToolbarRight;
    /**
     * This child has the same type as root, but it is a separate view found by its own id. The
     * root itself comes from the view passed to bind.
     */
    public final ConstraintLayout llSearchView;
    /**
     * The list view is only looked up here. No adapter or layout manager is set in this code.
     */
    public final RecyclerView rcvCompany;
    public final AppCompatTextView vlEmptySearch;
    public final AppCompatTextView vlTitleToolbar;

    /**
     * The constructor stores the views without checks, so direct callers must make sure that none
     * is null.
     */
    public DlSearchCompanyBinding(ConstraintLayout root, EditText edtSearchAll, AppCompatImageView imvClearText, AppCompatImageView imvSearch, AppCompatImageView imvToolbarRight, ConstraintLayout llSearchView, RecyclerView rcvCompany, AppCompatTextView vlEmptySearch, AppCompatTextView vlTitleToolbar) {
        this.root = root;
        this.edtSearchAll = edtSearchAll;
        this.imvClearText = imvClearText;
        this.imvSearch = imvSearch;
        this.imvToolbarRight = imvToolbarRight;
        this.llSearchView = llSearchView;
        this.rcvCompany = rcvCompany;
        this.vlEmptySearch = vlEmptySearch;
        this.vlTitleToolbar = vlTitleToolbar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static DlSearchCompanyBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attach.
        return inflate(inflater, null, false);
    }

    public static DlSearchCompanyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, so the layout root comes back. The optional add below is
        // the only place where attaching happens.
        View view = inflater.inflate(R.layout.dl_search_company, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true makes this call throw.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated dl_search_company; a missing view fails with its id's name. */
    public static DlSearchCompanyBinding bind(View view) {
        // Each lookup is checked before the next one. For example, a layout missing both imvSearch
        // and rcvCompany fails naming imvSearch.
        EditText edtSearchAll = ViewFinder.findChildViewById(view, R.id.edtSearchAll);
        if (edtSearchAll == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.edtSearchAll));
        }
        AppCompatImageView imvClearText = ViewFinder.findChildViewById(view, R.id.imvClearText);
        if (imvClearText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.imvClearText));
        }
        AppCompatImageView imvSearch = ViewFinder.findChildViewById(view, R.id.imvSearch);
        if (imvSearch == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.imvSearch));
        }
        AppCompatImageView imvToolbarRight = ViewFinder.findChildViewById(view, R.id.imvToolbarRight);
        if (imvToolbarRight == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.imvToolbarRight));
        }
        // The lookup searches from the view passed to bind, so this nested layout is found among
        // its children by id.
        ConstraintLayout llSearchView = ViewFinder.findChildViewById(view, R.id.llSearchView);
        if (llSearchView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.llSearchView));
        }
        RecyclerView rcvCompany = ViewFinder.findChildViewById(view, R.id.rcvCompany);
        if (rcvCompany == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.rcvCompany));
        }
        AppCompatTextView vlEmptySearch = ViewFinder.findChildViewById(view, R.id.vlEmptySearch);
        if (vlEmptySearch == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.vlEmptySearch));
        }
        AppCompatTextView vlTitleToolbar = ViewFinder.findChildViewById(view, R.id.vlTitleToolbar);
        if (vlTitleToolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.vlTitleToolbar));
        }
        // The cast throws ClassCastException unless the layout's root element is a
        // ConstraintLayout.
        return new DlSearchCompanyBinding((ConstraintLayout) view, edtSearchAll, imvClearText, imvSearch, imvToolbarRight, llSearchView, rcvCompany, vlEmptySearch, vlTitleToolbar);
    }
}
