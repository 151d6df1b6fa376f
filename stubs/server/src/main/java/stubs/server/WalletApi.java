package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The stand-in's wallet endpoints: balance, linked banks, transfers, cash in and cash out (each an
 * order, a validation and a PIN-confirmed settlement), the transaction list and details, and the
 * account's QR code. Transaction status follows the app: 200 success, -1 failure, 0 waiting.
 */
final class WalletApi {

    private final Store store;

    WalletApi(WalletServer server) {
        this.store = server.store;
        server.route("GET", "wallet/get-balance", this::balance);
        server.route("GET", "wallet/bank-link", this::bankLinks);
        server.route("GET", "wallet/bank-link/{id_pi}", this::bankLink);
        server.route("POST", "wallet/bank-link/default", this::defaultBankLink);
        server.route("POST", "wallet/transfer/order", r -> order(r, "transfer"));
        server.route("POST", "wallet/transfer/validate", r -> validate(r, "transfer"));
        server.route("POST", "wallet/transfer/confirm", r -> confirm(r, "transfer"));
        server.route("POST", "wallet/bank/cashin/order", r -> order(r, "cashin"));
        server.route("POST", "wallet/bank/cashin/validate", r -> validate(r, "cashin"));
        server.route("POST", "wallet/bank/cashin/confirm", r -> confirm(r, "cashin"));
        server.route("POST", "wallet/bank/cashout/order", r -> order(r, "cashout"));
        server.route("POST", "wallet/bank/cashout/validate", r -> validate(r, "cashout"));
        server.route("POST", "wallet/bank/cashout/confirm", r -> confirm(r, "cashout"));
        server.route("GET", "wallet/transactions", this::transactions);
        server.route("GET", "wallet/transactions/result/{invoice_id}", this::transaction);
        server.route("GET", "wallet/my-qr", this::myQr);
    }

    private Object balance(WalletServer.Request r) {
        JsonObject answer = new JsonObject();
        answer.addProperty("balance", r.account().balance);
        return answer;
    }

    private Object bankLinks(WalletServer.Request r) {
        JsonArray list = new JsonArray();
        for (Store.BankLink link : r.account().banks) {
            list.add(bank(link));
        }
        JsonObject answer = new JsonObject();
        answer.add("data", list);
        return answer;
    }

    private Object bankLink(WalletServer.Request r) {
        return bank(link(r.account(), r.params.get("id_pi")));
    }

    private Object defaultBankLink(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.BankLink chosen = link(account, r.text("idPi"));
        for (Store.BankLink link : account.banks) {
            link.isDefault = link == chosen;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }

    /** Creates the order that validate and confirm refer to by transaction_id and token. */
    private Object order(WalletServer.Request r, String kind) {
        Store.Account account = r.account();
        long amount = r.number("amount", 0);
        if (amount <= 0) {
            throw new WalletServer.ApiError(200, 400, "invalid_amount", "Số tiền không hợp lệ");
        }
        String target;
        if (kind.equals("transfer")) {
            Store.Account to = store.account(r.text("mobile"));
            if (to == null || to == account) {
                throw new WalletServer.ApiError(200, 404, "receiver_not_found", "Không tìm thấy tài khoản nhận");
            }
            target = to.id;
        } else {
            target = link(account, r.text("id_pi")).id;
        }
        Store.Order order = store.order(kind, account, amount, 0, target, r.text("description"));
        JsonObject answer = new JsonObject();
        answer.addProperty("transaction_id", order.id);
        answer.addProperty("id_transaction", order.id);
        answer.addProperty("token", order.token);
        answer.addProperty("amount", Long.toString(amount));
        answer.addProperty("authentication_method", "PIN");
        return answer;
    }

    private Object validate(WalletServer.Request r, String kind) {
        Store.Order order = order(r);
        JsonObject answer = new JsonObject();
        answer.addProperty("amount", order.amount);
        answer.addProperty("fee_amount", order.fee);
        answer.addProperty("total_fee", order.fee);
        answer.addProperty("total_amount", order.amount + order.fee);
        answer.addProperty("id_transaction", order.id);
        answer.addProperty("description", order.description);
        answer.add("receiver", party(store.accountById(order.target)));
        return answer;
    }

    /** Checks the PIN and settles the order; a wrong PIN or too small a balance refuses it. */
    private Object confirm(WalletServer.Request r, String kind) {
        Store.Account account = r.account();
        Store.Order order = order(r);
        String pin = r.text("credential") != null ? r.text("credential") : r.text("credentical");
        if (account.pin == null || !account.pin.equals(pin)) {
            throw new WalletServer.ApiError(200, 1003, "invalid_pin", "Mã PIN không đúng");
        }
        Store.Account to = kind.equals("transfer") ? store.accountById(order.target) : null;
        Store.BankLink bank = kind.equals("transfer") ? null : link(account, order.target);
        Store.Transaction txn = store.settle(order, account, to, bank);
        if (txn == null) {
            throw new WalletServer.ApiError(200, 1004, "insufficient_balance", "Số dư không đủ");
        }
        return result(txn, account);
    }

    private Object transactions(WalletServer.Request r) {
        Store.Account account = r.account();
        int size = (int) r.number("page_size", 20);
        int page = (int) r.number("page", 1);
        String type = r.query.get("type");
        List<Store.Transaction> all = store.history(account);
        all.removeIf(t -> type != null && !type.isEmpty() && !List.of(type.split(",")).contains(t.type));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(result(all.get(i), account));
        }
        JsonObject answer = new JsonObject();
        answer.add("data", list);
        answer.addProperty("total", all.size());
        return answer;
    }

