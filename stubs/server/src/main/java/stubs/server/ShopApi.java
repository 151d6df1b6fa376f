package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * The stand-in's shop endpoints: phone networks and their top-up amounts, data packages and card
 * codes (catalog/products.json, made-up networks); buying one (ecommerce/validate, create-invoice,
 * select-payment-method and the PIN-confirmed authenticate), which tops the phone up or hands out
 * the bought card's code and serial; the account's bought card codes (listed, marked used,
 * deleted); the TV package partner's packages (its page's order, PartnerApi), looked up, checked,
 * invoiced and paid as the partner's order; and vouchers (catalog/vouchers.json): listed, received, searched, given to other
 * users, shown, and used once.
 */
final class ShopApi {

    private final Store store;

    ShopApi(WalletServer server) {
        this.store = server.store;
        server.route("GET", "payment/topup/provider", r -> networks(r, "topup"));
        server.route("GET", "payment/mobile-data/provider", r -> networks(r, "data"));
        server.route("GET", "payment/mobile-card/provider", r -> networks(r, "card"));
        server.route("GET", "payment/topup/list", this::topupList);
        server.route("GET", "payment/topup/recent", this::recentPhones);
        server.route("POST", "ecommerce/get-product-details", this::productDetails);
        server.route("POST", "ecommerce/validate", this::validate);
        server.route("POST", "ecommerce/create-invoice", this::createInvoice);
        server.route("POST", "ecommerce/select-payment-method", this::selectSource);
        server.route("POST", "ecommerce/authenticate", this::authenticate);
        server.route("GET", "payment/mobile-card/list", this::cards);
        server.route("GET", "payment/mobile-card/getCardInfo", this::cardInfo);
        server.route("GET", "payment/mobile-card/markAsUsed", this::markUsed);
        server.route("GET", "payment/mobile-card/delete", this::deleteCard);
        server.route("GET", "menu/e-voucher/v2", this::voucherCategories);
        server.route("GET", "voucher", this::vouchers);
        server.route("GET", "voucher/my-voucher", this::myVouchers);
        server.route("GET", "voucher/search", this::searchVouchers);
        server.route("GET", "voucher/voucher-payment", this::paymentVouchers);
        server.route("POST", "voucher/receive-voucher", this::receive);
        server.route("POST", "voucher/give-voucher", this::give);
        server.route("GET", "voucher/voucher-normal/{voucherId}", this::voucherDetail);
        server.route("GET", "voucher/{voucherId}/token", this::useAtShop);
        server.route("GET", "voucher/{voucher_id}/services", this::voucherServices);
    }

