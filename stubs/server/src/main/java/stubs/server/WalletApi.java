package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's wallet endpoints: balance, linked banks, transfers, cash in and cash out (each an
 * order, a validation and a PIN-confirmed settlement), the transaction history (grouped by month,
 * filtered by type, status and dates), transaction details and filters, and the account's QR
 * code. Fees come from the fee catalogue. Transaction status follows the app: 200 success, -1
 * failure, 0 waiting; types are the app's numbers (1 cash in, 2 cash out, 3 transfer, 5 bill,
 * 6 top-up, 51 card codes, 10 refunds, 71 and 31 lucky money sent and received).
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
        server.route("POST", "wallet/bank/cashin/confirm/otp", this::confirmBankOtp);
        server.route("POST", "wallet/bank/cashout/order", r -> order(r, "cashout"));
        server.route("POST", "wallet/bank/cashout/validate", r -> validate(r, "cashout"));
        server.route("POST", "wallet/bank/cashout/confirm", r -> confirm(r, "cashout"));
        server.route("GET", "wallet/transactions", this::transactions);
        server.route("GET", "wallet/transactions/use-case", this::filters);
        server.route("GET", "wallet/transactions/lucky-money", this::luckyMoney);
        server.route("GET", "wallet/transactions/result/{invoice_id}", this::transaction);
        server.route("GET", "wallet/get-fee-detail", this::feeDetail);
        server.route("GET", "wallet/my-qr", this::myQr);
    }

    private Object balance(WalletServer.Request r) {
        JsonObject answer = new JsonObject();
        answer.addProperty("balance", r.account().balance);
        return answer;
    }

    /**
     * The linked sources, as the app's BankListResponse: the banks that only cash in, the accounts
     * linked through the bank (types 8 and 11, which cash in and out) and the cards apart.
     */
    private Object bankLinks(WalletServer.Request r) {
        JsonArray banks = new JsonArray();
        JsonArray cards = new JsonArray();
        JsonArray accounts = new JsonArray();
        for (Store.BankLink link : r.account().banks) {
            if (link.confirmed) {
                (BankApi.isCard(link.type) ? cards : link.type == 8 || link.type == 11 ? accounts : banks).add(bank(link));
            }
        }
        JsonObject wallet = new JsonObject();  // the wallet itself, listed first as the app's payment sheets expect
        wallet.addProperty("id_pi_type", 1);
        wallet.addProperty("name", "Ví điện tử");
        wallet.addProperty("short_name", "Số dư ví");
        JsonArray wallets = new JsonArray();
        wallets.add(wallet);
        JsonObject answer = new JsonObject();
        answer.add("wallet_banks", wallets);
        answer.add("banks", banks);
        answer.add("cards", cards);
        answer.add("accounts", accounts);
        return answer;
    }

    private Object bankLink(WalletServer.Request r) {
        JsonObject o = bank(link(r.account(), r.params.get("id_pi")));
        JsonObject support = new JsonObject();
        JsonArray list = new JsonArray();
        for (String use : new String[] {"Nạp tiền", "Rút tiền", "Thanh toán"}) {
            JsonObject item = new JsonObject();
            item.addProperty("id", list.size() + 1);
            item.addProperty("name", use);
            item.addProperty("support", true);
            list.add(item);
        }
        o.add("support", list);
        return o;
    }

    private Object defaultBankLink(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.BankLink chosen = link(account, r.text("idPi"));
        for (Store.BankLink link : account.banks) {
            link.isDefault = link == chosen;
        }
        return AccountApi.done();
    }

    /** Creates the order that validate and confirm refer to by transaction_id and token. */
    private Object order(WalletServer.Request r, String kind) {
        Store.Account account = r.account();
        long amount = amount(r);
        String target;
        int piType = 0;
        Store.BankLink source = null;
        if (kind.equals("transfer")) {
            target = receiver(r, account).id;
            String from = r.text("id_pi_from");
            source = from == null || from.isEmpty() ? null : link(account, from);
            if (isLuckyMoney(r)) {
                kind = "luckymoney";
            }
        } else {
            Store.BankLink link = link(account, r.text("id_pi"));
            target = link.id;
            piType = link.type;
        }
        long fee = Fees.fee(kind.equals("luckymoney") ? "transfer" : kind, piType, amount);
        Store.Order order = store.order(kind, account, amount, fee, target, r.text("description"));
        if (source != null) {
            order.detail.addProperty("source", source.id);
        }
        if (r.text("id_theme") != null && !r.text("id_theme").isEmpty()) {
            order.detail.addProperty("id_theme", r.text("id_theme"));
        }
        return orderAnswer(order);
    }

    static JsonObject orderAnswer(Store.Order order) {
        JsonObject answer = new JsonObject();
        answer.addProperty("transaction_id", order.id);
        answer.addProperty("id_transaction", order.id);
        answer.addProperty("id_txn", order.id);
        answer.addProperty("invoice_id", order.id);
        answer.addProperty("token", order.token);
        answer.addProperty("amount", Long.toString(order.amount));
        answer.addProperty("auth_type", "PIN");
        answer.addProperty("authentication_method", "PIN");
        return answer;
    }

    /**
     * The fee and total before the PIN: from an order when one is named, else from the amount and
     * source the screen has chosen so far. Too small a balance is refused here already.
     */
    private Object validate(WalletServer.Request r, String kind) {
        Store.Account account = r.account();
        String id = orderId(r);
        long amount;
        long fee;
        String description;
        Store.Account receiver = null;
        if (id != null && store.findOrder(id) != null) {
            Store.Order order = order(r);
            amount = order.amount;
            fee = order.fee;
            description = order.description;
            receiver = kind.equals("transfer") ? store.accountById(order.target) : null;
        } else {
            amount = amount(r);
            int piType = 0;
            if (!kind.equals("transfer")) {
                String idPi = r.text("id_pi");
                piType = idPi != null ? link(account, idPi).type : (int) r.number("id_pi_type", 0);
            } else {
                receiver = receiver(r, account);
            }
            fee = Fees.fee(kind, piType, amount);
            description = r.text("description");
        }
        String from = kind.equals("transfer") ? r.text("id_pi_from") : null;
        if (from != null && !from.isEmpty()) {
            if (link(account, from).bankBalance < amount + fee) {
                throw WalletServer.fail("not_enough_money", "Số dư tài khoản ngân hàng không đủ");
            }
        } else if (!kind.equals("cashin") && account.balance < amount + fee) {
            throw WalletServer.fail("not_enough_money", "Số dư ví không đủ để thực hiện giao dịch");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("amount", amount);
        answer.addProperty("fee_amount", fee);
        answer.addProperty("fee", fee);
        answer.addProperty("total_fee", fee);
        answer.addProperty(kind.equals("cashin") ? "cashin_fee_amount" : "transfer_fee_amount", fee);
        answer.addProperty("total_amount", amount + fee);
        answer.addProperty("id_transaction", id);
        answer.addProperty("description", description);
        answer.add("receiver", party(receiver));
        return answer;
    }

    /** Checks the PIN and settles the order; a wrong PIN or too small a balance refuses it. */
    private Object confirm(WalletServer.Request r, String kind) {
        Store.Account account = r.account();
        Store.Order order = order(r);
        checkPin(r, account);
        kind = order.kind.equals("luckymoney") ? "transfer" : kind;
        Store.Account to = kind.equals("transfer") ? store.accountById(order.target) : null;
        Store.BankLink bank = kind.equals("transfer")
                ? order.detail.has("source") ? link(account, order.detail.remove("source").getAsString()) : null
                : link(account, order.target);
        JsonObject catalogBank = bank == null ? null : WalletServer.find("banks", "code", bank.bankCode);
        if (kind.equals("cashin") && catalogBank != null && catalogBank.has("cashin_otp")) {
            return bankOtpAsked(account, order, bank);
        }
        Store.Transaction txn = store.settle(order, account, to, bank);
        if (txn == null) {
            throw WalletServer.fail("not_enough_money",
                    kind.equals("cashin") || bank != null ? "Số dư tài khoản ngân hàng không đủ" : "Số dư ví không đủ để thực hiện giao dịch");
        }
        return result(store, txn, account);
    }

    /**
     * A bank that asks its own OTP before a cash in: the money waits (status 0) until the code
     * the bank sent (to the log) comes back through wallet/bank/cashin/confirm/otp.
     */
    private Object bankOtpAsked(Store.Account account, Store.Order order, Store.BankLink bank) {
        if (bank.bankBalance < order.amount + order.fee) {
            throw WalletServer.fail("not_enough_money", "Số dư tài khoản ngân hàng không đủ");
        }
        store.sendOtp(account.phone, "cashin/" + order.id);
        synchronized (store) {
            order.detail.addProperty("bank_otp", true);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("transaction_id", order.id);
        answer.addProperty("id_cashin_txn", order.id);
        answer.addProperty("id_txn", order.id);
        answer.addProperty("token", order.token);
        answer.addProperty("amount", order.amount);
        answer.addProperty("total_amount", order.amount + order.fee);
        answer.addProperty("foxpay_fee", order.fee);
        answer.addProperty("status", 0);
        answer.addProperty("type", Store.CASH_IN);
        answer.addProperty("bank_code", bank.bankCode);
        answer.addProperty("otp_reference", "***" + account.phone.substring(account.phone.length() - 3));
        return answer;
    }

    /** The bank's OTP for a waiting cash in (id_txn); right, the money moves. */
    private Object confirmBankOtp(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Order order = order(r);
        if (!order.detail.has("bank_otp")) {
            throw WalletServer.fail("order_not_found", "Giao dịch không chờ mã OTP ngân hàng");
        }
        if (!store.checkOtp(account.phone, "cashin/" + order.id, r.text("otp"))) {
            throw WalletServer.fail("incorrect_otp", "Mã OTP không đúng");
        }
        Store.BankLink bank = link(account, order.target);
        Store.Transaction txn;
        synchronized (store) {
            order.detail.remove("bank_otp");
            txn = store.settle(order, account, null, bank);
        }
        if (txn == null) {
            throw WalletServer.fail("not_enough_money", "Số dư tài khoản ngân hàng không đủ");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("id_pi", bank.id);
        answer.addProperty("detail", txn.id);
        return answer;
    }

    /** The PIN sent as credential (or the app's other spellings of it); a wrong one is refused. */
    static void checkPin(WalletServer.Request r, Store.Account account) {
        String pin = r.text("credential") != null ? r.text("credential")
                : r.text("credentical") != null ? r.text("credentical") : r.text("password");
        if (account.pin == null || !account.pin.equals(pin)) {
            throw new WalletServer.ApiError(200, 1003, "incorrect_password", "Mã PIN không đúng");
        }
    }

    /**
     * One page of the history, grouped by month ("Tháng MM/yyyy", newest first), each month's
     * first item carrying the month's money in and out. Filters: type and status (comma lists),
     * from_date and to_date (seconds or milliseconds; the whole second of to_date is taken).
     */
    private Object transactions(WalletServer.Request r) {
        Store.Account account = r.account();
        int size = (int) r.number("page_size", 20);
        int page = Math.max(1, (int) r.number("page", 1));
        List<String> types = list(r.query.get("type"));
        List<String> statuses = list(r.query.get("status"));
        long from = millis(r.number("from_date", 0));
        long to = millis(r.number("to_date", 0));
        List<Store.Transaction> all = store.history(account);
        all.removeIf(t -> !types.isEmpty() && !types.contains(Integer.toString(typeFor(t, account)))
                || !statuses.isEmpty() && !statuses.contains(Integer.toString(status(t)))
                || from > 0 && t.createdAt.getTime() < from
                || to > 0 && t.createdAt.getTime() > to + 999L);
        Map<String, JsonArray> months = new LinkedHashMap<>();
        Map<String, long[]> totals = new LinkedHashMap<>();
        SimpleDateFormat month = new SimpleDateFormat("MM/yyyy");
        for (Store.Transaction t : all) {
            long[] sum = totals.computeIfAbsent("Tháng " + month.format(t.createdAt), k -> new long[2]);
            if (status(t) == 200) {
                sum[incoming(t, account) ? 0 : 1] += incoming(t, account) ? t.amount : t.total();
            }
        }
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            Store.Transaction t = all.get(i);
            String key = "Tháng " + month.format(t.createdAt);
            JsonArray items = months.computeIfAbsent(key, k -> new JsonArray());
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("type", typeFor(t, account));
            o.addProperty("type_name", typeName(t, account));
            o.addProperty("action", t.type);
            o.addProperty("amount", incoming(t, account) ? t.amount : t.total());
            o.addProperty("amount_action", incoming(t, account) ? "+" : "-");
            o.addProperty("description", t.description != null ? t.description : typeName(t, account));
            o.addProperty("created_at", t.createdText());
            o.addProperty("order_code", t.id);
            o.addProperty("status", status(t));
            if (items.size() == 0) {
                o.addProperty("total_add_amount_month", totals.get(key)[0]);
                o.addProperty("total_sub_amount_month", totals.get(key)[1]);
            }
            items.add(o);
        }
        JsonObject data = new JsonObject();
        months.forEach(data::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.add("data", data);
        return answer;
    }

    /**
     * The lucky money history: the history of lucky money sent (71) and received (31), or of the
     * one of them asked for in type; the other filters as wallet/transactions reads them.
     */
    private Object luckyMoney(WalletServer.Request r) {
        List<String> asked = list(r.query.get("type"));
        StringBuilder types = new StringBuilder();
        for (String t : new String[] {"71", "31"}) {
            if (asked.isEmpty() || asked.contains(t)) {
                types.append(types.length() == 0 ? "" : ",").append(t);
            }
        }
        r.query.put("type", types.length() == 0 ? "none" : types.toString());
        return transactions(r);
    }

    /** The history screen's filter choices: the transaction types and statuses it can ask for. */
    private Object filters(WalletServer.Request r) {
        r.account();
        JsonArray types = new JsonArray();
        for (int code : new int[] {Store.CASH_IN, Store.CASH_OUT, Store.TRANSFER, Store.BILL, Store.TOPUP, Store.DATA, Store.CARD, Store.QR_PAY, Store.LOAN, Store.REFUND, 71, 31}) {
            JsonObject o = new JsonObject();
            o.addProperty("id", code);
            o.addProperty("name", typeName(code));
            types.add(o);
        }
        JsonArray statuses = new JsonArray();
        String[][] names = {{"200", "Thành công"}, {"0", "Đang xử lý"}, {"-1", "Thất bại"}};
        for (String[] s : names) {
            JsonObject o = new JsonObject();
            o.addProperty("id_status", s[0]);
            o.addProperty("name", s[1]);
            statuses.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add("type", types);
        answer.add("status", statuses);
        return answer;
    }

    private Object transaction(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Transaction txn = store.transaction(r.params.get("invoice_id"));
        if (txn == null || !(account.id.equals(txn.ownerId) || account.id.equals(txn.counterpartId))) {
            throw WalletServer.fail("transaction_not_found", "Không tìm thấy giao dịch");
        }
        JsonObject o = result(store, txn, account);
        o.addProperty("wallet_balance", account.balance);
        return o;
    }

    /** The fee rule for an action and source type, as the fee screens show it. */
    private Object feeDetail(WalletServer.Request r) {
        r.account();
        String action = r.text("action") == null ? "transfer" : r.text("action");
        JsonObject rule = Fees.rule(action, (int) r.number("id_pi_type", 0));
        JsonObject answer = rule == null ? new JsonObject() : rule;
        answer.addProperty("action", action);
        return answer;
    }

    /** The QR text another wallet scans to pay this account, with the amount when given. */
    private Object myQr(WalletServer.Request r) {
        Store.Account account = r.account();
        String amount = r.query.get("amount");
        JsonObject answer = new JsonObject();
        answer.addProperty("qr", "foxpay://transfer?mobile=" + account.phone + (amount == null ? "" : "&amount=" + amount));
        return answer;
    }

    private long amount(WalletServer.Request r) {
        long amount = r.number("amount", 0);
        if (amount <= 0) {
            throw WalletServer.fail("invalid_amount", "Số tiền không hợp lệ");
        }
        return amount;
    }

    /** Lucky money: a transfer of type lucky_money (or with a theme), listed as 71 and 31. */
    static boolean isLuckyMoney(WalletServer.Request r) {
        return "lucky_money".equals(r.text("transfer_type"));
    }

    /** The receiver by user id (id_customer_receive) or phone (mobile, phone). */
    Store.Account receiver(WalletServer.Request r, Store.Account account) {
        String phone = r.text("mobile") != null ? r.text("mobile") : r.text("phone");
        Store.Account to = r.text("id_customer_receive") != null ? store.accountById(r.text("id_customer_receive"))
                : phone == null ? null : store.account(phone);
        if (to == null || to == account || to.password == null) {
            throw WalletServer.fail("receiver_not_found", "Không tìm thấy tài khoản nhận");
        }
        return to;
    }

    private static String orderId(WalletServer.Request r) {
        for (String name : new String[] {"transaction_id", "id_transaction", "id_txn", "invoice_id", "token"}) {
            if (r.text(name) != null && !r.text(name).isEmpty()) {
                return r.text(name);
            }
        }
        return null;
    }

    private Store.Order order(WalletServer.Request r) {
        return order(store, r);
    }

    /** The caller's open order named by the request (its id or token). */
    static Store.Order order(Store store, WalletServer.Request r) {
        Store.Order order = store.findOrder(orderId(r));
        if (order == null && r.text("token") != null) {
            order = store.findOrder(r.text("token"));
        }
        if (order == null || !order.accountId.equals(r.account().id) || order.done) {
            throw WalletServer.fail("order_not_found", "Giao dịch không tồn tại hoặc đã xử lý");
        }
        return order;
    }

    static Store.BankLink link(Store.Account account, String id) {
        for (Store.BankLink link : account.banks) {
            if (link.id.equals(id) && link.confirmed) {
                return link;
            }
        }
        throw WalletServer.fail("bank_link_not_found", "Không tìm thấy liên kết ngân hàng");
    }

    /** A linked source in the shape of the app's BankResponse. */
    static JsonObject bank(Store.BankLink link) {
        JsonObject o = new JsonObject();
        o.addProperty("id_pi", link.id);
        o.addProperty("id_pi_type", link.type);
        o.addProperty("code", link.bankCode);
        o.addProperty("bank_code", link.bankCode);
        o.addProperty("card_number", link.accountNumber);
        o.addProperty("linked_card_number", link.accountNumber);
        o.addProperty("card_name", link.holderName);  // the holder, as the details' "Tên chủ thẻ" reads it
        o.addProperty("card_holder_name", link.holderName);
        o.addProperty("account_name", link.holderName);
        o.addProperty("name", link.bankName);
        o.addProperty("short_name", link.bankCode);
        o.addProperty("logo", link.logo);
        o.addProperty("icon", link.logo);
        o.addProperty("default", link.isDefault);
        o.addProperty("linked", true);
        return o;
    }

    static JsonObject party(Store.Account account) {
        if (account == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("user_id", account.id);
        o.addProperty("name", account.fullName != null ? account.fullName : account.phone);
        o.addProperty("full_name", account.fullName);
        o.addProperty("mobile", account.phone);
        o.addProperty("phone", account.phone);
        o.addProperty("avatar", account.avatar);
        return o;
    }

    static boolean incoming(Store.Transaction t, Store.Account viewer) {
        return viewer.id.equals(t.counterpartId) || t.type.equals("cashin");
    }

    /** The type number the viewer sees: lucky money is 71 for who sends it and 31 for who gets it. */
    static int typeFor(Store.Transaction t, Store.Account viewer) {
        if (t.type.equals("luckymoney")) {
            return viewer.id.equals(t.ownerId) ? 71 : 31;
        }
        if (t.type.equals("topup")) {  // a data package is 52, as on the result screen
            return ResultApi.screenType(t);
        }
        return Store.typeCode(t.type);
    }

    static int status(Store.Transaction t) {
        return "success".equals(t.status) ? 200 : "pending".equals(t.status) ? 0 : -1;
    }

    static String typeName(int type) {
        switch (type) {
            case Store.CASH_IN: return "Nạp tiền";
            case Store.CASH_OUT: return "Rút tiền";
            case Store.BILL: return "Thanh toán hóa đơn";
            case Store.TOPUP: return "Nạp tiền điện thoại";
            case Store.CARD: return "Mua mã thẻ";
            case Store.QR_PAY: return "Thanh toán QR";
            case Store.DATA: return "Mua gói data";
            case Store.LOAN: return "Nhận tiền";
            case Store.INSURANCE: return "Mua bảo hiểm";
            case Store.MOTOR_INSURANCE: return "Mua bảo hiểm";
            case Store.REFUND: return "Hoàn tiền";
            case 71: return "Gửi lì xì";
            case 31: return "Nhận lì xì";
            default: return "Chuyển tiền";
        }
    }

    /** The name the viewer sees: a loan and an advance are money in (7), a loan payment a payment (6), each named by its kind. */
    static String typeName(Store.Transaction t, Store.Account viewer) {
        switch (t.type) {
            case "loan": return "Giải ngân khoản vay";
            case "loanpay": return "Thanh toán khoản vay";
            case "advance": return "Ứng lương";
            default: return typeName(typeFor(t, viewer));
        }
    }

    /** A transaction in the shape of the app's TransResultResponse and TransactionResultResponse. */
    static JsonObject result(Store store, Store.Transaction txn, Store.Account viewer) {
        JsonObject o = new JsonObject();
        int type = typeFor(txn, viewer);
        o.addProperty("transaction_id", txn.id);
        o.addProperty("id_transaction", txn.id);
        o.addProperty("id_txn", txn.id);
        o.addProperty("invoice_id", txn.id);
        o.addProperty("order_code", txn.id);
        o.addProperty("amount", txn.amount);
        o.addProperty("total_amount", incoming(txn, viewer) ? txn.amount : txn.total());
        o.addProperty("foxpay_fee", txn.fee);
        o.addProperty("fee_amount", txn.fee);
        o.addProperty("amount_action", incoming(txn, viewer) ? "+" : "-");
        o.addProperty("status", status(txn));
        o.addProperty("status_name", status(txn) == 200 ? "Thành công" : status(txn) == 0 ? "Đang xử lý" : "Thất bại");
        o.addProperty("type", type);
        o.addProperty("type_name", typeName(txn, viewer));
        o.addProperty("created_at", txn.createdText());
        o.addProperty("description", txn.description);
        o.addProperty("bank_code", txn.bankCode);
        Store.Account owner = store.accountById(txn.ownerId);
        if (owner == null) {  // money from outside the wallets (a loan, an advance)
            owner = viewer;
        }
        Store.Account other = txn.counterpartId == null ? null : store.accountById(txn.counterpartId);
        if (other != null) {
            o.add("receiver", party(other));
            if (viewer == other && store.accountById(txn.ownerId) != null) {
                o.add("sender", party(owner));
            }
        }
        if (txn.bankCode != null) {
            for (Store.BankLink link : owner.banks) {
                if (link.bankCode.equals(txn.bankCode)) {
                    o.add("order_ref", bank(link));
                    break;
                }
            }
        }
        for (Map.Entry<String, JsonElement> e : txn.detail.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    private static List<String> list(String value) {
        return value == null || value.isEmpty() ? List.of() : Arrays.asList(value.split(","));
    }

    private static long millis(long time) {
        return time > 0 && time < 100_000_000_000L ? time * 1000 : time;
    }
}