    private Object transaction(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Transaction txn = store.transaction(r.params.get("invoice_id"));
        if (txn == null || !(account.id.equals(txn.ownerId) || account.id.equals(txn.counterpartId))) {
            throw new WalletServer.ApiError(200, 404, "transaction_not_found", "Không tìm thấy giao dịch");
        }
        return result(txn, account);
    }

    /** The QR text another wallet scans to pay this account, with the amount when given. */
    private Object myQr(WalletServer.Request r) {
        Store.Account account = r.account();
        String amount = r.query.get("amount");
        JsonObject answer = new JsonObject();
        answer.addProperty("qr", "foxpay://transfer?mobile=" + account.phone + (amount == null ? "" : "&amount=" + amount));
        return answer;
    }

    private Store.Order order(WalletServer.Request r) {
        String id = r.text("transaction_id") != null ? r.text("transaction_id") : r.text("id_transaction");
        Store.Order order = store.findOrder(id != null ? id : r.text("token"));
        if (order == null || !order.accountId.equals(r.account().id) || order.done) {
            throw new WalletServer.ApiError(200, 404, "order_not_found", "Giao dịch không tồn tại hoặc đã xử lý");
        }
        return order;
    }

    private static Store.BankLink link(Store.Account account, String id) {
        for (Store.BankLink link : account.banks) {
            if (link.id.equals(id)) {
                return link;
            }
        }
        throw new WalletServer.ApiError(200, 404, "bank_link_not_found", "Không tìm thấy liên kết ngân hàng");
    }

    private static JsonObject bank(Store.BankLink link) {
        JsonObject o = new JsonObject();
        o.addProperty("id_pi", link.id);
        o.addProperty("id_pi_type", link.type);
        o.addProperty("card_number", link.accountNumber);
        o.addProperty("card_name", link.bankCode);
        o.addProperty("name", link.bankName);
        o.addProperty("default", link.isDefault);
        return o;
    }

    private static JsonObject party(Store.Account account) {
        if (account == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("user_id", account.id);
        o.addProperty("name", account.fullName);
        o.addProperty("full_name", account.fullName);
        o.addProperty("mobile", account.phone);
        o.addProperty("phone", account.phone);
        return o;
    }

    private JsonObject result(Store.Transaction txn, Store.Account viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("transaction_id", txn.id);
        o.addProperty("id_transaction", txn.id);
        o.addProperty("invoice_id", txn.id);
        o.addProperty("amount", txn.amount);
        o.addProperty("total_amount", txn.amount + txn.fee);
        o.addProperty("foxpay_fee", txn.fee);
        o.addProperty("fee_amount", txn.fee);
        boolean incoming = viewer.id.equals(txn.counterpartId) || txn.type.equals("cashin");
        o.addProperty("amount_action", incoming ? "+" : "-");
        o.addProperty("status", "success".equals(txn.status) ? 200 : -1);
        o.addProperty("type", txn.type);
        o.addProperty("created_at", txn.createdText());
        o.addProperty("description", txn.description);
        o.addProperty("bank_code", txn.bankCode);
        o.add("sender", party(store.accountById(txn.ownerId)));
        o.add("receiver", party(txn.counterpartId == null ? null : store.accountById(txn.counterpartId)));
        return o;
    }
}
