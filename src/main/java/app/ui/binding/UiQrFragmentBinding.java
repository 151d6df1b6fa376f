/*
 * Binds the QR screen layout. inflate builds ui_qr_fragment, and bind finds twelve views: the
 * outer block, the page container, the tab row, and a block, icon, label and underline for each of
 * the scan and my-QR tabs. The tab fields come in pairs: llScanQr with llMyQr, ivLogo with ivMyQr,
 * vlItemTabName with vlItemMyQr, and viewScanQr with viewMyQr. The shared missing helper turns the
 * first absent id into a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the QR screen: the container of the scan or my-QR page and the two tabs under it, each
 * with its icon, name and underline.
 */
public final class UiQrFragmentBinding {
    public final ConstraintLayout root;
    public final LinearLayout ctrQr;
    /**
     * The field is named container but is looked up under R.id.abc. Searching the layout for
     * container will not find it.
     */
    public final FrameLayout container;
    /**
     * Looked up under R.id.llQrTabs, not llTabs.
     */
    public final LinearLayout llTabs;
    public final LinearLayout llScanQr;
    /**
     * ivLogo and vlItemTabName are found right after llScanQr and before viewScanQr. They match
     * ivMyQr and vlItemMyQr on the other tab.
     */
    public final AppCompatImageView ivLogo;
    public final AppCompatTextView vlItemTabName;
    public final View viewScanQr;
    public final LinearLayout llMyQr;
    public final AppCompatImageView ivMyQr;
    public final AppCompatTextView vlItemMyQr;
    public final View viewMyQr;

    public UiQrFragmentBinding(ConstraintLayout root, LinearLayout ctrQr, FrameLayout container, LinearLayout llTabs, LinearLayout llScanQr, AppCompatImageView ivLogo, AppCompatTextView vlItemTabName, View viewScanQr, LinearLayout llMyQr, AppCompatImageView ivMyQr, AppCompatTextView vlItemMyQr, View viewMyQr) {
        this.root = root;
        this.ctrQr = ctrQr;
        this.container = container;
        this.llTabs = llTabs;
        this.llScanQr = llScanQr;
        this.ivLogo = ivLogo;
        this.vlItemTabName = vlItemTabName;
        this.viewScanQr = viewScanQr;
        this.llMyQr = llMyQr;
        this.ivMyQr = ivMyQr;
        this.vlItemMyQr = vlItemMyQr;
        this.viewMyQr = viewMyQr;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static UiQrFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiQrFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so bind gets the ConstraintLayout root and not parent. A true
        // attachToParent needs a non-null parent, since addView is called on it.
        View view = inflater.inflate(R.layout.ui_qr_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static UiQrFragmentBinding bind(View view) {
        LinearLayout ctrQr = ViewFinder.findChildViewById(view, R.id.ctrQr);
        if (ctrQr == null) {
            throw missing(view, R.id.ctrQr);
        }
        FrameLayout container = ViewFinder.findChildViewById(view, R.id.abc);
        if (container == null) {
            throw missing(view, R.id.abc);
        }
        LinearLayout llTabs = ViewFinder.findChildViewById(view, R.id.llQrTabs);
        if (llTabs == null) {
            throw missing(view, R.id.llQrTabs);
        }
        LinearLayout llScanQr = ViewFinder.findChildViewById(view, R.id.llScanQr);
        if (llScanQr == null) {
            throw missing(view, R.id.llScanQr);
        }
        AppCompatImageView ivLogo = ViewFinder.findChildViewById(view, R.id.ivLogo);
        if (ivLogo == null) {
            throw missing(view, R.id.ivLogo);
        }
        AppCompatTextView vlItemTabName = ViewFinder.findChildViewById(view, R.id.vlItemTabName);
        if (vlItemTabName == null) {
            throw missing(view, R.id.vlItemTabName);
        }
        View viewScanQr = ViewFinder.findChildViewById(view, R.id.viewScanQr);
        if (viewScanQr == null) {
            throw missing(view, R.id.viewScanQr);
        }
        LinearLayout llMyQr = ViewFinder.findChildViewById(view, R.id.llMyQr);
        if (llMyQr == null) {
            throw missing(view, R.id.llMyQr);
        }
        AppCompatImageView ivMyQr = ViewFinder.findChildViewById(view, R.id.ivMyQr);
        if (ivMyQr == null) {
            throw missing(view, R.id.ivMyQr);
        }
        AppCompatTextView vlItemMyQr = ViewFinder.findChildViewById(view, R.id.vlItemMyQr);
        if (vlItemMyQr == null) {
            throw missing(view, R.id.vlItemMyQr);
        }
        View viewMyQr = ViewFinder.findChildViewById(view, R.id.viewMyQr);
        if (viewMyQr == null) {
            throw missing(view, R.id.viewMyQr);
        }
        // All eleven lookups have succeeded here. The cast throws ClassCastException if the layout
        // root is not a ConstraintLayout.
        return new UiQrFragmentBinding((ConstraintLayout) view, ctrQr, container, llTabs, llScanQr, ivLogo, vlItemTabName, viewScanQr, llMyQr, ivMyQr, vlItemMyQr, viewMyQr);
    }

    /**
     * Builds the exception rather than throwing it, so each caller's throw ends its branch. The
     * message carries the id's full resource name, not the raw int.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
