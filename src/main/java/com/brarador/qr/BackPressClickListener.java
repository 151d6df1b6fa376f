/*
 * Treats a click on the attached view as a back press by calling the stored activity's
 * onBackPressed.
 */
package com.brarador.qr;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    final CommonActivity activity;

    public BackPressClickListener(CommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
