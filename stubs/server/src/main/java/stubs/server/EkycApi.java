package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The stand-in for the eKYC client's OCR service (OcrServices, under ekyc/ on this server): no
 * character recognition can be had here, so "ocr" reads a document's fields from the text its
 * uploaded pictures carry, the way a card's printed QR code carries them: a JPEG comment
 * (COM segment) or a PNG text chunk holding either the card's QR text
 * ("id|old id|name|ddMMyyyy birth|sex|address|ddMMyyyy issue") or "key: value" lines (id,
 * name, dob, sex, nationality, home, address, doe, issue_date, issue_loc). A picture without
 * such text is not recognised. What a session's pictures gave is kept by its session-id, and
 * "qrcode" checks the card's scanned QR code against it. Answers are the client's OcrDTO and
 * QRCode: errorCode "0" for success, another code and errorMessage otherwise.
 */
final class EkycApi {

    /** The fields a card gives, in the order shown, with their shown names. */
    private static final String[][] FIELDS = {
            {"id", "Số giấy tờ"}, {"old_id", "Số CMND cũ"}, {"name", "Họ và tên"}, {"dob", "Ngày sinh"},
            {"sex", "Giới tính"}, {"nationality", "Quốc tịch"}, {"home", "Quê quán"}, {"address", "Nơi thường trú"},
            {"doe", "Có giá trị đến"}, {"issue_date", "Ngày cấp"}, {"issue_loc", "Nơi cấp"}, {"Type", "Loại giấy tờ"},
            {"QRcode", "Mã QR"}};

    /** What each session's pictures gave (session id to fields). */
    private final Map<String, Map<String, String>> sessions = new HashMap<>();

    EkycApi(WalletServer server) {
        server.route("POST", "ekyc/ocr", this::ocr);
        server.route("POST", "ekyc/qrcode", this::qrcode);
        server.route("POST", "ekyc/init_session", this::initSession);
        server.route("POST", "ekyc/check_chip", this::checkChip);
    }

    /** The sessions init_session opened; the chip check goes under one of them. */
    private final Set<String> opened = new HashSet<>();

    /** Opens a session for the device (its memory and model in the body): SessionDTO, code "200". */
    private Object initSession(WalletServer.Request r) {
        JsonObject o = new JsonObject();
        if (r.header("api-key") == null || r.header("api-key").isBlank() || r.text("model") == null) {
            o.addProperty("code", "401");
            o.addProperty("message", "Thiếu khóa truy cập dịch vụ eKYC");
            return o;
        }
        String id = UUID.randomUUID().toString();
        synchronized (opened) {
            opened.add(id);
        }
        o.addProperty("code", "200");
        o.addProperty("message", "");
        o.addProperty("session_id", id);
        JsonObject config = new JsonObject();
        config.addProperty("flow", 3);
        config.addProperty("show_action_step", false);
        o.add("config", config);
        return o;
    }

    /**
     * The files read from the card's chip (VerifyIdCardRequest: com, dg1, sod and the other data
     * groups in Base64), checked as passive authentication does (ChipCheck): the security object's
     * signature by its document signer and each group's hash. Answers VerifyIdCardResponse.
     */
    private Object checkChip(WalletServer.Request r) {
        boolean open;
        synchronized (opened) {
            open = r.header("session-id") != null && opened.contains(r.header("session-id"));
        }
        JsonObject o;
        if (r.header("api-key") == null || r.header("api-key").isBlank() || !open) {
            o = answer("401", "Phiên xác thực không hợp lệ");
        } else {
            o = ChipCheck.check(r.body);
        }
        o.addProperty("valid", o.get("errorCode").getAsString().equals("0"));
        return o;
    }

    private static JsonObject answer(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("errorMessage", message);
        return o;
    }

