/*
 * Gives the bank-link web page typed fields for the views of ui_link_bank_webview. Both inflate
 * methods end in bind, which checks four ids in order and either builds the binding or throws,
 * naming the first id it could not find.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Views of the bank-link web page: the toolbar, the web view and its loading bar.
 */
public final class UiLinkBankWebviewBinding {
    public final LinearLayout rootView;

    public final AppCompatImageView imvToolbarLeft;

    public final AppCompatTextView tvTitle;

    public final WebView webview;

    public final ProgressBar prbLoading;

    /**
     * Stores the views unchecked; bind is what guarantees all four are present.
     */
    public UiLinkBankWebviewBinding(LinearLayout rootView, AppCompatImageView imvToolbarLeft, AppCompatTextView tvTitle, WebView webview, ProgressBar prbLoading) {
        this.rootView = rootView;
        this.imvToolbarLeft = imvToolbarLeft;
        this.tvTitle = tvTitle;
        this.webview = webview;
        this.prbLoading = prbLoading;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attach, so the caller places getRoot() in a container itself.
     */
    public static UiLinkBankWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false so the layout's own root is returned, and then adds it to parent
     * only when asked; parent must be non-null when attachToParent is true.
     */
    public static UiLinkBankWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_link_bank_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; the first missing one is reported by its resource name.
     */
    public static UiLinkBankWebviewBinding bind(View root) {
        // Updated before each lookup, so after a break it holds the id that was not found.
        int id;
        // Breaking out of this block skips the return and reaches the throw below.
        missingId: {
            id = R.id.imvToolbarLeft;
            AppCompatImageView imvToolbarLeft = ViewFinder.findChildViewById(root, id);
            if (imvToolbarLeft == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewFinder.findChildViewById(root, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.webview;
            WebView webview = ViewFinder.findChildViewById(root, id);
            if (webview == null) {
                break missingId;
            }

            id = R.id.prbLoading;
            ProgressBar prbLoading = ViewFinder.findChildViewById(root, id);
            if (prbLoading == null) {
                break missingId;
            }

            // Casting the root to LinearLayout throws ClassCastException if the layout's top view
            // is another type.
            return new UiLinkBankWebviewBinding((LinearLayout) root, imvToolbarLeft, tvTitle, webview, prbLoading);
        }
        // Converts the failed id into its package:type/entry resource name for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
