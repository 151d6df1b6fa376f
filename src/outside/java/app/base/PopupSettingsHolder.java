package app.base;

import com.renlaria.foxpay.feature.base.BaseActivity;

import app.dialog.DeliveryActionCallback;

/**
 * Binds an activity to a message for a delivery action. The message is stored as given, without a
 * null check.
 */
public final class PopupSettingsHolder implements DeliveryActionCallback {
    public final BaseActivity activity;
    public final String message;

    public PopupSettingsHolder(BaseActivity baseActivity, String str) {
        this.activity = baseActivity;
        this.message = str;
    }
}
