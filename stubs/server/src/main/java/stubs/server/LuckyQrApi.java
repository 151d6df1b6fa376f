package stubs.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * The stand-in's lucky money by QR: the sender scans a friend's wallet QR (the
 * foxpay://transfer?mobile=... text of wallet/my-qr) with an amount, or none for a random one;
 * wallet/transfer/lucky-money/qr makes the lucky money order and asks for the PIN, and
 * /qr/confirm sends it to the friend's wallet with the PIN, once, as lucky money in both
 * histories. Answers are the app's ScanQrResponse: authentication_method and id_transaction
 * while the PIN is awaited; receiver_phone, the sender's new balance and release_after (seconds
 * before the scanner reads again) once sent.
 */
final class LuckyQrApi {

    /** A random lucky amount: whole thousands from MIN to MAX, within what the wallet holds. */
    static final long MIN = 10_000, MAX = 100_000;

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    LuckyQrApi(WalletServer server) {
        this.store = server.store;
        server.route("POST", "wallet/transfer/lucky-money/qr", this::order);
        server.route("POST", "wallet/transfer/lucky-money/qr/confirm", this::confirm);
    }

    /** The wallet user of a scanned QR text. */
    private Store.Account receiver(String qr, Store.Account sender) {
        Store.Account to = null;
        if (qr != null && qr.trim().startsWith("foxpay://transfer")) {
            to = store.account(TransferApi.query(qr.trim()).get("mobile"));
        }
        if (to == null || to.password == null) {
            throw WalletServer.fail("invalid_qr_code", "Mã QR không phải mã nhận tiền của người dùng ví");
        }
        if (to == sender) {
            throw WalletServer.fail("not_match_qr_phone", "Không thể lì xì cho chính mình");
        }
        return to;
    }

    private Object order(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Account to = receiver(r.required("qr"), account);
        long amount = r.number("amount", 0);
        boolean randomAmount = amount <= 0;
        if (randomAmount) {
            long fee = Fees.fee("transfer", 0, MIN);
            long most = Math.min(MAX, (account.balance - fee) / 1000 * 1000);
            if (most < MIN) {
                throw WalletServer.fail("not_enough_money", "Số dư ví không đủ để lì xì");
            }
            amount = MIN + 1000L * random.nextInt((int) ((most - MIN) / 1000) + 1);
        }
        long fee = Fees.fee("transfer", 0, amount);
        if (account.balance < amount + fee) {
            throw WalletServer.fail("not_enough_money", "Số dư ví không đủ để lì xì");
        }
        Store.Order order = store.order("luckymoney", account, amount, fee, to.id,
                r.text("description") != null ? r.text("description") : "Lì xì qua mã QR");
        order.detail.addProperty("lucky_money_qr", true);
        order.detail.addProperty("random_amount", randomAmount);
        JsonObject answer = new JsonObject();
        answer.addProperty("id_transaction", order.id);
        answer.addProperty("transaction_id", order.id);
        answer.addProperty("authentication_method", "PIN");
        answer.addProperty("amount", amount);
        answer.addProperty("action", "transfer");
        answer.addProperty("name", to.fullName != null ? to.fullName : to.phone);
        answer.addProperty("phone", to.phone);
        answer.addProperty("avatar", to.avatar);
        answer.addProperty("qr", r.text("qr"));
        return answer;
    }

    private Object confirm(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Order order = WalletApi.order(store, r);
        if (!order.kind.equals("luckymoney") || !order.detail.has("lucky_money_qr")) {
            throw WalletServer.fail("order_not_found", "Giao dịch không tồn tại hoặc đã xử lý");
        }
        WalletApi.checkPin(r, account);
        Store.Account to = store.accountById(order.target);
        Store.Transaction txn = store.settle(order, account, to, null);
        if (txn == null) {
            throw WalletServer.fail("not_enough_money", "Số dư ví không đủ để lì xì");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id_transaction", txn.id);
        answer.addProperty("transaction_id", txn.id);
        answer.addProperty("amount", txn.amount);
        answer.addProperty("receiver_phone", to.phone);
        answer.addProperty("name", to.fullName != null ? to.fullName : to.phone);
        answer.addProperty("avatar", to.avatar);
        answer.addProperty("balance", account.balance);
        answer.addProperty("release_after", 3);
        return answer;
    }
}
