/*
 * Binds the lender web page screen with the same inflate-then-bind path and missing-id exception
 * as the other holders here. bind looks up the toolbar first, as its own nested binding, then the
 * progress bar and the web view.
 */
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
 * A lender's page in the app (ui_lending_web), such as the video identity check of a loan: the
 * page and its loading bar.
 */
public final class LendingWebBinding {
  public final LinearLayout rootView;
  public final ToolbarBinding toolbar;
  public final ProgressBar progressBar;
  public final WebView webView;

  public LendingWebBinding(LinearLayout rootView,
      ToolbarBinding toolbar,
      ProgressBar progressBar,
      WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LendingWebBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LendingWebBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and added afterwards, so bind gets the layout's root and casts it to
    // LinearLayout; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ui_lending_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LendingWebBinding bind(View root) {
    int id;
    missingId: {
      // The toolbar is found as a plain View and only then wrapped by ToolbarBinding.bind, so a
      // missing toolbar is reported by its id before the progress bar or web view are looked up.
      id = R.id.toolbar;
      View toolbarView = ViewFinder.findChildViewById(root, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
      id = R.id.progressBar;
      ProgressBar progressBar = ViewFinder.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.webView;
      WebView webView = ViewFinder.findChildViewById(root, id);
      if (webView == null) {
        break missingId;
      }
      return new LendingWebBinding((LinearLayout) root, toolbar, progressBar, webView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
