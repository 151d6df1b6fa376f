package com.brarador.qr;

import android.view.View;

/**
 * Calls handleAction only when the activity's action type is 1, and ignores other clicks.
 */
class ConditionalClickListener implements View.OnClickListener {
    final CommonActivity activity;

    public ConditionalClickListener(CommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CommonActivity.getActionType(activity) == 1) {
            activity.handleAction();
        }
    }

}
