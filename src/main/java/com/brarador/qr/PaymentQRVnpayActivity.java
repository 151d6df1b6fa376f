/*
 * Shows a VNPay QR payment of type "04", where every value comes from the payload and nothing is
 * typed. `onCreate` parses `KEY_DATA` with Gson, rejects other types, and displays the merchant,
 * terminal, order code, amount, term date and description. `handleAction` sends a one-item entity
 * with the amount taken from `tag54`. A `RESULT_OK` is passed back to the caller and the screen
 * finishes.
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

public class PaymentQRVnpayActivity extends CommonActivity {

    TextView paymentToText, tidNameText, amountText, orderCodeText, descriptText, termPaymentText;
    /**
     * The terminal row, hidden when the payload has no terminal name.
     */
    View wrapView;

    QRPayload qrData;

    private void initViews() {
        paymentToText = (TextView) findViewById(R.id.payment_to);
        amountText = (TextView) findViewById(R.id.amount);
        descriptText = (TextView) findViewById(R.id.descript);
        tidNameText = (TextView) findViewById(R.id.tid_name);
        termPaymentText = (TextView) findViewById(R.id.term_payment);
        orderCodeText = (TextView) findViewById(R.id.order_code);
        wrapView = findViewById(R.id.wrap_tid);
    }

    @Override
    public void handleAction() {
        // data to be passed to the activity
        ArrayList<VnpayQRItemEntity> itemList = new ArrayList<>();
        itemList.add(new VnpayQRItemEntity.ItemEntityBuilder()
                .setQrInfor(qrData.getRawPayload())
                .setQuantity(1)
                .setNote(qrData.getSecondaryData())
                .build());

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
                .build();

        startUpdateAddress(sdkObj);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowTitle = true;
        setContentView(R.layout.activity_qr_vnpay);

        initViews();
        setTitle(R.string.info_qr);
        if (getIntent().getExtras() == null
                || !getIntent().getExtras().containsKey(AppHelper.getInstance().KEY_DATA)) {
            this.onBackPressed();
            Toast.makeText(this, "Not found Data!", Toast.LENGTH_LONG).show();
            return;
        }

        String data = getIntent().getExtras().getString(AppHelper.getInstance().KEY_DATA);
        try {
            qrData = AppHelper.getInstance().getGson().fromJson(data, QRPayload.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only type "04" is accepted; the dialog's right button is wired to `VnpayCloseListener`.
        if (qrData == null
                || !"04".equals(qrData.getCurrencyOrType())) {
            getDialog().setRightListener(new VnpayCloseListener(this)).setMessage(R.string.error_invalid_qr_payment).setDismissible(true);
            return;
        }

        paymentToText.setText(qrData.getTag59());
        if (!TextUtils.isEmpty(qrData.getTag6203())) {
            tidNameText.setText(qrData.getTag6203());
        }
        else {
            // Without a terminal name its row is hidden.
            wrapView.setVisibility(View.GONE);
        }

        // The order code shown is `getReference()`, while the bill number sent in `handleAction`
        // comes from `getBillNumberOrTag10()`.
        orderCodeText.setText(qrData.getReference());

        amountText.setText(AppHelper.getInstance().formatMoney(qrData.getTag54()) + " " + qrData.getCurrency());

        // The term shown is `getDate()`, whereas the submitted expiry uses `getFallbackDate()`.
        termPaymentText.setText(qrData.getDate());

        descriptText.setText(qrData.getTag6208());
    }
}
