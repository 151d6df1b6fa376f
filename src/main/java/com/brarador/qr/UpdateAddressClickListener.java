/*
 * Routes a click on the attached view to the stored activity's selectCity, once per click.
 */
package com.brarador.qr;

import android.view.View;

class UpdateAddressClickListener implements View.OnClickListener {
    final UpdateAddressQRActivity activity;

    public UpdateAddressClickListener(UpdateAddressQRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectCity();
    }

}
