package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's bill payment endpoints: categories and providers (catalog/bill_categories.json,
 * catalog/providers.json), looking a bill up by provider and customer code (catalog/bills.json),
 * paying it (validate, create, PIN-confirmed confirm; from the wallet or a linked bank, with a
 * voucher if one applies), each bill paid once; the account's saved bills ("my bills") and their
 * payments; and automatic payments: a subscription pays its bill by itself once the bill is due,
 * not above the subscription's threshold and the wallet holds enough, whenever the account's
 * bills or subscriptions are looked at.
 */
final class BillApi {

    /** The largest threshold a subscription may set. */
    private static final long LIMIT = 10_000_000L;
    /** The smallest threshold a subscription may set (what the app's limit route names). */
    private static final long MIN_LIMIT = 100_000L;

    private final Store store;

    BillApi(WalletServer server) {
        this.store = server.store;
        server.route("GET", "payment/category/list", this::categories);
        server.route("GET", "bill-payment/services/list/{category_id}", this::providers);
        server.route("POST", "bill-payment/bill/detail", this::detail);
        server.route("POST", "ecom-integration/query-bill", this::queryBill);
        server.route("POST", "bill-payment/bill/validate", this::validate);
        server.route("POST", "bill-payment/bill/create", this::create);
        server.route("POST", "bill-payment/bill/confirm", this::confirm);
        server.route("POST", "payment/gateway/card", this::gatewayCard);
        server.route("POST", "bill-payment/bill/confirm-gateway", this::confirmGateway);
        server.route("GET", "bill-payment/bill/recent", this::recent);
        server.route("GET", "bill-payment/bill/service-recent/{service_id}", this::serviceRecent);
        server.route("POST", "bill-payment/bill/delete/{contract}", this::deleteBill);
        server.route("GET", "bill-payment/bill/history/{invoice_id}", this::billHistory);
        server.route("GET", "bill-payment/subscription/list", this::subscriptions);
        server.route("GET", "bill-payment/subscription/detail/{id}", this::subscriptionDetail);
        server.route("GET", "bill-payment/subscription/getLimitAmountThreshold", this::limit);
        server.route("POST", "bill-payment/subscription/create", this::subscribe);
        server.route("POST", "bill-payment/subscription/update", this::updateSubscription);
        server.route("POST", "bill-payment/subscription/delete", this::unsubscribe);
    }

    /** Categories; parent_id 0 gives them all, auto_pay true only those that can pay by themselves. */
    private Object categories(WalletServer.Request r) {
        r.account();
        long parent = r.number("parent_id", 0);
        boolean autoOnly = r.flag("auto_pay", false);
        JsonArray list = new JsonArray();
        for (JsonElement e : WalletServer.catalog("bill_categories")) {
            JsonObject c = e.getAsJsonObject();
            if ((parent == 0 || c.get("id").getAsLong() == parent) && (!autoOnly || c.get("auto_pay").getAsBoolean())) {
                c.remove("auto_pay");
                list.add(c);
            }
        }
        return ContentApi.list(list);
    }

    private Object providers(WalletServer.Request r) {
        r.account();
        JsonArray list = new JsonArray();
        for (JsonElement e : WalletServer.catalog("providers")) {
            if (e.getAsJsonObject().get("group_id").getAsString().equals(r.params.get("category_id"))) {
                list.add(e);
            }
        }
        return ContentApi.list(list);
    }

    private static JsonObject provider(String serviceId) {
        JsonObject p = serviceId == null ? null : WalletServer.find("providers", "id", serviceId);
        if (p == null) {
            throw WalletServer.fail("service_not_found", "Không tìm thấy nhà cung cấp");
        }
        return p;
    }

