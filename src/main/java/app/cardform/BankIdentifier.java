/*
 * Maps card-number prefixes to issuer constants, each holding an anchored prefix regex, a display
 * name and an optional description, and offers static format checks for card number, CVV, expiry
 * date and holder name. find tests the constants' regexes in declaration order;
 * isBinValidCardNumber cleans the input and then relies on find; isValidCardNumber checks length
 * and the Luhn checksum. Each static check returns false or null on an empty string, and throws
 * NullPointerException on null because isEmpty is called first.
 */
package app.cardform;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum BankIdentifier {
    /**
     * find returns the first constant in this order whose pattern matches, and each pattern is
     * anchored with ^, so it only tests a prefix of four or six digits; an empty description means
     * none is set.
     */
    IB("^970402","IB", ""),
    ABB("^(970425|191919)","ABBank", "Ngân hàng TMCP An Bình"),
    ACB("^970416","ACB", "Ngân hàng TMCP Á Châu"),
    BIDV("^(970418|668899)","BIDV", "Ngân hàng Đầu tư và Phát triển Việt Nam"),
    BVB("^970438","BaoVietBank", "Ngân hàng Bảo Việt"),
    CTG("^(970415|6201)","Vietinbank", "Ngân hàng TMCP Công Thương Việt Nam"),
    DAB("^(970406|1792)","DongA Bank", "Ngân Hàng TMCP Đông Á"),
    EIB("^(970431|707070)","Eximbank", "Ngân hàng TMCP Xuất nhập khẩu Việt Nam"),
    GPB("^970408","GPBank", "Ngân hàng TM TNHH MTV Dầu Khí Toàn Cầu - GPBank"),
    HDB("^(970437|970420)","HDBank", ""),
    IVB("^970434","Indovina Bank", ""),
    KLB("^970452","KienLongBank", ""),
    LPB("^970449","LienVietPostBank", ""),
    MB("^(970422|193939)","MBBank", "Ngân hàng Quân đội"),
    MSB("^970426","Maritime Bank", ""),
    NAB("^970428","Nam A Bank", ""),
    NASB("^970409","BAC A BANK", ""),
    NCB("^(970419|818188)","NCB", ""),
    OCB("^970448","OCB", ""),
    OJB("^970414","Oceanbank", ""),
    PBVN("^970439","PublicBank", ""),
    PGB("^970430","PG Bank", ""),
    PVCB("^970412","PVcomBank", ""),
    SCB("^970429","TMTP Sài Gòn", ""),
    SEAB("^(970440|970468)","SeABank", ""),
    SGB("^970400","Saigonbank", ""),
    SHB("^970443","SHB", ""),
    STB("^970403","Samcombank", "Ngân hàng TMCP Sài Gòn Thương Tín"),
    TCB("^(970407|889988|888899)","Techcombank", "Ngân hàng TMCP Kỹ thương Việt Nam"),
    TPB("^970423","TPBank", "Ngân hàng TMCP Tiên Phong"),
    UOB("^970458","United Overseas", ""),
    VAB("^970427","VietABank", ""),
    VARB("^970405","Agribank", ""),
    VCB("^(970436|686868)","VietcomBank", "Ngân hàng TMCP Ngoại thương Việt Nam"),
    VIB("^(970441|180909|180906)","VIB", ""),
    VPB("^(970432|981957)","VPBank", "Ngân hàng TMCP Việt Nam Thịnh Vượng"),
    VRB("^970421","VRB", ""),
    WOO("^970457","Woori Bank", ""),
    SVB("^970424","Shinhan Bank", ""),
    VCCB("^970454","Ban Viet Bank", ""),
    VB("^970433","Viet Bank", "");

    /**
     * Enum constants are single shared instances, so a new description is seen by every caller of
     * this constant for the rest of the process.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    private String pattern;
    private String fullName;
    private  String description ;

    BankIdentifier(String pattern,String fullName, String description) {
        this.pattern = pattern;
        this.fullName = fullName;
        this.description = description;
    }

    /**
     * True when any character is not an ASCII letter, digit or space, so accented letters, hyphens
     * and periods all count as special.
     */
    private static boolean checkSpecialCharacter(String cardNumber) {
        Pattern pattern = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(cardNumber);
        return matcher.find();
    }

    public String getPattern() {
        return pattern;
    }

    public String getFullName() {
        return fullName;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns null when no prefix matches; for example, "9704021234567890" starts with 970402 and
     * returns the first constant.
     */
    public static BankIdentifier find(String cardNumber) {
        if (cardNumber.isEmpty()) {
            return null;
        }

        for (BankIdentifier bank : BankIdentifier.values()) {
            // find() with a ^-anchored regex matches only at the start, so digits after the prefix
            // are free.
            Pattern pattern = Pattern.compile(bank.getPattern());
            Matcher matcher = pattern.matcher(cardNumber);
            if (matcher.find()) {
                return bank;
            }
        }

        return null;
    }

    /**
     * Compares with the constant name, not fullName, ignoring case; returns null when nothing
     * matches.
     */
    public static BankIdentifier get(String code) {
        for (BankIdentifier bank : BankIdentifier.values()) {
            if (code.equalsIgnoreCase(bank.name())) {
                return bank;
            }
        }

        return null;
    }

    public static String getCardBrand(String cardNumber) {
        if (cardNumber.isEmpty()) {
            return null;
        }

        // No two patterns accept the same string, so the unordered HashMap iteration cannot change
        // the result.
        Map<String, String> patterns = new HashMap<String, String>();
        patterns.put("VISA", "^4[0-9]{0,}$"); // VISA
        patterns.put("MASTERCARD", "^(5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[01]|2720)[0-9]{0,}$"); // Mastercard
        patterns.put("AMEX", "^3[47][0-9]{0,}$"); // American Express
        patterns.put("JCB", "^(?:2131|1800|35)[0-9]{0,}$"); // JCB

        Set<Map.Entry<String, String>> entries = patterns.entrySet();

        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            String val = entry.getValue();
            Pattern pattern = Pattern.compile(val);
            Matcher matcher = pattern.matcher(cardNumber);
            // matches() needs the whole string to be prefix plus digits: "4111" gives VISA, while
            // "4111 1111" gives null because of the space.
            if (matcher.matches()) {
                return key;
            }
        }

        return null;
    }

    /**
     * Whitespace is stripped first, so "9704 0212 3456 7890" becomes 16 digits, passes and matches
     * the 970402 prefix.
     */
    public static boolean isBinValidCardNumber(String cardNumber) {
        if (cardNumber.isEmpty()) {
            return false;
        }
        //check khoang trang
        cardNumber = cardNumber.replaceAll("\\s+", "");
        //neu cardnumber la so
        if (!cardNumber.matches("[0-9]+")) {
            return false;
        }

        if (cardNumber.length() != 16 && cardNumber.length() != 19) {
            return false;
        }

        // Only the prefix is checked here, not the Luhn checksum.
        if (find(cardNumber) == null) {
            return false;
        }
        return true;
    }

    /**
     * Uses exact equality with seven six-digit codes, so a full card number never matches; only a
     * bare code does.
     */
    public static boolean isHiddenEffDate(String bankCode) {
        if (bankCode.isEmpty()) {
            return false;
        }
        String[] listBankCode = "970403;970427;970406;970423;970429;970457;970418".split(";");
        List<String> bankCodeList = Arrays.asList(listBankCode);
        if (bankCodeList.contains(bankCode)) {
            return true;
        }

        return false;
    }

    public static boolean isValidCardCvv(String cardCvv) {
        if (cardCvv.isEmpty()) {
            return false;
        }

        // Accepts three or four digits only: "123" and "1234" pass, while "12" and "12a" fail.
        if (cardCvv.length() != 3 && cardCvv.length() != 4) {
            return false;
        }

        Pattern pattern = Pattern.compile("^[0-9]{3,4}$");
        Matcher matcher = pattern.matcher(cardCvv);

        return matcher.matches();
    }

    public static boolean isValidCardDate(String cardDate) {
        if (cardDate.isEmpty()) {
            return false;
        }

        // Month 01 to 12, an optional slash, then a two- or four-digit year: "12/25", "1225" and
        // "12/2025" pass, "13/25" fails; the date is not compared with today.
        Pattern pattern = Pattern.compile("^(0[1-9]|1[0-2])\\/?([0-9]{4}|[0-9]{2})$");
        Matcher matcher = pattern.matcher(cardDate);

        return matcher.matches();
    }

    public static boolean isValidCardName(String cardName) {
        if (cardName.isEmpty()) {
            return false;
        }

        // Rejects any character outside letters, digits and spaces, so "ABC DEF" passes and
        // "ABC-DEF" fails.
        if (checkSpecialCharacter(cardName)) {
            return false;
        }

        return true;
    }

    /**
     * Checks the length (16 or 19 digits if isLuhn, else 15 or 16) and the Luhn checksum.
     */
    public static boolean isValidCardNumber(String cardNumber, boolean isLuhn) {
        if (cardNumber.isEmpty()) {
            return false;
        }

        if (isLuhn) {
            if (cardNumber.length() != 16 && cardNumber.length() != 19) {
                return false;
            }
        } else {
            if (cardNumber.length() != 15 && cardNumber.length() != 16) {
                return false;
            }
        }

        // Each character is parsed alone; any non-digit throws and makes the method return false.
        int[] digits = new int[cardNumber.length()];
        for (int i = 0; i < cardNumber.length(); i++) {
            try {
                digits[i] = Integer.parseInt(cardNumber.substring(i, i + 1));
            } catch (Exception e) {
                return false;
            }
        }

        // Starting one before the last digit, every second digit going left is doubled.
        for (int i = digits.length - 2; i >= 0; i = i - 2) {
            int current = digits[i];
            current = current * 2;

            // A doubled value over 9 is replaced by the sum of its digits, for example 7 doubled
            // to 14 becomes 1 + 4 = 5.
            if (current > 9) {
                int firstDigit = current % 10;
                current = (current / 10) + firstDigit;
            }

            digits[i] = current;
        }

        int sum = 0;
        for (int i = 0; i < digits.length; i++) {
            sum += digits[i];
        }

        // For example, "4111111111111111" gives doubled digits 8+2+2+2+2+2+2+2 = 22 plus eight
        // ones, 30, which is divisible by 10.
        if (sum % 10 == 0) {
            return true;
        }

        return false;
    }
}
