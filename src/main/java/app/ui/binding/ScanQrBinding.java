/*
 * Collects the QR scanner page's views from ui_base_scan_qr, including a nested ToolbarBinding for
 * the included toolbar. Both inflate overloads route through bind. bind checks each child in turn
 * and throws the NullPointerException built by missing for the first one absent. Only after every
 * lookup succeeds is the root cast to LinearLayout, so the holder is never returned half-filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.budiyev.android.codescanner.CodeScannerView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the QR scanner page: the toolbar, the camera scanner, the hint row with the logo and the
 * pick-from-gallery button, and the loading bar.
 */
public final class ScanQrBinding {
    public final LinearLayout root;
    public final AppCompatImageView ivLogo;
    public final AppCompatImageView llDownQr;
    public final ProgressBar prbLoading;
    public final CodeScannerView scannerView;
    /**
     * A binding for the included toolbar rather than a raw view, built from the view found with
     * R.id.toolbar.
     */
    public final ToolbarBinding toolbar;
    public final AppCompatTextView txtDetail;
    public final LinearLayout llScanInfo;

    public ScanQrBinding(LinearLayout root, AppCompatImageView ivLogo, AppCompatImageView llDownQr, ProgressBar prbLoading, CodeScannerView scannerView, ToolbarBinding toolbar, AppCompatTextView txtDetail, LinearLayout llScanInfo) {
        this.root = root;
        this.ivLogo = ivLogo;
        this.llDownQr = llDownQr;
        this.prbLoading = prbLoading;
        this.scannerView = scannerView;
        this.toolbar = toolbar;
        this.txtDetail = txtDetail;
        this.llScanInfo = llScanInfo;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ScanQrBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScanQrBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater. The root is attached below with addView
        // instead, which throws if attachToParent is true and parent is null.
        View view = inflater.inflate(R.layout.ui_base_scan_qr, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static ScanQrBinding bind(View view) {
        AppCompatImageView ivLogo = ViewFinder.findChildViewById(view, R.id.ivLogo);
        if (ivLogo == null) {
            throw missing(view, R.id.ivLogo);
        }
        AppCompatImageView llDownQr = ViewFinder.findChildViewById(view, R.id.llDownQr);
        if (llDownQr == null) {
            throw missing(view, R.id.llDownQr);
        }
        ProgressBar prbLoading = ViewFinder.findChildViewById(view, R.id.prbLoading);
        if (prbLoading == null) {
            throw missing(view, R.id.prbLoading);
        }
        CodeScannerView scannerView = ViewFinder.findChildViewById(view, R.id.scannerView);
        if (scannerView == null) {
            throw missing(view, R.id.scannerView);
        }
        // The toolbar is first found as a plain View so its presence can be checked and reported
        // here. Its own children are then resolved by ToolbarBinding.bind.
        View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar);
        if (toolbarView == null) {
            throw missing(view, R.id.toolbar);
        }
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
        AppCompatTextView txtDetail = ViewFinder.findChildViewById(view, R.id.txtDetail);
        if (txtDetail == null) {
            throw missing(view, R.id.txtDetail);
        }
        LinearLayout llScanInfo = ViewFinder.findChildViewById(view, R.id.llScanInfo);
        if (llScanInfo == null) {
            throw missing(view, R.id.llScanInfo);
        }
        // The cast comes last, so a root that is not a LinearLayout still has all its children
        // checked first and then fails with a ClassCastException.
        return new ScanQrBinding((LinearLayout) view, ivLogo, llDownQr, prbLoading, scannerView, toolbar, txtDetail, llScanInfo);
    }

    /**
     * Builds the exception but does not throw it, so each caller writes throw missing(...) and the
     * compiler sees bind end there.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
