/*
 * Click handler for the terminal screen: it dismisses the activity's dialog first, then finishes
 * the activity itself.
 */
package com.brarador.qr;

import android.view.View;

class TerminalCloseListener implements View.OnClickListener {

    final PaymentQRTerminalActivity activity;

    public TerminalCloseListener(PaymentQRTerminalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getDialog().dismiss();
        activity.finish();
    }
}
