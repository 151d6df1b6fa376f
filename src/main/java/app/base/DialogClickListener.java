package app.base;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.renlaria.foxpay.feature.auth.ui.AuthActivity;
import com.renlaria.foxpay.feature.auth.ui.SplashActivity;
import com.renlaria.foxpay.feature.base.BaseActivity;

import callback.DialogCallback;

/**
 * Action picks the button's effect: 0 and 1 open a banking app's login link, 2 restarts splash for
 * OTP confirmation, 3 restarts splash plainly, 4 opens system settings, anything else logs out to
 * the auth screen.
 */
public final class DialogClickListener implements DialogCallback {
    public final int action;
    public final BaseActivity activity;

    public DialogClickListener(BaseActivity baseActivity, int i) {
        this.action = i;
        this.activity = baseActivity;
    }

    @Override
    public final void onDialogClick(Dialog dialog) {
        Intent intent;
        Dialog dialog2 = dialog;
        switch (this.action) {
            case 0:
                BaseActivity baseActivity = this.activity;
                Uri parse = Uri.parse("vietcombankmobile://open?screen=login");
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(parse);
                // setPackage limits the link to that one app. If it isn't installed, the store
                // app's listing for the same package opens instead; a failure there is not caught.
                intent2.setPackage("com.VCB");
                try {
                    baseActivity.startActivity(intent2);
                    return;
                } catch (ActivityNotFoundException notInstalled) {
                    intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("market://details?id=com.VCB"));
                    intent.setPackage("com.android.vending");
                    baseActivity.startActivity(intent);
                    return;
                }
            case 1:
                BaseActivity baseActivity2 = this.activity;
                Uri parse2 = Uri.parse("bidvsmartbanking://open?screen=login");
                Intent intent3 = new Intent("android.intent.action.VIEW");
                intent3.setData(parse2);
                intent3.setPackage("com.brarador.bidv");
                try {
                    baseActivity2.startActivity(intent3);
                    return;
                } catch (ActivityNotFoundException notInstalled) {
                    intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("market://details?id=com.brarador.bidv"));
                    intent.setPackage("com.android.vending");
                    baseActivity2.startActivity(intent);
                    return;
                }
            case 2:
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_BUNDLE_RELOAD_SCREEN", true);
                bundle.putString("KEY_BUNDLE_TYPE_ACTION", "KEY_SCREEN_CONFIRM_OTP");
                this.activity.openActivityClearTop(SplashActivity.class, bundle);
                // The dialog may be null and is dismissed only when given. Case 4 never dismisses
                // it.
                if (dialog2 != null) {
                    dialog.dismiss();
                }
                return;
            case 3:
                this.activity.openActivityClearTop(SplashActivity.class, (Bundle) null);
                if (dialog2 != null) {
                    dialog.dismiss();
                }
                return;
            case 4:
                this.activity.startActivity(new Intent("android.settings.SETTINGS"));
                return;
            default:
                Bundle bundle2 = new Bundle();
                bundle2.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_LOGOUT");
                this.activity.openActivityClearTop(AuthActivity.class, bundle2);
                if (dialog2 != null) {
                    dialog.dismiss();
                    return;
                }
                return;
        }
    }
}
