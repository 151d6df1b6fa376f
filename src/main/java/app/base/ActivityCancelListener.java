package app.base;

import android.content.DialogInterface;

import com.renlaria.foxpay.feature.base.BaseActivity;

public final class ActivityCancelListener implements DialogInterface.OnCancelListener {

    public final BaseActivity activity;

    public ActivityCancelListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
