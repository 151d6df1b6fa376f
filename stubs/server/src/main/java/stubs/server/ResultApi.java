/*
 * Builds the result screen's answer for an id by trying, in this order: comma-joined claim ids
 * beginning "CL", then a transaction with that id, then the first transaction settled under an
 * order with that id, and last an unsettled order of the caller, which answers waiting. Only the
 * transaction's owner or counterpart sees it, and only when its kind fits the route: transfer
 * routes take transfers and lucky money, and payment routes take everything except transfers, cash
 * in, cash out, loans and advances. When an order settled into several transactions, the answer
 * carries their summed total and one entry for each receiver. The card-code release marks an open
 * order done or a bought transaction released, and fails if called a second time.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;

/**
 * The stand-in's transaction outcomes for the result screen (model.TransactionResponse), read
 * from the store's transactions: wallet/transfer/result/{id} for transfers and lucky money,
 * payment/result/{id} for payments (bills, top-ups, card codes, QR payments...), and
 * wallet/transactions/{id}/outcome for any transaction. The id is the transaction's or the order's
 * that the app was answered with (a settled order answers its transactions), or the money requests'
 * ids (CL…) that the claim screen made. An order still waiting (a cash in waiting
 * for the bank's OTP, a payment not yet confirmed) answers status 1, waiting. Also
 * payment/bizfone/reset, which releases a card code order (invoice_id): an open one is cancelled,
 * a bought one's order is marked released, once.
 * <p>
 * The result screen numbers kinds its own way: 1 cash in, 2 cash out, 3 transfer and lucky
 * money, 5 top-up, 52 mobile data, 51 card codes, 6 bill, 9 QR payment, 14 insurance,
 * 15 loan payment; status 200 success, -1 failed, 1 waiting.
 */
final class ResultApi {

    private final Store store;

    ResultApi(WalletServer server) {
        this.store = server.store;
        server.route("GET", "wallet/transfer/result/{transaction_id}", r -> outcome(r, "transfer"));
        server.route("GET", "payment/result/{transaction_id}", r -> outcome(r, "payment"));
        server.route("GET", "wallet/transactions/{transaction_id}/outcome", r -> outcome(r, null));
        server.route("POST", "payment/bizfone/reset", this::resetBizfone);
    }

    private static boolean isTransfer(String kind) {
        return kind.equals("transfer") || kind.equals("luckymoney");
    }

    private static boolean isPayment(String kind) {
        return !isTransfer(kind) && !kind.equals("cashin") && !kind.equals("cashout")
                && !kind.equals("loan") && !kind.equals("advance");
    }

    private static boolean fits(String kind, String want) {
        return want == null || want.equals("transfer") && isTransfer(kind) || want.equals("payment") && isPayment(kind);
    }

    /** The kind's number on the result screen. */
    static int screenType(Store.Transaction t) {
        switch (t.type) {
            case "cashin": return 1;
            case "cashout": return 2;
            case "bill": return 6;
            case "topup": return t.detail.has("product") && isData(t.detail.get("product").getAsString()) ? 52 : 5;
            case "card": return 51;
            case "qrpay": return 9;
            case "insurance": return 14;
            case "motor": return 14;
            case "loanpay": return 15;
            default: return 3;
        }
    }

    private static boolean isData(String productId) {
        JsonObject p = WalletServer.find("products", "id", productId);
        return p != null && p.has("kind") && "data".equals(p.get("kind").getAsString());
    }

    private Object outcome(WalletServer.Request r, String want) {
        Store.Account account = r.account();
        String id = r.params.get("transaction_id");
        if (id.startsWith("CL")) {
            return claims(id, account);
        }
        Store.Transaction txn = store.transaction(id);
        List<Store.Transaction> settled = store.transactionsOfOrder(id);
        if (txn == null && !settled.isEmpty()) {
            txn = settled.get(0);
        }
        if (txn == null) {
            Store.Order order = store.findOrder(id);
            if (order != null && order.accountId.equals(account.id) && !order.done && fits(order.kind, want)) {
                return waiting(order);
            }
            throw WalletServer.fail("transaction_not_found", "Không tìm thấy giao dịch");
        }
        if (!(account.id.equals(txn.ownerId) || account.id.equals(txn.counterpartId)) || !fits(txn.type, want)) {
            throw WalletServer.fail("transaction_not_found", "Không tìm thấy giao dịch");
        }
        String reference = r.query.get("reference");
        if (reference != null && !reference.isEmpty() && txn.detail.has("reference")
                && !txn.detail.get("reference").isJsonNull() && !txn.detail.get("reference").getAsString().equals(reference)) {
            throw WalletServer.fail("transaction_not_found", "Không tìm thấy giao dịch");
        }
        JsonObject answer = response(txn, account);
        if (settled.size() > 1) {  // a transfer to several: the sum, and each receiver
            JsonArray data = new JsonArray();
            long amount = 0;
            for (Store.Transaction t : settled) {
                amount += t.total();
                data.add(response(t, account).getAsJsonArray("data").get(0));
            }
            answer.addProperty("amount", amount);
            answer.addProperty("total_amount", amount);
            answer.add("data", data);
        }
        return answer;
    }

