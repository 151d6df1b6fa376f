/*
 * Click handler that calls the activity's startUpdateAddress with true; what that update does is
 * decided in AddressQRPayActivity.
 */
package com.brarador.qr;

import android.view.View;

class AddressRefreshClickListener implements View.OnClickListener {
    final AddressQRPayActivity activity;

    public AddressRefreshClickListener(AddressQRPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startUpdateAddress(true);
    }
}
