/*
 * Handles a terminal QR of type "01", where the user usually types the amount and a note. When
 * `getTag01()` is "12" and `tag54` is set, the amount is fixed from the payload: the input row is
 * hidden and the fixed value is used instead. `handleAction` picks the amount in the same way,
 * stores the note into `qrData`, and builds a one-item entity whose callback sits on the item. A
 * `RESULT_OK` result is passed back to the caller before the screen finishes.
 */
package com.brarador.qr;

import com.renlaria.foxpay.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class PaymentQRTerminalActivity extends CommonActivity {

    TextView paymentToText, tidNameText, tidCodeText;
    EditText amountInput, noteInput;

    QRPayload qrData;

    private void initViews() {
        paymentToText = (TextView) findViewById(R.id.payment_to);
        tidNameText = (TextView) findViewById(R.id.tid_name);
        tidCodeText = (TextView) findViewById(R.id.tid_code);
        amountInput = (EditText) findViewById(R.id.amount);
        noteInput = (EditText) findViewById(R.id.note);
    }

    @Override
    public void handleAction() {
        // The note is written into `qrData`'s secondary data before the item is built, so the
        // item's note is the typed text.
        String note = noteInput.getText().toString();
        String amount = null;
        // This mirrors the fixed-amount check in `onCreate`. Example: tag01 "12" with tag54
        // "50000" uses "50000"; otherwise a typed "150.000" becomes "150000".
        if ("12".equals(qrData.getTag01())
                && !TextUtils.isEmpty(qrData.getTag54())) {
            amount = qrData.getTag54();
        }
        else {
            amount = amountInput.getText().toString().replaceAll("\\D", "");
        }
        // check amount
        if (TextUtils.isEmpty(amount)) {
            getDialog().showMessage(getString(R.string.error_empty_amount_payment));
            return;
        }

        qrData.setSecondaryData(note);

        ArrayList<VnpayQRItemEntity> itemList = new ArrayList<>();
        itemList.add(new VnpayQRItemEntity.ItemEntityBuilder()
                .setQrInfor(qrData.getRawPayload())
                .setQuantity(1)
                .setNote(qrData.getSecondaryData())
                .setQrCallBack(getIntent().getStringExtra("call_back"))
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
                .setExpDate(qrData.getFallbackDate())
                .setBillNo(qrData.getBillNumberOrTag10())
                .setAmount(amount)
                .build();

        startUpdateAddress(sdkObj);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Passes `RESULT_OK` back to whoever started this screen before closing.
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowTitle = true;
        setContentView(R.layout.activity_qr_terminal);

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
        // Only type "01" is accepted.
        if (qrData == null
                || !"01".equals(qrData.getCurrencyOrType())) {
            getDialog().setRightListener(new TerminalCloseListener(this)).setMessage(R.string.error_invalid_qr_payment).setDismissible(true);
            return;
        }

        // build ui
        paymentToText.setText(qrData.getTag59());
        tidCodeText.setText(qrData.getTag6207());
        // The name prefers `tag6203` and falls back to `tag6208`; if both are empty, the field
        // keeps its layout text.
        if (!TextUtils.isEmpty(qrData.getTag6203())) {
            tidNameText.setText(qrData.getTag6203());
        }
        else if (!TextUtils.isEmpty(qrData.getTag6208())) {
            tidNameText.setText(qrData.getTag6208());
        }
        // set bill code for fix bill
        if ("12".equals(qrData.getTag01())
                && !TextUtils.isEmpty(qrData.getBillNumber())) {
            findViewById(R.id.wrap_fix_bill_code).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.bill_code)).setText(qrData.getBillNumber());
        }
        // set amount for fix amount
        if ("12".equals(qrData.getTag01())
                && !TextUtils.isEmpty(qrData.getTag54())) {
            findViewById(R.id.wrap_fix_amount).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.fix_amount)).setText(AppHelper.getInstance().formatMoney(qrData.getTag54()) + " " + qrData.getCurrency());
            findViewById(R.id.wrap_amount).setVisibility(View.GONE);
        }

        // Auto change amount
        amountInput.addTextChangedListener(new AmountTextWatcher(amountInput, 11));
        // Note watcher
        noteInput.addTextChangedListener(new PatternTextWatcher(noteInput, 100, 8));
    }
}
