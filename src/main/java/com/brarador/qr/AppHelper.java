/*
 * A process-wide singleton. CommonActivity sets the fonts, currency and language once, and every
 * VNPay QR screen reads them through getInstance. Amounts flow from formatAmount through
 * formatMoney, which adds the stored currency. Typed text flows from filterReplacement through
 * filterInput to normalizeText, so every input path applies one rule.
 */
package com.brarador.qr;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * What the VNPay QR screens share: the extra key the QR payload travels under between them, the
 * fonts, currency and language the calling app chose (CommonActivity sets them from its intent),
 * JSON, the encrypted preferences, the saved-QR database, and the text helpers of the amount,
 * search and input fields.
 */
public final class AppHelper {
    /**
     * Request codes for the runtime permission requests; they differ so that one result callback
     * can tell camera from gallery.
     */
    public static final int CAMERA_PERMISSION_REQUEST = 1001;
    public static final int GALLERY_PERMISSION_REQUEST = 1002;

    /**
     * Created eagerly and never replaced, so a value set by one screen stays for later screens
     * until it is set again.
     */
    private static final AppHelper INSTANCE = new AppHelper();

    /** The extra that carries the QR payload (the scanned text, or the parsed payload as JSON). */
    public final String KEY_DATA = "vnpay_qr_data";

    private final Gson gson = new Gson();
    /**
     * Fonts loaded from assets, keyed by asset path, so each file is read only once.
     */
    private final Map<String, Typeface> typefaces = new HashMap<>();
    private String typefaceNormal;
    private String typefaceBold;
    /**
     * Kept until setCurrency accepts another value.
     */
    private String currency = "VND";
    private String language = "";

    private AppHelper() {
    }

    public static AppHelper getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }

    public EncryptedPrefs getPrefs(Context context) {
        return new EncryptedPrefs(context);
    }

    /** The database of saved QR payloads. */
    public SqliteHelper<QRPayload> openDatabase(Context context) {
        return new SqliteHelper<>(context);
    }

    /** Asset paths of the regular and bold fonts; a missing one keeps the system font. */
    public void setTypefaces(String normal, String bold) {
        // Changing either path drops every cached typeface; setting the same paths again keeps the
        // cache.
        if (!TextUtils.equals(normal, typefaceNormal) || !TextUtils.equals(bold, typefaceBold)) {
            typefaces.clear();
        }
        typefaceNormal = normal;
        typefaceBold = bold;
    }

    /** The app font for a style: 2 bold, 1 italic, anything else regular. */
    public Typeface getTypeface(int style, Context context) {
        // style is compared with Typeface.BOLD and Typeface.ITALIC only, so BOLD_ITALIC takes the
        // regular font without any styling added.
        String path = style == Typeface.BOLD ? typefaceBold : typefaceNormal;
        Typeface base = null;
        if (!TextUtils.isEmpty(path)) {
            base = typefaces.get(path);
            if (base == null) {
                try {
                    // A failed path is not cached, so every later call tries that asset again.
                    base = Typeface.createFromAsset(context.getAssets(), path);
                    typefaces.put(path, base);
                } catch (RuntimeException e) {
                    // A font the app doesn't ship falls back to the system font.
                    base = null;
                }
            }
        }
        if (base == null) {
            // defaultFromStyle still honours the requested style on the system font.
            return Typeface.defaultFromStyle(style);
        }
        // Italic is made from the regular font, because only a regular and a bold path are
        // configured.
        return style == Typeface.ITALIC ? Typeface.create(base, Typeface.ITALIC) : base;
    }

    /**
     * The currency shown after amounts; none given keeps VND, and so does a currency type given as
     * a number (the app passes "1"), which would else read as a digit of the typed amount.
     */
    public void setCurrency(String currency) {
        // A currency once set stays in place: a later empty or all-digit value does not bring back
        // VND.
        if (!TextUtils.isEmpty(currency) && !TextUtils.isDigitsOnly(currency)) {
            this.currency = currency;
        }
    }

    public String getCurrency() {
        return currency;
    }

    /** "en" shows the screens in English; anything else in Vietnamese. */
    public void setLanguage(Context context, String language) {
        // A null language is stored as blank, so it selects Vietnamese.
        this.language = language == null ? "" : language;
        Locale locale = isEnglish() ? Locale.ENGLISH : new Locale("vi");
        // The configuration is copied and then written into the passed context's resources, so
        // strings loaded from them afterwards follow the chosen language.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    public boolean isEnglish() {
        return "en".equalsIgnoreCase(language);
    }

    /** The digits of an amount grouped by thousands, e.g. "1500000" gives "1,500,000". */
    public String formatMoney(String amount) {
        // Every non-digit is stripped, so "1,500,000 VND" gives "1500000" and "12.5" gives "125".
        // A run of digits past the range of a long makes parseLong throw NumberFormatException.
        String digits = amount == null ? "" : amount.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return "0";
        }
        // US symbols keep the comma as the group separator whatever the device locale.
        DecimalFormat format = new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(Long.parseLong(digits));
    }

    /** An amount as the amount field shows it: grouped digits and the currency, "10,000 VND". */
    public String formatAmount(String amount) {
        // A null or digit-free amount shows as "0" followed by the currency.
        return formatMoney(amount) + " " + currency;
    }

    /** A product name as the list shows it: trimmed, its runs of blanks made one space. */
    public String formatText(String text) {
        // \s also matches line breaks, so text spread over several lines becomes a single line.
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }

    /** The text without Vietnamese marks ("Đà Nẵng" gives "Da Nang"), for search and QR fields. */
    public String normalizeText(String text) {
        if (text == null) {
            return "";
        }
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        // NFD splits each letter from its marks, and \p{M} removes the marks. đ and Đ do not
        // decompose, so they are replaced explicitly.
        return decomposed.replaceAll("\\p{M}", "").replace('đ', 'd').replace('Đ', 'D');
    }

    /**
     * Typed text the QR fields take: without marks and without the characters a VNPay QR field
     * can't carry.
     */
    public String filterInput(String text) {
        // Marks are removed first, then anything outside the kept set is dropped: "Hà Nội #1"
        // gives "Ha Noi 1".
        return normalizeText(text).replaceAll("[^A-Za-z0-9 .,/@_\\-\\n]", "");
    }

    /** Replaced or pasted text, filtered as typed text is. */
    public String filterReplacement(String text) {
        // Pasted text goes through the same filter as typed text.
        return filterInput(text);
    }

    /**
     * The service type a payment result reports: the QR type's number (01 terminal, 02 bill, 03
     * product, 04 VNPay order), 0 for a type that isn't a number; a dynamic code (tag 01 "12")
     * counts ten more, so the two kinds of the same type stay apart.
     */
    public int resolveServiceType(boolean isTypeTwelve, String qrType) {
        int type;
        try {
            // The value is trimmed before parsing, so " 03" reads as 3, and a dynamic code of that
            // type gives 13. "ab" gives 0, which stays 0 even for a dynamic code.
            type = Integer.parseInt(qrType == null ? "" : qrType.trim());
        } catch (NumberFormatException e) {
            type = 0;
        }
        return isTypeTwelve && type != 0 ? type + 10 : type;
    }

    /** Density-independent pixels in pixels of this screen. */
    public int toPixels(Context context, int dp) {
        // For example, 16 dp at density 2.75 gives 44 pixels.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
