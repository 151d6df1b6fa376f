/*
 * Click handler for the billing screen: it dismisses the activity's dialog first, then finishes
 * the activity itself.
 */
package com.brarador.qr;

import android.view.View;

class BillingCloseListener implements View.OnClickListener {

    final PaymentQRBillingActivity activity;

    public BillingCloseListener(PaymentQRBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getDialog().dismiss();
        activity.finish();
    }
}
