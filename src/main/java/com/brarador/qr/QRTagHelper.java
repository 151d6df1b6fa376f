/*
 * Turns a payload string into an object by reflection. parseInto splits the top level into
 * tag/value pairs with readFields and checks the CRC field with computeCrc when one is present. It
 * then walks the target's declared fields and fills each one carrying a QRReader, reading nested
 * templates for fields that name a parent. The single shared instance keeps no state between
 * calls, and the template cache lives for one parseInto call only.
 */
package com.brarador.qr;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reads and writes the EMVCo merchant-presented QR format that VNPay QR codes use: a run of
 * fields, each a two-digit tag, a two-digit length and the value, where some fields (26, 62, 80)
 * hold fields of their own, and the last field (63) is the CRC-16/CCITT of everything before its
 * value. The fields of a payload class name their tag and parent with QRReader.
 */
final class QRTagHelper {
    private static final QRTagHelper INSTANCE = new QRTagHelper();
    private static final String CRC_TAG = "63";

    private QRTagHelper() {
    }

    static QRTagHelper getInstance() {
        return INSTANCE;
    }

    /** The QRReader among a field's annotations, or null for a field that isn't a QR tag. */
    QRReader findQRReader(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof QRReader) {
                return (QRReader) annotation;
            }
        }
        return null;
    }

    /**
     * The CRC of a payload up to and including "6304": CRC-16/CCITT-FALSE (polynomial 0x1021,
     * start 0xFFFF) over its bytes, as four upper-case hex digits.
     */
    String computeCrc(String data) {
        int crc = 0xFFFF;
        for (byte b : data.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            // Each byte, taken as unsigned, goes into the high eight bits. Eight shift steps then
            // fold in the polynomial whenever the top bit falls out.
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
                // Java ints are 32 bits, so the mask keeps the register at 16.
                crc &= 0xFFFF;
            }
        }
        // The well-known check input "123456789" gives "29B1", and an empty string gives "FFFF",
        // the start value.
        return String.format(Locale.US, "%04X", crc);
    }

    /**
     * Fills the QRReader fields of target from the payload and gives target back; null when the
     * payload isn't in this format (a field runs past the end) or its CRC doesn't match.
     */
    <T> T parseInto(String payload, T target) {
        if (payload == null) {
            return null;
        }
        Map<String, String> fields = readFields(payload);
        if (fields == null || fields.isEmpty()) {
            return null;
        }
        String crc = fields.get(CRC_TAG);
        if (crc != null) {
            // The CRC digits follow "6304", so the checked span ends just past those four
            // characters. For a payload ending "...6304A1B2", end points at the "6" of "6304".
            // Without a tag 63 nothing is checked.
            int end = payload.lastIndexOf(CRC_TAG + "04" + crc);
            if (end < 0 || !computeCrc(payload.substring(0, end + 4)).equalsIgnoreCase(crc)) {
                return null;
            }
        }
        // Parsed templates by parent tag. A null entry records a parent that is absent or
        // malformed, so it is not read again.
        Map<String, Map<String, String>> templates = new HashMap<>();
        try {
            // getDeclaredFields gives only the class's own fields, so QRReader fields of a
            // superclass are never filled.
            for (Field field : target.getClass().getDeclaredFields()) {
                QRReader reader = findQRReader(field.getDeclaredAnnotations());
                if (reader == null) {
                    continue;
                }
                String parent = reader.tagParent();
                String value;
                // An empty parent, or one starting with "-", means a top-level tag.
                if (parent.isEmpty() || parent.startsWith("-")) {
                    value = fields.get(reader.tag());
                } else {
                    Map<String, String> nested = templates.get(parent);
                    if (nested == null && !templates.containsKey(parent)) {
                        String template = fields.get(parent);
                        nested = template == null ? null : readFields(template);
                        templates.put(parent, nested);
                    }
                    value = nested == null ? null : nested.get(reader.tag());
                }
                // A tag missing from the payload leaves the field as it was, so target's starting
                // values act as defaults.
                if (value != null) {
                    field.setAccessible(true);
                    field.set(target, value);
                }
            }
        } catch (IllegalAccessException e) {
            return null;
        }
        return target;
    }

    /** The fields of a run, tag to value in order; null when a field runs past the end. */
    private Map<String, String> readFields(String data) {
        Map<String, String> fields = new LinkedHashMap<>();
        int i = 0;
        while (i < data.length()) {
            // Fewer than four characters left can't hold a tag and a length, such as a trailing
            // "6".
            if (i + 4 > data.length()) {
                return null;
            }
            String tag = data.substring(i, i + 2);
            int length;
            try {
                // The two length digits are decimal. For example, "000201" is tag "00", length 2,
                // value "01", and the next field starts at 6.
                length = Integer.parseInt(data.substring(i + 2, i + 4));
            } catch (NumberFormatException e) {
                return null;
            }
            int end = i + 4 + length;
            // Integer.parseInt accepts a sign, so "-1" parses and is turned away here.
            if (length < 0 || end > data.length()) {
                return null;
            }
            // A repeated tag keeps its last value, while LinkedHashMap keeps first-insertion
            // order.
            fields.put(tag, data.substring(i + 4, end));
            i = end;
        }
        return fields;
    }
}
