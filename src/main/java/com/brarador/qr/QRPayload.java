/*
 * Models a payment QR payload whose String fields map, through QRReader tag and parent codes, to
 * tag, two-digit length, value records, with some tags nested inside containers 26, 62 and 80.
 * parse fills an instance through QRTagHelper or, failing that, from a 17-field pipe-separated
 * line. buildPayload writes the fields back out in tag order with a trailing checksum record. The
 * parsed flag records which path filled the object and steers getPayloadType and
 * getCurrencyOrType. Getters such as getDate, getReference and getBillNumberOrTag10 read tag6205,
 * whose first two characters select a type and whose next ten hold a date.
 */
package com.brarador.qr;

import app.util4.StringUtils;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class QRPayload implements ValidityCheck {
    /**
     * A tagParent of "" means a top-level tag; a two-digit parent such as 62 means the value is
     * nested inside that container's value.
     */
    @QRReader(tag = "07", tagParent = "")
    private String accountNo;

    @QRReader(tag = "03", tagParent = "")
    private String bankCode;

    @QRReader(tag = "01", tagParent = "62")
    private String billNumber;

    @QRReader(tag = "00", tagParent = "80")
    private String billingGUID;

    @QRReader(tag = "05", tagParent = "")
    private String branchName;

    /**
     * A parent of "-00" marks a container tag written at top level; buildPayload fills it from its
     * nested tags when it is empty.
     */
    @QRReader(tag = "80", tagParent = "-00")
    private String chargeBillPayment;

    @QRReader(tag = "01", tagParent = "80")
    private String chargeBilling;

    @QRReader(tag = "09", tagParent = "62")
    private String consumerData;

    @QRReader(tag = "11", tagParent = "")
    private String contentTransfer;

    @QRReader(tag = "06", tagParent = "62")
    private String customerTag;

    /**
     * These carry no QRReader, so buildPayload leaves them out; here fillFields sets
     * additionalData and fallbackDate, and parse sets rawPayload.
     */
    private String additionalData;
    private String remark;
    private String fallbackDate;
    private String fallbackTime;
    private String rawPayload;

    @QRReader(tag = "08", tagParent = "")
    private String ownerName;

    /**
     * Type code from field 8 of the pipe format; getPayloadType returns it only when parsed is
     * false and it is non-empty.
     */
    private String payloadType;
    private boolean valid;
    private String secondaryData;

    @QRReader(tag = "00", tagParent = "")
    private String tag00;

    @QRReader(tag = "01", tagParent = "")
    private String tag01;

    @QRReader(tag = "02", tagParent = "")
    private String tag02;

    @QRReader(tag = "03", tagParent = "")
    private String tag03;

    @QRReader(tag = "04", tagParent = "")
    private String tag04;

    @QRReader(tag = "06", tagParent = "")
    private String tag06;

    @QRReader(tag = "09", tagParent = "")
    private String tag09;

    @QRReader(tag = "10", tagParent = "")
    private String tag10;

    @QRReader(tag = "26", tagParent = "-00")
    private String tag26;

    @QRReader(tag = "00", tagParent = "26")
    private String tag2600;

    @QRReader(tag = "01", tagParent = "26")
    private String tag2601;

    @QRReader(tag = "51", tagParent = "")
    private String tag51;

    @QRReader(tag = "52", tagParent = "")
    private String tag52;

    @QRReader(tag = "53", tagParent = "")
    private String tag53;

    @QRReader(tag = "54", tagParent = "")
    private String tag54;

    @QRReader(tag = "58", tagParent = "")
    private String tag58;

    @QRReader(tag = "59", tagParent = "")
    private String tag59;

    @QRReader(tag = "60", tagParent = "")
    private String tag60;

    @QRReader(tag = "61", tagParent = "")
    private String tag61;

    @QRReader(tag = "62", tagParent = "-00")
    private String tag62;

    @QRReader(tag = "03", tagParent = "62")
    private String tag6203;

    @QRReader(tag = "05", tagParent = "62")
    private String tag6205;

    @QRReader(tag = "07", tagParent = "62")
    private String tag6207;

    @QRReader(tag = "08", tagParent = "62")
    private String tag6208;

    @QRReader(tag = "63", tagParent = "")
    private String tag63;

    private String chargeAmount;
    /**
     * Fixed codes used in comparisons; with no QRReader they sort last and buildPayload skips
     * them.
     */
    private final transient String typeCodeTen = "10";
    private final transient String typeCodeEleven = "11";
    public final transient String typeCodeTwelve = "12";
    private final transient String separatorCode = "-00";
    private final transient String emptyCode = "";
    public final transient String typeCodeOne = "01";
    public final transient String typeCodeTwo = "02";
    public final transient String typeCodeThree = "03";
    public final transient String currencyCodeVnd = "704";
    /**
     * True unless fillFields ran; false makes getPayloadType use the stored payloadType and
     * getCurrencyOrType remap it.
     */
    private boolean parsed = true;
    private int version = 1;
    /**
     * Tag of the checksum record, held back by buildPayload and written last.
     */
    private final String tagSeparatorLength = "63";

    public QRPayload() {
    }

    /**
     * Returns null when neither the EMVCo tag format nor the 17-field pipe format applies, so callers
     * must handle null.
     */
    public static QRPayload parse(String payload) {
        // parseInto fills a fresh instance from tag data; a null result means the tag format did
        // not apply, and the pipe fallback is tried.
        QRPayload qrPayload = QRTagHelper.getInstance().parseInto(payload, new QRPayload());
        if (qrPayload != null) {
            qrPayload.rawPayload = payload;
        } else {
            qrPayload = new QRPayload();
            qrPayload.rawPayload = payload;
            // Fallback: pipe-separated format with 17 fields
            String[] info = payload.split("\\|", -1);
            // The -1 limit keeps trailing empty strings, so "a|b|" splits into three parts and a
            // line ending in blank fields can still count 17; any other count returns null.
            if (info.length == 17) {
                qrPayload.fillFields(info);
                qrPayload.rawPayload = payload;
            } else {
                return null;
            }
        }
        return qrPayload;
    }

    /**
     * Two-digit length field: a 0 is prefixed below 10, so 5 gives "05" and 12 gives "12"; lengths
     * of 100 or more give three digits.
     */
    private String padLength(int length) {
        return length < 10 ? StringUtils.concat("0", length) : String.valueOf(length);
    }

    public String getTag6208() {
        return tag6208;
    }

    /**
     * Writes the annotated fields as records ordered by tag, then a checksum record 63; for
     * example tag59 "SHOP" becomes "5904SHOP".
     */
    public String buildPayload() {
        // The header tags are set on the object itself before building, so they always appear in
        // the output and stay set afterward.
        tag00 = typeCodeOne;
        tag01 = typeCodeTen;
        tag02 = typeCodeOne;

        StringBuilder payload = new StringBuilder();
        Field checkSumField = null;
        // The tags nested in 26, 62 and 80, by parent, built up as their own tag-length-values.
        Map<String, StringBuilder> nested = new HashMap<>();

        try {
            // getDeclaredFields returns fields in no fixed order, so the sort below is what makes
            // the record order depend on tags alone.
            List<Field> fields = Arrays.asList(getClass().getDeclaredFields());
            // Arrays.asList wraps the array, so sorting reorders the reflected fields in place.
            // Fields without QRReader sort after the tagged ones.
            Collections.sort(fields, new TagComparator(this));

            for (Field field : fields) {
                QRReader tagInfo = QRTagHelper.getInstance().findQRReader(field.getDeclaredAnnotations());
                if (tagInfo != null) {
                    String tag = tagInfo.tag();
                    // The checksum tag is appended last, after all other tags
                    if (tagSeparatorLength.equals(tag)) {
                        checkSumField = field;
                        continue;
                    }

                    // Reflection reads these private fields without setAccessible because the
                    // caller is the declaring class; every annotated field is a String, so the
                    // cast holds.
                    String val = (String) field.get(this);
                    // A nested tag goes into its parent's value, not the top level. Nested tags
                    // (00 to 09) sort before their parents (26, 62, 80), so a parent left empty
                    // then takes the nested tags set under it.
                    String parent = tagInfo.tagParent();
                    if (!TextUtils.isEmpty(parent) && !parent.startsWith(separatorCode)) {
                        if (!TextUtils.isEmpty(val)) {
                            // For example, tag6207 "AB" appends "0702AB" to the builder kept for
                            // parent 62.
                            StringBuilder inner = nested.containsKey(parent) ? nested.get(parent) : new StringBuilder();
                            nested.put(parent, inner.append(tag).append(padLength(val.length())).append(val));
                        }
                        continue;
                    }
                    // A parent with its own value keeps it, and its collected records are dropped;
                    // an empty tag62 with nested "0702AB" is written as "62060702AB".
                    if (TextUtils.isEmpty(val) && nested.containsKey(tag)) {
                        val = nested.get(tag).toString();
                    }
                    // Empty or null values emit nothing, so unset tags are absent rather than
                    // written with length 00.
                    if (!TextUtils.isEmpty(val)) {
                        payload.append(tag);
                        payload.append(padLength(val.length()));
                        payload.append(val);
                    }
                }
            }

            if (checkSumField != null) {
                QRReader tagInfo = QRTagHelper.getInstance()
                        .findQRReader(checkSumField.getDeclaredAnnotations());
                // The checksum covers all earlier records plus the "6304" prefix, and its length
                // is fixed at 04, so computeCrc must return four characters; the result is also
                // kept in tag63.
                payload.append(tagInfo.tag());
                payload.append("04");
                tag63 = QRTagHelper.getInstance().computeCrc(payload.toString());
                payload.append(tag63);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return payload.toString();
    }

    public int getVersion() {
        return version;
    }

    public String getTag6207() {
        return tag6207;
    }

    public String getTag6203() {
        return tag6203;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getTag04() {
        return tag04;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getTag06() {
        return tag06;
    }

    public String getContentTransfer() {
        return contentTransfer;
    }

    public String getTag00() {
        return tag00;
    }

    /**
     * True when getPayloadType yields a non-empty code; unrelated to the valid flag read by
     * isValid2.
     */
    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(getPayloadType());
    }

    public boolean isParsed() {
        return parsed;
    }

    public boolean isValid2() {
        return valid;
    }

    public boolean isTypeTwelve() {
        return typeCodeTwelve.equals(tag01);
    }

    public String getTag09() {
        return tag09;
    }

    public void setTag09(String tag09) {
        this.tag09 = tag09;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setTag04(String tag04) {
        this.tag04 = tag04;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getTag60() {
        return tag60;
    }

    /**
     * For pipe payloads, where parsed is false, the stored type is remapped 01 to 04, 02 to 03 and
     * 03 to 01, the same mapping getPayloadType applies to the tag6205 prefix; tag payloads
     * already get the mapped code, so it is returned as is.
     */
    public String getCurrencyOrType() {
        String payloadType = getPayloadType();
        if (!parsed) {
            if (typeCodeOne.equals(payloadType)) {
                return "04";
            }
            if (typeCodeTwo.equals(payloadType)) {
                return typeCodeThree;
            }
            if (typeCodeThree.equals(payloadType)) {
                return typeCodeOne;
            }
        }
        return payloadType;
    }

    public String getTag06Alt() {
        return tag06;
    }

    public String getRawPayload() {
        return rawPayload;
    }

    public String getTag58() {
        return tag58;
    }

    public void setVersion(int payloadVersion) {
        this.version = payloadVersion;
    }

    /**
     * Prefers tag53 over tag10; an empty result, or 704 in any case, gives "VND", and anything
     * else is returned raw, so tag53 "840" gives "840".
     */
    public String getCurrency() {
        String currency = tag53;
        if (TextUtils.isEmpty(currency)) {
            currency = tag10;
        }

        if (!currencyCodeVnd.equalsIgnoreCase(currency)
                && !TextUtils.isEmpty(currency)) {
            return currency;
        } else {
            return "VND";
        }
    }

    public String getCustomerTag() {
        return customerTag;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    public String getTag2600() {
        return tag2600;
    }

    public String getTag52() {
        return tag52;
    }

    public String getTag2601() {
        return tag2601;
    }

    public String getTag59() {
        return tag59;
    }

    public String getTag01() {
        return tag01;
    }

    public String getSecondaryData() {
        return secondaryData;
    }

    /**
     * Tries yyMMddHHmmss, then yyMMddHHmm, then yyyyMMddHHmmss, and returns the first that
     * formatDate can read. formatDate needs an exact length match, so a 10-character date from
     * tag6205 fails the first pattern and is read by the second. If none fits, the unformatted
     * getFallbackDate value, possibly null, is returned.
     */
    public String getDate() {
        String result = formatDate("yyMMddHHmmss");
        if (TextUtils.isEmpty(result)) {
            result = formatDate("yyMMddHHmm");
            if (!TextUtils.isEmpty(result)) {
                return result;
            }

            result = formatDate("yyyyMMddHHmmss");
            if (!TextUtils.isEmpty(result)) {
                return result;
            }

            result = getFallbackDate();
        }

        return result;
    }

    /**
     * With a tag6205 of 12 or more characters, returns characters 2 to 11, the ten after the type
     * prefix, and ten zeros count as no date and give null. An empty or shorter tag6205 falls back
     * to fallbackDate from pipe field 14.
     */
    public String getFallbackDate() {
        if (!TextUtils.isEmpty(tag6205) && tag6205.length() >= 12) {
            String result = tag6205.substring(2, 12);
            if ("0000000000".equals(result)) {
                return null;
            }

            return result;
        }
        return fallbackDate;
    }

    /**
     * A tag6205 prefix of 01, 02 or 03 gives 04, 03 or 01, and any other non-empty tag6205 gives
     * "" with no further checks. With no tag6205, a customerTag gives 02. Next, an empty tag03
     * with tag2600, tag6207 and a tag01 of 11 or 12 gives 01, then an accountNo gives 05, else "".
     * The order matters: a payload with both a customerTag and an accountNo is 02.
     */
    public String getPayloadType() {
        if (parsed || TextUtils.isEmpty(payloadType)) {
            if (!TextUtils.isEmpty(tag6205)) {
                if (tag6205.startsWith(typeCodeOne)) {
                    return "04";
                }
                if (tag6205.startsWith(typeCodeTwo)) {
                    return typeCodeThree;
                }
                if (tag6205.startsWith(typeCodeThree)) {
                    return typeCodeOne;
                }
            } else {
                if (!TextUtils.isEmpty(customerTag)) {
                    return typeCodeTwo;
                }

                if (TextUtils.isEmpty(tag03) && !TextUtils.isEmpty(tag2600)
                        && (typeCodeEleven.equals(tag01)
                        || typeCodeTwelve.equals(tag01))
                        && !TextUtils.isEmpty(tag6207)) {
                    return typeCodeOne;
                }

                if (!TextUtils.isEmpty(accountNo)) {
                    return "05";
                }
            }
            return "";
        } else {
            return payloadType;
        }
    }

    /**
     * Returns what follows the type prefix and the ten date characters, so "03" plus ten date
     * characters plus "ABC" gives "ABC". A shorter tag6205 gives everything after the prefix.
     * tag09 is used when tag6205 is empty or its trimmed length is at most 2. A trimmed length of
     * 12 implies the raw string is at least that long, so substring(12) cannot throw.
     */
    public String getReference() {
        if (TextUtils.isEmpty(tag6205)) {
            return tag09;
        }

        if (TextUtils.getTrimmedLength(tag6205) >= 12) {
            return tag6205.substring(12);
        }

        if (TextUtils.getTrimmedLength(tag6205) > 2) {
            return tag6205.substring(2);
        }

        return tag09;
    }

    public String getTag6208Alt() {
        return tag6208;
    }

    public void setTag54(String tag54) {
        this.tag54 = tag54;
    }

    public String getTag54() {
        return tag54;
    }

    /**
     * Returns billNumber when it is set. Otherwise an empty tag10 is first replaced by "0" and
     * stored, so later reads in getCurrency and buildPayload see "0". When getCurrencyOrType is
     * 04, as for a tag6205 starting 01, the tag6205 suffix is returned as in getReference;
     * otherwise tag10 is returned.
     */
    public String getBillNumberOrTag10() {
        if (!TextUtils.isEmpty(billNumber)) {
            return billNumber;
        }
        if (TextUtils.isEmpty(tag10)) {
            tag10 = "0";
        }

        if (TextUtils.isEmpty(tag6205)) {
            return tag10;
        }

        if ("04".equalsIgnoreCase(getCurrencyOrType())) {
            if (TextUtils.getTrimmedLength(tag6205) >= 12) {
                return tag6205.substring(12);
            }
            if (TextUtils.getTrimmedLength(tag6205) > 2) {
                return tag6205.substring(2);
            }
        }

        return tag10;
    }

    /**
     * A bill number of "0" is reported as null; any other value, including empty, is returned
     * unchanged.
     */
    public String getBillNumber() {
        if ("0".equals(billNumber)) {
            return null;
        }
        return billNumber;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public String getChargeBilling() {
        return chargeBilling;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public void setSecondaryData(String secondaryData) {
        this.secondaryData = secondaryData;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setContentTransfer(String content) {
        this.contentTransfer = content;
    }

    /**
     * Parses getFallbackDate with the given pattern only when its length equals the pattern's, so
     * a 10-character value is read only by yyMMddHHmm. The date is then formatted time first; a
     * length mismatch or parse failure gives null.
     */
    private String formatDate(String currentFormat) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(currentFormat, Locale.getDefault());
            Calendar calendar = Calendar.getInstance();

            String date = getFallbackDate();
            if (!TextUtils.isEmpty(date) && date.length() == currentFormat.length()) {
                calendar.setTime(sdf.parse(date));

                // English uses an abbreviated month name, other languages a numeric month; both
                // formatters use the default locale.
                if (AppHelper.getInstance().isEnglish()) {
                    return (new SimpleDateFormat("HH:mm dd-MMM-yyyy")).format(calendar.getTime());
                } else {
                    return (new SimpleDateFormat("HH:mm dd/MM/yyyy")).format(calendar.getTime());
                }
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    public void setTag10(String tag10) {
        this.tag10 = tag10;
    }

    /**
     * Copies pipe fields 0 to 15 by position into the matching tag fields, with field 8 as
     * payloadType and field 14 as fallbackDate, and clears parsed so the type getters use the
     * stored code.
     */
    private void fillFields(String[] info) {
        tag59 = info[0];
        tag01 = info[1];
        tag02 = info[2];
        tag6203 = info[3];
        tag04 = info[4];
        tag26 = info[5];
        tag06 = info[6];
        tag6207 = info[7];
        payloadType = info[8];
        tag09 = info[9];
        tag10 = info[10];
        tag54 = info[11];
        additionalData = info[12];
        tag53 = info[13];
        fallbackDate = info[14];
        tag6208 = info[15];
        parsed = false;
    }

    private void fillFieldsAlt(String[] info) {
        payloadType = "05";
        tag04 = info[0];
        tag02 = info[1];
        bankCode = info[2];
        branchName = info[3];
        tag06 = info[4];
        accountNo = info[5];
        ownerName = info[6];
        tag09 = info[7];
        tag10 = info[8];
        contentTransfer = info[9];
        parsed = false;
    }

    public void setTag6207(String tag6207) {
        this.tag6207 = tag6207;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

}
