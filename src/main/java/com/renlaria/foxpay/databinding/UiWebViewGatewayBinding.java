/*
 * Gives typed access to the payment gateway layout, grouping the toolbar's back icon and title in
 * a small ToolbarBinding. inflate inflates the layout and hands its root to bind. bind finds the
 * four views in order and either builds the binding or throws a NullPointerException with the
 * first missing view's resource name.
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
 * Views of the payment gateway page: the toolbar, the web view and the loading bar.
 */
public final class UiWebViewGatewayBinding {
    /**
     * Plain holder with no root of its own; bind fills it from the same root as the other views.
     */
    public static final class ToolbarBinding {
        public final AppCompatImageView imvToolbarLeft;
        public final AppCompatTextView tvTitle;

        public ToolbarBinding(AppCompatImageView imvToolbarLeft, AppCompatTextView tvTitle) {
            this.imvToolbarLeft = imvToolbarLeft;
            this.tvTitle = tvTitle;
        }
    }

    public final LinearLayout rootView;

    public final ToolbarBinding toolbar;

    public final WebView webview;

    public final ProgressBar progressBar;

    public UiWebViewGatewayBinding(LinearLayout rootView, ToolbarBinding toolbar, WebView webview, ProgressBar progressBar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webview = webview;
        this.progressBar = progressBar;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent: the root is neither attached nor given layout params by a parent.
     */
    public static UiWebViewGatewayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent is needed when attachToParent is true.
     */
    public static UiWebViewGatewayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_web_view_gateway, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; the first missing one is reported by its resource name.
     */
    public static UiWebViewGatewayBinding bind(View root) {
        // Tracks the id being tried, so after a break the throw names that view; if webview is
        // missing, progressBar is never looked up.
        int id;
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
            id = R.id.progressBar;
            ProgressBar progressBar = ViewFinder.findChildViewById(root, id);
            if (progressBar == null) {
                break missingId;
            }
            // The root must be a LinearLayout; the cast runs only after every lookup succeeded.
            return new UiWebViewGatewayBinding((LinearLayout) root, new ToolbarBinding(imvToolbarLeft, tvTitle), webview, progressBar);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
