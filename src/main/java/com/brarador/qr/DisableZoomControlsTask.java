/*
 * When run, hides the on-screen zoom buttons of the held browser's WebView; setDisplayZoomControls
 * needs API 11, which the TargetApi mark records.
 */
package com.brarador.qr;

import android.annotation.TargetApi;
import android.os.Build;

class DisableZoomControlsTask implements Runnable {
    final Browser browser;

    public DisableZoomControlsTask(Browser browser) {
        this.browser = browser;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void run() {
        browser.webView.getSettings().setDisplayZoomControls(false);
    }
}
