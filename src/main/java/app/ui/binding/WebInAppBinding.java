package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of a partner's pages in the app: the toolbar, the web view and its loading bar.
 */
public final class WebInAppBinding {
    public final LinearLayout root;
    public final ToolbarBinding toolbar;
    public final ProgressBar progressBar;
    public final WebView webView;

    public WebInAppBinding(LinearLayout root, ToolbarBinding toolbar, ProgressBar progressBar, WebView webView) {
        this.root = root;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static WebInAppBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebInAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.ui_web_in_app_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static WebInAppBinding bind(View view) {
        View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar);
        if (toolbarView == null) {
            throw missing(view, R.id.toolbar);
        }
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
        ProgressBar progressBar = ViewFinder.findChildViewById(view, R.id.prbWebInApp);
        if (progressBar == null) {
            throw missing(view, R.id.prbWebInApp);
        }
        WebView webView = ViewFinder.findChildViewById(view, R.id.wvWebInApp);
        if (webView == null) {
            throw missing(view, R.id.wvWebInApp);
        }
        return new WebInAppBinding((LinearLayout) view, toolbar, progressBar, webView);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
