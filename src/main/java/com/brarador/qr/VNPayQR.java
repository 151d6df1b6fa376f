/*
 * Public entry point for the QR flow: a static check reports whether a string parses into a valid
 * QRPayload, and a Builder collects display and callback options into one private VNPayQR. The
 * Builder then either opens QRActivity with those options as intent extras, or parses a QR string
 * itself and opens one of four payment screens chosen by the payload's type code, carrying the
 * payload as Gson JSON. Both launch paths use request code 258. A third Builder path converts QR
 * text into a VnpayQRReturnEntity without launching anything, and removeDB clears the local
 * QRPayload store.
 */
package com.brarador.qr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class VNPayQR {

    /**
     * True only when parsing yields a non-null payload that also reports itself valid;
     * Builder.parse and getVNPAYQRFromString apply the same test before doing anything.
     */
    public static boolean isVNPAYQR(String dataQR) {

        QRPayload qrPayload = QRPayload.parse(dataQR);

        return qrPayload != null && qrPayload.isValid();
    }

    public static Builder newBuilder(){
        return new Builder();
    }

    /**
     * Written only through Builder; onStart and parse copy these values into intent extras, and
     * some are also exposed by getters.
     */
    private int theme;
    private String language;
    private String currencyType;
    private String callBack;
    private String typeface;
    private String typefaceBold;
    private String infCallback;
    private String linkMerchant;
    private int isSubmitRight;
    private String actionIntentFilter;
    private String dataQR;

    public String getActionIntentFilter() {
        return actionIntentFilter;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getInfCallback() {
        return infCallback;
    }

    public String getLanguage() {
        return language;
    }


    public String getLinkMerchant() {
        return linkMerchant;
    }

    public int getTheme() {
        return theme;
    }

    /**
     * A plain int rather than a boolean; onStart and parse always add it as an extra, so an unset
     * value arrives as 0.
     */
    public int isSubmitRight() {
        return isSubmitRight;
    }

    /**
     * Private, so instances come only from Builder.
     */
    private VNPayQR() {

    }

    /**
     * Opens the QRPayload database through AppHelper and calls clear on it; needs no builder
     * state.
     */
    public static void removeDB(Context context){
        SqliteHelper<QRPayload> helper = AppHelper.getInstance().openDatabase(context);
        helper.clear();
    }

    /**
     * Every setter writes straight into one shared VNPayQR, so setters called after a launch
     * change what later launches from the same builder send.
     */
    public static class Builder {

        VNPayQR vnpayQr;

        private Builder() {
            vnpayQr = new VNPayQR();
        }

        public Builder setLinkMerchant(String url) {
            vnpayQr.linkMerchant = url;
            return this;
        }

        public Builder setTheme(int theme) {
            vnpayQr.theme = theme;
            return this;
        }

        public Builder setLanguage(String language) {
            vnpayQr.language = language;
            return this;
        }

        public Builder setCurrencyType(String currencyType) {
            vnpayQr.currencyType = currencyType;
            return this;
        }

        public Builder setCallBack(String callBack) {
            vnpayQr.callBack = callBack;
            return this;
        }

        public Builder setTypeface(String typeface) {
            vnpayQr.typeface = typeface;
            return this;
        }

        public Builder setTypefaceBold(String typefaceBold) {
            vnpayQr.typefaceBold = typefaceBold;
            return this;
        }

        public Builder setInfCallBack(Class infCallBack) {
            vnpayQr.infCallback = infCallBack.getName();
            return this;
        }

        public Builder setSubmitRight(int isSubmitRight) {
            vnpayQr.isSubmitRight = isSubmitRight;
            return this;
        }

        public Builder setActionIntentFilter(String actionFilter) {
            vnpayQr.actionIntentFilter = actionFilter;
            return this;
        }

        public Builder setDataQR(String dataQR) {
            vnpayQr.dataQR = dataQR;
            return this;
        }

        /**
         * Opens QRActivity for a result; string options are added only when non-empty and theme
         * only when nonzero, so the receiver sees a missing key instead of an empty value.
         */
        public void onStart(Activity activity) {
            Intent intent = new Intent(activity, QRActivity.class);

            if (!TextUtils.isEmpty(vnpayQr.linkMerchant))
                intent.putExtra("linkMerchant", vnpayQr.linkMerchant);

            if (!TextUtils.isEmpty(vnpayQr.language))
                intent.putExtra("lang", vnpayQr.language);

            // 0 counts as unset, since an int field stays 0 when setTheme is never called.
            if (vnpayQr.theme != 0)
                intent.putExtra("theme", vnpayQr.theme);

            if (!TextUtils.isEmpty(vnpayQr.currencyType))
                intent.putExtra("currencyType", vnpayQr.currencyType);

            intent.putExtra("isSubmitRight", vnpayQr.isSubmitRight);

            if (!TextUtils.isEmpty(vnpayQr.callBack))
                intent.putExtra("call_back", vnpayQr.callBack);

            if (!TextUtils.isEmpty(vnpayQr.typeface))
                intent.putExtra("TYPEFACE_NORMAL", vnpayQr.typeface);

            if (!TextUtils.isEmpty(vnpayQr.typefaceBold))
                intent.putExtra("TYPEFACE_BOLD", vnpayQr.typefaceBold);

            if (!TextUtils.isEmpty(vnpayQr.infCallback))
                intent.putExtra("inf_callback", vnpayQr.infCallback);

            if (!TextUtils.isEmpty(vnpayQr.actionIntentFilter))
                intent.putExtra("action_filter", vnpayQr.actionIntentFilter);

            // Sends the raw QR text under AppHelper's KEY_DATA, the same key parse uses for the
            // JSON form.
            if(!TextUtils.isEmpty(vnpayQr.dataQR))
                intent.putExtra(AppHelper.getInstance().KEY_DATA, vnpayQr.dataQR);

            // Same request code 258 as parse, so onActivityResult cannot tell the two launches
            // apart by the code alone.
            activity.startActivityForResult(intent, 258);
        }

        /**
         * Opens a payment screen directly from QR text, skipping the scanner; returns false
         * without launching when the payload is invalid or has no matching screen, and true once
         * an activity is started.
         */
        public boolean parse(Activity activity, String dataQR) {

            QRPayload qrPayload = QRPayload.parse(dataQR);

            if (qrPayload == null || !qrPayload.isValid()) {
                return false;
            }

            Intent intent = null;

            // Type codes 04, 03, 01 and 02 each pick one screen; any other code, such as 05,
            // leaves intent null.
            if ("04".equals(qrPayload.getCurrencyOrType())) {
                // PaymentQRVnpayActivity
                intent = new Intent(activity, PaymentQRVnpayActivity.class);
            } else if ("03".equals(qrPayload.getCurrencyOrType())) {
                // PaymentQRProductActivity
                intent = new Intent(activity, PaymentQRProductActivity.class);
            } else if ("01".equals(qrPayload.getCurrencyOrType())) {
                // PaymentQRTerminalActivity
                intent = new Intent(activity, PaymentQRTerminalActivity.class);
            } else if ("02".equals(qrPayload.getCurrencyOrType())) {
                // PaymentQRBillingActivity
                intent = new Intent(activity, PaymentQRBillingActivity.class);
            }

            if (intent == null) {
                return false;
            }

            // Same extras as onStart except dataQR, because the payload is sent below as JSON
            // instead.
            if (!TextUtils.isEmpty(vnpayQr.linkMerchant))
                intent.putExtra("linkMerchant", vnpayQr.linkMerchant);

            if (!TextUtils.isEmpty(vnpayQr.language))
                intent.putExtra("lang", vnpayQr.language);

            if (vnpayQr.theme != 0)
                intent.putExtra("theme", vnpayQr.theme);

            if (!TextUtils.isEmpty(vnpayQr.currencyType))
                intent.putExtra("currencyType", vnpayQr.currencyType);

            intent.putExtra("isSubmitRight", vnpayQr.isSubmitRight);

            if (!TextUtils.isEmpty(vnpayQr.callBack))
                intent.putExtra("call_back", vnpayQr.callBack);

            if (!TextUtils.isEmpty(vnpayQr.typeface))
                intent.putExtra("TYPEFACE_NORMAL", vnpayQr.typeface);

            if (!TextUtils.isEmpty(vnpayQr.typefaceBold))
                intent.putExtra("TYPEFACE_BOLD", vnpayQr.typefaceBold);

            if (!TextUtils.isEmpty(vnpayQr.infCallback))
                intent.putExtra("inf_callback", vnpayQr.infCallback);

            if (!TextUtils.isEmpty(vnpayQr.actionIntentFilter))
                intent.putExtra("action_filter", vnpayQr.actionIntentFilter);

            // Serializes the parsed QRPayload with AppHelper's shared Gson, so the target screen
            // receives the parsed fields rather than the raw text.
            String qrPayloadStr = AppHelper.getInstance().getGson().toJson(qrPayload);

            intent.putExtra(AppHelper.getInstance().KEY_DATA, qrPayloadStr);

            activity.startActivityForResult(intent, 258);

            return true;
        }

        /**
         * Converts QR text into a VnpayQRReturnEntity without launching anything, and returns null
         * for input that does not parse or is not valid.
         */
        public VnpayQRReturnEntity getVNPAYQRFromString(String dataQR) {

            QRPayload qrPayload = QRPayload.parse(dataQR);

            if (qrPayload == null || !qrPayload.isValid()) {
                return null;
            }

            VnpayQRReturnEntity returnEntity = qrPayload != null ? new VnpayQRReturnEntity.ReturnEntityBuilder().populateFrom(qrPayload).build() : null;

            return returnEntity;

        }

    }
    
}
