/*
 * Form for a shipping address: person name, city, district, street address, phone and optional
 * email. With a data extra it opens in edit mode, prefilled from JSON. With a QR_RESPONSE extra it
 * opens in create mode, and with neither it closes at once. City and district are chosen in a
 * SelectionDialog, which is filled from a location list parsed from a raw resource on a background
 * thread. handleAction validates the fields and stores the address at the front of an encrypted
 * recent list. It then returns RESULT_OK, or the QR response with the address attached.
 */
package com.brarador.qr;

import com.renlaria.foxpay.R;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class UpdateAddressQRActivity extends CommonActivity implements ResultListener{

    EditText personNameInput;
    QRGTextView cityView;
    QRGTextView districtView;
    EditText addressInput;
    EditText phoneInput;
    EditText emailInput;

    Button submitButton;
    Bundle extras;
    /**
     * The entity being edited; in create mode it stays null until handleAction builds one.
     */
    AddressQRShippingEntity shippingAddress;
    protected View wrapMain;

    /**
     * These codes travel through the dialog and come back in onResult to say which picker
     * answered.
     */
    private final int cityRequestCode = 1;
    private final int districtRequestCode = 2;

    /**
     * Selected ids; the text views hold only the display names.
     */
    private String cityId;
    private String districtId;


    public final static String decideDirectKey = "DECIDE_DIRECT";

    private boolean editMode = false;
    private SelectionDialog selectDialog;
    /**
     * Written by the loader thread and read on the UI thread, hence volatile. It stays null until
     * a load succeeds.
     */
    volatile List<LocationEntity> areas;
    /**
     * Built lazily from areas and cached; districtList is reset whenever the city changes.
     */
    List<ErrorResponse> cityList;
    List<ErrorResponse> districtList;

    // Used by the background loader started in onCreate
    public static void loadAreas(UpdateAddressQRActivity activity) {
        activity.loadAreas();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowTitle = true;
        setContentView(R.layout.activity_add_new_address);
        bindViews();
        wrapMain = findViewById(R.id.wrap_main);
        TextView title = (TextView) findViewById(R.id.title_page);
        title.setText(R.string.address_ship_to);
        extras = getIntent().getExtras();
        // Edit mode parses the data extra and prefills every field, including both ids. The form
        // can therefore be submitted without picking a city or district again.
        if (extras != null && extras.containsKey("data")) {
            editMode = true;
            shippingAddress = AppHelper.getInstance().getGson().fromJson(extras.getString("data"), AddressQRShippingEntity.class);
            submitButton.setText(R.string.update);
            fillForm(shippingAddress);
        } else {
            // Create mode requires QR_RESPONSE. Without it, the activity finishes and returns
            // before any listener or the loader is set up. wrapMain is revealed unless
            // DECIDE_DIRECT is true.
            if (extras != null && extras.containsKey("QR_RESPONSE")) {
                boolean decideDirect = extras.getBoolean(decideDirectKey, false);
                if (!decideDirect) {
                    wrapMain.setVisibility(View.VISIBLE);
                }
            } else {
                finish();
                return;
            }
        }
        cityView.setOnClickListener(new UpdateAddressClickListener(this));
        districtView.setOnClickListener(new UpdateClickListener(this));
        // areas is loaded on a background thread. loadCities iterates it, so the pickers do not
        // open before loading finishes.
        Thread thread = new Thread(new UpdateRunnable(this));
        thread.start();
    }

    private void bindViews() {
        personNameInput = (EditText) findViewById(R.id.person_name);
        cityView = (QRGTextView) findViewById(R.id.city);
        districtView = (QRGTextView) findViewById(R.id.district);
        addressInput = (EditText) findViewById(R.id.address);
        phoneInput = (EditText) findViewById(R.id.phone);
        emailInput = (EditText) findViewById(R.id.email);
        submitButton = (Button) findViewById(R.id.btn_submit);


        personNameInput.addTextChangedListener(new PatternTextWatcher(personNameInput, 100, 1));
    }

    private void fillForm(AddressQRShippingEntity recentAddr) {
        addressInput.setText(recentAddr.getAddress());
        phoneInput.setText(recentAddr.getPhone());
        emailInput.setText(recentAddr.getEmail());
        districtView.setText(recentAddr.getDistrictName());
        districtId = recentAddr.getDistrictId();
        cityView.setText(recentAddr.getCityName());
        cityId = recentAddr.getCityId();
        personNameInput.setText(recentAddr.getPersonName());
    }

    public void selectCity() {
        openSelector(cityRequestCode);
    }

    public void selectDistrict() {
        openSelector(districtRequestCode);
    }

    /**
     * Returns silently while areas is null, which also covers a failed load.
     */
    private void openSelector(int requestCode) {
        if (areas == null) {
            return;
        }
        if (selectDialog == null) {
            selectDialog = new SelectionDialog(this);
        }
        if (requestCode == cityRequestCode) {
            loadCities();
            selectDialog.showItemsForRequest(getString(R.string.select_city), cityList, this, cityRequestCode);
        } else if (requestCode == districtRequestCode) {
            // A district needs a city. Without one, the city picker opens instead and a message is
            // shown through the activity's dialog.
            if (TextUtils.isEmpty(cityId)) {
                openSelector(cityRequestCode);
                getDialog().showMessage(getString(R.string.error_qr_city_not_selected));
            } else {
                loadDistricts();
                selectDialog.showItemsForRequest(getString(R.string.select_district), districtList, this, districtRequestCode);
            }
        }
    }

    @Override
    public void onResult(Object data, int requestCode) {
        ErrorResponse area = (ErrorResponse) data;
        if (requestCode == cityRequestCode) {
            // A different city clears the district text, its id and the cached district list, so
            // loadDistricts rebuilds for the new city. Picking the same city again keeps the
            // district.
            if (TextUtils.isEmpty(cityId) || !cityId.equals(area.getDisplayTitle())) {
                cityId = area.getDisplayTitle();
                cityView.setText(area.getBody());
                districtView.setText(null);
                districtId = null;
                districtList = null;
            }
        } else if (requestCode == districtRequestCode) {
            districtView.setText(area.getBody());
            districtId = area.getDisplayTitle();
        }
    }

    @Override
    public void handleAction() {
        String personName = personNameInput.getText().toString();
        String address = addressInput.getText().toString();
        String phone = phoneInput.getText().toString();
        String email = emailInput.getText().toString();

        // Checks stop at the first failure and show a single message, in this order: name, phone,
        // city, district, address, email.
        if (TextUtils.isEmpty(personName)) {
            getDialog().showMessage(getString(R.string.error_empty_person_name));
        } else if (TextUtils.isEmpty(phone)) {
            getDialog().showMessage(getString(R.string.error_empty_phone));
        } else if (!phone.startsWith("0") || phone.length() != 10) {
            getDialog().showMessage(getString(R.string.error_phone_is_invalidate_qr));
        } else if (TextUtils.isEmpty(cityId)) {
            getDialog().showMessage(getString(R.string.error_empty_city));
        } else if (TextUtils.isEmpty(districtId)) {
            getDialog().showMessage(getString(R.string.error_empty_district));
        } else if (TextUtils.isEmpty(address)) {
            getDialog().showMessage(getString(R.string.error_empty_address));
        } else if (!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            getDialog().showMessage(getString(R.string.error_qr_email_is_invalid));
        } else {
            if (shippingAddress == null) {
                shippingAddress = new AddressQRShippingEntity();
                // A new address gets System.nanoTime() as its id. In edit mode, saveRecentAddress
                // finds the old entry by this id.
                shippingAddress.setId(System.nanoTime());
            }
            shippingAddress.setPersonName(personName);
            shippingAddress.setCityId(cityId);
            shippingAddress.setCityName(cityView.getText().toString());
            shippingAddress.setDistrictId(districtId);
            shippingAddress.setDistrictName(districtView.getText().toString());
            shippingAddress.setAddress(address);
            shippingAddress.setPhone(phone);
            shippingAddress.setEmail(email);
            saveRecentAddress(shippingAddress);
            // The last used address is stored as "#" followed by its id.
            getPrefs().putEncryptedString("last_address", "#" + shippingAddress.getId());
            if (editMode) {
                setResult(RESULT_OK);
                finish();
            } else {
                // Create mode parses the QR_RESPONSE extra, sets the address on it and hands it to
                // finishWithResult.
                VnpayQRReturnEntity response = AppHelper.getInstance().getGson().fromJson(extras.getString("QR_RESPONSE"), VnpayQRReturnEntity.class);
                response.setAddress(shippingAddress);
                finishWithResult(response);
            }
        }
    }

    /**
     * Reads the raw address resource as UTF-8 and joins the lines with no separator. The result is
     * parsed as a JSON list into areas. On any error, the trace is printed and areas stays null,
     * so both pickers stay closed.
     */
    private void loadAreas() {
        InputStreamReader inputEr = null;
        BufferedReader bufferErr = null;
        StringBuilder data = new StringBuilder();
        try {
            inputEr = new InputStreamReader(getResources().openRawResource(R.raw.address), "UTF-8");
            bufferErr = new BufferedReader(inputEr);
            String line;
            while ((line = bufferErr.readLine()) != null)
                data.append(line);
            bufferErr.close();
            areas = AppHelper.getInstance().getGson().fromJson(data.toString(), new PictureFormatListType(this).getType());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds one entry per distinct province id, in order of first appearance; for example, ids A,
     * A, B give two entries. isCityInList scans the list as it grows.
     */
    private void loadCities() {
        if (cityList == null) {
            cityList = new ArrayList<>();
            for (LocationEntity item : areas) {
                if (!isCityInList(item.getProvinceId())) {
                    cityList.add(new ErrorResponse(item.getProvinceId(), item.getProvince()));
                }
            }
        }
    }

    /**
     * Keeps every area whose province id equals cityId, pairing the area id with its district
     * name. openSelector makes sure cityId is set first.
     */
    private void loadDistricts() {
        if (districtList == null) {
            districtList = new ArrayList<>();
            for (LocationEntity area : areas) {
                if (cityId.equals(area.getProvinceId())) {
                    districtList.add(new ErrorResponse(area.getId(), area.getDistrict()));
                }
            }
        }
    }

    /**
     * Linear scan of cityList; a null or empty id never matches.
     */
    public boolean isCityInList(String cityId) {
        if (!TextUtils.isEmpty(cityId)) {
            for (ErrorResponse item : cityList) {
                if (cityId.equals(item.getDisplayTitle())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Recent addresses are kept newest first, as encrypted JSON under address_qr. In edit mode,
     * the entry with the same id is removed first, so the edited address moves to the front
     * instead of appearing twice.
     */
    private void saveRecentAddress(AddressQRShippingEntity address) {
        String jsonAddresses = AppHelper.getInstance().getPrefs(this).getDecryptedString("address_qr");
        List<AddressQRShippingEntity> addresses;
        if (TextUtils.isEmpty(jsonAddresses)) {
            addresses = new ArrayList<>();
        } else {
            addresses = AppHelper.getInstance().getGson().fromJson(jsonAddresses, new AddressListToken(this).getType());
        }
        if (editMode) {
            for (AddressQRShippingEntity addr : addresses) {
                if (addr.getId() == address.getId()) {
                    addresses.remove(addr);
                    break;
                }
            }
        }
        addresses.add(0, address);
        // Only the first 10 are kept, so with 11 entries the oldest one is dropped.
        if (addresses.size() > 10) {
            addresses = addresses.subList(0, 10);
        }
        AppHelper.getInstance().getPrefs(this).putEncryptedString("address_qr", AppHelper.getInstance().getGson().toJson(addresses));
    }
}
