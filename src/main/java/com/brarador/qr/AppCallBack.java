/*
 * Hooks the host app implements: one receives a parsed QR response, and the other answers a
 * display question for an amount string.
 */
package com.brarador.qr;

import android.app.Activity;

public interface AppCallBack {
    /**
     * @param object VnpayQRReturnEntity
     */
    void qrCallPayment(Activity activity, VnpayQRReturnEntity object);


    boolean isShowDetailSDKQR(Activity activity, boolean isShowDefault, String money);
}
