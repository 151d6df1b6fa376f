package app.base;

import android.os.Handler;
import android.os.Looper;

import com.renlaria.foxpay.feature.base.BaseActivity;

import app.dialog.ResultActionListener;

public final class LoadingCallback implements ResultActionListener {
    public final BaseActivity activity;

    public LoadingCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void showLoadingBriefly() {
        BaseActivity.logout(this.activity);
        new Handler(Looper.getMainLooper()).postDelayed(new ActivityUiTask(this.activity, 6), 500);
    }

    @Override
    public final void hideLoading() {
        // Logs out only, with no delayed task.
        BaseActivity.logout(this.activity);
    }
}
