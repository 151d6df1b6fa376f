package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in's Payoo QR payments. A Payoo QR is an EMV text like VNPay's (see
 * {@link VnpayApi#parse}) whose merchant account information is tag 38, with Payoo's identifier
 * "PAYOO" as its field 00 and the shop's merchant code (catalog/merchants.json) as its field 01;
 * its till is 62/07, a bill number 62/01, a purpose 62/08. A QR with an amount (54) is dynamic and
 * paid once; a static one takes the amount the user types.
 * <p>
 * api/qr/scan answers it as payment_payoo ({@link #scan}); ecom-integration/query-bill with
 * service_code payment_payoo looks up what is to be paid ({@link #queryBill}); the wallet order is
 * made by ecom-payment/select-payment-method (TransferApi); ecom-integration/create-invoice with
 * service_code payment_payoo makes the Payoo order of that wallet order ({@link #invoice}); and
 * ecom-payment/authenticate pays it with the PIN, which marks the Payoo order paid ({@link #paid}).
 */
final class PayooApi {

    private PayooApi() {
    }

    /** The QR text parsed as a Payoo code, or null when it is none. */
    static VnpayApi.Qr parse(String text) {
        VnpayApi.Qr qr = VnpayApi.parse(text);
        return qr != null && "PAYOO".equals(qr.get("38/00")) ? qr : null;
    }

    /** The shop of a Payoo code, from the catalogue. */
    static JsonObject merchant(VnpayApi.Qr qr) {
        JsonObject m = qr.get("38/01") == null ? null : WalletServer.find("merchants", "merchant_code", qr.get("38/01"));
        if (m == null) {
            throw WalletServer.fail("invalid_qr_code", "Điểm bán không tồn tại hoặc chưa nhận thanh toán Payoo");
        }
        return m;
    }

    private static String terminal(VnpayApi.Qr qr, JsonObject m) {
        return qr.get("62/07") != null ? qr.get("62/07") : m.get("terminal_code").getAsString();
    }

    /** What a dynamic code's payment is remembered by: the shop, the till, the bill and the text. */
    private static String key(VnpayApi.Qr qr) {
        return qr.get("38/01") + "/" + qr.get("62/07") + "/" + qr.get("62/01") + "/" + qr.text;
    }

    /** A dynamic code (with its amount) already paid is refused. */
    private static void checkUnpaid(Store store, VnpayApi.Qr qr) {
        if (qr.amount() <= 0) {
            return;
        }
        synchronized (store) {
            for (JsonObject o : store.payooOrders.values()) {
                if (o.get("qr_key").getAsString().equals(key(qr)) && o.get("status").getAsString().equals("paid")) {
                    throw WalletServer.fail("qr_paid", "Mã QR này đã được thanh toán");
                }
            }
        }
    }

    /** The answer of api/qr/scan to a Payoo code (null for any other text). */
    static JsonObject scan(Store store, String text) {
        VnpayApi.Qr qr = parse(text);
        if (qr == null) {
            return null;
        }
        JsonObject m = merchant(qr);
        checkUnpaid(store, qr);
        JsonObject answer = new JsonObject();
        answer.addProperty("qr", qr.text);
        answer.addProperty("action", "payment_payoo");
        answer.addProperty("check_sum", true);
        answer.addProperty("provider_identifier", "payoo");
        answer.addProperty("qrcode_type", qr.amount() > 0 ? "dynamic" : "static");
        answer.add("merchant_code", m.get("merchant_code"));
        answer.add("merchant_name", m.get("merchant_name"));
        answer.add("partner_merchant_code", m.get("merchant_code"));
        answer.addProperty("terminal_code", terminal(qr, m));
        answer.addProperty("partner_terminal_code", terminal(qr, m));
        answer.add("terminal_name", m.get("terminal_name"));
        answer.addProperty("partner_terminal_name", m.get("merchant_name").getAsString() + " - " + m.get("terminal_name").getAsString());
        answer.addProperty("bill_number", qr.get("62/01"));
        answer.addProperty("order_code", qr.get("62/01"));
        answer.addProperty("description", qr.get("62/08"));
        if (qr.amount() > 0) {
            answer.addProperty("amount", qr.amount());
        }
        return answer;
    }

    /** The Payoo code of a request: qr_info.qr, else qr. */
    private static VnpayApi.Qr qrOf(WalletServer.Request r) {
        String text = null;
        JsonElement info = r.body.get("qr_info");
        if (info != null && info.isJsonObject() && info.getAsJsonObject().has("qr") && !info.getAsJsonObject().get("qr").isJsonNull()) {
            text = info.getAsJsonObject().get("qr").getAsString();
        }
        VnpayApi.Qr qr = parse(text != null ? text : r.text("qr"));
        if (qr == null) {
            throw WalletServer.fail("invalid_qr_code", "Mã QR Payoo không hợp lệ");
        }
        return qr;
    }

    /** The amount to pay, as for a VNPay code; the app may send the asked amount inside qr_info. */
    private static long amountOf(WalletServer.Request r, VnpayApi.Qr qr) {
        long asked = r.number("amount", 0);
        if (asked <= 0 && r.body.get("qr_info") != null && r.body.get("qr_info").isJsonObject()) {
            JsonElement a = r.body.getAsJsonObject("qr_info").get("amount");
            asked = a == null || a.isJsonNull() ? 0 : a.getAsLong();
        }
        return VnpayApi.amountOf(asked, qr);
    }

    /** ecom-integration/query-bill for a Payoo code: what is to be paid, as the app's TransactionInfo. */
    static Object queryBill(Store store, WalletServer.Request r, Store.Account account) {
        VnpayApi.Qr qr = qrOf(r);
        JsonObject m = merchant(qr);
        checkUnpaid(store, qr);
        long amount = amountOf(r, qr);
        JsonObject answer = new JsonObject();
        answer.addProperty("amount", amount);
        answer.add("merchant_code", m.get("merchant_code"));
        answer.add("merchant_id", m.get("merchant_code"));
        answer.addProperty("terminal_code", terminal(qr, m));
        answer.addProperty("terminal_id", terminal(qr, m));
        answer.addProperty("provider", "Payoo");
        answer.add("full_name", m.get("merchant_name"));
        answer.addProperty("content", qr.get("62/08") != null ? qr.get("62/08") : "Thanh toán tại " + m.get("merchant_name").getAsString());
        answer.addProperty("reference", qr.get("62/01"));
        return answer;
    }

    /**
     * ecom-integration/create-invoice for a Payoo code: the Payoo order of the wallet order the
     * screen made (partner_order_id), for the same shop and amount; answered as that order.
     */
    static Object invoice(Store store, WalletServer.Request r, Store.Account account) {
        VnpayApi.Qr qr = qrOf(r);
        JsonObject m = merchant(qr);
        checkUnpaid(store, qr);
        long amount = amountOf(r, qr);
        Store.Order order = store.findOrder(r.text("partner_order_id"));
        if (order == null || !order.accountId.equals(account.id) || order.done || !order.kind.equals("qrpay")) {
            throw WalletServer.fail("order_not_found", "Giao dịch không tồn tại hoặc đã xử lý");
        }
        if (order.amount != amount || !m.get("merchant_code").getAsString().equals(r.text("merchant_code"))) {
            throw WalletServer.fail("invalid_amount", "Đơn hàng không khớp với mã QR");
        }
        JsonObject o = new JsonObject();
        synchronized (store) {
            o.addProperty("code", "PY" + (100000 + store.payooOrders.size() + 1));
            o.add("merchant_code", m.get("merchant_code"));
            o.addProperty("terminal_code", terminal(qr, m));
            o.addProperty("amount", amount);
            o.addProperty("bill_number", qr.get("62/01"));
            o.addProperty("description", r.text("description"));
            o.addProperty("qr_key", key(qr));
            o.addProperty("account_id", account.id);
            o.addProperty("invoice_id", order.id);
            o.addProperty("status", "new");
            store.payooOrders.put(o.get("code").getAsString(), o);
            order.detail.addProperty("payoo_order", o.get("code").getAsString());
            order.detail.addProperty("provider", "Payoo");
        }
        JsonObject answer = WalletApi.orderAnswer(order);
        answer.add("order_code", o.get("code"));
        return answer;
    }

    /** The wallet order was paid: its Payoo order, if it has one, is paid with that transaction. */
    static void paid(Store store, Store.Order order, Store.Transaction txn) {
        if (!order.detail.has("payoo_order")) {
            return;
        }
        synchronized (store) {
            JsonObject o = store.payooOrders.get(order.detail.get("payoo_order").getAsString());
            o.addProperty("status", "paid");
            o.addProperty("transaction_id", txn.id);
            o.addProperty("paid_at", System.currentTimeMillis());
        }
    }
}
