package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The stand-in's partners whose pages open in the app (catalog/partners.json): coach tickets
 * (195), movie tickets (211), a shop (178) and TV packages (13, paid through ShopApi's ecommerce
 * routes). The app asks for a partner's page
 * (ecom-integration/webinapp/get-partner-infos); the page, served here, makes a signed order
 * for what the user picks and hands it to the app through its "FoxPay" script bridge; the app
 * checks it (webinapp/validate-invoice), makes the invoice (webinapp/create-invoice) and pays it
 * as a shop payment (ecom-payment/select-payment-method and authenticate, in TransferApi), which
 * marks the order paid. A paid coach trip is a booking with its seats: the tickets bought
 * (payment/torvodor/get-bought-tickets), a ticket's detail by invoice, its refund rules by
 * booking code, and its cancelling on the partner's page, which gives back the share of the fare
 * the rules allow at that time, into the wallet.
 */
final class PartnerApi {

    private final Store store;
    private final WalletServer server;

    PartnerApi(WalletServer server) {
        this.server = server;
        this.store = server.store;
        server.route("GET", "ecom-integration/webinapp/get-partner-infos", this::partnerInfo);
        server.route("GET", "payment/torvodor/get-initial-data", r -> partnerPage(r, 195));
        server.route("POST", "ecom-integration/webinapp/validate-invoice", this::validateInvoice);
        server.route("POST", "ecom-integration/webinapp/create-invoice", this::createInvoice);
        server.route("POST", "payment/torvodor/receive-payment-event", this::paymentEvent);
        server.route("GET", "payment/torvodor/get-bought-tickets", this::boughtTickets);
        server.route("GET", "payment/torvodor/invoice-detail/{invoice_id}", this::ticketDetail);
        server.route("GET", "payment/torvodor/refund-mechanism-detail/{booking_code}", this::refundRules);
        server.route("GET", "partner/{type}/page", this::page);
        server.route("GET", "partner/{type}/order", this::order);
        server.route("GET", "partner/{type}/policy", this::policy);
        server.route("GET", "partner/{type}/booking", this::booking);
        server.route("POST", "partner/{type}/cancel", this::cancel);
        server.route("GET", "api/service-partners", this::servicePartners);
    }

