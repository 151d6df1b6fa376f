/*
 * Shows a billing QR payment and, when the user confirms, packs it into a one-item return entity
 * for `startUpdateAddress`. `onCreate` reads JSON stored under `KEY_DATA` and parses it with Gson
 * into `qrData`. It rejects anything whose `getCurrencyOrType()` is not "02", then fills the
 * provider, service, customer-code and optional charge rows. `handleAction` reads the same
 * `qrData`, so it relies on `onCreate` having parsed a valid payload. A `RESULT_OK` from a started
 * screen closes this one.
 */
package com.brarador.qr;

import com.renlaria.foxpay.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class PaymentQRBillingActivity extends CommonActivity {

    TextView providerText, serviceText, customerCodeText, chargeText;
    /**
     * Made visible only when the payload carries a non-empty charge; otherwise it keeps its layout
     * visibility.
     */
    View chargeWrap;

    /**
     * Set in `onCreate`; it stays null when parsing throws or when the intent carries no data.
     */
    QRPayload qrData;

    private void initViews() {
        providerText = (TextView) findViewById(R.id.provider);
        serviceText = (TextView) findViewById(R.id.service);
        customerCodeText = (TextView) findViewById(R.id.customer_code);
        chargeText = (TextView) findViewById(R.id.charge);
        chargeWrap = findViewById(R.id.wrap_charge);
    }

    @Override
    public void handleAction() {
        // data to be passed to the activity
        ArrayList<VnpayQRItemEntity> itemList = new ArrayList<>();
        // A billing payment is always one item of quantity 1, with the raw payload as QR info and
        // the secondary data as the note.
        itemList.add(new VnpayQRItemEntity.ItemEntityBuilder()
                .setQrInfor(qrData.getRawPayload())
                .setQuantity(1)
                .setNote(qrData.getSecondaryData())
                .build());

        // The merchant name and provider are both taken from `getTag59()`. The callback comes from
        // the "call_back" extra, which is null when the launcher did not set it.
        VnpayQRReturnEntity sdkObj = new VnpayQRReturnEntity.ReturnEntityBuilder()
                .setCcy(qrData.getCurrency())
                .setMasterMerchantCode(qrData.getTag2600())
                .setMerchantCode(qrData.getTag2601())
                .setServiceType(qrData.isTypeTwelve(), qrData.getPayloadType())
                .setMerchantName(qrData.getTag59())
                .setTerminalName(qrData.getTag6203())
                .setTerminalCode(qrData.getTag6207())
                .setItems(itemList)
                .setCallBack(getIntent().getStringExtra("call_back"))
                .setExpDate(qrData.getFallbackDate())
                .setBillNo(qrData.getBillNumberOrTag10())
                .setAmount(qrData.getTag54())
                .setProvider(qrData.getTag59())
                .setService(qrData.getTag6208())
                .setCustomerCode(qrData.getCustomerTag())
                .setChargeBilling(qrData.getChargeBilling())
                .build();

        // Hands the built entity to the base class's address step; the result comes back through
        // `onActivityResult`.
        startUpdateAddress(sdkObj);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code finishes the screen on `RESULT_OK`. Unlike the terminal and VNPay
        // screens, the result code is not passed on with `setResult`.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowTitle = true;
        setContentView(R.layout.activity_qr_billing);

        initViews();
        setTitle(R.string.info_qr);
        // With no extras or no `KEY_DATA` entry, the screen backs out and returns before any view
        // mapping, so `qrData` stays null.
        if (getIntent().getExtras() == null
                || !getIntent().getExtras().containsKey(AppHelper.getInstance().KEY_DATA)) {
            this.onBackPressed();
            Toast.makeText(this, "Not found Data!", Toast.LENGTH_LONG).show();
            return;
        }

        String data = getIntent().getExtras().getString(AppHelper.getInstance().KEY_DATA);
        try {
            // A parse failure is only logged, which leaves `qrData` null for the check below.
            qrData = AppHelper.getInstance().getGson().fromJson(data, QRPayload.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only type "02" is accepted here. The error dialog's right button is wired to
        // `BillingCloseListener` for this activity.
        if (qrData == null
                || !"02".equals(qrData.getCurrencyOrType())) {
            getDialog().setRightListener(new BillingCloseListener(this)).setMessage(R.string.error_invalid_qr_payment).setDismissible(true);
            return;
        }

        // map data to ui
        providerText.setText(qrData.getTag59());
        serviceText.setText(qrData.getTag6208());
        customerCodeText.setText(qrData.getCustomerTag());
        // Example: an empty charge string leaves the charge row untouched, while "5000" shows the
        // row with that text as is.
        if (!TextUtils.isEmpty(qrData.getChargeBilling())) {
            chargeWrap.setVisibility(View.VISIBLE);
            chargeText.setText(qrData.getChargeBilling());
        }
    }
}
