/*
 * Scans QR codes from the camera preview or from a gallery image and routes each decoded string by
 * payload type. onQrResult parses the text, then hands the result straight back to the caller,
 * returns bank-account data for type 05, opens a payment screen, or shows an invalid-code dialog.
 * returnScannedResult checks a scan against the list passed in "listQR" before returning it.
 * Camera and storage permissions are requested on demand, and a grant resumes the pending step in
 * onRequestPermissionsResult. The camera stops in onPause and is released in onDestroy.
 */
package com.brarador.qr;

import com.renlaria.foxpay.R;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import app.util.ColorUtils;

import java.lang.reflect.Type;
import java.util.List;

public class QRActivity extends CommonActivity implements CameraPreview.QrResultListener {

    /**
     * Holds the live instance from onCreate until onDestroy, so other code can reach the activity
     * statically; it is null before the first create and after destroy.
     */
    public static QRActivity qrInstance;
    private CameraPreview cameraPreview;
    /**
     * Non-null only when the launching intent carried "listQR". Then startPaymentActivity posts
     * QRParseTask instead of opening a screen, and returnScannedResult checks scans against the
     * first entry.
     */
    private List<QRPayload> qrList;
    private TextView flashLabel;
    /**
     * Taken from the "linkMerchant" extra, or the built-in default when that is empty, so it is
     * never empty after onCreate.
     */
    private String merchantUrl;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    /**
     * One instance listens to both the scale detector, for pinch zoom, and the gesture detector,
     * for double-tap zoom.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        /**
         * Position in the double-tap cycle: 0 to 3 while zooming in and 8 down to 5 while zooming
         * out; 4 is never kept.
         */
        private int zoomStep;