    /** The partners of the all-services screen's partner tab: each opens its link in the app. */
    private Object servicePartners(WalletServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject p : kind("partner", 0)) {
            JsonObject m = new JsonObject();
            m.add("id", p.get("partner_type"));
            m.add("name", p.get("name"));
            m.add("url", p.get("url"));
            m.addProperty("status", true);
            list.add(m);
        }
        return ContentApi.list(list);
    }

    private String base() {
        return "http://127.0.0.1:" + server.port() + "/";
    }

    static JsonObject partner(int type) {
        for (JsonElement e : WalletServer.catalog("partners")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("kind").getAsString().equals("partner") && o.get("partner_type").getAsInt() == type) {
                return o;
            }
        }
        throw WalletServer.fail("partner_not_found", "Không tìm thấy đối tác");
    }

    private static int type(WalletServer.Request r) {
        try {
            return Integer.parseInt(r.params.get("type"));
        } catch (NumberFormatException e) {
            throw WalletServer.fail("partner_not_found", "Không tìm thấy đối tác");
        }
    }

    private static List<JsonObject> kind(String kind, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : WalletServer.catalog("partners")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("kind").getAsString().equals(kind) && (type == 0 || o.get("partner_type").getAsInt() == type)) {
                list.add(o);
            }
        }
        return list;
    }

    private static JsonObject item(int type, String id) {
        for (JsonObject o : kind("item", type)) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        throw WalletServer.fail("item_not_found", "Không tìm thấy sản phẩm");
    }

    /** The partner's signature of an order: HMAC-SHA256 of "order_id|amount" with its key, in hex. */
    static String sign(JsonObject partner, String orderId, long amount) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(partner.get("key").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal((orderId + "|" + amount).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A partner's order by id, or null. */
    static JsonObject partnerOrder(Store store, String orderId) {
        if (orderId == null) {
            return null;
        }
        synchronized (store) {
            return store.partnerOrders.get(orderId);
        }
    }

    /** The partner order of a payment request (its order_id), checked to be waiting for payment. */
    private JsonObject waiting(String orderId) {
        JsonObject o = partnerOrder(store, orderId);
        if (o == null) {
            throw WalletServer.fail("order_not_found", "Không tìm thấy đơn hàng của đối tác");
        }
        if (!o.get("status").getAsString().equals("new")) {
            throw WalletServer.fail("order_paid", "Đơn hàng đã được thanh toán hoặc đã hủy");
        }
        return o;
    }

    /** The page of a partner type for the app's web view, and its terms. */
    private Object partnerInfo(WalletServer.Request r) {
        r.account();
        return partnerPage(r, (int) r.number("partner_type", 0));
    }

    private Object partnerPage(WalletServer.Request r, int type) {
        r.account();
        JsonObject p = partner(type);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", type);
        answer.addProperty("amount", 0);
        answer.addProperty("is_used", false);
        answer.add("provider", p.get("name"));
        answer.addProperty("url", base() + "partner/" + type + "/page");
        answer.addProperty("webview_url", base() + "partner/" + type + "/page");
        answer.addProperty("url_policy", base() + "partner/" + type + "/policy");
        answer.addProperty("terms_conditions_url", base() + "partner/" + type + "/policy");
        return answer;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:16px}"
                + ".item{border:1px solid #ddd;border-radius:8px;padding:12px;margin:8px 0}</style></head><body><h2>"
                + esc(title) + "</h2>" + body + "</body></html>";
    }

    /** When a coach trip leaves for an order made now: its day from today at its time, never past. */
    private static long departure(JsonObject trip) {
        Calendar c = Calendar.getInstance();
        String[] hm = trip.get("departure_time").getAsString().split(":");
        c.add(Calendar.DAY_OF_MONTH, trip.get("departure_in_days").getAsInt());
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (c.getTimeInMillis() < System.currentTimeMillis()) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTimeInMillis();
    }

    /** Seats of an item still free: its seats less those of paid orders not cancelled. */
    private int free(JsonObject item, int type) {
        if (!item.has("seats")) {
            return Integer.MAX_VALUE;
        }
        int taken = 0;
        synchronized (store) {
            for (JsonObject o : store.partnerOrders.values()) {
                if (o.get("partner_type").getAsInt() == type && o.get("item_id").getAsString().equals(item.get("id").getAsString())
                        && o.get("status").getAsString().equals("paid")) {
                    taken += o.get("quantity").getAsInt();
                }
            }
        }
        return item.get("seats").getAsInt() - taken;
    }

    /** The partner's page: what it sells, each with a form that makes an order. */
    private Object page(WalletServer.Request r) {
        int type = type(r);
        JsonObject p = partner(type);
        StringBuilder body = new StringBuilder();
        for (JsonObject item : kind("item", type)) {
            int free = free(item, type);
            body.append("<div class=\"item\"><b>").append(esc(item.get("name").getAsString())).append("</b><br>");
            if (item.has("company_name")) {
                body.append(esc(item.get("company_name").getAsString())).append(", ").append(esc(item.get("vehicle_name").getAsString()))
                        .append("<br>Khởi hành ").append(new SimpleDateFormat("HH:mm dd/MM/yyyy").format(new Date(departure(item))))
                        .append(" tại ").append(esc(item.get("pick_up_location").getAsString())).append("<br>");
            }
            body.append("Giá ").append(String.format(Locale.ROOT, "%,d", item.get("price").getAsLong()).replace(',', '.')).append(" đ");
            if (free != Integer.MAX_VALUE) {
                body.append(", còn ").append(free).append(" chỗ");
            }
            body.append("<form method=\"get\" action=\"").append(base()).append("partner/").append(type).append("/order\">")
                    .append("<input type=\"hidden\" name=\"item\" value=\"").append(esc(item.get("id").getAsString())).append("\">")
                    .append("Số lượng <input name=\"quantity\" type=\"number\" value=\"1\" min=\"1\"><br>");
            if (type == 195) {
                body.append("Họ tên <input name=\"name\"><br>Điện thoại <input name=\"phone\"><br>Email <input name=\"email\"><br>");
            }
            body.append("<button type=\"submit\">Đặt mua</button></form></div>");
        }
        if (type == 195) {
            body.append("<form method=\"get\" action=\"").append(base()).append("partner/195/booking\">Tra cứu vé: mã đặt chỗ ")
                    .append("<input name=\"code\"> <button type=\"submit\">Xem</button></form>");
        }
        return WalletServer.Page.html(html(p.get("name").getAsString(), body.toString()));
    }

    /**
     * An order for what was picked (item, quantity, and for a trip the passenger), signed by the
     * partner; its page hands it to the app (FoxPay.payment) in the shape the app reads for that
     * partner, and shows the result the app calls back with (callbackToWeb).
     */
    private Object order(WalletServer.Request r) {
        int type = type(r);
        JsonObject p = partner(type);
        JsonObject item = item(type, r.required("item"));
        int quantity = (int) r.number("quantity", 1);
        if (quantity < 1 || quantity > 10) {
            throw WalletServer.fail("invalid_quantity", "Số lượng không hợp lệ");
        }
        if (free(item, type) < quantity) {
            throw WalletServer.fail("sold_out", "Không còn đủ chỗ");
        }
        long amount = item.get("price").getAsLong() * quantity;
        String id = p.get("merchant_code").getAsString() + store.nextId() + (System.currentTimeMillis() % 1000);
        JsonObject o = new JsonObject();
        o.addProperty("order_id", id);
        o.addProperty("partner_type", type);
        o.add("item_id", item.get("id"));
        o.addProperty("quantity", quantity);
        o.addProperty("amount", amount);
        o.addProperty("description", p.get("name").getAsString() + ": " + item.get("name").getAsString() + " x" + quantity);
        o.addProperty("signature", sign(p, id, amount));
        o.addProperty("status", "new");
        o.addProperty("created", System.currentTimeMillis());
        if (type == 195) {
            o.addProperty("departure", departure(item));
            for (String name : new String[] {"name", "phone", "email"}) {
                o.addProperty("customer_" + name, r.text(name) == null ? "" : r.text(name).trim());
            }
        }
        synchronized (store) {
            store.partnerOrders.put(id, o);
        }
        JsonObject toApp = new JsonObject();
        if (type == 211) {
            JsonObject payload = new JsonObject();
            payload.addProperty("partner_order_id", id);
            payload.addProperty("amount", amount);
            payload.add("description", o.get("description"));
            payload.add("signature", o.get("signature"));
            payload.addProperty("timestamp", System.currentTimeMillis() / 1000);
            toApp.add("payload", payload);
            toApp.addProperty("type", "payment");
        } else {
            toApp.addProperty("order_id", id);
            toApp.addProperty("amount", amount);
            toApp.addProperty("total_amount", amount);
            toApp.addProperty("currency", "VND");
            toApp.add("description", o.get("description"));
            toApp.add("signature", o.get("signature"));
            toApp.add("merchant_id", p.get("merchant_code"));
            toApp.addProperty("terminal_id", WalletServer.find("merchants", "merchant_code", p.get("merchant_code").getAsString())
                    .get("terminal_code").getAsString());
            toApp.addProperty("client_id", "partner-" + type);
            toApp.addProperty("trans_time", System.currentTimeMillis() / 1000);
            toApp.addProperty("version", "1");
            if (item.has("id_policy")) {  // a TV package: the app looks it up by its id_policy (ecommerce/get-product-details)
                JsonObject product = new JsonObject();
                product.add("product_id", item.get("id"));
                product.addProperty("quantity", quantity);
                product.addProperty("amount", amount);
                product.add("id_policy", item.get("id_policy"));
                JsonArray products = new JsonArray();
                products.add(product);
                toApp.add("products", products);
            }
        }
        String json = toApp.toString();
        String body = "<p>" + esc(o.get("description").getAsString()) + "</p><p>Số tiền: " + amount + " đ</p>"
                + "<p>Mã đơn hàng: " + esc(id) + "</p><p id=\"result\">Đang chờ thanh toán qua ví</p>"
                + "<button onclick=\"pay()\">Thanh toán bằng ví</button>"
                + "<script>var order=" + json + ";"
                + "function pay(){if(window.FoxPay){FoxPay.payment(JSON.stringify(order));}}"
                + "function callbackToWeb(s){var d;try{d=JSON.parse(s);}catch(e){d={};}"
                + "document.getElementById('result').textContent=d.status==-1?'Thanh toán không thành công':'Đã nhận kết quả thanh toán';}"
                + "pay();</script>";
        return WalletServer.Page.html(html("Xác nhận đơn hàng", body));
    }

    /** The partner's terms: for coach tickets, its refund rules. */
    private Object policy(WalletServer.Request r) {
        int type = type(r);
        JsonObject p = partner(type);
        StringBuilder body = new StringBuilder("<p>Thanh toán qua ví điện tử. Đơn hàng đã thanh toán được xác nhận ngay.</p>");
        if (type == 195) {
            body.append("<h3>Quy định hủy vé</h3><ul>");
            for (JsonObject rule : kind("refund_rule", 0)) {
                body.append("<li>").append(esc(ruleText(rule))).append("</li>");
            }
            body.append("</ul>");
        }
        return WalletServer.Page.html(html("Điều khoản " + p.get("name").getAsString(), body.toString()));
    }

    private static String ruleText(JsonObject rule) {
        int from = rule.get("from_hours").getAsInt();
        String when = rule.get("to_hours").isJsonNull() ? "Hủy trước giờ khởi hành từ " + from + " giờ trở lên"
                : "Hủy trước giờ khởi hành từ " + from + " đến dưới " + rule.get("to_hours").getAsInt() + " giờ";
        int percent = rule.get("refund_percent").getAsInt();
        return when + ": " + (percent == 0 ? "không hoàn tiền" : "hoàn " + percent + "% giá vé");
    }

    /** The app's check of a page's order with the partner: same amount and signature, still unpaid. */
    private Object validateInvoice(WalletServer.Request r) {
        r.account();
        JsonObject o = waiting(r.required("order_id"));
        JsonObject p = partner(o.get("partner_type").getAsInt());
        long amount = r.number("amount", -1);
        if (amount != o.get("amount").getAsLong()) {
            throw WalletServer.fail("invalid_amount", "Số tiền không khớp với đơn hàng");
        }
        if (r.text("signature") != null && !r.text("signature").equals(o.get("signature").getAsString())) {
            throw WalletServer.fail("invalid_signature", "Chữ ký đơn hàng không hợp lệ");
        }
        JsonObject m = WalletServer.find("merchants", "merchant_code", p.get("merchant_code").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("amount", amount);
        answer.add("merchant_code", m.get("merchant_code"));
        answer.add("merchant_id", m.get("merchant_code"));
        answer.add("merchant_short_name", m.get("merchant_name"));
        answer.add("provider", p.get("name"));
        answer.add("terminal_code", m.get("terminal_code"));
        answer.add("terminal_id", m.get("terminal_code"));
        answer.add("service_code", p.get("service_code"));
        answer.add("signature", o.get("signature"));
        answer.add("order_payment", o.get("order_id"));
        return answer;
    }

    /** The invoice of a page's order: which shop and till the payment goes to. */
    private Object createInvoice(WalletServer.Request r) {
        r.account();
        JsonObject o = waiting(r.required("order_id"));
        JsonObject p = partner(o.get("partner_type").getAsInt());
        long amount = r.number("amount", o.get("amount").getAsLong());
        if (amount != o.get("amount").getAsLong()) {
            throw WalletServer.fail("invalid_amount", "Số tiền không khớp với đơn hàng");
        }
        JsonObject m = WalletServer.find("merchants", "merchant_code", p.get("merchant_code").getAsString());
        JsonObject answer = new JsonObject();
        answer.add("order_id", o.get("order_id"));
        answer.add("partner_order_id", o.get("order_id"));
        answer.add("merchant_code", m.get("merchant_code"));
        answer.add("merchant_id", m.get("merchant_code"));
        answer.add("terminal_code", m.get("terminal_code"));
        answer.add("terminal_id", m.get("terminal_code"));
        answer.addProperty("amount", Long.toString(amount));
        answer.add("signature", o.get("signature"));
        return answer;
    }

    /**
     * A coach booking's payment event sent on by the app (data: booking_code, the order id, with
     * amount and signature): the order to pay, as the app's TransactionInfo.
     */
    private Object paymentEvent(WalletServer.Request r) {
        r.account();
        JsonObject data = r.body.has("data") && r.body.get("data").isJsonObject() ? r.body.getAsJsonObject("data") : r.body;
        String code = data.has("booking_code") ? data.get("booking_code").getAsString() : null;
        JsonObject o = waiting(code);
        if (data.has("amount") && data.get("amount").getAsLong() != o.get("amount").getAsLong()) {
            throw WalletServer.fail("invalid_amount", "Số tiền không khớp với đơn hàng");
        }
        if (data.has("signature") && !data.get("signature").getAsString().equals(o.get("signature").getAsString())) {
            throw WalletServer.fail("invalid_signature", "Chữ ký đơn hàng không hợp lệ");
        }
        JsonObject p = partner(o.get("partner_type").getAsInt());
        JsonObject answer = new JsonObject();
        answer.add("amount", o.get("amount"));
        answer.add("total_amount", o.get("amount"));
        answer.add("order_id", o.get("order_id"));
        answer.add("contract", o.get("order_id"));
        answer.add("description", o.get("description"));
        answer.add("merchant_name", p.get("name"));
        answer.add("merchant_code", p.get("merchant_code"));
        answer.add("service_code", p.get("service_code"));
        return answer;
    }

    /**
     * Called when a shop payment settles (TransferApi): a partner order it pays is marked paid for
     * the account; a coach trip gets its booking code, ticket code and seats.
     */
    static void paid(Store store, Store.Account account, Store.Order order, Store.Transaction txn) {
        JsonObject receiver = order.detail.has("receiver") ? order.detail.getAsJsonObject("receiver") : null;
        String orderId = receiver == null || !receiver.has("order_id") || receiver.get("order_id").isJsonNull()
                ? null : receiver.get("order_id").getAsString();
        JsonObject o = partnerOrder(store, orderId);
        if (o == null) {
            return;
        }
        synchronized (store) {
            o.addProperty("status", "paid");
            o.addProperty("account_id", account.id);
            o.addProperty("invoice_id", txn.id);
            o.addProperty("paid_at", System.currentTimeMillis());
            int type = o.get("partner_type").getAsInt();
            if (type == 195) {
                JsonObject item = item(type, o.get("item_id").getAsString());
                java.util.Set<Integer> taken = new java.util.HashSet<>();
                for (JsonObject other : store.partnerOrders.values()) {
                    if (other != o && other.get("item_id").getAsString().equals(o.get("item_id").getAsString())
                            && other.get("status").getAsString().equals("paid") && other.has("seat_numbers")) {
                        for (JsonElement s : other.getAsJsonArray("seat_numbers")) {
                            taken.add(s.getAsInt());
                        }
                    }
                }
                JsonArray seats = new JsonArray();
                for (int n = 1; seats.size() < o.get("quantity").getAsInt() && n <= item.get("seats").getAsInt(); n++) {
                    if (!taken.contains(n)) {
                        seats.add(n);
                    }
                }
                o.add("seat_numbers", seats);
                o.addProperty("booking_code", "BK" + txn.id.substring(txn.id.length() - 8));
                o.addProperty("ticket_code", "VX" + Integer.toHexString(o.get("order_id").getAsString().hashCode()).toUpperCase());
                if (o.get("customer_name").getAsString().isEmpty()) {
                    o.addProperty("customer_name", account.fullName == null ? account.phone : account.fullName);
                }
                if (o.get("customer_phone").getAsString().isEmpty()) {
                    o.addProperty("customer_phone", account.phone);
                }
                if (o.get("customer_email").getAsString().isEmpty() && account.email != null) {
                    o.addProperty("customer_email", account.email);
                }
                txn.detail.addProperty("booking_code", o.get("booking_code").getAsString());
                JsonObject contract = new JsonObject();  // what the history's detail reads: the app's code for a coach ticket
                contract.addProperty("service_code", "torvodor");
                contract.add("provider", item.get("company_name"));
                contract.add("description", item.get("name"));
                txn.detail.add("contract", contract);
            }
        }
    }

    private static String seatCodes(JsonObject o) {
        StringBuilder s = new StringBuilder();
        for (JsonElement e : o.getAsJsonArray("seat_numbers")) {
            s.append(s.length() == 0 ? "" : ",").append(String.format("A%02d", e.getAsInt()));
        }
        return s.toString();
    }

    /** 1 leaves later, 0 leaves today, -1 cancelled, -2 already left. */
    private static int ticketStatus(JsonObject o) {
        if (o.get("status").getAsString().equals("cancelled")) {
            return -1;
        }
        long departure = o.get("departure").getAsLong();
        if (departure < System.currentTimeMillis()) {
            return -2;
        }
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(departure);
        return today.get(Calendar.YEAR) == day.get(Calendar.YEAR) && today.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR) ? 0 : 1;
    }

    /** The account's coach bookings, newest first. */
    private List<JsonObject> bookings(Store.Account account) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            for (JsonObject o : store.partnerOrders.values()) {
                if (o.get("partner_type").getAsInt() == 195 && o.has("booking_code") && account.id.equals(o.get("account_id").getAsString())) {
                    list.add(0, o);
                }
            }
        }
        return list;
    }

    private Object boughtTickets(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonArray list = new JsonArray();
        SimpleDateFormat when = new SimpleDateFormat("HH:mm dd/MM/yyyy");
        for (JsonObject o : bookings(account)) {
            JsonObject trip = item(195, o.get("item_id").getAsString());
            JsonObject t = new JsonObject();
            t.add("booking_code", o.get("booking_code"));
            t.add("company_name", trip.get("company_name"));
            t.addProperty("departure_date", when.format(new Date(o.get("departure").getAsLong())));
            t.add("invoice_id", o.get("invoice_id"));
            t.addProperty("seat_codes", seatCodes(o));
            t.add("seats", o.get("quantity"));
            t.addProperty("status", ticketStatus(o));
            t.add("trip_name", trip.get("name"));
            list.add(t);
        }
        return ContentApi.list(list);
    }

    private JsonObject ownBooking(Store.Account account, String member, String value) {
        for (JsonObject o : bookings(account)) {
            if (o.get(member).getAsString().equals(value)) {
                return o;
            }
        }
        throw WalletServer.fail("ticket_not_found", "Không tìm thấy vé");
    }

    /** A ticket's detail by the invoice that paid it: trip and passenger, payment, refunds. */
    private Object ticketDetail(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject o = ownBooking(account, "invoice_id", r.params.get("invoice_id"));
        JsonObject trip = item(195, o.get("item_id").getAsString());
        Date departure = new Date(o.get("departure").getAsLong());
        Date arrival = new Date(o.get("departure").getAsLong() + trip.get("duration_minutes").getAsLong() * 60_000);
        SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat hour = new SimpleDateFormat("HH:mm");
        SimpleDateFormat dow = new SimpleDateFormat("EEEE", new Locale("vi", "VN"));
        JsonObject info = new JsonObject();
        info.addProperty("booking_code", o.get("booking_code").getAsString());
        info.add("ticket_code", o.get("ticket_code"));
        info.add("company_name", trip.get("company_name"));
        info.add("customer_name", o.get("customer_name"));
        info.add("phone_number", o.get("customer_phone"));
        info.add("email", o.get("customer_email"));
        info.addProperty("departure_date", date.format(departure));
        info.addProperty("departure_day", date.format(departure));
        info.addProperty("departure_hour", hour.format(departure));
        info.addProperty("departure_day_of_week", dow.format(departure));
        info.addProperty("arrival_date", date.format(arrival));
        info.addProperty("arrival_day", date.format(arrival));
        info.addProperty("arrival_hour", hour.format(arrival));
        info.addProperty("arrival_day_of_week", dow.format(arrival));
        for (String name : new String[] {"departure_location", "destination", "pick_up_location", "pick_up_address",
                "drop_off_location", "drop_off_address", "vehicle_name"}) {
            info.add(name, trip.get(name));
        }
        info.addProperty("seat_codes", seatCodes(o));
        info.add("seats", o.get("quantity"));
        info.addProperty("status", ticketStatus(o));
        Store.Transaction paid = store.transaction(o.get("invoice_id").getAsString());
        JsonObject txn = new JsonObject();
        txn.addProperty("amount", paid == null ? o.get("amount").getAsLong() : paid.total());
        txn.add("txn_code", o.get("invoice_id"));
        txn.addProperty("txn_date", paid == null ? "" : paid.createdText());
        JsonObject answer = new JsonObject();
        answer.add("ticket_info", info);
        answer.add("txn", txn);
        answer.add("refund_txn_list", o.has("refunds") ? o.get("refunds").deepCopy() : new JsonArray());
        return answer;
    }

    /**
     * The refund rules of a booking, as dated windows before its departure (the app's
     * InfoCancelResponse), and the partner's policy page.
     */
    private Object refundRules(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject o = ownBooking(account, "booking_code", r.params.get("booking_code"));
        long departure = o.get("departure").getAsLong();
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat hour = new SimpleDateFormat("HH:mm");
        JsonArray rules = new JsonArray();
        for (JsonObject rule : kind("refund_rule", 0)) {
            JsonObject c = new JsonObject();
            c.add("order", rule.get("order"));
            c.add("refund_percent", rule.get("refund_percent"));
            int percent = rule.get("refund_percent").getAsInt();
            c.addProperty("refund_value_description", percent == 0 ? "Không hoàn tiền"
                    : "Hoàn " + percent + "% (" + o.get("amount").getAsLong() * percent / 100 + " đ)");
            if (!rule.get("to_hours").isJsonNull()) {
                Date start = new Date(departure - rule.get("to_hours").getAsLong() * 3_600_000);
                c.addProperty("start_day", day.format(start));
                c.addProperty("start_hour", hour.format(start));
            }
            Date end = new Date(departure - rule.get("from_hours").getAsLong() * 3_600_000);
            c.addProperty("end_day", day.format(end));
            c.addProperty("end_hour", hour.format(end));
            rules.add(c);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("refund_policy_url", base() + "partner/195/policy");
        answer.add("refund_rules", rules);
        return answer;
    }

    /** The share of the fare given back if cancelled now, by the rules; -1 once the bus has left. */
    private static int refundPercent(JsonObject o) {
        double hoursLeft = (o.get("departure").getAsLong() - System.currentTimeMillis()) / 3_600_000.0;
        if (hoursLeft < 0) {
            return -1;
        }
        for (JsonObject rule : kind("refund_rule", 0)) {
            if (hoursLeft >= rule.get("from_hours").getAsDouble()
                    && (rule.get("to_hours").isJsonNull() || hoursLeft < rule.get("to_hours").getAsDouble())) {
                return rule.get("refund_percent").getAsInt();
            }
        }
        return 0;
    }

    private JsonObject byCode(String code) {
        synchronized (store) {
            for (JsonObject o : store.partnerOrders.values()) {
                if (o.has("booking_code") && o.get("booking_code").getAsString().equalsIgnoreCase(code == null ? "" : code.trim())) {
                    return o;
                }
            }
        }
        throw WalletServer.fail("ticket_not_found", "Không tìm thấy vé");
    }

    /** The partner's page of a booking: the trip, its state and, while it may be, a cancel button. */
    private Object booking(WalletServer.Request r) {
        JsonObject o = byCode(r.required("code"));
        JsonObject trip = item(195, o.get("item_id").getAsString());
        int percent = refundPercent(o);
        StringBuilder body = new StringBuilder("<div class=\"item\">")
                .append("Mã đặt chỗ: <b>").append(esc(o.get("booking_code").getAsString())).append("</b><br>")
                .append(esc(trip.get("name").getAsString())).append(", ghế ").append(seatCodes(o)).append("<br>")
                .append("Khởi hành ").append(new SimpleDateFormat("HH:mm dd/MM/yyyy").format(new Date(o.get("departure").getAsLong())))
                .append("<br>Hành khách: ").append(esc(o.get("customer_name").getAsString())).append("</div>");
        if (o.get("status").getAsString().equals("cancelled")) {
            body.append("<p>Vé đã hủy.</p>");
        } else if (percent < 0) {
            body.append("<p>Xe đã khởi hành.</p>");
        } else {
            body.append("<p>Hủy bây giờ: ").append(percent == 0 ? "không hoàn tiền" : "hoàn " + percent + "% giá vé").append("</p>")
                    .append("<form method=\"post\" action=\"").append(base()).append("partner/195/cancel\">")
                    .append("<input type=\"hidden\" name=\"code\" value=\"").append(esc(o.get("booking_code").getAsString())).append("\">")
                    .append("<button type=\"submit\">Hủy vé</button></form>");
        }
        return WalletServer.Page.html(html("Vé xe khách", body.toString()));
    }

    /**
     * Cancels a booking on the partner's page (or as JSON for a test): the seats are freed and the
     * share of the fare that the rules give at this time goes back into the buyer's wallet, listed
     * in the ticket's refunds. A page's form gets the booking page back; a JSON call its refund.
     */
    private Object cancel(WalletServer.Request r) {
        JsonObject o = byCode(r.required("code"));
        JsonObject refund;
        synchronized (store) {
            if (o.get("status").getAsString().equals("cancelled")) {
                throw WalletServer.fail("ticket_cancelled", "Vé đã được hủy");
            }
            int percent = refundPercent(o);
            if (percent < 0) {
                throw WalletServer.fail("ticket_departed", "Xe đã khởi hành, không thể hủy vé");
            }
            Store.Account account = store.accountById(o.get("account_id").getAsString());
            long amount = o.get("amount").getAsLong() * percent / 100;
            o.addProperty("status", "cancelled");
            refund = new JsonObject();
            refund.addProperty("amount", amount);
            refund.addProperty("seat_codes", seatCodes(o));
            refund.add("seats", o.get("quantity"));
            refund.addProperty("id_pi_class", 1);
            refund.addProperty("pi_class", "Ví điện tử");
            refund.addProperty("payment_method", "Ví điện tử");
            if (amount > 0) {
                Store.Transaction txn = store.credit(account, "refund", amount, "Hoàn tiền hủy vé " + o.get("booking_code").getAsString());
                Store.Transaction paid = store.transaction(o.get("invoice_id").getAsString());
                JsonObject original = new JsonObject();  // the app's refund_data: the payment given back
                original.addProperty("original_order_code", paid.id);
                original.addProperty("original_transaction_id", paid.id);
                original.addProperty("type", WalletApi.typeFor(paid, account));
                original.addProperty("created_at", paid.createdText());
                txn.detail.add("refund_data", original);
                refund.addProperty("txn_code", txn.id);
                refund.addProperty("txn_date", txn.createdText());
            } else {
                refund.addProperty("txn_code", "");
                refund.addProperty("txn_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            }
            JsonArray refunds = o.has("refunds") ? o.getAsJsonArray("refunds") : new JsonArray();
            refunds.add(refund);
            o.add("refunds", refunds);
        }
        if (r.contentType.startsWith("application/json")) {
            return refund.deepCopy();
        }
        return booking(r);
    }
}
