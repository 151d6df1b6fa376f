/*
 * Inflates the ui_download_qr_fragment layout and gathers its eight named child views into one
 * object, so callers reach them through fields instead of repeated lookups. Both inflate overloads
 * end in bind. bind looks each id up in a fixed order and then either builds the binding or
 * throws, naming the first id it could not find. The fields are final and only the constructor
 * sets them, so a binding always refers to the view tree it was made from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Holds the views of the referral QR page (ui_download_qr_fragment): the QR card that is saved or
 * shared as an image, its save and share buttons and the progress shown while the image is made.
 */
public final class DownloadQrBinding {
    /**
     * The layout's top view. bind casts the root it is given to LinearLayout, so a layout whose
     * outermost element is another type fails there with a ClassCastException.
     */
    public final LinearLayout rootView;

    public final AppCompatImageView imvToolbarLeft;

    public final AppCompatTextView txtTitle;

    public final LinearLayout llGenCode;

    public final AppCompatImageView imvQr;

    public final AppCompatTextView txtUserFullName;

    public final AppCompatTextView txtSaveImage;

    public final AppCompatTextView txtShareImage;

    public final ProgressBar prbDownloading;

    /**
     * Stores the views as given, with no null checks. Only bind checks that each view exists, so
     * building a binding directly skips that guarantee.
     */
    public DownloadQrBinding(LinearLayout rootView, AppCompatImageView imvToolbarLeft, AppCompatTextView txtTitle, LinearLayout llGenCode, AppCompatImageView imvQr, AppCompatTextView txtUserFullName, AppCompatTextView txtSaveImage, AppCompatTextView txtShareImage, ProgressBar prbDownloading) {
        this.rootView = rootView;
        this.imvToolbarLeft = imvToolbarLeft;
        this.txtTitle = txtTitle;
        this.llGenCode = llGenCode;
        this.imvQr = imvQr;
        this.txtUserFullName = txtUserFullName;
        this.txtSaveImage = txtSaveImage;
        this.txtShareImage = txtShareImage;
        this.prbDownloading = prbDownloading;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DownloadQrBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater builds no layout params for the root, and the root is left
        // detached.
        return inflate(inflater, null, false);
    }

    public static DownloadQrBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is always done by the next step, so attachToParent true with a null parent
        // fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.ui_download_qr_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static DownloadQrBinding bind(View root) {
        // Each step sets this before it searches, so when a lookup returns null the throw below
        // names exactly that view.
        int id;
        // Any break leaves this labeled block and falls through to the throw. The normal path
        // returns from inside the block.
        missingId: {
            id = R.id.imvToolbarLeft;
            AppCompatImageView imvToolbarLeft = ViewFinder.findChildViewById(root, id);
            if (imvToolbarLeft == null) {
                break missingId;
            }
            id = R.id.txtTitle;
            AppCompatTextView txtTitle = ViewFinder.findChildViewById(root, id);
            if (txtTitle == null) {
                break missingId;
            }
            id = R.id.llGenCode;
            LinearLayout llGenCode = ViewFinder.findChildViewById(root, id);
            if (llGenCode == null) {
                break missingId;
            }
            id = R.id.imvQr;
            AppCompatImageView imvQr = ViewFinder.findChildViewById(root, id);
            if (imvQr == null) {
                break missingId;
            }
            id = R.id.txtUserFullName;
            AppCompatTextView txtUserFullName = ViewFinder.findChildViewById(root, id);
            if (txtUserFullName == null) {
                break missingId;
            }
            id = R.id.txtSaveImage;
            AppCompatTextView txtSaveImage = ViewFinder.findChildViewById(root, id);
            if (txtSaveImage == null) {
                break missingId;
            }
            id = R.id.txtShareImage;
            AppCompatTextView txtShareImage = ViewFinder.findChildViewById(root, id);
            if (txtShareImage == null) {
                break missingId;
            }
            id = R.id.prbDownloading;
            ProgressBar prbDownloading = ViewFinder.findChildViewById(root, id);
            if (prbDownloading == null) {
                break missingId;
            }
            // Reached only when all eight lookups found a view.
            return new DownloadQrBinding((LinearLayout) root, imvToolbarLeft, txtTitle, llGenCode, imvQr, txtUserFullName, txtSaveImage, txtShareImage, prbDownloading);
        }
        // getResourceName gives a package:type/entry name, so a missing txtTitle yields a message
        // ending in :id/txtTitle rather than a bare number.
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
