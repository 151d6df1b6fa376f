package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's transfers to several users and lucky money: a transfer to a group or to chosen
 * friends (each receiver's share in "data"), lucky money to them (transfer_type lucky_money), and
 * lucky money rain (lucky_money_rain_option): the sender's pool split into random packages that
 * each chosen user grabs once, first come first served. Also the QR codes the app scans: a
 * wallet user's code (transfer), a referral code (friend), a bill's code (query_billing) and a
 * shop's code (catalog/merchants.json), paid through ecom-payment/, and a soft token challenge
 * (validate_soft_otp, see ServiceApi).
 */
final class TransferApi {

    private final Store store;

    TransferApi(WalletServer server) {
        this.store = server.store;
        server.route("POST", "wallet/transfer/multiple/validate", this::validate);
        server.route("POST", "wallet/transfer/multiple/order", this::order);
        server.route("POST", "wallet/transfer/multiple/confirm", this::confirm);
        server.route("GET", "wallet/transactions/lucky-money-rain/{transaction_id}", this::grab);
        server.route("POST", "api/qr/scan", this::scan);
        server.route("POST", "ecom-payment/validate", this::validatePayment);
        server.route("POST", "ecom-payment/select-payment-method", this::createPayment);
        server.route("POST", "ecom-payment/authenticate", this::pay);
    }

    /** The receivers and what each gets: "data" (user id to amount), else the group's members. */
    private Map<Store.Account, Long> receivers(WalletServer.Request r, Store.Account account) {
        Map<Store.Account, Long> shares = new java.util.LinkedHashMap<>();
        if (r.body.has("data") && r.body.get("data").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : r.body.getAsJsonObject("data").entrySet()) {
                Store.Account to = store.accountById(e.getKey());
                if (to == null || to == account || to.password == null) {
                    throw WalletServer.fail("receiver_not_found", "Không tìm thấy tài khoản nhận");
                }
                shares.put(to, e.getValue().getAsLong());
            }
        } else if (r.text("id_group") != null) {
            Store.Group g;
            synchronized (store) {
                g = store.groups.get(Integer.parseInt(r.text("id_group")));
            }
            if (g == null || !g.ownerId.equals(account.id) || g.members.isEmpty()) {
                throw WalletServer.fail("group_not_found", "Không tìm thấy nhóm");
            }
            long each = r.number("amount", 0) / g.members.size();
            for (String id : g.members) {
                shares.put(store.accountById(id), each);
            }
        }
        if (shares.isEmpty()) {
            throw WalletServer.fail("receiver_not_found", "Chưa chọn người nhận");
        }
        return shares;
    }

    private static long[] rain(WalletServer.Request r) {
        if (!r.body.has("lucky_money_rain_option") || !r.body.get("lucky_money_rain_option").isJsonObject()) {
            return null;
        }
        JsonObject o = r.body.getAsJsonObject("lucky_money_rain_option");
        long total = o.has("total_amount") && !o.get("total_amount").isJsonNull() ? o.get("total_amount").getAsLong() : 0;
        long count = o.has("package_quantity") && !o.get("package_quantity").isJsonNull() ? o.get("package_quantity").getAsLong() : 0;
        if (total <= 0 || count <= 0 || total < count * 1000) {
            throw WalletServer.fail("invalid_lucky_money", "Mỗi bao lì xì ít nhất 1.000đ");
        }
        return new long[] {total, count};
    }

    private long total(WalletServer.Request r, Map<Store.Account, Long> shares) {
        long[] rain = rain(r);
        long total = rain != null ? rain[0] : shares.values().stream().mapToLong(Long::longValue).sum();
        if (total <= 0 || shares.values().stream().anyMatch(v -> v <= 0) && rain == null) {
            throw WalletServer.fail("invalid_amount", "Số tiền không hợp lệ");
        }
        return total;
    }

    private Object validate(WalletServer.Request r) {
        Store.Account account = r.account();
        Map<Store.Account, Long> shares = receivers(r, account);
        long total = total(r, shares);
        long fee = Fees.fee("transfer", 0, total);
        if (account.balance < total + fee) {
            throw WalletServer.fail("not_enough_money", "Số dư ví không đủ để thực hiện giao dịch");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("amount", total);
        answer.addProperty("fee_amount", fee);
        answer.addProperty("transfer_fee_amount", fee);
        answer.addProperty("total_fee", fee);
        answer.addProperty("total_amount", total + fee);
        answer.addProperty("description", r.text("description"));
        return answer;
    }

    private Object order(WalletServer.Request r) {
        Store.Account account = r.account();
        Map<Store.Account, Long> shares = receivers(r, account);
        long total = total(r, shares);
        boolean lucky = WalletApi.isLuckyMoney(r) || rain(r) != null;
        Store.Order order = store.order(lucky ? "luckymoney" : "transfer", account, total, Fees.fee("transfer", 0, total),
                null, r.text("description"));
        JsonObject list = new JsonObject();
        shares.forEach((to, amount) -> list.addProperty(to.id, amount));
        order.detail.add("receivers", list);
        if (rain(r) != null) {
            order.detail.addProperty("packages", rain(r)[1]);
        }
        if (r.text("id_group") != null) {
            order.detail.addProperty("id_group", r.text("id_group"));
        }
        if (r.text("id_theme") != null) {
            order.detail.addProperty("id_theme", r.text("id_theme"));
        }
        return WalletApi.orderAnswer(order);
    }

    /**
     * After the PIN: each receiver gets their share, or (rain) the pool is set up for them to
     * grab; the whole sum must be in the wallet first.
     */
    private Object confirm(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Order order = WalletApi.order(store, r);
        WalletApi.checkPin(r, account);
        JsonObject receivers = order.detail.remove("receivers").getAsJsonObject();
        List<Store.Transaction> done = new ArrayList<>();
        synchronized (store) {
            if (account.balance < order.amount + order.fee) {
                order.detail.add("receivers", receivers);
                throw WalletServer.fail("not_enough_money", "Số dư ví không đủ để thực hiện giao dịch");
            }
            if (order.detail.has("packages")) {
                Store.Order pool = store.order(order.kind, account, order.amount, order.fee, null, order.description);
                pool.detail.addProperty("lucky_money_rain", true);
                Store.Transaction txn = store.settle(pool, account, null, null);
                order.done = true;
                List<String> eligible = new ArrayList<>(receivers.keySet());
                store.rain(txn.id, account, order.amount, order.detail.get("packages").getAsInt(), eligible);
                txn.detail.addProperty("id_group", order.detail.has("id_group") ? order.detail.get("id_group").getAsString() : null);
                for (String id : eligible) {
                    store.notify(store.accountById(id), "Mưa lì xì", shown(account) + " vừa gửi mưa lì xì, nhận ngay!",
                            "app://lucky_money_rain_detail/" + txn.id);
                }
                done.add(txn);
            } else {
                for (Map.Entry<String, JsonElement> e : receivers.entrySet()) {
                    Store.Order part = store.order(order.kind, account, e.getValue().getAsLong(),
                            order.fee * e.getValue().getAsLong() / Math.max(1, order.amount), e.getKey(), order.description);
                    for (Map.Entry<String, JsonElement> d : order.detail.entrySet()) {
                        part.detail.add(d.getKey(), d.getValue());
                    }
                    done.add(store.settle(part, account, store.accountById(e.getKey()), null));
                }
                order.done = true;
            }
            done.forEach(t -> t.orderId = order.id);
        }
        JsonObject answer = WalletApi.result(store, done.get(0), account);
        answer.addProperty("amount", order.amount);
        answer.addProperty("total_amount", order.amount + order.fee);
        answer.addProperty("id_group", order.detail.has("id_group") ? order.detail.get("id_group").getAsString() : null);
        answer.addProperty("type", 4);
        JsonArray parts = new JsonArray();
        done.forEach(t -> parts.add(WalletApi.result(store, t, account)));
        answer.add("transactions", parts);
        return answer;
    }

    private static String shown(Store.Account a) {
        return a.fullName != null ? a.fullName : a.phone;
    }

    /**
     * Grabs a package of a lucky money rain: code 200 with the amount for a chosen user while
     * packages last, once each; code 201 with a message otherwise. A lucky money the viewer
     * received (its notification links here) answers what its theme page shows.
     */
    private Object grab(WalletServer.Request r) {
        Store.Account account = r.account();
        String id = r.params.get("transaction_id");
        Store.Transaction lucky = store.transaction(id);
        if (lucky != null && lucky.type.equals("luckymoney") && !lucky.poolShare && account.id.equals(lucky.counterpartId)) {
            return received(lucky);
        }
        JsonObject answer = new JsonObject();
        synchronized (store) {
            Store.Rain rain = store.rains.get(id);
            if (rain == null || !rain.eligible.contains(account.id)) {
                throw WalletServer.fail("lucky_money_not_found", "Không tìm thấy mưa lì xì");
            }
            if (rain.grabbed.containsKey(account.id)) {
                answer.addProperty("code", 201);
                answer.addProperty("message", "Bạn đã nhận lì xì này");
                answer.addProperty("amount", rain.grabbed.get(account.id));
                return answer;
            }
            if (rain.packages.isEmpty()) {
                answer.addProperty("code", 201);
                answer.addProperty("message", "Chúc bạn may mắn lần sau, lì xì đã hết");
                return answer;
            }
            long amount = rain.packages.remove(0);
            rain.grabbed.put(account.id, amount);
            account.balance += amount;
            Store.Transaction share = new Store.Transaction("luckymoney", rain.senderId, account.id, amount, 0,
                    "Nhận mưa lì xì", null, "success");
            share.poolShare = true;
            store.record(share);
            answer.addProperty("code", 200);
            answer.addProperty("amount", amount);
            answer.addProperty("transaction_id", share.id);
            answer.addProperty("message", "Bạn nhận được " + amount + "đ");
            answer.addProperty("remaining", rain.packages.size());
        }
        return answer;
    }

    /** A lucky money the viewer received, as its theme page shows it (the app's ThemeRequest). */
    private JsonObject received(Store.Transaction t) {
        Store.Account sender = store.accountById(t.ownerId);
        JsonObject o = new JsonObject();
        o.addProperty("avaSender", sender.avatar);
        o.addProperty("nameSender", shown(sender));
        o.addProperty("moneyAmount", t.amount);
        o.addProperty("lixiContent", t.description);
        o.addProperty("idSender", sender.id);
        o.addProperty("phoneSender", sender.phone);
        o.addProperty("theme", t.detail.has("id_theme") ? t.detail.get("id_theme").getAsString() : null);
        JsonObject answer = new JsonObject();
        answer.add("data", o);
        return answer;
    }

    /** Reads a QR text the app scanned: a wallet user's, a referral, or a shop's. */
    private Object scan(WalletServer.Request r) {
        Store.Account account = r.account();
        String qr = r.required("qr").trim();
        JsonObject challenge = ServiceApi.scanChallenge(store, account, qr, "validate_soft_otp".equals(r.text("type")));
        if (challenge != null) {
            return challenge;
        }
        JsonObject payoo = PayooApi.scan(store, qr);
        if (payoo != null) {
            return payoo;
        }
        JsonObject vnpay = VnpayApi.scan(qr);
        if (vnpay != null) {
            return vnpay;
        }
        Map<String, String> q = query(qr);
        JsonObject answer = new JsonObject();
        answer.addProperty("qr", qr);
        answer.addProperty("check_sum", true);
        if (qr.startsWith("foxpay://transfer") || qr.startsWith("foxpay://referral")) {
            boolean transfer = qr.startsWith("foxpay://transfer");
            Store.Account user = store.account(transfer ? q.get("mobile") : q.get("code"));
            if (user == null || user.password == null) {
                throw WalletServer.fail("invalid_qr_code", "Mã QR không hợp lệ");
            }
            if (transfer && user == account) {
                throw WalletServer.fail("not_match_qr_phone", "Không thể chuyển tiền cho chính mình");
            }
            answer.addProperty("action", transfer ? "transfer" : "friend");
            answer.addProperty("qrcode_type", q.containsKey("amount") ? "dynamic" : "static");
            answer.addProperty("user_id", user.id);
            answer.addProperty("phone", user.phone);
            answer.addProperty("receiver_phone", user.phone);
            answer.addProperty("name", shown(user));
            answer.addProperty("avatar", user.avatar);
            if (q.containsKey("amount")) {
                answer.addProperty("amount", Long.parseLong(q.get("amount")));
            }
            return answer;
        }
        if (qr.startsWith("foxpay://pay")) {
            JsonObject m = merchant(q.get("merchant"));
            answer.addProperty("action", "payment");
            answer.addProperty("type", "01");
            answer.addProperty("qrcode_type", q.containsKey("amount") ? "dynamic" : "static");
            for (String name : new String[] {"merchant_code", "merchant_name", "merchant_branch", "city", "terminal_code", "terminal_name", "mcc"}) {
                answer.add(name, m.get(name));
            }
            answer.addProperty("order_id", q.get("order"));
            if (q.containsKey("amount")) {
                answer.addProperty("amount", Long.parseLong(q.get("amount")));
            }
            answer.addProperty("wallet_source", true);
            return answer;
        }
        if (qr.startsWith("foxpay://bill")) {  // a bill's code: the provider and the customer code
            JsonObject p = q.get("service") == null ? null : WalletServer.find("providers", "id", q.get("service"));
            if (p == null || q.get("contract") == null) {
                throw WalletServer.fail("invalid_qr_code", "Mã QR hóa đơn không hợp lệ");
            }
            answer.addProperty("action", "query_billing");
            answer.addProperty("qrcode_type", "static");
            answer.addProperty("service_id", q.get("service"));
            answer.add("service_group_id", p.get("group_id"));
            answer.add("merchant_name", p.get("name"));
            answer.addProperty("customer_code", q.get("contract"));
            answer.addProperty("provider_identifier", q.get("service"));
            return answer;
        }
        throw WalletServer.fail("invalid_qr_code", "Mã QR không được hỗ trợ");
    }

    static Map<String, String> query(String qr) {
        Map<String, String> q = new HashMap<>();
        String raw = URI.create(qr.replace(" ", "%20")).getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private static JsonObject merchant(String code) {
        JsonObject m = code == null ? null : WalletServer.find("merchants", "merchant_code", code);
        if (m == null) {
            throw WalletServer.fail("invalid_qr_code", "Cửa hàng không tồn tại");
        }
        return m;
    }

    /**
     * The shop of a payment request: its code, the QR text it came from, or the partner whose
     * page made the order (order_id, see PartnerApi).
     */
    private JsonObject merchantOf(WalletServer.Request r) {
        if (r.text("merchant_code") != null) {
            return merchant(r.text("merchant_code"));
        }
        JsonObject partnerOrder = PartnerApi.partnerOrder(store, r.text("order_id"));
        if (partnerOrder != null && r.text("qr") == null) {
            return merchant(PartnerApi.partner(partnerOrder.get("partner_type").getAsInt()).get("merchant_code").getAsString());
        }
        return merchant(query(r.required("qr")).get("merchant"));
    }

    /** The amount to pay: a partner's order (order_id) fixes it, and must still be unpaid. */
    private long amountOf(WalletServer.Request r) {
        JsonObject partnerOrder = PartnerApi.partnerOrder(store, r.text("order_id"));
        if (partnerOrder != null && r.text("qr") == null) {
            if (!partnerOrder.get("status").getAsString().equals("new")) {
                throw WalletServer.fail("order_paid", "Đơn hàng đã được thanh toán hoặc đã hủy");
            }
            long asked = r.number("amount", 0);
            long amount = partnerOrder.get("amount").getAsLong();
            if (asked > 0 && asked != amount) {
                throw WalletServer.fail("invalid_amount", "Số tiền không khớp với đơn hàng");
            }
            return amount;
        }
        long amount = r.number("amount", 0);
        if (amount <= 0 && r.text("qr") != null && query(r.text("qr")).containsKey("amount")) {
            amount = Long.parseLong(query(r.text("qr")).get("amount"));
        }
        if (amount <= 0) {
            throw WalletServer.fail("invalid_amount", "Số tiền không hợp lệ");
        }
        return amount;
    }

    private Object validatePayment(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject m = merchantOf(r);
        long amount = amountOf(r);
        long fee = Fees.fee("qrpay", 0, amount);
        if (account.balance < amount + fee && r.text("id_pi_from") == null) {
            throw WalletServer.fail("not_enough_money", "Số dư ví không đủ để thanh toán");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("amount", amount);
        answer.addProperty("fee_amount", fee);
        answer.addProperty("payment_fee_amount", fee);
        answer.addProperty("total_fee", fee);
        answer.addProperty("total_amount", amount + fee);
        answer.addProperty("description", "Thanh toán tại " + m.get("merchant_name").getAsString());
        return answer;
    }

    /** An order to pay the shop, from the wallet or a linked bank (id_pi_from), waiting for the PIN. */
    private Object createPayment(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject m = merchantOf(r);
        long amount = amountOf(r);
        String from = r.text("id_pi_from");
        Store.BankLink bank = from == null || from.isEmpty() ? null : WalletApi.link(account, from);
        Store.Order order = store.order("qrpay", account, amount, Fees.fee("qrpay", 0, amount), bank == null ? null : bank.id,
                "Thanh toán tại " + m.get("merchant_name").getAsString());
        JsonObject receiver = new JsonObject();
        for (String name : new String[] {"merchant_name", "terminal_name", "terminal_code"}) {
            receiver.add(name, m.get(name));
        }
        receiver.add("name", m.get("merchant_name"));
        receiver.addProperty("order_id", r.text("order_id"));
        order.detail.add("receiver", receiver);
        JsonObject answer = new JsonObject();
        answer.addProperty("invoice_id", order.id);
        answer.addProperty("transaction_id", order.id);
        answer.addProperty("id_transaction", order.id);
        answer.addProperty("order_id", r.text("order_id"));
        answer.addProperty("amount", amount);
        answer.addProperty("authentication_method", "PIN");
        answer.add("merchant_name", m.get("merchant_name"));
        answer.add("merchant_code", m.get("merchant_code"));
        return answer;
    }

    private Object pay(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Order order = WalletApi.order(store, r);
        if (!order.kind.equals("qrpay")) {
            throw WalletServer.fail("order_not_found", "Giao dịch không tồn tại hoặc đã xử lý");
        }
        WalletApi.checkPin(r, account);
        Store.BankLink bank = order.target == null ? null : WalletApi.link(account, order.target);
        Store.Transaction txn;
        synchronized (store) {
            JsonObject receiver = order.detail.getAsJsonObject("receiver");
            JsonObject partnerOrder = receiver == null || !receiver.has("order_id") || receiver.get("order_id").isJsonNull()
                    ? null : PartnerApi.partnerOrder(store, receiver.get("order_id").getAsString());
            if (partnerOrder != null && !partnerOrder.get("status").getAsString().equals("new")) {
                throw WalletServer.fail("order_paid", "Đơn hàng đã được thanh toán hoặc đã hủy");
            }
            txn = store.settle(order, account, null, bank);
            if (txn == null) {
                throw WalletServer.fail("not_enough_money", "Số dư không đủ để thanh toán");
            }
            PartnerApi.paid(store, account, order, txn);
            PayooApi.paid(store, order, txn);
        }
        JsonObject answer = WalletApi.result(store, txn, account);
        answer.addProperty("is_payment_qr", true);
        return answer;
    }
}
