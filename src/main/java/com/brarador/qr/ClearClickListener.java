/*
 * On each click, clears the held QRTextInputLayout through its static clear helper.
 */
package com.brarador.qr;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final QRTextInputLayout layout;

    public ClearClickListener(QRTextInputLayout qrTextInputLayout) {
        layout = qrTextInputLayout;
    }

    @Override
    public void onClick(View v) {
        QRTextInputLayout.clear(layout);
    }
}