    /** The catalogue bill of a provider and customer code; an unknown code is refused. */
    private static JsonObject bill(String serviceId, String contract) {
        provider(serviceId);
        for (JsonElement e : WalletServer.catalog("bills")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("service_id").getAsString().equals(serviceId) && contract != null
                    && b.get("contract").getAsString().equalsIgnoreCase(contract.trim())) {
                return b;
            }
        }
        throw WalletServer.fail("bill_not_found", "Mã khách hàng không tồn tại hoặc không có hóa đơn");
    }

    private static String key(JsonObject bill) {
        return bill.get("service_id").getAsString() + "/" + bill.get("contract").getAsString();
    }

    private String paidBy(JsonObject bill) {
        return paidBy(store, bill);
    }

    private static String paidBy(Store store, JsonObject bill) {
        synchronized (store) {
            return store.paidBills.get(key(bill) + "/" + bill.get("cycle").getAsString());
        }
    }

    private Store.Subscription subscriptionOf(Store.Account account, JsonObject bill) {
        synchronized (store) {
            for (Store.Subscription s : store.subscriptions.values()) {
                if (s.accountId.equals(account.id) && s.active && (s.serviceId + "/" + s.customerCode).equals(key(bill))) {
                    return s;
                }
            }
        }
        return null;
    }

    /** The bill as the app's TransactionInfo: owner, provider, period, amount, whether paid. */
    private JsonObject info(Store.Account account, JsonObject bill) {
        JsonObject p = provider(bill.get("service_id").getAsString());
        boolean paid = paidBy(bill) != null;
        JsonObject o = new JsonObject();
        o.add("contract", bill.get("contract"));
        o.add("full_name", bill.get("customer_name"));
        o.add("address", bill.get("address"));
        o.add("provider", p.get("name"));
        o.add("provider_id", p.get("id"));
        o.add("service_id", p.get("id"));
        o.add("thumbnails", p.get("icon"));
        o.add("cycle", bill.get("cycle"));
        o.addProperty("bill_title", "Hóa đơn kỳ " + bill.get("cycle").getAsString());
        o.addProperty("amount", paid ? 0 : bill.get("amount").getAsLong());
        o.addProperty("paid", paid);
        o.addProperty("is_bill", true);
        JsonArray bills = new JsonArray();
        if (!paid) {
            JsonObject item = new JsonObject();
            item.addProperty("title", "Kỳ " + bill.get("cycle").getAsString());
            item.add("date", bill.get("cycle"));
            item.add("amount", bill.get("amount"));
            item.add("total_amount", bill.get("amount"));
            bills.add(item);
        }
        o.add("list_bills", bills);
        Store.Subscription s = subscriptionOf(account, bill);
        o.addProperty("is_exist_auto_pay", s != null);
        o.addProperty("auto_pay", s != null);
        if (s != null) {
            o.addProperty("id_invoice_scheduler", Integer.toString(s.id));
        }
        return o;
    }

    private Object detail(WalletServer.Request r) {
        Store.Account account = r.account();
        autoPay(account);
        return info(account, bill(r.text("service_id"), r.text("contract")));
    }

    /**
     * A bill named by a scanned bill QR code (qr: foxpay://bill?service=ID&contract=CODE), or by
     * service_id and contract.
     */
    private Object queryBill(WalletServer.Request r) {
        Store.Account account = r.account();
        if ("payment_payoo".equals(r.text("service_code"))) {
            return PayooApi.queryBill(store, r, account);
        }
        String service = r.text("service_id");
        String contract = r.text("contract");
        String qr = r.text("qr");
        if (qr != null && qr.startsWith("foxpay://bill")) {
            java.util.Map<String, String> q = TransferApi.query(qr);
            service = q.get("service");
            contract = q.get("contract");
        }
        autoPay(account);
        JsonObject info = info(account, bill(service, contract));
        info.addProperty("qr_string", qr);
        return info;
    }

    /** The bill, the source and the voucher, checked; the fee, discount and total. */
    private Object validate(WalletServer.Request r) {
        Store.Account account = r.account();
        if (InsuranceApi.motor(r.text("service_id")) != null) {  // a motorbike insurance product
            return InsuranceApi.motorCheck(r, account);
        }
        if (InsuranceApi.carPolicy(r.body) != null) {  // a car insurance, its policy in order_info
            return InsuranceApi.carCheck(r, account);
        }
        JsonObject bill = bill(r.text("service_id"), r.text("contract"));
        if (paidBy(bill) != null) {
            throw WalletServer.fail("bill_paid", "Hóa đơn đã được thanh toán");
        }
        long amount = bill.get("amount").getAsLong();
        long fee = Fees.fee("bill", (int) r.number("id_pi_type", 0), amount);
        long discount = voucher(r) == null ? 0 : Vouchers.apply(store, account, voucher(r), "bill", amount, null);
        Store.BankLink bank = source(r, account);
        long have = bank != null ? bank.bankBalance : account.balance;
        if (have < amount + fee - discount) {
            throw WalletServer.fail("not_enough_money", bank != null ? "Số dư tài khoản ngân hàng không đủ" : "Số dư ví không đủ để thanh toán");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("amount", amount);
        answer.addProperty("fee_amount", fee);
        answer.addProperty("payment_fee_amount", fee);
        answer.addProperty("total_fee", fee);
        answer.addProperty("fee", fee);
        answer.addProperty("cashback", discount);
        answer.addProperty("total_amount", amount + fee - discount);
        answer.addProperty("voucher_code", voucher(r));
        answer.addProperty("description", "Thanh toán hóa đơn " + bill.get("contract").getAsString());
        JsonObject receiver = receiver(bill);
        answer.add("receiver", receiver);
        return answer;
    }

    private static String voucher(WalletServer.Request r) {
        for (String name : new String[] {"voucher", "promotion_code", "coupon"}) {
            if (r.text(name) != null && !r.text(name).isEmpty()) {
                return r.text(name);
            }
        }
        return null;
    }

    /** The linked bank the bill is paid from (id_pi_from), or null for the wallet. */
    private static Store.BankLink source(WalletServer.Request r, Store.Account account) {
        String idPi = r.text("id_pi_from");
        return idPi == null || idPi.isEmpty() ? null : WalletApi.link(account, idPi);
    }

    private static JsonObject receiver(JsonObject bill) {
        JsonObject p = provider(bill.get("service_id").getAsString());
        JsonObject o = new JsonObject();
        o.add("name", bill.get("customer_name"));
        o.add("owner", bill.get("customer_name"));
        o.add("full_name", bill.get("customer_name"));
        o.add("address", bill.get("address"));
        o.add("customer_code", bill.get("contract"));
        o.add("contract_code", bill.get("contract"));
        o.add("service", p.get("name"));
        o.add("provider", p.get("name"));
        o.add("service_id", p.get("id"));
        o.add("icon", p.get("icon"));
        o.add("cycle", bill.get("cycle"));
        return o;
    }

    /** An order for the whole bill, waiting for the PIN. */
    private Object create(WalletServer.Request r) {
        Store.Account account = r.account();
        if (InsuranceApi.motor(r.text("service_id")) != null) {
            return InsuranceApi.motorOrder(store, r, account);
        }
        JsonObject bill = bill(r.text("service_id"), r.text("contract"));
        if (paidBy(bill) != null) {
            throw WalletServer.fail("bill_paid", "Hóa đơn đã được thanh toán");
        }
        long amount = bill.get("amount").getAsLong();
        Store.BankLink bank = source(r, account);
        Store.Order order = store.order("bill", account, amount, Fees.fee("bill", bank == null ? 0 : bank.type, amount),
                bank == null ? null : bank.id, "Thanh toán hóa đơn " + bill.get("contract").getAsString());
        if (voucher(r) != null) {
            Vouchers.apply(store, account, voucher(r), "bill", amount, order);
        }
        order.detail.addProperty("bill", key(bill));
        order.detail.add("receiver", receiver(bill));
        order.detail.add("contract", receiver(bill));
        JsonObject answer = WalletApi.orderAnswer(order);
        answer.add("customer_code", bill.get("contract"));
        return answer;
    }

    /** A catalogue bill's invoice made through the partner route (ecom-integration/create-invoice). */
    static Object partnerInvoice(Store store, WalletServer.Request r, Store.Account account) {
        if ("payment_payoo".equals(r.text("service_code"))) {
            return PayooApi.invoice(store, r, account);
        }
        JsonObject bill = bill(r.text("service_id"), r.text("contract") != null ? r.text("contract") : r.text("contract_no"));
        if (paidBy(store, bill) != null) {
            throw WalletServer.fail("bill_paid", "Hóa đơn đã được thanh toán");
        }
        long amount = bill.get("amount").getAsLong();
        Store.Order order = store.order("bill", account, amount, Fees.fee("bill", 0, amount), null,
                "Thanh toán hóa đơn " + bill.get("contract").getAsString());
        order.detail.addProperty("bill", key(bill));
        order.detail.add("receiver", receiver(bill));
        order.detail.add("contract", receiver(bill));
        JsonObject answer = WalletApi.orderAnswer(order);
        answer.add("customer_code", bill.get("contract"));
        return answer;
    }

    /** Pays the order's bill after the PIN, once: a bill paid meanwhile is refused. */
    private Object confirm(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Order order = WalletApi.order(store, r);
        WalletApi.checkPin(r, account);
        if (order.detail.has("policy")) {  // motorbike insurance
            return WalletApi.result(store, InsuranceApi.pay(store, account, order), account);
        }
        Store.Transaction txn = pay(account, order);
        return WalletApi.result(store, txn, account);
    }

    private Store.Transaction pay(Store.Account account, Store.Order order) {
        return pay(store, account, order);
    }

    /** Pays a bill order (its "bill" detail), once; the bill joins the account's saved bills. */
    static Store.Transaction pay(Store store, Store.Account account, Store.Order order) {
        return pay(store, account, order, order.target == null ? null : WalletApi.link(account, order.target));
    }

    /** Pays a bill order from bank (null: the wallet). */
    static Store.Transaction pay(Store store, Store.Account account, Store.Order order, Store.BankLink bank) {
        String[] key = order.detail.get("bill").getAsString().split("/", 2);
        JsonObject bill = bill(key[0], key[1]);
        Store.Transaction txn;
        synchronized (store) {
            if (paidBy(store, bill) != null) {
                throw WalletServer.fail("bill_paid", "Hóa đơn đã được thanh toán");
            }
            if (order.voucherId != null && store.usedVouchers.contains(account.id + "/" + order.voucherId)) {
                throw WalletServer.fail("voucher_used", "Bạn đã sử dụng mã ưu đãi này");
            }
            txn = store.settle(order, account, null, bank);
            if (txn == null) {
                throw WalletServer.fail("not_enough_money", "Số dư không đủ để thanh toán");
            }
            store.paidBills.put(key(bill) + "/" + bill.get("cycle").getAsString(), txn.id);
            store.savedBills.computeIfAbsent(account.id, k -> new java.util.LinkedHashMap<>())
                    .put(key(bill), bill.get("customer_name").getAsString());
        }
        return txn;
    }

    /** Card payments through the gateway waiting for confirm-gateway: the order and the card, by code. */
    private final Map<String, Object[]> gateway = new HashMap<>();

    /**
     * An order (invoice_id or order_id) paid through the card gateway. With token, the id_pi of a
     * linked card or bank: paid from it at once, the answer carrying the transaction. Else a card
     * entered in the app (account_number, account_name, id_pi_type, whose bank issues it): the
     * answer's gateway_txn_code is paid from that card by confirm-gateway.
     */
    private Object gatewayCard(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Order order = store.findOrder(r.text("invoice_id"));
        if (order == null) {
            order = store.findOrder(r.text("order_id"));
        }
        if (order == null || !order.accountId.equals(account.id) || order.done) {
            throw WalletServer.fail("order_not_found", "Giao dịch không tồn tại hoặc đã xử lý");
        }
        String token = r.text("token");
        if (token != null && !token.isEmpty()) {
            Store.Transaction txn = payFrom(account, order, WalletApi.link(account, token));
            JsonObject answer = WalletApi.result(store, txn, account);
            answer.addProperty("order_id", order.id);
            return answer;
        }
        String number = r.text("account_number") == null ? "" : r.text("account_number").replaceAll("[^0-9]", "");
        if (number.length() < 12 || number.length() > 19) {
            throw WalletServer.fail("invalid_card", "Số thẻ không hợp lệ");
        }
        String type = Long.toString(r.number("id_pi_type", 5));
        JsonObject bank = WalletServer.find("banks", "id_pi_type", type);
        if (bank == null) {
            throw WalletServer.fail("bank_not_found", "Loại thẻ chưa được hỗ trợ");
        }
        Store.BankLink card = new Store.BankLink(java.util.UUID.randomUUID().toString(), bank.get("code").getAsString(),
                bank.get("name").getAsString(), "**** " + number.substring(number.length() - 4), Integer.parseInt(type));
        String holder = r.text("account_name");
        card.holderName = holder == null || holder.isBlank() ? account.fullName : holder.toUpperCase();
        card.bankBalance = bank.get("opening_balance").getAsLong();
        String code = java.util.UUID.randomUUID().toString();
        synchronized (gateway) {
            gateway.put(code, new Object[] {order, card});
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("gateway_txn_code", code);
        answer.addProperty("order_id", order.id);
        answer.addProperty("signature", r.text("signature"));
        return answer;
    }

    /** Pays a card gateway payment (gateway_txn_code), once; the answer is the transaction. */
    private Object confirmGateway(WalletServer.Request r) {
        Store.Account account = r.account();
        Object[] pending;
        synchronized (gateway) {
            pending = gateway.remove(r.text("gateway_txn_code"));
        }
        if (pending == null || !((Store.Order) pending[0]).accountId.equals(account.id)) {
            throw WalletServer.fail("order_not_found", "Giao dịch không tồn tại hoặc đã xử lý");
        }
        Store.Transaction txn = payFrom(account, (Store.Order) pending[0], (Store.BankLink) pending[1]);
        return WalletApi.result(store, txn, account);
    }

    /** Pays an order from a card or bank: a bill order as bills are paid, any other one as settled. */
    private Store.Transaction payFrom(Store.Account account, Store.Order order, Store.BankLink card) {
        if (order.detail.has("bill")) {
            return pay(store, account, order, card);
        }
        boolean transfer = order.kind.equals("transfer") || order.kind.equals("luckymoney");
        Store.Transaction txn = store.settle(order, account, transfer ? store.accountById(order.target) : null, card);
        if (txn == null) {
            throw WalletServer.fail("not_enough_money", "Số dư thẻ không đủ để thanh toán");
        }
        return txn;
    }

    /** Pays, by themselves, the due bills of the account's subscriptions that fit their threshold. */
    private void autoPay(Store.Account account) {
        List<Store.Subscription> mine = new ArrayList<>();
        synchronized (store) {
            for (Store.Subscription s : store.subscriptions.values()) {
                if (s.accountId.equals(account.id) && s.active) {
                    mine.add(s);
                }
            }
        }
        for (Store.Subscription s : mine) {
            JsonObject bill = bill(s.serviceId, s.customerCode);
            long amount = bill.get("amount").getAsLong();
            if (paidBy(bill) != null || amount > s.limit || account.balance < amount) {
                continue;
            }
            Store.Order order = store.order("bill", account, amount, Fees.fee("bill", 0, amount), null,
                    "Thanh toán tự động hóa đơn " + s.customerCode);
            order.detail.addProperty("bill", key(bill));
            order.detail.add("receiver", receiver(bill));
            order.detail.add("contract", receiver(bill));
            try {
                Store.Transaction txn = pay(account, order);
                store.notify(account, "Thanh toán tự động", "Đã thanh toán hóa đơn " + s.customerCode + ": " + amount + " đ",
                        "app://wallet_transaction_detail/" + txn.id);
            } catch (WalletServer.ApiError e) {
                // not paid this time; the next look tries again
            }
        }
    }

    /** A saved bill as the my-bills list shows it. */
    private JsonObject saved(Store.Account account, String key, String name) {
        String[] k = key.split("/", 2);
        JsonObject bill = bill(k[0], k[1]);
        JsonObject p = provider(k[0]);
        JsonObject o = info(account, bill);
        o.addProperty("name", name);
        o.add("owner", bill.get("customer_name"));
        o.add("service", p.get("name"));
        o.add("icon", p.get("icon"));
        o.add("icon_light", p.get("icon"));
        o.add("icon_dark", p.get("icon"));
        o.add("group_name", WalletServer.find("bill_categories", "id", p.get("group_id").getAsString()).get("name"));
        return o;
    }

    private List<JsonObject> savedBills(Store.Account account, String serviceId) {
        autoPay(account);
        Map<String, String> mine;
        synchronized (store) {
            mine = new HashMap<>(store.savedBills.getOrDefault(account.id, Map.of()));
        }
        List<JsonObject> list = new ArrayList<>();
        mine.forEach((key, name) -> {
            if (serviceId == null || key.startsWith(serviceId + "/")) {
                list.add(saved(account, key, name));
            }
        });
        return list;
    }

    private Object recent(WalletServer.Request r) {
        Store.Account account = r.account();
        int page = Math.max(1, (int) r.number("page", 1));
        int size = (int) r.number("pageSize", 20);
        List<JsonObject> all = savedBills(account, null);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        return ContentApi.list(list);
    }

    private Object serviceRecent(WalletServer.Request r) {
        JsonArray list = new JsonArray();
        savedBills(r.account(), r.params.get("service_id")).forEach(list::add);
        return ContentApi.list(list);
    }

    /** Forgets a saved bill (by its customer code). */
    private Object deleteBill(WalletServer.Request r) {
        Store.Account account = r.account();
        String contract = r.params.get("contract");
        boolean removed;
        synchronized (store) {
            removed = store.savedBills.getOrDefault(account.id, new HashMap<>()).keySet()
                    .removeIf(k -> k.substring(k.indexOf('/') + 1).equalsIgnoreCase(contract));
        }
        if (!removed) {
            throw WalletServer.fail("bill_not_found", "Không tìm thấy hóa đơn đã lưu");
        }
        return AccountApi.done();
    }

    /** The account's payments of one customer code (the path's id). */
    private Object billHistory(WalletServer.Request r) {
        Store.Account account = r.account();
        String contract = r.params.get("invoice_id");
        JsonArray list = new JsonArray();
        for (Store.Transaction t : store.history(account)) {
            if (t.type.equals("bill") && t.detail.has("bill") && t.detail.get("bill").getAsString().endsWith("/" + contract)) {
                list.add(WalletApi.result(store, t, account));
            }
        }
        return ContentApi.list(list);
    }

    private JsonObject subscription(Store.Subscription s) {
        JsonObject bill = bill(s.serviceId, s.customerCode);
        JsonObject p = provider(s.serviceId);
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.toString(s.id));
        o.addProperty("contract", s.customerCode);
        o.addProperty("service_id", s.serviceId);
        o.add("service", p.get("name"));
        o.add("icon", p.get("icon"));
        o.add("icon_light", p.get("icon"));
        o.add("icon_dark", p.get("icon"));
        o.add("owner", bill.get("customer_name"));
        o.addProperty("amount_threshold", s.limit);
        o.addProperty("auto_pay_day", s.payDay);
        o.addProperty("is_checked", s.active);
        o.addProperty("apply_voucher", false);
        o.addProperty("create_date", new SimpleDateFormat("dd/MM/yyyy").format(s.createdAt));
        o.add("group_name", WalletServer.find("bill_categories", "id", p.get("group_id").getAsString()).get("name"));
        return o;
    }

    private Object subscriptions(WalletServer.Request r) {
        Store.Account account = r.account();
        autoPay(account);
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (Store.Subscription s : store.subscriptions.values()) {
                if (s.accountId.equals(account.id) && s.active) {
                    list.add(subscription(s));
                }
            }
        }
        return ContentApi.list(list);
    }

    private Store.Subscription own(Store.Account account, String id) {
        Store.Subscription s;
        synchronized (store) {
            s = id == null || !id.matches("[0-9]+") ? null : store.subscriptions.get(Integer.parseInt(id));
        }
        if (s == null || !s.accountId.equals(account.id) || !s.active) {
            throw WalletServer.fail("subscription_not_found", "Không tìm thấy thanh toán tự động");
        }
        return s;
    }

    private Object subscriptionDetail(WalletServer.Request r) {
        Store.Account account = r.account();
        autoPay(account);
        return subscription(own(account, r.params.get("id")));
    }

    private Object limit(WalletServer.Request r) {
        r.account();
        JsonObject answer = new JsonObject();
        answer.addProperty("limit_amount_threshold", MIN_LIMIT);
        return answer;
    }

    private static long threshold(WalletServer.Request r) {
        long limit = r.number("amount_threshold", 0) == 0 ? LIMIT : r.number("amount_threshold", LIMIT);  // 0: no threshold
        if (limit < MIN_LIMIT || limit > LIMIT) {
            throw WalletServer.fail("invalid_amount_threshold", "Hạn mức thanh toán tự động không hợp lệ");
        }
        return limit;
    }

    /** Signs a bill up for automatic payment, with the PIN; one subscription a bill. */
    private Object subscribe(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject bill = bill(r.text("service_id"), r.text("contract"));
        if (r.text("credential") != null || account.pin != null) {
            WalletApi.checkPin(r, account);
        }
        if (subscriptionOf(account, bill) != null) {
            throw WalletServer.fail("subscription_exists", "Hóa đơn đã đăng ký thanh toán tự động");
        }
        Store.Subscription s = store.subscribe(account, bill.get("service_id").getAsString(), bill.get("contract").getAsString());
        synchronized (store) {
            s.limit = threshold(r);
            s.payDay = (int) r.number("auto_pay_day", 1);
            store.savedBills.computeIfAbsent(account.id, k -> new java.util.LinkedHashMap<>())
                    .putIfAbsent(key(bill), bill.get("customer_name").getAsString());
        }
        autoPay(account);
        JsonObject answer = subscription(s);
        answer.addProperty("success", true);
        return answer;
    }

    private Object updateSubscription(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Subscription s = own(account, r.text("id"));
        synchronized (store) {
            if (r.text("amount_threshold") != null) {
                s.limit = threshold(r);
            }
            if (r.text("auto_pay_day") != null) {
                s.payDay = (int) r.number("auto_pay_day", s.payDay);
            }
        }
        autoPay(account);
        JsonObject answer = subscription(s);
        answer.addProperty("success", true);
        return answer;
    }

    /** Ends a subscription, by its id, by the bill's service and customer code, or by the customer code alone (a saved bill's switch). */
    private Object unsubscribe(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Subscription s;
        if (r.text("id") != null) {
            s = own(account, r.text("id"));
        } else if (r.text("service_id") == null && r.text("provider_id") == null) {
            s = null;
            synchronized (store) {
                for (Store.Subscription x : store.subscriptions.values()) {
                    if (x.accountId.equals(account.id) && x.active && x.customerCode.equalsIgnoreCase(String.valueOf(r.text("contract")))) {
                        s = x;
                    }
                }
            }
            if (s == null) {
                throw WalletServer.fail("subscription_not_found", "Không tìm thấy thanh toán tự động");
            }
        } else {
            s = subscriptionOf(account, bill(r.text("service_id") != null ? r.text("service_id") : r.text("provider_id"), r.text("contract")));
            if (s == null) {
                throw WalletServer.fail("subscription_not_found", "Không tìm thấy thanh toán tự động");
            }
        }
        synchronized (store) {
            s.active = false;
        }
        JsonObject answer = subscription(s);
        answer.addProperty("success", true);
        return answer;
    }
}
