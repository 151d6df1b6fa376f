/*
 * Click handler for the VNPAY screen: it dismisses the activity's dialog, then finishes the
 * activity itself.
 */
package com.brarador.qr;

import android.view.View;

class VnpayCloseListener implements View.OnClickListener {

    final PaymentQRVnpayActivity activity;

    public VnpayCloseListener(PaymentQRVnpayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getDialog().dismiss();
        activity.finish();
    }
}
