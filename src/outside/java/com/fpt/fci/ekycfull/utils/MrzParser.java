/*
 * Holds regex patterns for machine-readable zone text, plus helpers that repair letters read in
 * place of digits. fixCheckDigit checks a line against an expected ICAO check digit computed by
 * MRZInfo.checkDigit. normalizeDigits rewrites I, L, D, O, S and G as digits.
 */
package com.fpt.fci.ekycfull.utils;

import app.util4.StringUtils;

import kotlin.text.StringsKt;

import org.jmrtd.lds.icao.MRZInfo;

public final class MrzParser {

    public static final MrzParser instance = new MrzParser();

    /**
     * Named groups cover a nine-character document number, three-letter nationality, six-character
     * birth and expiry dates, single check digits and sex F, M or <; digit fields also accept the
     * letters normalizeDigits rewrites.
     */
    public static final String mrzPattern =
            "(?<documentNumber>[A-Z0-9<]{9})(?<checkDigitDocumentNumber>[0-9ILDSOG]{1})(?<nationality>[A-Z<]{3})(?<dateOfBirth>[0-9ILDSOG]{6})(?<checkDigitDateOfBirth>[0-9ILDSOG]{1})(?<sex>[FM<]){1}(?<expirationDate>[0-9ILDSOG]{6})(?<checkDigitExpiration>[0-9ILDSOG]{1})";

    public static final String vietnamPassportPattern = "\\bIP[A-Z<]{3}[A-Z0-9<]{9}[0-9]{1}";

    public static final String mrzDatePattern = "[0-9]{6}[0-9]{1}[FM<]{1}[0-9]{6}[0-9]{1}[A-Z<]{3}";

    // Tries the line with every "O" read as "0", then turns zeros back into "O" one by one
    // until the check digit matches.
    public static String fixCheckDigit(int checkDigit, String line) {
        String initLine = StringUtils.regexReplace("O", line, "0");
        // MRZInfo.checkDigit returns a char, so it is turned into its int value (for example '7'
        // to 7) before comparing.
        if (checkDigit == Integer.parseInt(String.valueOf(MRZInfo.checkDigit(initLine)))) return initLine;
        else {
            int index = StringsKt.j(initLine, "0", 0, 6);

            while (index > -1) {
                if (checkDigit == Integer.parseInt(String.valueOf(MRZInfo.checkDigit(initLine)))) return initLine;
                else {
                    index = StringsKt.j(initLine, "0", 0, 6);
                    initLine = StringsKt.u(initLine, "0", "O");
                }
            }
        }
        // Returned when the loop exits without any variant matching the expected check digit.
        return null;
    }

    public static String normalizeDigits(String line) {
        String lineProcess = StringUtils.regexReplace("G", StringUtils.regexReplace("S", StringUtils.regexReplace("O", StringUtils.regexReplace("D", StringUtils.regexReplace("L", StringUtils.regexReplace("I", line, "1"), "1"), "0"), "0"), "5"), "6");
        return lineProcess;
    }
}
