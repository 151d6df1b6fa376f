/*
 * Forwards a click on whatever view it is attached to to the stored activity's handleAction.
 */
package com.brarador.qr;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final CommonActivity activity;

    public ActionClickListener(CommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleAction();
    }

}