    /**
     * Money asked of friends (wallet/claim/create's ids, comma-joined, as the claim screen sends
     * them): type 8, sent (200) while any of them stands, with the sum and each one asked.
     */
    private Object claims(String ids, Store.Account account) {
        JsonObject o = new JsonObject();
        JsonArray data = new JsonArray();
        long amount = 0;
        boolean standing = false;
        synchronized (store) {
            for (String id : ids.split(",")) {
                Store.Claim c = store.claims.get(id.trim());
                if (c == null || !c.fromId.equals(account.id)) {
                    throw WalletServer.fail("transaction_not_found", "Không tìm thấy giao dịch");
                }
                Store.Account to = store.accountById(c.toId);
                JsonObject part = new JsonObject();
                part.addProperty("transaction_id", c.id);
                part.addProperty("amount", c.amount);
                part.addProperty("name", to.fullName != null ? to.fullName : to.phone);
                part.addProperty("mobile", to.phone);
                part.addProperty("avatar", to.avatar);
                data.add(part);
                amount += c.amount;
                standing |= !c.status.equals("cancelled");
            }
        }
        o.addProperty("type", 8);
        o.addProperty("sub_type", "claim");
        o.addProperty("type_name", "Yêu cầu chuyển tiền");
        o.addProperty("status", standing ? 200 : -1);
        o.addProperty("order_code", ids);
        o.addProperty("amount", amount);
        o.addProperty("total_amount", amount);
        o.add("data", data);
        return o;
    }

