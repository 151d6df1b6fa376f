/*
 * Base activity for the QR screens. onCreate takes theme, typefaces, currency and language from
 * the launching intent, and startActivityForResult copies those same extras into any intent for
 * this package, so every screen in the flow shares them. setContentView wires the shared header:
 * the back button, title visibility, the submit button and the right icon, whose visibility
 * depends on the RIGHT_ICON extra and actionEnabled. A payment result goes through handleResponse
 * to finishWithResult, which delivers it by the first route that works: an intent action from
 * ACTION_FILTER, then a callback class named in INF_CALLBACK, then a RESULT_OK result to the
 * caller. A tap outside a focused EditText hides the keyboard.
 */
package com.brarador.qr;

import com.renlaria.foxpay.R;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

@SuppressWarnings("all")
public class CommonActivity extends AppCompatActivity {

    /**
     * Intent extra keys that startActivityForResult copies from each screen to the next.
     */
    public static final String THEME = "theme";
    public static final String CURRENTCY = "currencyType";
    public static final String LANG = "lang";
    public static final String ACTION_FILTER = "action_filter";
    public static final String INF_CALLBACK = "inf_callback";
    public static final String RIGHT_ICON = "isSubmitRight";
    public static final String LINK_MERCHANT = "linkMerchant";

    private TextView pageTitle;
    /** Set before setContentView by the screens that show the page title. */
    protected boolean isShowTitle;
    private Button submitButton;
    protected boolean actionEnabled;
    /**
     * Read from the RIGHT_ICON extra in setContentView. A value of 1 hides the submit button and
     * shows the right icon only when actionEnabled is set; 0 shows the submit button and leaves
     * the right icon alone; any other value shows both.
     */
    private int submitRight;

    NoticeDialog dialog;
    AppCallBack callback;

    public static int getSubmitRight(CommonActivity activi) {
        return activi.submitRight;
    }

    /**
     * The screen's action, from its submit button or its right icon: a payment screen hands its
     * payment on, an address screen its choice. A screen without one (the scanner) closes.
     */
    public void handleAction() {
        finish();
    }

    /**
     * The payment goes on through the delivery address screen, where the user picks an address
     * or receiving at the shop; that screen hands it to the app.
     */
    public void startUpdateAddress(VnpayQRReturnEntity entity) {
        // The entity goes as JSON under QR_RESPONSE with request code 0x101; onActivityResult here
        // finishes only on 0x102.
        Intent intent = new Intent(this, AddressQRPayActivity.class);
        intent.putExtra("QR_RESPONSE", AppHelper.getInstance().getGson().toJson(entity));
        startActivityForResult(intent, 0x101);
    }

    private boolean isRightHidden() {
        // && binds tighter than ||. With submitRight 0 the icon is hidden; 1 with actionEnabled
        // false is hidden; 1 with it true is shown; 2 is shown.
        return this.submitRight == 0 || this.submitRight == 1 && !this.actionEnabled;
    }

    public void handleResponse(String json){
        VnpayQRReturnEntity returnEntity = AppHelper.getInstance().getGson()
                .fromJson(
                        json,
                        VnpayQRReturnEntity.class
                );
        finishWithResult(returnEntity);
    }

