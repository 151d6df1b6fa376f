package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatButton;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the in-app web screen (ui_web_view): the toolbar, the loading bar, the web view and the
 * button that links a money source from the Napas guide page.
 */
public final class WebViewBinding {
    public final LinearLayout root;
    public final View toolbarView;
    public final ToolbarBinding toolbar;
    public final ProgressBar progressBar;
    public final WebView webview;
    public final AppCompatButton button;

    public WebViewBinding(LinearLayout root, View toolbarView, ToolbarBinding toolbar, ProgressBar progressBar,
                          WebView webview, AppCompatButton button) {
        this.root = root;
        this.toolbarView = toolbarView;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.webview = webview;
        this.button = button;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static WebViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.ui_web_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static WebViewBinding bind(View view) {
        View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar);
        if (toolbarView == null) {
            throw missing(view, R.id.toolbar);
        }
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
        ProgressBar progressBar = ViewFinder.findChildViewById(view, R.id.prbWebView);
        if (progressBar == null) {
            throw missing(view, R.id.prbWebView);
        }
        WebView webview = ViewFinder.findChildViewById(view, R.id.wvWebView);
        if (webview == null) {
            throw missing(view, R.id.wvWebView);
        }
        AppCompatButton button = ViewFinder.findChildViewById(view, R.id.btnWebViewLink);
        if (button == null) {
            throw missing(view, R.id.btnWebViewLink);
        }
        return new WebViewBinding((LinearLayout) view, toolbarView, toolbar, progressBar, webview, button);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
