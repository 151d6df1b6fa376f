/*
 * Forwards every click on the attached view to `selectDistrict()` on the held
 * `UpdateAddressQRActivity`.
 */
package com.brarador.qr;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {
    final UpdateAddressQRActivity activity;

    public UpdateClickListener(UpdateAddressQRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectDistrict();
    }
}