    private static List<JsonObject> products(String kind, String providerId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : WalletServer.catalog("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("kind").getAsString().equals(kind)
                    && (providerId == null || p.has("provider_id") && p.get("provider_id").getAsString().equals(providerId))) {
                list.add(p);
            }
        }
        return list;
    }

    private static JsonObject product(String id) {
        JsonObject p = id == null ? null : WalletServer.find("products", "id", id);
        if (p == null && id != null) {
            p = WalletServer.find("products", "id_policy", id);
        }
        if (p == null || p.get("kind").getAsString().equals("network")) {
            throw WalletServer.fail("product_not_found", "Không tìm thấy sản phẩm");
        }
        return p;
    }

    private static JsonObject network(String id) {
        JsonObject n = WalletServer.find("products", "id", id);
        if (n == null || !n.get("kind").getAsString().equals("network")) {
            throw WalletServer.fail("provider_not_found", "Không tìm thấy nhà mạng");
        }
        return n;
    }

    /** The network that serves a phone number, by its prefix. */
    private static JsonObject networkOf(String phone) {
        String p = Store.normalize(phone);
        for (JsonObject n : products("network", null)) {
            for (JsonElement prefix : n.getAsJsonArray("prefixes")) {
                if (p.startsWith(prefix.getAsString())) {
                    return n;
                }
            }
        }
        throw WalletServer.fail("invalid_phone", "Số điện thoại không thuộc nhà mạng được hỗ trợ");
    }

    /** The networks that sell the kind, as the app's ProviderResponse, each with its products (data: also in packs). */
    private Object networks(WalletServer.Request r, String kind) {
        r.account();
        JsonArray list = new JsonArray();
        for (JsonObject n : products("network", null)) {
            List<JsonObject> items = products(kind, n.get("id").getAsString());
            if (items.isEmpty()) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.add("id", n.get("id"));
            o.add("name", n.get("name"));
            o.add("reference", n.get("reference"));
            o.add("icon", n.get("icon"));
            o.addProperty("active", true);
            o.addProperty("required_mobile_type", false);
            JsonArray packs = new JsonArray();
            items.forEach(p -> packs.add(item(p)));
            o.add("products", packs);
            if (kind.equals("data")) {  // the data screen shows the packages in packs (name, products), a tab each
                Map<String, JsonArray> byPack = new LinkedHashMap<>();
                items.forEach(p -> byPack.computeIfAbsent(p.get("pack").getAsString(), k -> new JsonArray()).add(item(p)));
                JsonArray groups = new JsonArray();
                byPack.forEach((name, products) -> {
                    JsonObject g = new JsonObject();
                    g.addProperty("name", name);
                    g.add("products", products);
                    groups.add(g);
                });
                o.add("packs", groups);
            }
            list.add(o);
        }
        return ContentApi.list(list);
    }

    /** A product as the lists show it: its value, what it costs, the product id in reference. */
    private static JsonObject item(JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("id", p.get("id_policy"));
        o.add("id_policy", p.get("id_policy"));
        o.add("reference", p.get("id"));
        o.addProperty("name", p.has("name") ? p.get("name").getAsString() : String.format("%,dđ", p.get("amount").getAsLong()).replace(',', '.'));
        o.add("pack_value", p.get("pack_value"));
        o.add("amount", p.get("amount"));
        o.add("amount_cost", p.get("price"));
        o.add("total_amount", p.get("price"));
        o.addProperty("active", true);
        return o;
    }

    private Object topupList(WalletServer.Request r) {
        r.account();
        JsonArray list = new JsonArray();
        products("topup", r.text("providerId")).forEach(p -> list.add(item(p)));
        return ContentApi.list(list);
    }

    /** The phones this account topped up lately, newest first, the wallet users among them named. */
    private Object recentPhones(WalletServer.Request r) {
        Store.Account account = r.account();
        Set<String> phones = new LinkedHashSet<>();
        for (Store.Transaction t : store.history(account)) {
            if (t.type.equals("topup") && t.detail.has("mobile")) {
                phones.add(t.detail.get("mobile").getAsString());
            }
        }
        JsonArray list = new JsonArray();
        for (String phone : phones) {
            Store.Account user = store.account(phone);
            JsonObject o = new JsonObject();
            o.addProperty("username", phone);
            o.addProperty("user_fullname", user == null ? null : user.fullName);
            o.addProperty("user_id", user == null ? null : user.id);
            o.addProperty("user_avatar", user == null ? null : user.avatar);
            list.add(o);
        }
        return ContentApi.list(list);
    }

    /**
     * What the request buys: the product (service_id, or the first of products), the phone for a
     * top-up or data package (reference, else the caller's own), how many cards.
     */
    /** The product (its id_policy) and quantity each account validated last, for the invoice that follows. */
    private final Map<String, String[]> validated = new HashMap<>();
    /** The checked card (card_source) each account validated with, then each invoice made from it, which that card pays. */
    private final Map<String, Store.BankLink> byCard = new HashMap<>();

    /** The TV package partner's order (PartnerApi) each account looked up last, for its check and invoice. */
    private final Map<String, String> tvOrders = new HashMap<>();

    /**
     * The TV package partner (partner_type): the package its page's order hands the app (products:
     * id_policy, order_info.reference the partner's order id), still waiting for payment.
     */
    private JsonObject tvOrder(WalletServer.Request r, Store.Account account) {
        String id = null;
        if (r.body.has("partner_type")) {
            JsonObject first = r.body.has("products") && r.body.getAsJsonArray("products").size() > 0
                    ? r.body.getAsJsonArray("products").get(0).getAsJsonObject() : new JsonObject();
            JsonObject info = first.has("order_info") && first.get("order_info").isJsonObject() ? first.getAsJsonObject("order_info") : null;
            id = info != null && info.has("reference") ? info.get("reference").getAsString() : null;
        } else {
            synchronized (tvOrders) {
                id = tvOrders.get(account.id);
            }
        }
        JsonObject o = PartnerApi.partnerOrder(store, id);
        if (o == null || !o.get("status").getAsString().equals("new")) {
            throw WalletServer.fail("order_not_found", "Không tìm thấy đơn hàng của đối tác");
        }
        synchronized (tvOrders) {
            tvOrders.put(account.id, id);
        }
        return o;
    }

    /** The TV package partner's shop and till. */
    private static JsonObject tvMerchant(JsonObject o) {
        return WalletServer.find("merchants", "merchant_code",
                PartnerApi.partner(o.get("partner_type").getAsInt()).get("merchant_code").getAsString());
    }

    private static final class Purchase {
        JsonObject product;
        String kind;
        String phone;
        int quantity = 1;
        long amount;
    }

    private Purchase purchase(WalletServer.Request r, Store.Account account) {
        Purchase p = new Purchase();
        String id = r.text("service_id");
        String phone = null;
        if (id == null && r.body.has("products") && r.body.getAsJsonArray("products").size() > 0) {
            JsonObject first = r.body.getAsJsonArray("products").get(0).getAsJsonObject();
            id = first.has("id_policy") && !first.get("id_policy").isJsonNull() ? first.get("id_policy").getAsString()
                    : first.has("id") && !first.get("id").isJsonNull() ? first.get("id").getAsString() : null;
            if (first.has("quantity") && !first.get("quantity").isJsonNull()) {
                p.quantity = Math.max(1, first.get("quantity").getAsInt());
            }
            JsonObject info = first.has("order_info") && first.get("order_info").isJsonObject() ? first.getAsJsonObject("order_info") : null;
            if (info != null) {
                for (String name : new String[] {"reference", "customer_phone"}) {
                    if (phone == null && info.has(name) && !info.get(name).isJsonNull()) {
                        phone = info.get(name).getAsString();
                    }
                }
                if (info.has("quantity") && !info.get("quantity").isJsonNull()) {
                    p.quantity = Math.max(1, info.get("quantity").getAsInt());
                }
            }
        }
        if (id == null && r.text("products") == null) {  // the invoice of a validated order names no product
            synchronized (validated) {
                String[] v = validated.get(account.id);
                if (v != null) {
                    id = v[0];
                    p.quantity = Integer.parseInt(v[1]);
                }
            }
        }
        p.product = product(id);
        p.kind = p.product.get("kind").getAsString();
        if (!p.kind.equals("card")) {
            String given = r.text("reference") != null ? r.text("reference") : r.text("mobile") != null ? r.text("mobile") : phone;
            p.phone = Store.normalize(given != null ? given : account.phone);
            // a number the request gives must be of the product's network (the screens name it only from the invoice on)
            if (given != null && !networkOf(p.phone).get("id").getAsString().equals(p.product.get("provider_id").getAsString())) {
                throw WalletServer.fail("provider_not_match", "Số điện thoại không thuộc nhà mạng đã chọn");
            }
        } else if (r.text("quantity") != null) {
            p.quantity = (int) Math.max(1, r.number("quantity", 1));
        }
        p.amount = p.product.get("price").getAsLong() * p.quantity;
        return p;
    }

    private static String service(Purchase p) {
        return p.kind.equals("topup") ? "topup" : p.kind;
    }

    private static String voucher(WalletServer.Request r) {
        for (String name : new String[] {"voucher", "promotion_code"}) {
            if (r.text(name) != null && !r.text(name).isEmpty()) {
                return r.text(name);
            }
        }
        return null;
    }

    /** What the chosen product (products: id_policy, quantity) costs, and who sells it. */
    private Object productDetails(WalletServer.Request r) {
        Store.Account account = r.account();
        if (r.body.has("partner_type")) {  // a TV package of the partner's page
            JsonObject o = tvOrder(r, account);
            JsonObject m = tvMerchant(o);
            String code = PartnerApi.partner(o.get("partner_type").getAsInt()).get("service_code").getAsString();
            return productAnswer(o.get("amount"), r.body.getAsJsonArray("products").get(0).getAsJsonObject().get("id_policy"),
                    code, m.get("merchant_code"), m.get("merchant_name"), m.get("terminal_code"), m.get("terminal_name"));
        }
        Purchase p = purchase(r, account);
        JsonObject n = network(p.product.get("provider_id").getAsString());
        return productAnswer(new JsonPrimitive(p.amount), p.product.get("id_policy"), p.kind,
                n.get("reference"), n.get("name"), n.get("reference"), n.get("name"));
    }

    /** A product's price, its one order line and the merchant and till that sell it. */
    private static JsonObject productAnswer(JsonElement amount, JsonElement idPolicy, String code,
            JsonElement mid, JsonElement midName, JsonElement tid, JsonElement tidName) {
        JsonObject detail = new JsonObject();
        detail.add("amount", amount);
        detail.add("id_policy", idPolicy);
        detail.addProperty("service_code", code);
        JsonArray details = new JsonArray();
        details.add(detail);
        JsonObject merchant = new JsonObject();
        merchant.add("mid_code", mid);
        merchant.add("mid_name", midName);
        merchant.add("tid_code", tid);
        merchant.add("tid_name", tidName);
        JsonObject answer = new JsonObject();
        answer.add("amount", amount);
        answer.add("order_details", details);
        answer.addProperty("service_code", code);
        answer.add("merchant_info", merchant);
        return answer;
    }

    /** The price, fee, voucher discount and total; too small a balance is refused. */
    private Object validate(WalletServer.Request r) {
        Store.Account account = r.account();
        boolean tv;
        synchronized (tvOrders) {
            tv = r.text("service_id") == null && !r.body.has("products") && tvOrders.containsKey(account.id);
        }
        if (tv) {  // the TV package looked up last: its price and the shop payment's fee
            JsonObject o = tvOrder(r, account);
            long amount = o.get("amount").getAsLong();
            long fee = Fees.fee("qrpay", (int) r.number("id_pi_type", 0), amount);
            if (account.balance < amount + fee && (r.text("id_pi_from") == null || r.text("id_pi_from").isEmpty())) {
                throw WalletServer.fail("not_enough_money", "Số dư ví không đủ để thanh toán");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("amount", amount);
            answer.addProperty("fee_amount", fee);
            answer.addProperty("payment_fee_amount", fee);
            answer.addProperty("total_fee", fee);
            answer.addProperty("cashback", 0);
            answer.addProperty("total_amount", amount + fee);
            answer.add("description", o.get("description"));
            return answer;
        }
        Purchase p = purchase(r, account);
        synchronized (validated) {
            validated.put(account.id, new String[] {p.product.get("id_policy").getAsString(), Integer.toString(p.quantity)});
            if (checkedCard(r, account) == null) byCard.remove(account.id); else byCard.put(account.id, checkedCard(r, account));
        }
        long fee = Fees.fee(p.kind.equals("data") ? "topup" : p.kind, (int) r.number("id_pi_type", 0), p.amount);
        long discount = voucher(r) == null ? 0 : Vouchers.apply(store, account, voucher(r), service(p), p.amount, null);
        if (account.balance < p.amount + fee - discount && (r.text("id_pi_from") == null || r.text("id_pi_from").isEmpty()) && checkedCard(r, account) == null) {  // "" is the wallet too
            throw WalletServer.fail("not_enough_money", "Số dư ví không đủ để thanh toán");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("amount", p.amount);
        answer.addProperty("fee_amount", fee);
        answer.addProperty("payment_fee_amount", fee);
        answer.addProperty("total_fee", fee);
        answer.addProperty("cashback", discount);
        answer.addProperty("total_amount", p.amount + fee - discount);
        answer.addProperty("voucher_code", voucher(r));
        answer.addProperty("description", description(p));
        return answer;
    }

    /** The card a request's card_source (id_pi_type 5 or 7) carries, if the server checked it for the account. */
    private Store.BankLink checkedCard(WalletServer.Request r, Store.Account account) {
        JsonObject c = r.body.has("card_source") && r.body.get("card_source").isJsonObject() ? r.body.getAsJsonObject("card_source") : null;
        if (c == null || !c.has("card_number") || c.get("card_number").isJsonNull()) {
            return null;
        }
        synchronized (store) {
            return account.checkedCards.get(c.get("card_number").getAsString().replaceAll("[^0-9]", ""));
        }
    }

    private static String description(Purchase p) {
        JsonObject n = network(p.product.get("provider_id").getAsString());
        switch (p.kind) {
            case "topup":
                return "Nạp tiền điện thoại " + p.phone;
            case "data":
                return "Mua gói data " + p.product.get("name").getAsString() + " cho " + p.phone;
            default:
                return "Mua " + p.quantity + " mã thẻ " + n.get("name").getAsString() + " " + p.product.get("amount").getAsLong();
        }
    }

    /** An order for the purchase, waiting for its source and the PIN. */
    private Object createInvoice(WalletServer.Request r) {
        Store.Account account = r.account();
        if (r.text("service_code") != null && r.text("service_code").equals(PartnerApi.partner(13).get("service_code").getAsString())) {
            JsonObject o = tvOrder(r, account);  // the TV package: paid as the partner's order (ecom-payment/select-payment-method)
            JsonObject answer = new JsonObject();
            answer.add("order_id", o.get("order_id"));
            answer.add("amount", o.get("amount"));
            answer.add("merchant_id", tvMerchant(o).get("merchant_code"));
            answer.add("terminal_id", tvMerchant(o).get("terminal_code"));
            return answer;
        }
        Purchase p = purchase(r, account);
        String kind = p.kind.equals("card") ? "card" : "topup";
        Store.Order order = store.order(kind, account, p.amount, Fees.fee(p.kind.equals("data") ? "topup" : p.kind, 0, p.amount),
                null, description(p));
        if (voucher(r) != null) {
            Vouchers.apply(store, account, voucher(r), service(p), p.amount, order);
        }
        order.detail.addProperty("product", p.product.get("id").getAsString());
        synchronized (validated) {
            Store.BankLink card = byCard.remove(account.id);
            if (card != null) byCard.put(order.id, card);
        }
        order.detail.addProperty("quantity", p.quantity);
        if (p.phone != null) {
            order.detail.addProperty("mobile", p.phone);
        }
        JsonObject receiver = new JsonObject();
        JsonObject n = network(p.product.get("provider_id").getAsString());
        receiver.add("provider", n.get("name"));
        receiver.add("service", n.get("name"));
        receiver.add("service_name", n.get("name"));  // the detail's network row
        receiver.add("icon", n.get("icon"));
        receiver.addProperty("mobile", p.phone);
        receiver.add("service_pack_value", p.product.get("pack_value"));
        receiver.add("service_amount", p.product.get("amount"));
        receiver.addProperty("service_quantity", p.quantity);
        order.detail.add("receiver", receiver);
        JsonObject answer = WalletApi.orderAnswer(order);
        answer.addProperty("order_id", order.id);  // the screens pay it by its order id (select-payment-method)
        return answer;
    }

    /** Pays the order from the wallet, or from a linked bank (id_pi_from), with a voucher if given. */
    private Object selectSource(WalletServer.Request r) {
        Store.Account account = r.account();
        boolean named = false;
        for (String name : new String[] {"invoice_id", "order_id", "transaction_id", "id_transaction", "token"}) {
            named |= r.text(name) != null && !r.text(name).isEmpty() && store.findOrder(r.text(name)) != null;
        }
        if (!named) {  // no invoice yet: this makes it, for the product the request names
            JsonObject made = (JsonObject) createInvoice(r);
            Store.Order order = store.findOrder(made.get("invoice_id").getAsString());
            String idPi = r.text("id_pi_from");
            if (idPi != null && !idPi.isEmpty()) {
                order.detail.addProperty("source", WalletApi.link(account, idPi).id);
            }
            return made;
        }
        Store.Order order = r.text("order_id") == null ? null : store.findOrder(r.text("order_id"));  // the screens name it so
        if (order == null || !order.accountId.equals(account.id) || order.done) {
            order = WalletApi.order(store, r);
        }
        String idPi = r.text("id_pi_from");
        synchronized (store) {
            order.detail.addProperty("source", idPi == null || idPi.isEmpty() ? "" : WalletApi.link(account, idPi).id);
        }
        if (voucher(r) != null && order.voucherId == null) {
            Vouchers.apply(store, account, voucher(r), order.kind.equals("card") ? "card" : "topup", order.amount, order);
        }
        return WalletApi.orderAnswer(order);
    }

    /**
     * Checks the PIN and pays: a card purchase hands out its codes, a top-up tops the phone up; a
     * partner invoice pays its bill or buys its insurance.
     */
    private Object authenticate(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Order order = WalletApi.order(store, r);
        WalletApi.checkPin(r, account);
        if (order.detail.has("bill")) {  // a bill invoiced through the partner route
            return WalletApi.result(store, BillApi.pay(store, account, order), account);
        }
        if (order.detail.has("policy")) {  // car insurance
            Store.Transaction txn = store.settle(order, account, null, null);
            if (txn == null) {
                throw WalletServer.fail("not_enough_money", "Số dư không đủ để thanh toán");
            }
            InsuranceApi.issue(store, account, order, txn);
            return WalletApi.result(store, txn, account);
        }
        if (order.kind.equals("qrpay")) {  // a partner's order paid as a shop payment (the TV package)
            Store.Transaction txn;
            synchronized (store) {
                JsonObject receiver = order.detail.getAsJsonObject("receiver");
                JsonObject o = receiver == null || !receiver.has("order_id") || receiver.get("order_id").isJsonNull()
                        ? null : PartnerApi.partnerOrder(store, receiver.get("order_id").getAsString());
                if (o == null || !o.get("status").getAsString().equals("new")) {
                    throw WalletServer.fail("order_paid", "Đơn hàng đã được thanh toán hoặc đã hủy");
                }
                txn = store.settle(order, account, null, order.target == null ? null : WalletApi.link(account, order.target));
                if (txn == null) {
                    throw WalletServer.fail("not_enough_money", "Số dư không đủ để thanh toán");
                }
                PartnerApi.paid(store, account, order, txn);
            }
            synchronized (tvOrders) {
                tvOrders.remove(account.id);
            }
            return WalletApi.result(store, txn, account);
        }
        if (!order.detail.has("product")) {
            throw WalletServer.fail("order_not_found", "Giao dịch không tồn tại hoặc đã xử lý");
        }
        String source = order.detail.has("source") ? order.detail.remove("source").getAsString() : "";
        Store.BankLink bank = source.isEmpty() ? null : WalletApi.link(account, source);
        synchronized (validated) {
            bank = byCard.containsKey(order.id) ? byCard.remove(order.id) : bank;
        }
        if (order.voucherId != null && Vouchers.used(store, account, Vouchers.find(order.voucherId))) {
            throw WalletServer.fail("voucher_used", "Bạn đã sử dụng mã ưu đãi này");
        }
        JsonObject product = product(order.detail.get("product").getAsString());
        Store.Transaction txn = store.settle(order, account, null, bank);
        if (txn == null) {
            throw WalletServer.fail("not_enough_money", "Số dư không đủ để thanh toán");
        }
        JsonObject answer = WalletApi.result(store, txn, account);
        if (order.kind.equals("card")) {
            JsonArray codes = new JsonArray();
            JsonObject n = network(product.get("provider_id").getAsString());
            for (int i = 0; i < order.detail.get("quantity").getAsInt(); i++) {
                Store.Card c = store.card(account, n.get("name").getAsString(), product.get("amount").getAsLong(), txn.id);
                codes.add(card(c));
            }
            synchronized (store) {
                txn.detail.add("cards", codes);
            }
            answer.add("cards", codes);
        } else {
            Store.Account user = store.account(order.detail.get("mobile").getAsString());
            if (user != null && user != account) {
                store.notify(user, "Nạp tiền điện thoại", account.phone + " đã nạp " + product.get("amount").getAsLong()
                        + " đ cho số " + user.phone, null);
            }
        }
        return answer;
    }

    private static JsonObject card(Store.Card c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("amount", c.value);
        o.addProperty("provider", c.provider);
        o.addProperty("pin_code", c.code);
        o.addProperty("serial", c.serial);
        o.addProperty("is_used", c.used);
        Calendar expiry = Calendar.getInstance();
        expiry.setTime(c.createdAt);
        expiry.add(Calendar.YEAR, 2);
        o.addProperty("expiry_date", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(expiry.getTime()));
        o.addProperty("id_invoice", c.invoiceId);
        o.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.createdAt));
        return o;
    }

    /**
     * The account's bought cards, newest first, filtered by used and by dates (dd/MM/yyyy or
     * yyyy-MM-dd), grouped by the purchase that bought them.
     */
    private Object cards(WalletServer.Request r) {
        Store.Account account = r.account();
        int page = Math.max(1, (int) r.number("page", 1));
        int size = (int) r.number("page_size", 20);
        String used = r.text("is_used");
        long from = date(r.text("from_date"), false);
        long to = date(r.text("to_date"), true);
        List<Store.Card> mine = new ArrayList<>();
        synchronized (store) {
            for (Store.Card c : store.cards.values()) {
                if (c.accountId.equals(account.id) && (used == null || c.used == Boolean.parseBoolean(used))
                        && c.createdAt.getTime() >= from && c.createdAt.getTime() <= to) {
                    mine.add(0, c);
                }
            }
        }
        // One group per purchase (the cards of one invoice), newest first, with the purchase time:
        // the app's PurchasedCardResponse (time, data); the page counts groups.
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (Store.Card c : mine) {
            JsonObject g = groups.computeIfAbsent(c.invoiceId == null ? "card-" + c.id : c.invoiceId, k -> {
                JsonObject o = new JsonObject();
                o.addProperty("time", new SimpleDateFormat("HH:mm dd/MM/yyyy").format(c.createdAt));
                o.add("data", new JsonArray());
                return o;
            });
            g.getAsJsonArray("data").add(card(c));
        }
        List<JsonObject> all = new ArrayList<>(groups.values());
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        return ContentApi.list(list);
    }

    private static long date(String text, boolean end) {
        if (text == null || text.isEmpty()) {
            return end ? Long.MAX_VALUE : 0;
        }
        for (String format : new String[] {"dd/MM/yyyy", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(format).parse(text).getTime() + (end ? 86_399_999L : 0);
            } catch (java.text.ParseException e) {
                // try the next form
            }
        }
        throw WalletServer.fail("invalid_date", "Ngày không hợp lệ");
    }

    private Store.Card ownCard(WalletServer.Request r, Store.Account account) {
        Store.Card c;
        synchronized (store) {
            c = store.cards.get((int) r.number("id", 0));
        }
        if (c == null || !c.accountId.equals(account.id)) {
            throw WalletServer.fail("card_not_found", "Không tìm thấy mã thẻ");
        }
        return c;
    }

    /** The first card bought with a transaction (id_invoice). */
    private Object cardInfo(WalletServer.Request r) {
        Store.Account account = r.account();
        String invoice = r.required("id_invoice");
        synchronized (store) {
            for (Store.Card c : store.cards.values()) {
                if (c.accountId.equals(account.id) && c.invoiceId.equals(invoice)) {
                    return card(c);
                }
            }
        }
        throw WalletServer.fail("card_not_found", "Không tìm thấy mã thẻ");
    }

    private Object markUsed(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Card c = ownCard(r, account);
        synchronized (store) {
            c.used = true;
        }
        return AccountApi.done();
    }

    private Object deleteCard(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Card c = ownCard(r, account);
        synchronized (store) {
            store.cards.remove(c.id);
        }
        return AccountApi.done();
    }

    /** A voucher as the app's PromotionResponse, with the account's received and used marks. */
    private JsonObject voucher(Store.Account account, JsonObject v) {
        JsonObject o = v.deepCopy();
        o.remove("services");
        o.remove("max_discount");
        o.remove("min_order");
        int used = Vouchers.useCount(store, v);
        o.addProperty("use_count", used);
        o.addProperty("remain_voucher_count", v.get("total_voucher").getAsInt() - used);
        o.addProperty("is_budget_left", used < v.get("total_voucher").getAsInt());
        boolean received = Vouchers.received(store, account, v);
        boolean usedByMe = Vouchers.used(store, account, v);
        o.addProperty("usr_action_status", received ? "RECEIVED" : "NOT_RECEIVE");
        // Usable from its page ("Dùng ngay") unless not received, as the app marks a voucher fetched by its id.
        o.addProperty("isSelected", received);
        o.addProperty("usr_use_status", usedByMe ? "USED" : "NOT_USE");
        o.addProperty("voucher_status", expired(v) ? "EXPIRE" : "NOT_EXPIRE");
        o.addProperty("receive_count", received ? 1 : 0);
        o.addProperty("allow_share", "ALLOW");
        // The wallet's own vouchers lead to the services they apply to (voucher/{id}/services).
        o.addProperty("voucher_type", "DIRECTION");
        JsonArray products = new JsonArray();
        for (JsonElement s : v.getAsJsonArray("services")) {
            JsonObject p = new JsonObject();
            p.add("product_id", s);
            products.add(p);
        }
        o.add("product_id_list", products);
        return o;
    }

    /** Whether the voucher's last day (date_finish, dd/MM/yyyy) has passed. */
    private static boolean expired(JsonObject v) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy").parse(v.get("date_finish").getAsString()).getTime() + 86_400_000L < System.currentTimeMillis();
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    private Object voucherCategories(WalletServer.Request r) {
        r.account();
        JsonArray list = new JsonArray();
        String[][] categories = {{"1", "Hóa đơn"}, {"2", "Viễn thông"}};
        for (String[] c : categories) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(c[0]));
            o.addProperty("name", c[1]);
            o.addProperty("value", c[0]);  // what the chip sends back as category_id
            list.add(o);
        }
        return ContentApi.list(list);
    }

    private JsonArray page(Store.Account account, List<JsonObject> all, WalletServer.Request r) {
        int page = Math.max(1, (int) r.number("page", 1));
        int size = (int) r.number("size", 20);
        if ("desc".equalsIgnoreCase(r.text("sort"))) {
            java.util.Collections.reverse(all);
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(voucher(account, all.get(i)));
        }
        return list;
    }

    private static List<JsonObject> all() {
        List<JsonObject> list = new ArrayList<>();
        WalletServer.catalog("vouchers").forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private Object vouchers(WalletServer.Request r) {
        Store.Account account = r.account();
        String category = r.text("category_id");
        List<JsonObject> found = all();
        found.removeIf(v -> category != null && !category.equals("0")
                && !v.getAsJsonArray("category_id").toString().contains("\"" + category + "\""));
        return ContentApi.list(page(account, found, r));
    }

    private Object myVouchers(WalletServer.Request r) {
        Store.Account account = r.account();
        List<JsonObject> mine = all();
        mine.removeIf(v -> !Vouchers.received(store, account, v));
        return ContentApi.list(page(account, mine, r));
    }

    /** Vouchers by the code or name typed (search_code), for a service (product_id). */
    private Object searchVouchers(WalletServer.Request r) {
        Store.Account account = r.account();
        String text = r.text("search_code") == null ? "" : ContentApi.fold(r.text("search_code"));
        String service = r.text("product_id");
        List<JsonObject> found = all();
        found.removeIf(v -> !(ContentApi.fold(v.get("voucher_code").getAsString()).contains(text)
                || ContentApi.fold(v.get("voucher_name").getAsString()).contains(text))
                || service != null && !v.getAsJsonArray("services").toString().contains("\"" + service + "\""));
        return ContentApi.list(page(account, found, r));
    }

    /** The vouchers the account can still use on a service (product_id). */
    private Object paymentVouchers(WalletServer.Request r) {
        Store.Account account = r.account();
        String service = r.text("product_id");
        List<JsonObject> found = all();
        Set<String> kinds = service == null ? null : kindsOf(service);
        found.removeIf(v -> Vouchers.used(store, account, v)
                || kinds != null && kinds.stream().noneMatch(k -> v.getAsJsonArray("services").toString().contains("\"" + k + "\"")));
        return ContentApi.list(page(account, found, r));
    }

    /**
     * The services a payment screen's product_id names: a service by its own name, a network's id
     * (the top-up and card code screens send it) or a data pack's value (the data screen's).
     */
    private static Set<String> kindsOf(String productId) {
        Set<String> kinds = new HashSet<>();
        kinds.add(productId);
        for (JsonElement e : WalletServer.catalog("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("kind").getAsString().equals("network") && p.get("id").getAsString().equals(productId)) {
                kinds.add("topup");
                kinds.add("card");
            } else if (p.get("kind").getAsString().equals("data") && p.get("pack_value").getAsString().equals(productId)) {
                kinds.add("data");
            }
        }
        return kinds;
    }

    private static JsonObject voucherOf(String id) {
        JsonObject v = Vouchers.find(id);
        if (v == null) {
            throw WalletServer.fail("voucher_not_found", "Ưu đãi không tồn tại");
        }
        return v;
    }

    private Object receive(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject v = voucherOf(r.required("voucher_id"));
        if (Vouchers.received(store, account, v)) {
            throw WalletServer.fail("voucher_received", "Bạn đã nhận ưu đãi này");
        }
        Vouchers.receive(store, account, v);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", true);
        answer.addProperty("receive_count", 1);
        answer.addProperty("use_count", Vouchers.useCount(store, v));
        answer.addProperty("allow_share", "1");
        answer.addProperty("code", 200);
        return answer;
    }

    /** Gives an unused received voucher to other users (receiver_phone); the giver no longer holds it. */
    private Object give(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject v = voucherOf(r.required("voucher_id"));
        if (!Vouchers.received(store, account, v) || Vouchers.used(store, account, v)) {
            throw WalletServer.fail("voucher_not_owned", "Bạn không có ưu đãi này để tặng");
        }
        List<Store.Account> to = new ArrayList<>();
        for (JsonElement phone : r.body.has("receiver_phone") ? r.body.getAsJsonArray("receiver_phone") : new JsonArray()) {
            Store.Account user = store.account(phone.getAsString());
            if (user == null || user == account || user.password == null) {
                throw WalletServer.fail("account_not_found", "Số điện thoại " + phone.getAsString() + " chưa đăng ký ví");
            }
            to.add(user);
        }
        if (to.isEmpty()) {
            throw WalletServer.fail("invalid_request", "Chưa chọn người nhận");
        }
        synchronized (store) {
            store.vouchers.getOrDefault(account.id, new HashSet<>()).remove(Vouchers.id(v));
            for (Store.Account user : to) {
                store.vouchers.computeIfAbsent(user.id, k -> new HashSet<>()).add(Vouchers.id(v));
            }
        }
        for (Store.Account user : to) {
            store.notify(user, "Nhận ưu đãi", account.phone + " đã tặng bạn ưu đãi " + v.get("voucher_name").getAsString(),
                    "app://menu_voucher");
        }
        return AccountApi.done();
    }

    private Object voucherDetail(WalletServer.Request r) {
        return voucher(r.account(), voucherOf(r.params.get("voucherId")));
    }

    /**
     * Uses a received voucher at a shop: the code the cashier takes, once; a used one is refused.
     */
    private Object useAtShop(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject v = voucherOf(r.params.get("voucherId"));
        if (!Vouchers.received(store, account, v)) {
            throw WalletServer.fail("voucher_not_received", "Bạn chưa nhận ưu đãi này");
        }
        synchronized (store) {
            if (!store.usedVouchers.add(account.id + "/" + Vouchers.id(v))) {
                throw WalletServer.fail("voucher_used", "Bạn đã sử dụng mã ưu đãi này");
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("token", v.get("voucher_code").getAsString() + "-" + account.id + "-"
                + Integer.toHexString((account.id + v.get("voucher_id").getAsString()).hashCode()).toUpperCase());
        return answer;
    }

    /** The services a voucher applies to, as menu entries that open them with the voucher. */
    private Object voucherServices(WalletServer.Request r) {
        r.account();
        JsonObject v = voucherOf(r.params.get("voucher_id"));
        JsonArray list = new JsonArray();
        for (JsonElement s : v.getAsJsonArray("services")) {
            String url = s.getAsString().equals("bill") ? "app://payment_billing"
                    : s.getAsString().equals("card") ? "app://buy_mobile_card" : "app://buy_mobile_data";
            for (JsonElement e : WalletServer.catalog("menu")) {
                if (e.getAsJsonObject().has("url") && e.getAsJsonObject().get("url").getAsString().equals(url) && !list.toString().contains(url)) {
                    e.getAsJsonObject().remove("place");
                    // The app's service group of the voucher's service: bills (1), top-up (18), card codes (30), data (36).
                    int group = s.getAsString().equals("bill") ? 1 : s.getAsString().equals("topup") ? 18 : s.getAsString().equals("card") ? 30 : 36;
                    e.getAsJsonObject().addProperty("group_parent_id", group);
                    e.getAsJsonObject().addProperty("group_product_id", group);
                    // The voucher the service is opened with (the payment screen's KEY_BUNDLE_ACTION).
                    e.getAsJsonObject().add("voucher_id", v.get("voucher_id"));
                    e.getAsJsonObject().add("voucher_name", v.get("voucher_name"));
                    list.add(e);
                }
            }
        }
        return ContentApi.list(list);
    }
}
