/*
 * Click handler that asks the product activity to open its item picker again; it keeps no state of
 * its own.
 */
package com.brarador.qr;

import android.view.View;

class ProductRefreshListener implements View.OnClickListener {

    final PaymentQRProductActivity activity;

    public ProductRefreshListener(PaymentQRProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openItemPicker();
    }
}
