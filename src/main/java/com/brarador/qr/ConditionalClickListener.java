package com.brarador.qr;

import android.view.View;

/**
 * Calls handleAction only when the activity's right icon is its submit (isSubmitRight 1), and ignores other clicks.
 */
class ConditionalClickListener implements View.OnClickListener {
    final CommonActivity activity;

    public ConditionalClickListener(CommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CommonActivity.getSubmitRight(activity) == 1) {
            activity.handleAction();
        }
    }

}
