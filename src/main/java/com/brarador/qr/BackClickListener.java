/*
 * A click listener that calls onBackPressed on the held Browser, so the view acts as the back key.
 */
package com.brarador.qr;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final Browser browser;

    public BackClickListener(Browser browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {
        browser.onBackPressed();
    }
}