    private Object ocr(WalletServer.Request r) {
        if (r.header("api-key") == null || r.header("api-key").isBlank()) {
            return answer("401", "Thiếu khóa truy cập dịch vụ eKYC");
        }
        List<byte[]> files = new ArrayList<>();
        int hashes = 0;
        for (Part p : parts(r)) {
            if (p.filename != null && p.name.equals("files")) {
                files.add(p.content);
            } else if (p.name.equals("files_hash")) {
                hashes++;
            }
        }
        if (files.isEmpty()) {
            return answer("400", "Chưa có ảnh giấy tờ");
        }
        if (hashes != files.size()) {
            return answer("403", "Ảnh giấy tờ thiếu mã kiểm tra");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (byte[] file : files) {
            for (String text : texts(file)) {
                read(text, fields);
            }
        }
        if (!fields.containsKey("id") || !fields.containsKey("name")) {
            return answer("2", "Không nhận dạng được giấy tờ, vui lòng chụp lại ảnh rõ nét");
        }
        String type = r.header("document-type") == null ? "idr" : r.header("document-type");
        String id = fields.get("id");
        if (type.equals("idr") && !id.matches("[0-9]{9}|[0-9]{12}")) {
            return answer("3", "Số giấy tờ không hợp lệ");
        }
        if (!fields.containsKey("Type")) {
            fields.put("Type", type.equals("idr") ? (id.length() == 12 ? "8" : "1") : type);
        }
        if (!fields.containsKey("nationality") && type.equals("idr")) {
            fields.put("nationality", "Việt Nam");
        }
        fields.putIfAbsent("QRcode", "");
        String session = r.header("session-id");
        if (session != null) {
            synchronized (sessions) {
                sessions.put(session, fields);
            }
        }
        JsonObject answer = answer("0", "");
        JsonArray data = new JsonArray();
        String lang = r.header("lang") == null ? "vi" : r.header("lang");
        for (String[] f : FIELDS) {
            if (fields.containsKey(f[0])) {
                JsonObject o = new JsonObject();
                o.addProperty("key", f[0]);
                o.addProperty("name", f[1]);
                o.addProperty("value", fields.get(f[0]));
                o.addProperty("locale", lang);
                o.addProperty("score", fields.get(f[0]).isEmpty() ? "0" : "1.0");
                data.add(o);
            }
        }
        answer.add("data", data);
        answer.add("total_data", data.deepCopy());
        return answer;
    }

    /** The scanned card QR code, checked against the card that the session's OCR read. */
    private Object qrcode(WalletServer.Request r) {
        String qr = r.text("qrcode");
        if (qr == null) {
            String raw = new String(r.raw, StandardCharsets.UTF_8).trim();
            qr = raw.startsWith("{") ? JsonParser.parseString(raw).getAsJsonObject().get("qrcode").getAsString() : raw;
        }
        String[] parts = qr.split("\\|", -1);
        if (parts.length < 6 || !parts[0].matches("[0-9]{9,12}")) {
            return answer("1", "Mã QR không phải mã QR trên căn cước");
        }
        Map<String, String> fields;
        synchronized (sessions) {
            fields = sessions.get(r.header("session-id"));
        }
        if (fields == null) {
            return answer("4", "Chưa có ảnh giấy tờ cho phiên này");
        }
        if (!parts[0].equals(fields.get("id"))) {
            return answer("2", "Mã QR không khớp với giấy tờ đã chụp");
        }
        if (!parts[2].trim().equalsIgnoreCase(fields.get("name").trim())) {
            return answer("3", "Họ tên trên mã QR không khớp với giấy tờ");
        }
        synchronized (sessions) {
            fields.put("QRcode", qr);
        }
        return answer("0", "");
    }

    /** Reads the card's QR text or "key: value" lines into the fields. */
    static void read(String text, Map<String, String> fields) {
        for (String line : text.split("\\r?\\n")) {
            line = line.trim();
            String[] qr = line.split("\\|", -1);
            if (qr.length >= 6 && qr[0].matches("[0-9]{9,12}")) {
                fields.put("id", qr[0]);
                if (!qr[1].isEmpty()) {
                    fields.put("old_id", qr[1]);
                }
                fields.put("name", qr[2].trim().toUpperCase());
                fields.put("dob", date(qr[3]));
                fields.put("sex", qr[4].trim());
                fields.put("address", qr[5].trim());
                if (qr.length > 6 && !qr[6].isEmpty()) {
                    fields.put("issue_date", date(qr[6]));
                }
                fields.put("QRcode", line);
                continue;
            }
            int at = line.indexOf(':') > 0 ? line.indexOf(':') : line.indexOf('=');
            if (at > 0) {
                String key = line.substring(0, at).trim();
                String value = line.substring(at + 1).trim();
                for (String[] f : FIELDS) {
                    if (f[0].equalsIgnoreCase(key) && !value.isEmpty()) {
                        fields.put(f[0], f[0].equals("name") ? value.toUpperCase() : value);
                    }
                }
            }
        }
    }

    /** "ddMMyyyy" as "dd/MM/yyyy"; other text as it is. */
    private static String date(String s) {
        s = s.trim();
        return s.matches("[0-9]{8}") ? s.substring(0, 2) + "/" + s.substring(2, 4) + "/" + s.substring(4) : s;
    }

    /** The texts a picture carries: its JPEG comments, or its PNG tEXt and iTXt chunks. */
    static List<String> texts(byte[] b) {
        List<String> list = new ArrayList<>();
        if (b.length > 4 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) {
            int i = 2;
            while (i + 4 <= b.length && (b[i] & 0xff) == 0xFF) {
                int marker = b[i + 1] & 0xff;
                if (marker == 0xDA || marker == 0xD9) {
                    break;  // the picture's data starts: no more segments
                }
                int length = ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
                if (length < 2 || i + 2 + length > b.length) {
                    break;
                }
                if (marker == 0xFE) {
                    list.add(new String(b, i + 4, length - 2, StandardCharsets.UTF_8));
                }
                i += 2 + length;
            }
        } else if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            int i = 8;
            while (i + 12 <= b.length) {
                int length = ((b[i] & 0xff) << 24) | ((b[i + 1] & 0xff) << 16) | ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
                String type = new String(b, i + 4, 4, StandardCharsets.ISO_8859_1);
                if (length < 0 || i + 12 + length > b.length) {
                    break;
                }
                if (type.equals("tEXt") || type.equals("iTXt")) {
                    int start = i + 8;
                    int end = start + length;
                    int zero = start;
                    while (zero < end && b[zero] != 0) {
                        zero++;
                    }
                    int textStart = zero + 1;
                    if (type.equals("iTXt")) {  // compression flag and method, language tag, translated keyword
                        textStart += 2;
                        for (int n = 0; n < 2 && textStart < end; n++) {
                            while (textStart < end && b[textStart] != 0) {
                                textStart++;
                            }
                            textStart++;
                        }
                    }
                    if (textStart <= end) {
                        list.add(new String(b, textStart, end - textStart,
                                type.equals("iTXt") ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1));
                    }
                }
                if (type.equals("IEND")) {
                    break;
                }
                i += 12 + length;
            }
        }
        return list;
    }

    /** One part of a multipart body. */
    static final class Part {
        String name = "";
        String filename;
        byte[] content;
    }

    /** The parts of a multipart body, in order. */
    static List<Part> parts(WalletServer.Request r) {
        List<Part> list = new ArrayList<>();
        int at = r.contentType.indexOf("boundary=");
        if (at < 0) {
            return list;
        }
        String b = r.contentType.substring(at + 9);
        if (b.indexOf(';') >= 0) {
            b = b.substring(0, b.indexOf(';'));
        }
        byte[] boundary = ("--" + b.replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = r.raw;
        int start = indexOf(raw, boundary, 0);
        while (start >= 0) {
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, boundary, start + boundary.length);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(raw, start, headersEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)\\bname=\"([^\"]*)\"").matcher(headers);
            if (m.find()) {
                p.name = m.group(1);
            }
            m = java.util.regex.Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
            if (m.find()) {
                p.filename = m.group(1);
            }
            int end = Math.max(headersEnd + 4, next - 2);
            p.content = java.util.Arrays.copyOfRange(raw, headersEnd + 4, end);
            list.add(p);
            start = next;
        }
        return list;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
