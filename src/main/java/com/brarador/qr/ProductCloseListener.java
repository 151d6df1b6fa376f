/*
 * Click handler for the product screen: it dismisses the activity's dialog first, then finishes
 * the activity itself.
 */
package com.brarador.qr;

import android.view.View;

class ProductCloseListener implements View.OnClickListener {

    final PaymentQRProductActivity activity;

    public ProductCloseListener(PaymentQRProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getDialog().dismiss();
        activity.finish();
    }
}