        private GestureListener() {
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        /**
         * Passes the pinch factor to the camera source, printing and ignoring any exception.
         * Returning false tells ScaleGestureDetector the event was not consumed, so it keeps
         * accumulating and the factor stays relative to the span at the gesture's start.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            try {
                getCameraPreview(QRActivity.this).getCameraSource().zoom(detector.getScaleFactor());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }

        /**
         * Eight taps make one cycle. From 0 the arguments are 1.5, 3.0, 4.5 and 6.0, and then
         * zoomStep jumps from 4 to 8. Next come (9 − 8) × −1.5 = −1.5, then −3.0, −4.5 and −6.0 as
         * it counts down from 8 to 5, and reaching 4 resets it to 0.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (zoomStep < 4) {
                getCameraPreview(QRActivity.this).getCameraSource().zoom((zoomStep + 1) * 1.5f);
                if (++zoomStep == 4) {
                    zoomStep = 8; // jump to second interval
                }
            } else {
                getCameraPreview(QRActivity.this).getCameraSource().zoom((9 - zoomStep) * -1.5f);
                if (--zoomStep == 4) {
                    zoomStep = 0; // jump to first interval
                }
            }
            return true;
        }
    }

    /**
     * Lets code outside the class reach the private click handler; handleScannedResult and
     * getCameraPreview do the same for returnScannedResult and the preview field.
     */
    public static void handleClick(QRActivity activity, View view) {
        activity.onViewClick(view);
    }

    public static CameraPreview getCameraPreview(QRActivity activity) {
        return activity.cameraPreview;
    }

    public static void handleScannedResult(QRActivity activity, QRPayload payload) {
        activity.returnScannedResult(payload);
    }

    /**
     * Posts QRDialogTask on the preview 500 ms after each resume; nothing is posted when the
     * layout has no preview.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (cameraPreview != null) {
            cameraPreview.postDelayed(new QRDialogTask(this), 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cameraPreview != null) {
            cameraPreview.stop();
        }
    }

    /**
     * The static instance is set before super.onCreate. "listQR" takes precedence over KEY_DATA. A
     * KEY_DATA string is processed at once through onQrResult, which can finish the activity
     * before the buttons are bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        qrInstance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_pay);

        // Set title page
        setTitle(R.string.scanner_qr);

        // Get url marchant request
        merchantUrl = getIntent().getStringExtra("linkMerchant");
        if (TextUtils.isEmpty(merchantUrl)) // Default url
        {
            merchantUrl = "https://merchant-support.example/Merchant.html";
        }

        flashLabel = findViewById(R.id.flash_icon);
        cameraPreview = findViewById(R.id.preview);

        // check to see camera permission
        int rc = ColorUtils.checkPermission(this, Manifest.permission.CAMERA);
        // Without the permission, the camera source is built later in onRequestPermissionsResult,
        // once the user grants it.
        if (rc == PackageManager.PERMISSION_GRANTED) {
            cameraPreview.buildCameraSource(this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    AppHelper.CAMERA_PERMISSION_REQUEST);
        }

        GestureListener listener = new GestureListener();
        scaleDetector = new ScaleGestureDetector(this, listener);
        gestureDetector = new GestureDetector(this, listener);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("listQR")) {
                String strQrList = bundle.getString("listQR");
                // The token supplies the generic list type that Gson needs to turn the JSON array
                // into QRPayload elements.
                Type type = new QRListTypeToken(this).getType();
                this.qrList = AppHelper.getInstance().getGson().fromJson(strQrList, type);
            } else if (bundle.containsKey(AppHelper.getInstance().KEY_DATA)) {
                String value = bundle.getString(AppHelper.getInstance().KEY_DATA);
                if (!TextUtils.isEmpty(value)) {
                    onQrResult(bundle.getString(AppHelper.getInstance().KEY_DATA));
                    // Removing the extra from this intent means a later read of getIntent finds no
                    // code to process again.
                    getIntent().removeExtra(AppHelper.getInstance().KEY_DATA);
                }
            }
        }

        bindButtons();

    }

    /**
     * Releases the camera and clears the static reference so that it no longer holds this
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraPreview != null) {
            cameraPreview.release();
        }
        qrInstance = null;
    }

    /**
     * Only the first grant result is checked, and a denial does nothing. The request codes match
     * those sent from onCreate and openGallery.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == AppHelper.CAMERA_PERMISSION_REQUEST) {
                cameraPreview.buildCameraSource(this);
            } else if (requestCode == AppHelper.GALLERY_PERMISSION_REQUEST) {
                openGallery();
            }
        }
    }

    /**
     * true restarts the preview and false stops it; without a preview this is a no-op.
     */
    public void setStateCamera(boolean state) {
        if (cameraPreview == null) {
            return;
        }
        if (state) {
            cameraPreview.restart();
        } else {
            cameraPreview.stop();
        }
    }

    /**
     * Does nothing unless qrList has entries. Checks run in a fixed order, and the first failure
     * shows its own dialog: getTag2601 against the first entry (only when that entry has a
     * reference), getTag6207 (only when the entry has one), duplicate reference across the list,
     * then type "03". Only a scan passing all four is returned as JSON under KEY_DATA.
     */
    private void returnScannedResult(QRPayload qRResponse) {

        if (qrList != null && !qrList.isEmpty()) {
            // Check invalid data in detail
            QRPayload value = qrList.get(0);
            // Check CODE stored merchant
            if (!TextUtils.isEmpty(value.getReference())
                    && !value.getTag2601().equals(qRResponse.getTag2601())) {
                getDialog().setRightListener(new PaymentFailDialogOkListener(this)).setMessage(R.string.error_merchan_id).setDismissible(true);
            } else {
                //Check TID tag 62-07
                if (!TextUtils.isEmpty(value.getTag6207()) && !value.getTag6207().equals(qRResponse.getTag6207())) {
                    getDialog().setRightListener(new ProductFailDialogOkListener(this)).setMessage(R.string.error_tid_id).setDismissible(true);
                } else {
                    // Check duplicate product.
                    if (isDuplicateProduct(qRResponse)) {
                        getDialog().setRightListener(new QrFailDialogOkListener(this)).setMessage(R.string.error_same_product).setDismissible(true);
                    } else {
                        // Only QR codes of type 03 can be added to the list
                        if (!"03".equals(qRResponse.getCurrencyOrType())) {
                            getDialog().setRightListener(new QRDismissListener(this)).setMessage(R.string.error_invalid_qr_another).setDismissible(true);
                        } else {
                            // Everything OK, returning scanned result to cart activity!
                            Intent data = new Intent();
                            data.putExtra(AppHelper.getInstance().KEY_DATA, AppHelper.getInstance().getGson().toJson(qRResponse));
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies only when both the "action_filter" and "inf_callback" extras are empty. The
     * "call_back" extra becomes the charge amount, the payload is copied into a
     * VnpayQRReturnEntity and sent back under "QR_RESPONSE", and the activity finishes. Returning
     * false lets onQrResult route by type.
     */
    private boolean returnCallbackResult(QRPayload qRResponse) {
        if (TextUtils.isEmpty(getIntent().getStringExtra("action_filter")) && TextUtils.isEmpty(getIntent().getStringExtra("inf_callback")))
        {
            qRResponse.setChargeAmount(getIntent().getStringExtra("call_back"));
            VnpayQRReturnEntity returnEntity = new VnpayQRReturnEntity.ReturnEntityBuilder()
                    .populateFrom(qRResponse).build();

            Intent data = new Intent();
            data.putExtra("QR_RESPONSE", AppHelper.getInstance().getGson().toJson(returnEntity));

            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        return false;
    }

    /**
     * Compares non-empty references only, so entries without one never match; an empty list gives
     * false. Callers must pass a non-null qrList.
     */
    private boolean isDuplicateProduct(QRPayload payload) {
        for (QRPayload temp : qrList) {
            if (!TextUtils.isEmpty(temp.getReference()) && temp.getReference().equals(payload.getReference())) {
                return true;
            }
        }
        return false;
    }

    /**
     * runOnUiThread runs FailDialogTask at once on the UI thread and posts it otherwise, so this
     * can be called from any thread.
     */
    private void showInvalidQr() {
        runOnUiThread(new FailDialogTask(this));
    }

    /**
     * Without storage permission this only sends the request, and the grant calls it again.
     * Samsung devices get ACTION_PICK on the media store and others get ACTION_GET_CONTENT for
     * images. If that throws, a plain ACTION_PICK chooser is tried. Request code 105 is what
     * onActivityResult waits for.
     */
    private void openGallery() {
        try {
            // check to see gallery permission
            int rc = ColorUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (rc != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        AppHelper.GALLERY_PERMISSION_REQUEST);
                return;
            }
            try {
                Intent photoPickerIntent = new Intent();
                if (!TextUtils.isEmpty(Build.MANUFACTURER)
                        && Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                    photoPickerIntent.setAction(Intent.ACTION_PICK);
                    photoPickerIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                } else {
                    photoPickerIntent.setType("image/*");
                    photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
                }
                startActivityForResult(Intent.createChooser(photoPickerIntent, "Chọn ảnh QrCode"), 105);
            } catch (Exception e) {
                e.printStackTrace();
                startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Chọn ảnh QrCode"), 105);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The torch state is read back after toggling, so the label and selected state show what the
     * preview reports rather than an assumed result.
     */
    private void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.flash_icon) {

            cameraPreview.toggleTorch();

            boolean isOn = cameraPreview.isTorchOn();

            flashLabel.setSelected(isOn);
            flashLabel.setText(isOn ? R.string.flash_on : R.string.flash_off);
        } else if (id == R.id.libary_btn) {
            openGallery();
        } else if (id == R.id.marchant_support) {
            Intent intent = new Intent(this, Browser.class);
            intent.putExtra("title", getString(R.string.merchant));
            try {
                intent.putExtra("url", merchantUrl.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }

            startActivity(intent);
        }
    }

    /**
     * One listener serves all three buttons. Each view is null-checked, so a layout lacking one
     * still binds the rest.
     */
    private void bindButtons() {
        View flashIcon = findViewById(R.id.flash_icon);
        View libraryButton = findViewById(R.id.libary_btn);
        View marchant = findViewById(R.id.marchant_support);
        QRClickListener listener = new QRClickListener(this);
        if (flashIcon != null) {
            flashIcon.setOnClickListener(listener);
        }
        if (libraryButton != null) {
            libraryButton.setOnClickListener(listener);
        }
        if (marchant != null) {
            marchant.setOnClickListener(listener);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 105) {

            if (resultCode == RESULT_OK
                    && intent != null && intent.getData() != null) {


                Uri selectedImageUri = intent.getData();

                try {

                    if (selectedImageUri.toString().contains("/1/1/content://media/")) {
                        String test = selectedImageUri.toString().replace("/1/1/content://media/", "content://media/");
                        selectedImageUri = Uri.parse(test);
                    }

                    new Thread(new UriLoadTask(this, selectedImageUri))
                            .start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Because of the short-circuit, the scale detector sees only events the gesture detector
        // did not report handled, and super sees only events neither handled.
        return gestureDetector.onTouchEvent(e) || scaleDetector.onTouchEvent(e) || super.onTouchEvent(e);
    }

    /**
     * A null value shows the invalid dialog. With a callback and a failed parse, isShowDetailSDKQR
     * decides: false ends here silently, and true falls through to the invalid dialog. A valid
     * payload tries returnCallbackResult first; if that declines, type "05" becomes a bank-account
     * entity and every other type goes to startPaymentActivity.
     */
    @Override
    public void onQrResult(String value) {

        Log.wtf("QR_DATA", value);

        if (value == null) {
            showInvalidQr();
            return;
        }

        VNPayQR.newBuilder().getVNPAYQRFromString(value);

        QRPayload qRResponse = QRPayload.parse(value);
        AppCallBack callBack = getCallback();
        if (callBack != null) {
            boolean checkOk = false;
            if (qRResponse != null && qRResponse.isValid()) {
                checkOk = true;
            }
            if (!checkOk && !callBack.isShowDetailSDKQR(this, false, value)) {
                return;
            }
        }

        if (qRResponse != null && qRResponse.isValid()) {

            if (!returnCallbackResult(qRResponse)) {
                // Check Account bank type 05

                if ("05".equals(qRResponse.getCurrencyOrType())) {
                    VnpayQRReturnEntity returnEntity = new VnpayQRReturnEntity.ReturnEntityBuilder()
                            .setAccountNo(qRResponse.getAccountNo())
                            .setCcy(qRResponse.getCurrency())
                            .setBankName(qRResponse.getTag04())
                            .setBankCode(qRResponse.getBankCode())
                            .setMerchantName(qRResponse.getTag59())
                            .setOwnerName(qRResponse.getOwnerName())
                            .setBranchName(qRResponse.getBranchName())
                            .setContent(qRResponse.getContentTransfer())
                            .setAmount(qRResponse.getTag09())
                            .build();

                    startPaymentActivity(returnEntity);
                } else {
                    startPaymentActivity(qRResponse);
                }
            }

        } else {
            showInvalidQr();
        }

    }

    /** A bank account code (type 05) has no payment screen here: it goes to the app as it is. */
    private void startPaymentActivity(VnpayQRReturnEntity returnEntity) {
        finishWithResult(returnEntity);
    }

    /**
     * In list mode the payload goes to QRParseTask on the UI thread and nothing opens here.
     * Otherwise types 04, 03, 01 and 02 each open their own activity with the payload JSON under
     * KEY_DATA and request code 258; only 04 also forwards "call_back". Any other type does
     * nothing.
     */
    private void startPaymentActivity(QRPayload qRResponse) {
        if (qrList != null) {
            runOnUiThread(new QRParseTask(this, qRResponse));
            return;
        }
        if ("04".equals(qRResponse.getCurrencyOrType()))
        {

            Intent intent = new Intent(this, PaymentQRVnpayActivity.class);
            intent.putExtra(AppHelper.getInstance().KEY_DATA,
                    AppHelper.getInstance().getGson().toJson(qRResponse));
            intent.putExtra("call_back", getIntent().getStringExtra("call_back"));

            startActivityForResult(intent, 258);
        } else if ("03".equals(qRResponse.getCurrencyOrType())) {
            Intent rsintent = new Intent(this,
                    PaymentQRProductActivity.class);
            rsintent.putExtra(AppHelper.getInstance().KEY_DATA,
                    AppHelper.getInstance().getGson().toJson(qRResponse));
            startActivityForResult(rsintent, 258);

        } else if ("01".equals(qRResponse.getCurrencyOrType())) {
            Intent terminalIntent = new Intent(
                    this,
                    PaymentQRTerminalActivity.class);
            terminalIntent.putExtra(
                    AppHelper.getInstance().KEY_DATA,
                    AppHelper.getInstance().getGson().toJson(qRResponse));
            startActivityForResult(terminalIntent, 258);
        } else if ("02".equals(qRResponse.getCurrencyOrType())) {
            Intent pnBillIntnent = new Intent(this,
                    PaymentQRBillingActivity.class);
            pnBillIntnent.putExtra(AppHelper.getInstance().KEY_DATA,
                    AppHelper.getInstance().getGson().toJson(qRResponse));
            startActivityForResult(pnBillIntnent, 258);

        }
    }
}
