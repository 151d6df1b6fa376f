package app.base;

import com.renlaria.foxpay.feature.base.BaseActivity;
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity;
import com.renlaria.foxpay.feature.profile.ui.ManageAccountActivity;

import app.dialog.AccountRouteListener;

public final class AccountNavigator implements AccountRouteListener {
    public final BaseActivity activity;
    public final boolean finishAfter;

    public AccountNavigator(BaseActivity baseActivity, boolean z) {
        this.activity = baseActivity;
        this.finishAfter = z;
    }

    /**
     * True opens account authentication, false account management. With finishAfter, the current
     * activity closes so back won't return to it.
     */
    public final void navigate(boolean z) {
        if (z) {
            this.activity.openActivity(AuthentAccountActivity.class, null, false);
        } else {
            this.activity.openActivity(ManageAccountActivity.class, null, false);
        }
        if (this.finishAfter) {
            this.activity.finish();
        }
    }
}
