package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The stand-in's car insurance and partner invoices: the product and the yearly fee of each car
 * type (catalog/insurance.json), the fee of a chosen car for its years, its payment checked
 * (bill-payment/bill/validate) and the invoice (ecom-integration/create-invoice) that buys it, or pays a catalogue bill through the partner
 * route; both are paid with the PIN through ecommerce/authenticate. A paid insurance becomes a
 * policy listed in "my insurance" (insurance/asset/15). A motorbike insurance (a product of
 * get-motor-products) is checked, ordered and paid through bill-payment/bill/validate, create and
 * confirm (BillApi), and listed under type 14.
 */
final class InsuranceApi {

    private final Store store;

    InsuranceApi(WalletServer server) {
        this.store = server.store;
        server.route("GET", "insurance/pvi/car", this::product);
        server.route("POST", "insurance/pvi/car/calculate-fee", this::fee);
        server.route("GET", "insurance/asset/{idTxnType}", this::policies);
        server.route("GET", "insurance/pvi/motor/get-motor-products", this::motorProducts);
        server.route("POST", "ecom-integration/create-invoice", this::invoice);
    }

    private Object product(WalletServer.Request r) {
        r.account();
        for (JsonElement e : WalletServer.catalog("insurance")) {
            if (e.getAsJsonObject().get("kind").getAsString().equals("product")) {
                e.getAsJsonObject().remove("kind");
                return e;
            }
        }
        throw WalletServer.fail("product_not_found", "Không tìm thấy sản phẩm bảo hiểm");
    }

