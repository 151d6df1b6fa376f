/*
 * Shows a URL in a WebView inside a titled page. It reads the optional "theme", "lang", "url" and
 * "title" extras, URL-decodes the address before loading it, and falls back to a fixed homepage
 * when no url extra is given. The back button, when the layout has one, is handled by
 * `BackClickListener`, and zoom controls are adjusted by `DisableZoomControlsTask` after the
 * WebView is set up.
 */
package com.brarador.qr;

import com.renlaria.foxpay.R;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class Browser extends AppCompatActivity {

    private TextView titleView;
    WebView webView;
    private int theme;
    private String language;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0 means none was passed. `setTheme` has to run before `setContentView` to
        // affect the inflated views.
        this.theme = getIntent().getIntExtra("theme", 0);
        this.language = getIntent().getStringExtra("lang");
        if (this.theme != 0) this.setTheme(theme);
        setContentView(R.layout.activity_browser);
        Bundle bundle = getIntent().getExtras();
        // Used only when the extras are missing or contain no "url" key.
        String url = "http://homepage.example";
        titleView = (TextView) findViewById(R.id.title_page);
        webView = (WebView) findViewById(R.id.webs);
        // `getExtras()` returns null when the intent carries no extras, hence the null checks.
        if (bundle != null && bundle.containsKey("url")) {
            url = bundle.getString("url");
        }
        if (bundle != null && bundle.containsKey("title")) {
            titleView.setText(bundle.getString("title"));
        }
        View backButton = findViewById(R.id.btn_left);
        if (backButton != null)
            backButton.setOnClickListener(new BackClickListener(this));
        webView = (WebView) findViewById(R.id.webs);
        try {
            // Decodes percent-escapes once, so "a%20b" becomes "a b". If decoding fails, the
            // undecoded value is loaded instead.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        webView.loadUrl(url);
        webView.setWebViewClient(new BrowserWebClient(this));
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Scale 1, together with overview mode and a wide viewport, makes the page open zoomed out
        // to the page width.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAllowFileAccess(false);
        // A cached copy is used whenever one exists, even an expired one, and the network is used
        // otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setJavaScriptEnabled(true);
        // Calling `run()` directly executes the task synchronously on the UI thread, after all
        // settings above are applied.
        new DisableZoomControlsTask(this).run();
    }
}
