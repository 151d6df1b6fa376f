package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in's VNPay QR payments. A VNPay QR is the EMV text the app's scanner reads
 * (tag, two-digit length, value; tags 26, 62 and 80 hold fields of their own; tag 63 the
 * CRC-16/CCITT of what comes before it). The app sends it as the first item's qr_infor of
 * qr_info.list_qr (or as qr). The shop is the catalogue's (catalog/merchants.json) whose
 * merchant_code is the QR's merchant (26/01); its till is 62/07. A QR with an amount (54) or a
 * bill (62/01) is paid once; a QR without an amount takes the amount the user typed.
 * <p>
 * api/qr/scan answers such a text as a VNPay payment ({@link #scan}); then
 * ecom-payment/vnpay/qr/validate checks it (fee, total, the shop as receiver),
 * ecom-payment/vnpay/qr/create makes the order that the PIN confirms, and
 * ecom-payment/vnpay/qr/confirm pays it from the wallet or the linked bank chosen, once, into the
 * history as a QR payment.
 */
final class VnpayApi {

    private final Store store;

    VnpayApi(WalletServer server) {
        this.store = server.store;
        server.route("POST", "ecom-payment/vnpay/qr/validate", this::validate);
        server.route("POST", "ecom-payment/vnpay/qr/create", this::create);
        server.route("POST", "ecom-payment/vnpay/qr/confirm", this::confirm);
    }

    /** A parsed VNPay QR: its fields by tag ("54", "26/01", "62/07"...) and the text itself. */
    static final class Qr {
        final String text;
        final Map<String, String> fields;

        Qr(String text, Map<String, String> fields) {
            this.text = text;
            this.fields = fields;
        }

        String get(String tag) {
            String v = fields.get(tag);
            return v == null || v.isEmpty() ? null : v;
        }

        String merchantCode() {
            return get("26/01");
        }

        /** The amount the QR fixes (tag 54), or 0. */
        long amount() {
            String v = get("54");
            if (v == null) {
                return 0;
            }
            try {
                return (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw WalletServer.fail("invalid_qr_code", "Số tiền trong mã QR không hợp lệ");
            }
        }

        /** A bill's QR (a customer code, 62/06): answered as paid, with amount 0, once paid. */
        boolean isBill() {
            return get("62/06") != null;
        }

        /** Paid once: a QR with an amount or a bill number; else (a shop's fixed QR) any number of times. */
        boolean once() {
            return amount() > 0 || get("62/01") != null || "12".equals(get("01"));
        }

        /** What a paid QR is remembered by: the shop, the till and the bill, else the text. */
        String key() {
            String bill = get("62/01") != null ? get("62/01") : get("62/05");
            return bill == null ? text : merchantCode() + "/" + get("62/07") + "/" + bill + "/" + get("62/06");
        }
    }

    /** The QR text parsed, or null when it is no EMV text with a right CRC. */
    static Qr parse(String text) {
        if (text == null) {
            return null;
        }
        text = text.trim();
        if (!text.startsWith("000201")) {
            return null;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        if (!read(text, "", fields)) {
            return null;
        }
        String crc = fields.get("63");
        int end = crc == null ? -1 : text.lastIndexOf("6304" + crc);
        if (end < 0 || end + 8 != text.length() || !crc(text.substring(0, end + 4)).equalsIgnoreCase(crc)) {
            return null;
        }
        return new Qr(text, fields);
    }

    private static boolean read(String s, String parent, Map<String, String> into) {
        int i = 0;
        while (i < s.length()) {
            if (i + 4 > s.length()) {
                return false;
            }
            String tag = s.substring(i, i + 2);
            int length;
            try {
                length = Integer.parseInt(s.substring(i + 2, i + 4));
            } catch (NumberFormatException e) {
                return false;
            }
            if (i + 4 + length > s.length()) {
                return false;
            }
            String value = s.substring(i + 4, i + 4 + length);
            into.put(parent + tag, value);
            if (parent.isEmpty() && (tag.equals("26") || tag.equals("38") || tag.equals("62") || tag.equals("80")) && !read(value, tag + "/", into)) {
                return false;
            }
            i += 4 + length;
        }
        return true;
    }

    /** CRC-16/CCITT-FALSE (polynomial 0x1021, start 0xFFFF), four upper-case hex digits. */
    static String crc(String data) {
        int crc = 0xFFFF;
        for (byte b : data.getBytes(StandardCharsets.UTF_8)) {
            crc ^= (b & 0xFF) << 8;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
                crc &= 0xFFFF;
            }
        }
        return String.format(Locale.US, "%04X", crc);
    }

    /** The shop of a QR, from the catalogue. */
    static JsonObject merchant(Qr qr) {
        JsonObject m = qr.merchantCode() == null ? null : WalletServer.find("merchants", "merchant_code", qr.merchantCode());
        if (m == null) {
            throw WalletServer.fail("invalid_qr_code", "Điểm bán không tồn tại hoặc chưa nhận thanh toán VNPAY-QR");
        }
        return m;
    }

    /**
     * The answer of api/qr/scan to a VNPay QR (null for any other text): a payment at the shop of
     * the QR, with VNPay as its provider and its till as vnpay_terminal_code.
     */
    static JsonObject scan(String text) {
        Qr qr = parse(text);
        if (qr == null) {
            return null;
        }
        JsonObject m = merchant(qr);
        JsonObject answer = new JsonObject();
        answer.addProperty("qr", qr.text);
        answer.addProperty("action", "payment");
        answer.addProperty("check_sum", true);
        answer.addProperty("provider_identifier", "vnpay");
        answer.addProperty("qrcode_type", qr.once() ? "dynamic" : "static");
        answer.add("merchant_code", m.get("merchant_code"));
        answer.add("merchant_name", m.get("merchant_name"));
        answer.add("merchant_branch", m.get("merchant_branch"));
        answer.add("city", m.get("city"));
        answer.add("mcc", m.get("mcc"));
        answer.addProperty("terminal_code", terminal(qr, m));
        answer.addProperty("vnpay_terminal_code", terminal(qr, m));
        answer.addProperty("terminal_name", qr.get("62/03") != null ? qr.get("62/03") : m.get("terminal_name").getAsString());
        answer.addProperty("bill_number", qr.get("62/01"));
        answer.addProperty("customer_code", qr.get("62/06"));
        if (qr.amount() > 0) {
            answer.addProperty("amount", qr.amount());
        }
        return answer;
    }

    private static String terminal(Qr qr, JsonObject m) {
        return qr.get("62/07") != null ? qr.get("62/07") : m.get("terminal_code").getAsString();
    }

    /** The QR of a request: the first list_qr item's qr_infor, else qr_info.qr, else qr. */
    private static Qr qrOf(WalletServer.Request r) {
        String text = null;
        JsonElement info = r.body.get("qr_info");
        if (info != null && info.isJsonObject()) {
            JsonObject o = info.getAsJsonObject();
            JsonElement list = o.get("list_qr");
            if (list != null && list.isJsonArray() && list.getAsJsonArray().size() > 0) {
                JsonElement first = list.getAsJsonArray().get(0);
                if (first.isJsonObject() && first.getAsJsonObject().has("qr_infor") && !first.getAsJsonObject().get("qr_infor").isJsonNull()) {
                    text = first.getAsJsonObject().get("qr_infor").getAsString();
                }
            }
            if (text == null && o.has("qr") && !o.get("qr").isJsonNull()) {
                text = o.get("qr").getAsString();
            }
        }
        if (text == null) {
            text = r.text("qr");
        }
        if (text == null || text.isBlank()) {
            throw WalletServer.fail("invalid_qr_code", "Thiếu mã QR");
        }
        Qr qr = parse(text);
        if (qr == null) {
            throw WalletServer.fail("invalid_qr_code", "Mã QR không hợp lệ");
        }
        return qr;
    }

    /** The amount to pay: the QR's when it fixes one (a different one asked is refused), else the one asked. */
    static long amountOf(long asked, Qr qr) {
        long fixed = qr.amount();
        if (fixed > 0) {
            if (asked > 0 && asked != fixed) {
                throw WalletServer.fail("invalid_amount", "Số tiền không khớp với mã QR");
            }
            return fixed;
        }
        if (asked <= 0) {
            throw WalletServer.fail("invalid_amount", "Số tiền không hợp lệ");
        }
        return asked;
    }

    /** The linked bank paid from (id_pi_from, with an id_pi_type other than the wallet's 1), or null. */
    private static Store.BankLink source(WalletServer.Request r, Store.Account account) {
        String from = r.text("id_pi_from");
        if (from == null || from.isEmpty() || r.number("id_pi_type", 1) == 1) {
            return null;
        }
        return WalletApi.link(account, from);
    }

    private boolean paid(Qr qr) {
        synchronized (store) {
            return qr.once() && store.paidVnpayQrs.containsKey(qr.key());
        }
    }

    /** The shop as the app's ReceiverResponse, with the payer's name as full_name. */
    private static JsonObject receiver(Qr qr, JsonObject m, Store.Account account) {
        JsonObject o = new JsonObject();
        o.add("name", m.get("merchant_name"));
        o.add("merchant_name", m.get("merchant_name"));
        o.addProperty("terminal_name", qr.get("62/03") != null ? qr.get("62/03") : m.get("terminal_name").getAsString());
        o.addProperty("terminal_code", terminal(qr, m));
        o.addProperty("order_code", qr.get("62/01"));
        o.addProperty("customer_code", qr.get("62/06"));
        o.addProperty("service", qr.get("62/08"));
        o.addProperty("provider", "VNPAY");
        o.addProperty("full_name", account.fullName);
        o.addProperty("phone", account.phone);
        o.addProperty("email", account.email);
        return o;
    }

    /** The fee and total of paying the QR, as the app's CheckInfoResponse; a paid bill's QR answers amount 0. */
    private Object validate(WalletServer.Request r) {
        Store.Account account = r.account();
        Qr qr = qrOf(r);
        JsonObject m = merchant(qr);
        JsonObject answer = new JsonObject();
        answer.add("receiver", receiver(qr, m, account));
        if (paid(qr)) {
            if (qr.isBill()) {  // the screen says the bill was paid already
                answer.addProperty("amount", 0);
                answer.addProperty("total_amount", 0);
                return answer;
            }
            throw WalletServer.fail("qr_paid", "Mã QR này đã được thanh toán");
        }
        long amount = amountOf(r.number("amount", 0), qr);
        Store.BankLink bank = source(r, account);
        long fee = Fees.fee("qrpay", bank == null ? 0 : bank.type, amount);
        String voucher = r.text("promotion_code");
        long discount = voucher == null || voucher.isEmpty() || voucher.equals("null") ? 0
                : Vouchers.apply(store, account, voucher, "qrpay", amount, null);
        long total = amount + fee - discount;
        if (bank == null ? account.balance < total : bank.bankBalance < total) {
            throw WalletServer.fail("not_enough_money", bank == null ? "Số dư ví không đủ để thanh toán"
                    : "Số dư tài khoản ngân hàng không đủ để thanh toán");
        }
        answer.addProperty("amount", amount);
        answer.addProperty("fee_amount", fee);
        answer.addProperty("payment_fee_amount", fee);
        answer.addProperty("transaction_fee", fee);
        answer.addProperty("fee", fee);
        answer.addProperty("total_fee", fee);
        answer.addProperty("cashback", discount);
        answer.addProperty("total_amount", total);
        answer.addProperty("description", "Thanh toán tại " + m.get("merchant_name").getAsString());
        answer.addProperty("order_id", qr.get("62/01"));
        answer.addProperty("reference", qr.get("62/05"));
        return answer;
    }

    /** The order to pay the QR, waiting for the PIN, as the app's TransactionRequest. */
    private Object create(WalletServer.Request r) {
        Store.Account account = r.account();
        Qr qr = qrOf(r);
        JsonObject m = merchant(qr);
        if (paid(qr)) {
            throw WalletServer.fail("qr_paid", "Mã QR này đã được thanh toán");
        }
        long amount = amountOf(r.number("amount", 0), qr);
        Store.BankLink bank = source(r, account);
        Store.Order order = store.order("qrpay", account, amount, Fees.fee("qrpay", bank == null ? 0 : bank.type, amount),
                bank == null ? null : bank.id, "Thanh toán VNPAY-QR tại " + m.get("merchant_name").getAsString());
        String voucher = r.text("promotion_code");
        if (voucher != null && !voucher.isEmpty() && !voucher.equals("null")) {
            Vouchers.apply(store, account, voucher, "qrpay", amount, order);
        }
        JsonObject receiver = receiver(qr, m, account);
        receiver.remove("full_name");
        receiver.remove("phone");
        receiver.remove("email");
        order.detail.add("receiver", receiver);
        order.detail.addProperty("provider", "VNPAY");
        order.detail.add("merchant_name", m.get("merchant_name"));
        order.detail.addProperty("terminal_code", terminal(qr, m));
        order.detail.addProperty("vnpay_qr", qr.key());
        order.detail.addProperty("vnpay_qr_once", qr.once());
        JsonObject answer = new JsonObject();
        answer.addProperty("invoice_id", order.id);
        answer.addProperty("transaction_id", order.id);
        answer.addProperty("id_transaction", order.id);
        answer.addProperty("id_txn", order.id);
        answer.addProperty("token", order.token);
        answer.addProperty("amount", Long.toString(amount));
        answer.addProperty("auth_type", "PIN");
        answer.addProperty("authentication_method", "PIN");
        answer.add("merchant_code", m.get("merchant_code"));
        answer.add("merchant_id", m.get("merchant_code"));
        answer.addProperty("terminal_code", terminal(qr, m));
        answer.addProperty("terminal_id", terminal(qr, m));
        answer.addProperty("order_id", qr.get("62/01"));
        answer.addProperty("reference", qr.get("62/05"));
        return answer;
    }

    /** Pays the order with the PIN (credential), once; the answer is the transaction (TransResultResponse). */
    private Object confirm(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Order order = WalletApi.order(store, r);
        if (!order.kind.equals("qrpay") || !order.detail.has("vnpay_qr")) {
            throw WalletServer.fail("order_not_found", "Giao dịch không tồn tại hoặc đã xử lý");
        }
        WalletApi.checkPin(r, account);
        Store.BankLink bank = order.target == null ? null : WalletApi.link(account, order.target);
        String key = order.detail.get("vnpay_qr").getAsString();
        boolean once = order.detail.get("vnpay_qr_once").getAsBoolean();
        Store.Transaction txn;
        synchronized (store) {
            if (once && store.paidVnpayQrs.containsKey(key)) {
                throw WalletServer.fail("qr_paid", "Mã QR này đã được thanh toán");
            }
            if (order.voucherId != null && store.usedVouchers.contains(account.id + "/" + order.voucherId)) {
                throw WalletServer.fail("voucher_used", "Bạn đã sử dụng mã ưu đãi này");
            }
            order.detail.remove("vnpay_qr");
            order.detail.remove("vnpay_qr_once");
            if (r.text("description") != null && !r.text("description").isBlank()) {  // the QR item's note
                order.detail.addProperty("note", r.text("description"));
            }
            txn = store.settle(order, account, null, bank);
            if (txn == null) {
                order.detail.addProperty("vnpay_qr", key);
                order.detail.addProperty("vnpay_qr_once", once);
                throw WalletServer.fail("not_enough_money", "Số dư không đủ để thanh toán");
            }
            if (once) {
                store.paidVnpayQrs.put(key, txn.id);
            }
        }
        JsonObject answer = WalletApi.result(store, txn, account);
        answer.addProperty("is_payment_qr", true);
        return answer;
    }
}