    /** The fee of a car (car_type_code) for its years (year_count, at least 1), VAT included. */
    static long fee(JsonObject policy) {
        String code = policy.has("car_type_code") ? policy.get("car_type_code").getAsString() : "";
        JsonObject rate = null;
        for (JsonElement e : WalletServer.catalog("insurance")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("kind").getAsString().equals("rate") && o.get("car_type_code").getAsString().equals(code)) {
                rate = o;
            }
        }
        if (rate == null) {
            throw WalletServer.fail("car_type_not_found", "Chưa chọn loại xe");
        }
        int years = policy.has("year_count") && policy.get("year_count").getAsInt() > 0 ? policy.get("year_count").getAsInt() : 1;
        return rate.get("fee").getAsLong() * years * 110 / 100;
    }

    private Object fee(WalletServer.Request r) {
        r.account();
        long total = fee(r.body);
        JsonObject answer = new JsonObject();
        answer.addProperty("status_code", "00");
        answer.addProperty("status_message", "Thành công");
        answer.addProperty("civil_liability_fee", total * 100 / 110);
        answer.addProperty("total_fee", total);
        return answer;
    }

    /**
     * An invoice of a partner: car insurance (order_info, the car and owner, checked and priced)
     * or a catalogue bill (service_id and contract), waiting for the PIN.
     */
    private Object invoice(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Order order;
        if (r.body.has("order_info") && r.body.get("order_info").isJsonObject()) {
            JsonObject policy = r.body.getAsJsonObject("order_info").deepCopy();
            for (String name : new String[] {"owner_name", "license_number"}) {
                if (!policy.has(name) || policy.get(name).getAsString().isBlank()) {
                    throw WalletServer.fail("invalid_request", "Thiếu thông tin chủ xe hoặc biển số");
                }
            }
            long amount = fee(policy);
            order = store.order("insurance", account, amount, 0, null,
                    "Bảo hiểm ô tô " + policy.get("license_number").getAsString());
            order.detail.add("policy", policy);
            JsonObject receiver = new JsonObject();
            receiver.addProperty("service", "Bảo hiểm bắt buộc trách nhiệm dân sự ô tô");
            receiver.add("owner", policy.get("owner_name"));
            receiver.add("name", policy.get("owner_name"));
            order.detail.add("receiver", receiver);
        } else {
            return BillApi.partnerInvoice(store, r, account);
        }
        return WalletApi.orderAnswer(order);
    }

    /** Records the paid insurance: its period starts now (or from_date) for its years. */
    static void issue(Store store, Store.Account account, Store.Order order, Store.Transaction txn) {
        JsonObject policy = order.detail.getAsJsonObject("policy");
        Calendar from = Calendar.getInstance();
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
        try {
            if (policy.has("from_date") && !policy.get("from_date").isJsonNull()) {
                from.setTime(day.parse(policy.get("from_date").getAsString()));
            }
        } catch (java.text.ParseException e) {
            from.setTime(new Date());
        }
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.YEAR, policy.has("year_count") && policy.get("year_count").getAsInt() > 0 ? policy.get("year_count").getAsInt() : 1);
        synchronized (store) {
            policy.addProperty("from_date", day.format(from.getTime()));
            policy.addProperty("to_date", day.format(to.getTime()));
            policy.addProperty("account_id", account.id);
            policy.addProperty("transaction_id", txn.id);
            store.policies.put(txn.id, policy);
            txn.detail.add("receiver", order.detail.get("receiver"));
            txn.detail.add("ecom_detail", ecomDetail(policy));
            txn.detail.getAsJsonObject("ecom_detail").add("service_type", order.detail.getAsJsonObject("receiver").get("service"));
        }
    }

    /** The insured car as the detail screen reads it (ecom_detail.vehicle), from the policy bought. */
    private static JsonObject ecomDetail(JsonObject policy) {
        String[][] names = {{"owner_name", "owner_name"}, {"owner_address", "address"}, {"purpose_display_name", "purpose"},
                {"seat_count", "seat_number"}, {"car_type_display_name", "vehicle_type"}, {"vehicle_brand", "brand"},
                {"vehicle_model", "model"}, {"license_number", "license_plate"}, {"chassis_number", "chassis_number"},
                {"engine_number", "engine_number"}, {"from_date", "start_date"}, {"to_date", "end_date"}, {"customer_email", "email"}};
        JsonObject vehicle = new JsonObject();
        for (String[] name : names) {
            if (policy.has(name[0]) && !policy.get(name[0]).isJsonNull()) {
                vehicle.add(name[1], policy.get(name[0]));
            }
        }
        JsonObject detail = new JsonObject();
        detail.add("vehicle", vehicle);
        JsonObject period = new JsonObject();  // the period "my insurance" lists (order_info)
        period.add("from_date", policy.get("from_date"));
        period.add("to_date", policy.get("to_date"));
        detail.add("order_info", period);
        return detail;
    }

    /** The account's insurance purchases of a type (14 motorbike, 15 car), as transaction details. */
    private Object policies(WalletServer.Request r) {
        Store.Account account = r.account();
        int type = Integer.parseInt(r.params.get("idTxnType"));
        JsonArray list = new JsonArray();
        for (Store.Transaction t : store.history(account)) {
            if (WalletApi.typeFor(t, account) == type) {
                JsonObject o = WalletApi.result(store, t, account);
                JsonObject policy;
                synchronized (store) {
                    policy = store.policies.get(t.id);
                }
                if (policy != null) {
                    o.addProperty("description", "Hiệu lực " + policy.get("from_date").getAsString() + " - "
                            + policy.get("to_date").getAsString());
                }
                list.add(o);
            }
        }
        return ContentApi.list(list);
    }

    /**
     * The motorbike insurance products (catalogue kind motor): the yearly fee before VAT (amount)
     * and with 10% VAT (gross_amount), the engine capacity they cover.
     */
    private Object motorProducts(WalletServer.Request r) {
        r.account();
        JsonArray list = new JsonArray();
        for (JsonElement e : WalletServer.catalog("insurance")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("kind").getAsString().equals("motor")) {
                continue;
            }
            JsonObject p = new JsonObject();
            p.add("id", o.get("id"));
            p.add("name", o.get("name"));
            p.add("amount", o.get("fee"));
            p.addProperty("gross_amount", o.get("fee").getAsLong() * 110 / 100);
            p.addProperty("is_checked", list.size() == 0);
            p.add("id_policy", o.get("id_policy"));
            JsonObject info = new JsonObject();
            info.add("capacity", o.get("capacity"));
            p.add("additional_info", info);
            list.add(p);
        }
        return ContentApi.list(list);
    }

    /** The motorbike product of an id (catalogue kind motor), or null. */
    static JsonObject motor(String id) {
        for (JsonElement e : WalletServer.catalog("insurance")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("kind").getAsString().equals("motor") && o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** The yearly fee of a motorbike product, 10% VAT included. */
    private static long motorFee(JsonObject product) {
        return product.get("fee").getAsLong() * 110 / 100;
    }

    /** The check of a motorbike insurance (bill-payment/bill/validate): its fee, no charge, against the balance. */
    static Object motorCheck(WalletServer.Request r, Store.Account account) {
        JsonObject product = motor(r.text("service_id"));
        return check(r, account, motorFee(product), product.get("name").getAsString());
    }

    /** The car policy of a request (order_info with a car type), or null. */
    static JsonObject carPolicy(JsonObject body) {
        JsonElement info = body.get("order_info");
        return info != null && info.isJsonObject() && info.getAsJsonObject().has("car_type_code")
                && !info.getAsJsonObject().get("car_type_code").isJsonNull() ? info.getAsJsonObject() : null;
    }

    /**
     * The check of a car insurance's payment before it is confirmed (bill-payment/bill/validate):
     * the fee of the car in order_info for its years, as its invoice charges it.
     */
    static Object carCheck(WalletServer.Request r, Store.Account account) {
        JsonObject policy = carPolicy(r.body);
        return check(r, account, fee(policy), "Bảo hiểm ô tô " + (policy.has("license_number") ? policy.get("license_number").getAsString() : ""));
    }

    /** An insurance's amount checked against the source it is paid from (id_pi_from, or the wallet). */
    private static Object check(WalletServer.Request r, Store.Account account, long amount, String description) {
        String idPi = r.text("id_pi_from");
        long have = idPi == null || idPi.isEmpty() ? account.balance : WalletApi.link(account, idPi).bankBalance;
        if (have < amount) {
            throw WalletServer.fail("not_enough_money", "Số dư ví không đủ để thanh toán");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("amount", amount);
        answer.addProperty("fee_amount", 0);
        answer.addProperty("payment_fee_amount", 0);
        answer.addProperty("total_fee", 0);
        answer.addProperty("fee", 0);
        answer.addProperty("cashback", 0);
        answer.addProperty("total_amount", amount);
        answer.addProperty("description", description);
        return answer;
    }

    /**
     * The order of a motorbike insurance (bill-payment/bill/create): the product (service_id)
     * priced here, the owner and bike (order_info, owner and engine number needed), waiting for the PIN.
     */
    static Object motorOrder(Store store, WalletServer.Request r, Store.Account account) {
        JsonObject product = motor(r.text("service_id"));
        JsonObject policy = r.body.has("order_info") && r.body.get("order_info").isJsonObject()
                ? r.body.getAsJsonObject("order_info").deepCopy() : new JsonObject();
        for (String name : new String[] {"owner_name", "engine_number"}) {
            if (!policy.has(name) || policy.get(name).getAsString().isBlank()) {
                throw WalletServer.fail("invalid_request", "Thiếu thông tin chủ xe hoặc số máy");
            }
        }
        String idPi = r.text("id_pi_from");
        Store.Order order = store.order("motor", account, motorFee(product), 0, idPi == null || idPi.isEmpty() ? null : idPi,
                "Bảo hiểm xe máy " + policy.get("owner_name").getAsString());
        policy.addProperty("year_count", 1);
        policy.add("pack_type", product.get("name"));
        order.detail.add("policy", policy);
        JsonObject receiver = new JsonObject();
        receiver.addProperty("service", "Bảo hiểm bắt buộc trách nhiệm dân sự xe máy");
        receiver.add("owner", policy.get("owner_name"));
        receiver.add("name", policy.get("owner_name"));
        order.detail.add("receiver", receiver);
        return WalletApi.orderAnswer(order);
    }

    /** Pays a motorbike insurance order after the PIN (from the wallet or its bank) and issues the policy. */
    static Store.Transaction pay(Store store, Store.Account account, Store.Order order) {
        Store.Transaction txn = store.settle(order, account, null, order.target == null ? null : WalletApi.link(account, order.target));
        if (txn == null) {
            throw WalletServer.fail("not_enough_money", "Số dư không đủ để thanh toán");
        }
        issue(store, account, order, txn);
        synchronized (store) {
            txn.detail.getAsJsonObject("ecom_detail").add("pack_type", order.detail.getAsJsonObject("policy").get("pack_type"));
        }
        return txn;
    }
}
