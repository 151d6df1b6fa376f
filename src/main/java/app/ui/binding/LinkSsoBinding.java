/*
 * Binds the SSO linking screen's views from ui_auth_link_sso, either by inflating the layout or
 * from an existing root, always through bind. bind looks up the web view, the toolbar (wrapped in
 * a ToolbarBinding), the link form, its message, its button and both progress bars, in that order.
 * It throws on the first one that is absent. Only when all are present does it build the holder
 * around a FrameLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the SSO sign-in page (ui_auth_link_sso): the web view, the form that links the SSO account to the wallet, and the two spinners (page load, link request).
 */
public final class LinkSsoBinding {
    public final FrameLayout rootView;

    /**
     * Looked up under R.id.webViewSso, so an error message for it names webViewSso, not webView.
     */
    public final WebView webView;

    public final ToolbarBinding toolbar;

    /**
     * Held as a LinearLayout; it is found under R.id.layoutLinkForm, which is the name an error
     * message would show.
     */
    public final LinearLayout linkForm;

    public final AppCompatTextView vlLinkMessage;

    public final AppCompatButton btnLink;

    /**
     * Two distinct ProgressBar fields, progressBar and loadingView, each found under its own id,
     * so each can be shown or hidden on its own.
     */
    public final ProgressBar progressBar;

    public final ProgressBar loadingView;

    /**
     * Stores the views as given. bind checks each view for null before calling this, but a direct
     * caller gets no such check.
     */
    public LinkSsoBinding(FrameLayout rootView, WebView webView, ToolbarBinding toolbar, LinearLayout linkForm, AppCompatTextView vlLinkMessage, AppCompatButton btnLink, ProgressBar progressBar, ProgressBar loadingView) {
        this.rootView = rootView;
        this.webView = webView;
        this.toolbar = toolbar;
        this.linkForm = linkForm;
        this.vlLinkMessage = vlLinkMessage;
        this.btnLink = btnLink;
        this.progressBar = progressBar;
        this.loadingView = loadingView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static LinkSsoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. The view is inflated unattached and
     * then added, so bind gets the root view rather than the parent that an attaching inflate
     * would return.
     */
    public static LinkSsoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_auth_link_sso, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static LinkSsoBinding bind(View root) {
        int id;
        missingId: {
            id = R.id.webViewSso;
            WebView webView = ViewFinder.findChildViewById(root, id);
            if (webView == null) {
                break missingId;
            }
            id = R.id.toolbar;
            View toolbarView = ViewFinder.findChildViewById(root, id);
            if (toolbarView == null) {
                break missingId;
            }
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = R.id.layoutLinkForm;
            LinearLayout linkForm = ViewFinder.findChildViewById(root, id);
            if (linkForm == null) {
                break missingId;
            }
            id = R.id.vlLinkMessage;
            AppCompatTextView vlLinkMessage = ViewFinder.findChildViewById(root, id);
            if (vlLinkMessage == null) {
                break missingId;
            }
            id = R.id.btnLink;
            AppCompatButton btnLink = ViewFinder.findChildViewById(root, id);
            if (btnLink == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewFinder.findChildViewById(root, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.loadingView;
            ProgressBar loadingView = ViewFinder.findChildViewById(root, id);
            if (loadingView == null) {
                break missingId;
            }
            // The root is cast to FrameLayout here, so a root of another type fails with
            // ClassCastException even after all lookups pass.
            return new LinkSsoBinding((FrameLayout) root, webView, toolbar, linkForm, vlLinkMessage, btnLink, progressBar, loadingView);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
