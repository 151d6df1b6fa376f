package stubs.server;

import com.google.gson.JsonObject;

/**
 * The stand-in's money requests (wallet/claim/): a user asks another for an amount (the one asked
 * gets a notification that opens the claim); the one asked sees it, pays it with the PIN (a
 * transfer to the one who asked, from the wallet or a linked bank), once; either may cancel an
 * open claim.
 */
final class ClaimApi {

    private final Store store;

    ClaimApi(WalletServer server) {
        this.store = server.store;
        server.route("POST", "wallet/claim/create", this::create);
        server.route("POST", "wallet/claim/request", this::request);
        server.route("POST", "wallet/claim/preconfirm", this::preconfirm);
        server.route("POST", "wallet/claim/confirm", this::confirm);
        server.route("POST", "wallet/claim/cancel", this::cancel);
    }

    /** Asks a user (mobile, phone or user id) for an amount. */
    private Object create(WalletServer.Request r) {
        Store.Account account = r.account();
        String phone = r.text("mobile") != null ? r.text("mobile") : r.text("phone");
        String id = r.text("friend_user_id") != null ? r.text("friend_user_id") : r.text("user_id");
        Store.Account to = id != null ? store.accountById(id) : phone != null ? store.account(phone) : null;
        if (to == null || to == account || to.password == null) {
            throw WalletServer.fail("receiver_not_found", "Không tìm thấy người được yêu cầu");
        }
        long amount = r.number("amount", 0);
        if (amount <= 0) {
            throw WalletServer.fail("invalid_amount", "Số tiền không hợp lệ");
        }
        Store.Claim c = store.claim(account, to, amount, r.text("description"));
        JsonObject answer = info(c, to);
        answer.addProperty("claim_id", c.id);
        return answer;
    }

    /**
     * The claim a request names: claim_id as FriendDetailRequest sends it (create, cancel), or
     * id_claim as TransferRequest sends it (request, preconfirm, confirm).
     */
    private static String claimId(WalletServer.Request r) {
        String id = r.text("claim_id");
        return id != null && !id.isEmpty() ? id : r.required("id_claim");
    }

    private Store.Claim claim(WalletServer.Request r, Store.Account account, boolean mustBeAsked) {
        Store.Claim c;
        synchronized (store) {
            c = store.claims.get(claimId(r));
        }
        if (c == null || !(c.toId.equals(account.id) || !mustBeAsked && c.fromId.equals(account.id))) {
            throw WalletServer.fail("claim_not_found", "Không tìm thấy yêu cầu chuyển tiền");
        }
        if (!c.status.equals("open")) {
            throw WalletServer.fail("claim_closed", c.status.equals("paid") ? "Yêu cầu đã được thanh toán" : "Yêu cầu đã bị hủy");
        }
        return c;
    }

    /** The claim as the app's ClaimInfoResponse, with the fee of paying it. */
    private JsonObject info(Store.Claim c, Store.Account viewer) {
        Store.Account from = store.accountById(c.fromId);
        long fee = Fees.fee("transfer", 0, c.amount);
        JsonObject o = new JsonObject();
        o.addProperty("id_claim", c.id);
        o.addProperty("amount", c.amount);
        o.addProperty("description", c.description);
        o.addProperty("fee_amount", fee);
        o.addProperty("transfer_fee_amount", fee);
        o.addProperty("total_amount", c.amount + fee);
        JsonObject receiver = new JsonObject();
        receiver.addProperty("name", from.fullName != null ? from.fullName : from.phone);
        receiver.addProperty("mobile", from.phone);
        receiver.addProperty("avatar", from.avatar);
        receiver.addProperty("id_customer", from.id);
        o.add("receiver", receiver);
        o.addProperty("status", c.status);
        return o;
    }

    private Object request(WalletServer.Request r) {
        Store.Account account = r.account();
        return info(claim(r, account, true), account);
    }

    /** An order paying the claim to the one who asked, waiting for the PIN. */
    private Object preconfirm(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Claim c = claim(r, account, true);
        String from = r.text("id_pi_from");
        Store.BankLink bank = from == null || from.isEmpty() ? null : WalletApi.link(account, from);
        long have = bank != null ? bank.bankBalance : account.balance;
        long fee = Fees.fee("transfer", 0, c.amount);
        if (have < c.amount + fee) {
            throw WalletServer.fail("not_enough_money", "Số dư không đủ để thực hiện giao dịch");
        }
        Store.Order order = store.order("lucky_money".equals(r.text("transfer_type")) ? "luckymoney" : "transfer", account,
                c.amount, fee, c.fromId, r.text("description") != null ? r.text("description") : c.description);
        order.detail.addProperty("claim", c.id);
        if (bank != null) {
            order.detail.addProperty("source", bank.id);
        }
        return WalletApi.orderAnswer(order);
    }

    private Object confirm(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Claim c = claim(r, account, true);
        Store.Order order = WalletApi.order(store, r);
        if (!order.detail.has("claim") || !order.detail.get("claim").getAsString().equals(c.id)) {
            throw WalletServer.fail("order_not_found", "Giao dịch không tồn tại hoặc đã xử lý");
        }
        WalletApi.checkPin(r, account);
        Store.BankLink bank = order.detail.has("source") ? WalletApi.link(account, order.detail.remove("source").getAsString()) : null;
        Store.Transaction txn;
        synchronized (store) {
            if (!c.status.equals("open")) {
                throw WalletServer.fail("claim_closed", "Yêu cầu đã được xử lý");
            }
            txn = store.settle(order, account, store.accountById(c.fromId), bank);
            if (txn == null) {
                throw WalletServer.fail("not_enough_money", "Số dư không đủ để thực hiện giao dịch");
            }
            c.status = "paid";
            c.transactionId = txn.id;
        }
        return WalletApi.result(store, txn, account);
    }

    private Object cancel(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Claim c = claim(r, account, false);
        synchronized (store) {
            c.status = "cancelled";
        }
        Store.Account other = store.accountById(c.fromId.equals(account.id) ? c.toId : c.fromId);
        store.notify(other, "Yêu cầu chuyển tiền", "Yêu cầu chuyển " + c.amount + " đ đã bị hủy", null);
        return info(c, account);
    }
}
