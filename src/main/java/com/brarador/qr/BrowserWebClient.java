/*
 * Keeps navigation inside the support page's WebView and fills an empty title from the page once
 * it loads.
 */
package com.brarador.qr;

import com.renlaria.foxpay.R;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * The merchant support page's web client: links open inside the page's own web view, and a
 * page opened without a title shows the loaded page's title.
 */
class BrowserWebClient extends WebViewClient {
    final Browser browser;

    public BrowserWebClient(Browser browser) {
        this.browser = browser;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Loading the url here and returning true keeps links from leaving for an outside browser.
        view.loadUrl(request.getUrl().toString());
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        TextView title = browser.findViewById(R.id.title_page);
        // A title that is already set is left as is; only an empty one is filled, and only when
        // the page has a title.
        if (title != null && title.getText().length() == 0 && view.getTitle() != null) {
            title.setText(view.getTitle());
        }
    }
}
