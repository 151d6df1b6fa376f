/*
 * Keeps a list of product QR payments of type "03" and shows their combined total. The launching
 * payload becomes the first row. `openItemPicker` can add more scanned codes through `QRActivity`,
 * up to ten rows in total. Each added code must be type "03" and match the first payload's
 * `isParsed()`. `items` is the same list instance given to `ProductQRAdapter`, whose listener
 * callbacks `onItemRemoved` and `onQuantityChanged` trigger `updateTotal`. `handleAction` turns
 * each row into an item entity, reads the amount back from the displayed total, and starts
 * `AddressQRPayActivity`.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PaymentQRProductActivity extends CommonActivity implements ProductQRAdapter.ProductActionListener {

    TextView totalText, paymentToText, tidNameText;
    RecyclerView itemList;
    View totalWrap, tidWrap;

    QRPayload qrData;
    /**
     * The same list object is passed to the adapter at creation, so both work on one set of rows;
     * the first element is always `qrData`.
     */
    List<QRPayload> items;

    ProductQRAdapter itemAdapter;

    /**
     * Request code for the scanner; `onActivityResult` adds items only for this code.
     */
    private final int requestCode = 1994;

    private void addItem(QRPayload qrPayload) {
        if (items == null) {
            items = new ArrayList<>();
        }

        items.add(qrPayload);

        // update to recycler
        if (itemAdapter == null
                || itemList.getAdapter() == null) {
            itemAdapter = new ProductQRAdapter(this, items, this);
            itemList.setAdapter(itemAdapter);
            itemAdapter.attachToRecyclerView(itemList);
        }
        else {
            // notify the new row
            itemAdapter.notifyItemInserted(items.size() - 1);
        }

        // update total
        updateTotal();
    }

    private void initViews() {
        itemList = (RecyclerView) findViewById(R.id.items);
        totalText = (TextView) findViewById(R.id.total_amount);
        paymentToText = (TextView) findViewById(R.id.payment_to);
        totalWrap = findViewById(R.id.wrap_total);
        tidWrap = findViewById(R.id.wrap_tid);
        tidNameText = (TextView) findViewById(R.id.tid_name);

        findViewById(R.id.btn_more).setOnClickListener(new ProductRefreshListener(this));
    }

    /**
     * Sums the digits of `tag54` times `getVersion()`, which is used as the quantity, and raises
     * any version below 1 to 1 on the item itself. Example: "12,000" with version 0 becomes 12000
     * × 1; with version 3 it becomes 36000. Any exception, such as from an overlong digit string
     * in `Long.parseLong`, is caught and leaves the previous total text in place.
     */
    private void updateTotal() {
        try {
            // update total
            long total = 0;
            for (QRPayload item : items) {
                // Items with no amount add nothing to the total.
                if (TextUtils.isEmpty(item.getTag54())) {
                    continue;
                }
                // check qty
                String amount = item.getTag54().replaceAll("\\D", "");
                if (item.getVersion() < 1) {
                    item.setVersion(1);
                }
                if (!TextUtils.isEmpty(amount)) {
                    total += (Long.parseLong(amount) * item.getVersion());
                }
            }

            // update total
            totalText.setText(AppHelper.getInstance().formatMoney("" + total) + " " + qrData.getCurrency());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onItemRemoved() {
        updateTotal();
    }

    @Override
    public void handleAction() {
        try {
            // Nothing is submitted while the list is empty.
            if (items == null
                    || items.isEmpty()) {
                return;
            }

            // data to be passed to the activity
            ArrayList<VnpayQRItemEntity> itemList = new ArrayList<>();
            for (QRPayload item : items) {
                VnpayQRItemEntity entity = new VnpayQRItemEntity.ItemEntityBuilder()
                        .setQrInfor(item.getRawPayload())
                        .setQuantity(item.getVersion())
                        .setNote(item.getSecondaryData())
                        .setProductCode(item.getReference())
                        .setProductName(item.getTag6208Alt())
                        .build();

                itemList.add(entity);
            }

            // init entity
            VnpayQRReturnEntity sdkObj = new VnpayQRReturnEntity.ReturnEntityBuilder()
                    .setCcy(qrData.getCurrency())
                    .setMasterMerchantCode(qrData.getTag2600())
                    .setMerchantCode(qrData.getTag2601())
                    .setServiceType(qrData.isTypeTwelve(), qrData.getPayloadType())
                    .setMerchantName(qrData.getTag59())
                    .setTerminalName(qrData.getTag6203())
                    .setTerminalCode(qrData.getTag6207())
                    .setBillNo(qrData.getBillNumberOrTag10())
                    .setItems(itemList)
                    .setExpDate(qrData.getFallbackDate())
                    .setAmount(totalText.getText().toString().replaceAll("[^\\d\\-]", ""))
                    .build();

            Intent intent = new Intent(this, AddressQRPayActivity.class);
            intent.putExtra("QR_RESPONSE"
                    , AppHelper.getInstance().getGson().toJson(sdkObj));
            // Request code 258 differs from `requestCode`, so this screen's `onActivityResult`
            // ignores the result beyond calling `super`.
            startActivityForResult(intent, 258);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void openItemPicker() {
        if (items == null
                || items.isEmpty()) {
            return;
        }

        // With ten or more rows already listed, no further scan is started and an error is shown.
        if (items.size() >= 10) {
            getDialog().showMessage(getString(R.string.error_max_qr_pay));
            return;
        }

        Intent intent = new Intent(this, QRActivity.class);
        // The current rows are sent as JSON under "listQR".
        intent.putExtra("listQR", AppHelper.getInstance().getGson().toJson(items));

        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode
                && requestCode == this.requestCode) {

            if (data.getExtras() != null
                    && data.getExtras().containsKey(AppHelper.getInstance().KEY_DATA)) {
                String strQR = data.getExtras().getString(AppHelper.getInstance().KEY_DATA);
                QRPayload qr = AppHelper.getInstance().getGson().fromJson(strQR, QRPayload.class);
                // A scanned code is rejected unless it is type "03" and its `isParsed()` equals
                // the first payload's.
                if (qr == null
                        || !"03".equals(qr.getCurrencyOrType())
                        || qr.isParsed() != qrData.isParsed()) {
                    getDialog().showMessage(getString(R.string.error_invalid_qr_another));
                }
                else {
                    addItem(qr);
                }
            }
            // The total is recomputed on every `RESULT_OK` for the scanner, whether or not a row
            // was added.
            onItemRemoved();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Title on top
        isShowTitle = true;
        setContentView(R.layout.activity_payment_products);

        initViews();
        setTitle(R.string.info_qr);
        if (getIntent().getExtras() == null
                || !getIntent().getExtras().containsKey(AppHelper.getInstance().KEY_DATA)) {
            this.onBackPressed();
            Toast.makeText(this, "Not found Data!", Toast.LENGTH_LONG).show();
            return;
        }

        // get data
        String strQR = getIntent().getExtras().getString(AppHelper.getInstance().KEY_DATA);
        // setup recycle data
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The layout manager must be set before `addItem` installs the adapter.
        itemList.setLayoutManager(layoutManager);

        qrData = AppHelper.getInstance().getGson().fromJson(strQR, QRPayload.class);
        // check basic data in QR
        if (qrData == null
                || !"03".equals(qrData.getCurrencyOrType())) {
            // invalid code
            getDialog().setRightListener(new ProductCloseListener(this)).setMessage(R.string.error_invalid_qr_payment).setDismissible(true);
            return;
        }

        // add item
        addItem(qrData);

        // map data to ui
        paymentToText.setText(qrData.getTag59());

        // The terminal row is shown only when a terminal name is present.
        if (!TextUtils.isEmpty(qrData.getTag6203())) {
            tidWrap.setVisibility(View.VISIBLE);
            tidNameText.setText(qrData.getTag6203());
        }
    }

    @Override
    public void onQuantityChanged() {
        updateTotal();
    }
}
