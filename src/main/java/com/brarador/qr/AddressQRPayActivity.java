/*
 * Lists the shipping addresses saved under the encrypted preference "address_qr", lets the user
 * pick one, and returns the QR response JSON from the launching intent with the chosen address
 * attached. The same `addresses` list instance is handed to `AddressQRAdapter`, so `loadAddresses`
 * refills it in place and only notifies the adapter. When no addresses can be shown, the activity
 * opens `UpdateAddressQRActivity` with request code 1993 and passes an OK result from that screen
 * straight back to its own caller. The selection is remembered as "#" plus the address id under
 * "last_address", and the next adapter receives it.
 */
package com.brarador.qr;

import com.renlaria.foxpay.R;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AddressQRPayActivity extends CommonActivity {


    /**
     * Shared with the adapter by reference, so it is cleared and refilled rather than replaced
     * once an adapter exists.
     */
    List<AddressQRShippingEntity> addresses;
    RecyclerView recyclerView;
    /**
     * Must equal the literal 1993 that `startUpdateAddress` passes, because `onActivityResult`
     * compares the incoming code with this field.
     */
    private final int requestCode = 1993;

    protected View wrapView;
    View addNewButton;
    /**
     * Passed to the adapter, and `handleAction` treats it as chosen only while it is both visible
     * and selected.
     */
    View atTidView;

    /**
     * Re-reads the stored JSON into the existing field list. A parse that yields null or an empty
     * list finishes the activity. Any exception is printed and leaves the list cleared.
     */
    private void loadAddresses() {
        try {
            if (addresses == null) {
                addresses = new ArrayList<>();
            } else {
                addresses.clear();
            }
            String addressString = getPrefs().getDecryptedString("address_qr");
            // This local shadows the field, so `this.addresses` below always means the shared
            // list.
            List<AddressQRShippingEntity> addresses = (List<AddressQRShippingEntity>) AppHelper.getInstance().getGson().fromJson(addressString, new ProductListTypeToken(this).getType());
            if (addresses == null || addresses.isEmpty()) {
                // The field list was already cleared above, so the screen closes with nothing to
                // show.
                finish();
            } else {
                this.addresses.addAll(addresses);
                if (!this.addresses.isEmpty()) {
                    // The first address starts out selected, and `handleAction` picks the first
                    // entry that reports `isSelected`.
                    this.addresses.get(0).setSelected(true);
                }
                // At ten or more addresses the add button is hidden, for example with 10 entries.
                // `showAddButton` can bring it back.
                if (this.addresses.size() >= 10) {
                    addNewButton.setVisibility(View.GONE);
                }
                // If `onCreate` already attached an adapter, notifying it is enough. Otherwise,
                // for example after `onCreate` took the empty-list path, a new adapter is built
                // around the shared list.
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    String lastAddress = getPrefs().getDecryptedString("last_address");
                    AddressQRAdapter adapter = new AddressQRAdapter(this, this.addresses, atTidView, lastAddress);
                    adapter.attachToRecyclerView(recyclerView);
                    recyclerView.setAdapter(adapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the untouched QR_RESPONSE extra plus the `decide` flag. The result comes back
     * through `onActivityResult` under request code 1993.
     */
    public void startUpdateAddress(boolean decide) {
        Intent qr = new Intent(this, UpdateAddressQRActivity.class);
        qr.putExtra("QR_RESPONSE", getIntent().getStringExtra("QR_RESPONSE"));
        qr.putExtra("DECIDE_DIRECT", decide);
        startActivityForResult(qr, 1993);
    }

    @Override
    public void handleAction() {
        // The at_tid choice skips address lookup entirely. It clears the remembered address and
        // passes the raw JSON to the inherited `handleResponse`.
        if (atTidView.getVisibility() == View.VISIBLE && atTidView.isSelected()) {
            getPrefs().remove("last_address");
            handleResponse(getIntent().getStringExtra("QR_RESPONSE"));
        } else {
            // The first selected entry wins. A null list, or no selected entry, ends in the error
            // toast below.
            AddressQRShippingEntity addressQR = null;
            if (addresses != null) {
                for (AddressQRShippingEntity address : addresses) {
                    if (address.isSelected()) {
                        addressQR = address;
                        break;
                    }
                }
            }
            if (addressQR != null) {
                // A fresh object is parsed from the intent extra on every call, so each result
                // carries only the address just chosen.
                VnpayQRReturnEntity qrResponse = AppHelper.getInstance()
                        .getGson()
                        .fromJson(getIntent().getStringExtra("QR_RESPONSE"), VnpayQRReturnEntity.class);
                qrResponse.setAddress(addressQR);
                // The id is stored with a "#" prefix, so id 42 becomes "#42". Later adapters
                // receive that string as `lastAddress`.
                getPrefs().putEncryptedString("last_address", "#" + addressQR.getId());
                finishWithResult(qrResponse);
            } else {
                Toast.makeText(this, "Lỗi không tìm thấy địa chỉ được chọn", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reverses the ten-address limit applied in `onCreate` and `loadAddresses`. It only acts when
     * the button is currently GONE.
     */
    public void showAddButton() {
        if (addNewButton.getVisibility() == View.GONE) {
            addNewButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1002) {
            loadAddresses();
            return;
        }
        if (resultCode == RESULT_OK && this.requestCode == requestCode) {
            if (data != null) {
                setResult(RESULT_OK, data);
                finish();
            }
        } else {
            if (addresses == null || addresses.isEmpty()) finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowTitle = true;
        setContentView(R.layout.activity_address_available);
        final TextView title = (TextView) findViewById(R.id.title_page);
        addNewButton = findViewById(R.id.add_new_address);
        wrapView = findViewById(R.id.wrap_main);
        atTidView = findViewById(R.id.at_tid);
        recyclerView = (RecyclerView) findViewById(R.id.items);
        title.setText(R.string.address_ship_to);
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            String addressString = getPrefs().getDecryptedString("address_qr");
            // When nothing is stored, no adapter is attached and `addresses` stays null, so
            // `handleAction` can only show the toast.
            if (!TextUtils.isEmpty(addressString)) {
                addresses = (List<AddressQRShippingEntity>) AppHelper.getInstance().getGson().fromJson(addressString, new AddressListTypeToken(this).getType());
                // A stored but empty list sends the user to the update screen and returns early,
                // so the click listener and the `wrapView` reveal below are skipped.
                if (addresses == null || addresses.isEmpty()) {
                    startUpdateAddress(false);
                    return;
                }
                if (addresses != null) {
                    if (!addresses.isEmpty()) {
                        addresses.get(0).setSelected(true);
                    }
                    if (addresses.size() >= 10) {
                        addNewButton.setVisibility(View.GONE);
                    }
                    String lastAddress = getPrefs().getDecryptedString("last_address");
                    AddressQRAdapter adapter = new AddressQRAdapter(this, addresses, atTidView, lastAddress);
                    adapter.attachToRecyclerView(recyclerView);
                    recyclerView.setAdapter(adapter);
                }
            }
        } catch (Exception ex) {
            // A parse failure also opens the update screen, but unlike the empty case it falls
            // through and still reveals the layout.
            Log.wtf("EX", ex);
            startUpdateAddress(false);
        }
        addNewButton.setOnClickListener(new AddressRefreshClickListener(this));
        wrapView.setVisibility(View.VISIBLE);
    }
}