    /**
     * Loads, without initializing, the class named by the inf_callback extra, checks that it is an
     * AppCallBack and creates it with its no-argument constructor, then caches it. Any failure,
     * including a missing extra, is printed and returns null, and the next call tries again.
     */
    public AppCallBack getCallback() {
        try {
            if (this.callback == null) {
                String ref = this.getIntent().getStringExtra("inf_callback");
                Class<? extends AppCallBack> callbackClass = Class
                        .forName(ref, false, CommonActivity.class.getClassLoader())
                        .asSubclass(AppCallBack.class);
                this.callback = callbackClass.newInstance();
            }
            return this.callback;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Holds super's result so the exits taken after dispatch still report it.
        boolean result = false;
        View w;
        try {
            if (this.isFinishing()) {
                return false;
            }

            // Focus is read before dispatch, so only a tap made while a field was already focused
            // can hide the keyboard; it is read again after dispatch because the tap may have
            // moved focus.
            w = this.getCurrentFocus();
            result = super.dispatchTouchEvent(event);
            if (w == null) {
                return result;
            }
        } catch (Exception e) {
            return result;
        }
        try {
            if (w instanceof EditText){
                w = this.getCurrentFocus();
                if (w == null) {
                    return result;
                }
                int[] location = new int[2];
                w.getLocationOnScreen(location);
                // Moves the raw screen point into the view's parent coordinates. A field with left
                // 20 shown at screen x 120, tapped at raw x 100, gives x = 100 + 20 - 120 = 0,
                // which is left of 20 and therefore outside.
                float x = event.getRawX() + (float) w.getLeft() - (float) location[0];
                float y = event.getRawY() + (float) w.getTop() - (float) location[1];
                boolean isBelowBottomEdge = y > (float)w.getBottom();
                // Only a finger lift outside the focused field hides the keyboard; presses and
                // moves inside it keep the keyboard open.
                if (event.getAction() == MotionEvent.ACTION_UP && ((x < (float)w.getLeft() || x >= (float)w.getRight() || y < (float)w.getTop()) || isBelowBottomEdge)) {
                    InputMethodManager imm = (InputMethodManager)this.getSystemService("input_method");
                    imm.hideSoftInputFromWindow(this.getWindow().getCurrentFocus().getWindowToken(), 0);
                }
            }
        } catch (Exception ignore) {
        }
        // Any failure while hiding the keyboard is ignored, and the dispatch result is still
        // returned.
        return result;
    }

    public EncryptedPrefs getPrefs() {
        return AppHelper.getInstance().getPrefs(this);
    }

    /**
     * Created on first use and reused for the rest of the activity's life.
     */
    public NoticeDialog getDialog() {
        if (this.dialog == null) {
            this.dialog = new NoticeDialog(this);
        }
        return this.dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent Intent) {
        super.onActivityResult(requestCode, resultCode, Intent);
        // Only a RESULT_OK for 0x102, the request finishWithResult sends to the ACTION_FILTER
        // action, ends this screen, passing the returned data on to this screen's caller.
        if (resultCode == RESULT_OK && requestCode == 0x102) {
            if (Intent != null) {
                setResult(RESULT_OK, Intent);
            } else {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0, or no extra, keeps the theme this activity already has.
        if (this.getIntent().getIntExtra(THEME, 0) != 0){
            this.setTheme(this.getIntent().getIntExtra(THEME, 0));
        }
        // Set font
        AppHelper.getInstance()
                .setTypefaces(
                        this.getIntent().getStringExtra("TYPEFACE_NORMAL"),
                        this.getIntent().getStringExtra("TYPEFACE_BOLD"));
        // Set currency sign
        AppHelper.getInstance()
                .setCurrency(this.getIntent().getStringExtra(CURRENTCY));

        // Set language
        AppHelper.getInstance()
                .setLanguage(this,
                        "en".equalsIgnoreCase(this.getIntent().getStringExtra(LANG))
                                ? "en"
                                : ""
                );
    }

    /**
     * Does nothing here.
     */
    public void onReady() {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each header view is optional; when the layout lacks it, that step is skipped.
        this.pageTitle = this.findViewById(R.id.title_page);
        if (this.pageTitle != null) {
            this.pageTitle.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        }
        View left = this.findViewById(R.id.btn_left);
        if (left != null) {
            left.setOnClickListener(new BackPressClickListener(this));
        }
        View right = this.findViewById(R.id.btn_right);
        // Read here rather than in onCreate, so isRightHidden is meaningful only after
        // setContentView, and actionEnabled must be set before this call for the right icon to
        // show.
        this.submitRight = this.getIntent().getIntExtra(RIGHT_ICON, 0);
        this.submitButton = this.findViewById(R.id.btn_submit);
        if (this.submitButton != null) {
            this.submitButton.setOnClickListener(new ActionClickListener(this));
        }

        if (this.submitRight != 1) {
            if (this.submitButton != null) {
                this.submitButton.setVisibility(View.VISIBLE);
            }
        } else if (this.submitButton != null) {
            this.submitButton.setVisibility(View.GONE);
        }

        // The right icon is only ever made visible here, so when hidden it keeps the visibility
        // set in its layout.
        if (right != null && !this.isRightHidden()) {
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(new ConditionalClickListener(this));
        }

    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (this.pageTitle != null) {
            this.pageTitle.setText(title);
        }

    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (this.pageTitle != null) {
            this.pageTitle.setText(titleId);
        }

    }

    @Override
    public void startActivity(Intent Intent) {
        // An intent without a component counts as internal and is started normally; an intent for
        // another package is started for result with request code 258.
        if (Intent.getComponent() == null || Intent.getComponent().getClassName().contains("com.brarador.qr")) {
            super.startActivity(Intent);
        } else {
            super.startActivityForResult(Intent, 258);
        }

    }

    @Override
    public void startActivityForResult(Intent Intent, int requestCode) {
        // Internal and implicit intents get this screen's extras copied in before starting, so the
        // next screen sets itself up the same way.
        if (Intent.getComponent() == null || Intent.getComponent().getClassName().contains("com.brarador.qr")) {
            Intent.putExtra(THEME, this.getIntent().getIntExtra(THEME, 0));
            Intent.putExtra(LANG, this.getIntent().getStringExtra(LANG));
            Intent.putExtra(CURRENTCY, this.getIntent().getStringExtra(CURRENTCY));
            Intent.putExtra(ACTION_FILTER, this.getIntent().getStringExtra(ACTION_FILTER));
            Intent.putExtra(INF_CALLBACK, this.getIntent().getStringExtra(INF_CALLBACK));
            Intent.putExtra("TYPEFACE_NORMAL", this.getIntent().getStringExtra("TYPEFACE_NORMAL"));
            Intent.putExtra("TYPEFACE_BOLD", this.getIntent().getStringExtra("TYPEFACE_BOLD"));
            Intent.putExtra(RIGHT_ICON, this.getIntent().getIntExtra(RIGHT_ICON, 0));
            super.startActivityForResult(Intent, requestCode);
        } else {
            // Intents for other packages get no copied extras, and the requested code is replaced
            // by 258.
            super.startActivityForResult(Intent, 258);
        }

    }

    public void finishWithResult(VnpayQRReturnEntity entity) {
        // The ACTION_FILTER route comes first; if starting it throws, the result route at the end
        // runs instead. INF_CALLBACK is tried only when no action is set, and a null callback also
        // falls through.
        if (!TextUtils.isEmpty(this.getIntent().getStringExtra("action_filter"))) {
            try {
                Intent i = new Intent(this.getIntent().getStringExtra("action_filter"));
                i.putExtra("QR_RESPONSE", AppHelper.getInstance().getGson().toJson(entity));
                // The intent has no component, so it is treated as internal and gets this screen's
                // extras; 0x102 is the code onActivityResult finishes on.
                this.startActivityForResult(i, 0x102);
                return;
            } catch (Exception ignore) {
            }
        } else if (!TextUtils.isEmpty(this.getIntent().getStringExtra(INF_CALLBACK))) {
            AppCallBack callback = this.getCallback();
            if (callback != null) {
                // The callback receives this activity and the entity; the screen is not finished
                // here.
                callback.qrCallPayment(this, entity);
                return;
            }
        }

        // Fallback route: the entity goes back as JSON under QR_RESPONSE with RESULT_OK, and the
        // screen closes.
        Intent i = new Intent();
        i.putExtra("QR_RESPONSE", AppHelper.getInstance().getGson().toJson(entity));
        setResult(RESULT_OK, i);
        finish();
    }
}