    /** An order not yet settled: waiting, with its amount. */
    private static JsonObject waiting(Store.Order order) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("sub_type", order.kind);
        o.addProperty("order_code", order.id);
        o.addProperty("amount", order.amount);
        o.addProperty("total_amount", order.amount + order.fee - order.discount);
        o.addProperty("reason", order.description);
        return o;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : null;
    }

    /** The transaction as the result screen's TransactionResponse, seen by the viewer. */
    private JsonObject response(Store.Transaction t, Store.Account viewer) {
        JsonObject o = new JsonObject();
        int type = screenType(t);
        boolean incoming = WalletApi.incoming(t, viewer);
        int status = WalletApi.status(t);
        o.addProperty("type", type);
        o.addProperty("sub_type", t.type.equals("advance") ? "advance_disbursed" : t.type);
        o.addProperty("type_name", WalletApi.typeName(t, viewer));
        o.addProperty("status", status == 0 ? 1 : status);
        o.addProperty("reason", status == -1 ? (text(t.detail, "reason") != null ? text(t.detail, "reason") : t.description) : null);
        o.addProperty("order_code", t.id);
        o.addProperty("amount", incoming ? t.amount : t.total());
        o.addProperty("total_amount", incoming ? t.amount : t.total());
        o.addProperty("transaction_time", new java.text.SimpleDateFormat("HH:mm dd/MM/yyyy").format(t.createdAt));
        JsonObject receiver = t.detail.has("receiver") && t.detail.get("receiver").isJsonObject()
                ? t.detail.getAsJsonObject("receiver") : null;
        JsonObject contract = t.detail.has("contract") && t.detail.get("contract").isJsonObject()
                ? t.detail.getAsJsonObject("contract") : null;
        o.addProperty("contract", contract != null ? text(contract, "customer_code") : text(t.detail, "mobile"));
        Store.Account other = store.accountById(incoming ? t.ownerId : t.counterpartId);
        if (other != null && other != viewer) {
            o.addProperty("receiver", other.fullName != null ? other.fullName : other.phone);
            o.addProperty("avatar", other.avatar);
        } else if (receiver != null) {
            o.addProperty("receiver", text(receiver, "name") != null ? text(receiver, "name") : text(receiver, "provider"));
            o.addProperty("avatar", text(receiver, "icon"));
        }
        if (t.detail.has("id_group") && !t.detail.get("id_group").isJsonNull()) {
            int group = Integer.parseInt(t.detail.get("id_group").getAsString());
            o.addProperty("group_id", group);
            synchronized (store) {
                Store.Group g = store.groups.get(group);
                if (g != null) {
                    o.addProperty("group_name", g.name);
                    o.addProperty("group_avatar", g.image);
                }
            }
        }
        if (isTransfer(t.type) || t.type.equals("cashin") || t.type.equals("cashout")) {
            JsonArray data = new JsonArray();
            JsonObject part = WalletApi.result(store, t, viewer);
            Store.Account to = store.accountById(t.counterpartId);
            if (to != null) {
                part.addProperty("name", to.fullName != null ? to.fullName : to.phone);
                part.addProperty("mobile", to.phone);
                part.addProperty("avatar", to.avatar);
            }
            data.add(part);
            o.add("data", data);
        }
        if (isPayment(t.type)) {
            JsonObject detail = new JsonObject();
            detail.addProperty("provider_code", t.type.equals("qrpay") && "VNPAY".equals(text(t.detail, "provider")) ? "vnpay" : t.type);
            detail.addProperty("provider_name", receiver != null ? (text(receiver, "provider") != null ? text(receiver, "provider")
                    : text(receiver, "merchant_name")) : null);
            detail.addProperty("biller_name", receiver != null ? (text(receiver, "merchant_name") != null
                    ? text(receiver, "merchant_name") : text(receiver, "service")) : null);
            detail.addProperty("service_code", text(receiver, "service_id"));
            detail.addProperty("customer_code", receiver != null && text(receiver, "customer_code") != null
                    ? text(receiver, "customer_code") : text(t.detail, "mobile"));
            String reference = text(t.detail, "reference") != null ? text(t.detail, "reference") : text(receiver, "order_code");
            if (reference != null) {
                detail.addProperty("reference_code", "order_code");
                detail.addProperty("reference_value", reference);
            }
            detail.addProperty("user_fullname", viewer.fullName);
            detail.addProperty("username", viewer.phone);
            detail.addProperty("logo", text(receiver, "icon"));
            if (t.type.equals("bill") && contract != null) {
                boolean subscribed = false;
                synchronized (store) {
                    for (Store.Subscription s : store.subscriptions.values()) {
                        subscribed |= s.active && s.accountId.equals(viewer.id) && s.customerCode.equals(text(contract, "customer_code"));
                    }
                }
                detail.addProperty("is_auto_bill", subscribed);
            }
            o.add("detail", detail);
        }
        if (t.type.equals("card") && receiver != null) {
            JsonObject card = new JsonObject();
            card.addProperty("service_name", text(receiver, "service"));
            card.addProperty("service_image", text(receiver, "icon"));
            card.add("service_amount", receiver.get("service_amount"));
            card.addProperty("provider_name", text(receiver, "provider"));
            o.add("card_detail", card);
        }
        return o;
    }

    /**
     * Releases a card code order (invoice_id): an open one is cancelled so that it can't be paid
     * and the codes can be bought anew; a bought one is marked released, once.
     */
    private Object resetBizfone(WalletServer.Request r) {
        Store.Account account = r.account();
        String id = r.required("invoice_id");
        synchronized (store) {
            Store.Order order = store.findOrder(id);
            if (order != null && order.accountId.equals(account.id) && order.kind.equals("card")) {
                if (order.done) {
                    throw WalletServer.fail("order_not_found", "Đơn hàng đã được xử lý");
                }
                order.done = true;
                order.detail.addProperty("released", true);
                return done(order.id);
            }
            Store.Transaction t = store.transaction(id);
            if (t == null || !t.type.equals("card") || !account.id.equals(t.ownerId)) {
                throw WalletServer.fail("order_not_found", "Không tìm thấy đơn hàng");
            }
            if (t.detail.has("released")) {
                throw WalletServer.fail("order_released", "Đơn hàng đã được giải phóng");
            }
            t.detail.addProperty("released", true);
            return done(t.id);
        }
    }

    private static JsonObject done(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("status", "released");
        o.addProperty("request_id", id);
        return o;
    }
}
