/*
 * Forwards every click on the view it is attached to into QRActivity.handleClick, together with
 * the activity captured at construction.
 */
package com.brarador.qr;

import android.view.View;

class QRClickListener implements View.OnClickListener {
    final QRActivity activity;

    public QRClickListener(QRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QRActivity.handleClick(activity, v);
    }
}
