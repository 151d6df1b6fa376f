package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;

/**
 * The stand-in's vouchers (catalog/vouchers.json): receiving one, and applying one to a payment.
 * A voucher applies to its services, from its smallest order up, for its discount (an amount or
 * a percent with a cap); each account uses each voucher once, and no more are used than there
 * are. Applying one to an order receives it when the account hadn't yet.
 */
final class Vouchers {

    private Vouchers() {
    }

    /** The catalogue voucher by its id or its code, or null. */
    static JsonObject find(String idOrCode) {
        if (idOrCode == null || idOrCode.isEmpty()) {
            return null;
        }
        JsonObject v = WalletServer.find("vouchers", "voucher_code", idOrCode.trim().toUpperCase());
        return v != null ? v : WalletServer.find("vouchers", "voucher_id", idOrCode.trim());
    }

    static String id(JsonObject voucher) {
        return voucher.get("voucher_id").getAsString();
    }

    static boolean used(Store store, Store.Account account, JsonObject voucher) {
        synchronized (store) {
            return store.usedVouchers.contains(account.id + "/" + id(voucher));
        }
    }

    /** How many accounts used it. */
    static int useCount(Store store, JsonObject voucher) {
        int n = 0;
        synchronized (store) {
            for (String used : store.usedVouchers) {
                if (used.endsWith("/" + id(voucher))) {
                    n++;
                }
            }
        }
        return n;
    }

    static boolean received(Store store, Store.Account account, JsonObject voucher) {
        synchronized (store) {
            return store.vouchers.getOrDefault(account.id, new HashSet<>()).contains(id(voucher));
        }
    }

    static void receive(Store store, Store.Account account, JsonObject voucher) {
        if (useCount(store, voucher) >= voucher.get("total_voucher").getAsInt()) {
            throw WalletServer.fail("voucher_out_of_stock", "Ưu đãi đã hết lượt");
        }
        synchronized (store) {
            store.vouchers.computeIfAbsent(account.id, k -> new HashSet<>()).add(id(voucher));
        }
    }

    /**
     * The discount the voucher gives on the amount for the service, after its checks; sets it on
     * the order when one is given.
     */
    static long apply(Store store, Store.Account account, String idOrCode, String service, long amount, Store.Order order) {
        JsonObject v = find(idOrCode);
        if (v == null) {
            throw WalletServer.fail("voucher_not_found", "Mã ưu đãi không tồn tại");
        }
        boolean fits = false;
        for (JsonElement s : v.getAsJsonArray("services")) {
            fits |= s.getAsString().equals(service);
        }
        if (!fits) {
            throw WalletServer.fail("voucher_not_apply", "Mã ưu đãi không áp dụng cho dịch vụ này");
        }
        if (used(store, account, v)) {
            throw WalletServer.fail("voucher_used", "Bạn đã sử dụng mã ưu đãi này");
        }
        if (amount < v.get("min_order").getAsLong()) {
            throw WalletServer.fail("voucher_min_order", "Giá trị đơn hàng chưa đủ để dùng mã ưu đãi");
        }
        if (!received(store, account, v)) {
            receive(store, account, v);
        }
        long value = v.get("discount_value").getAsLong();
        long discount = v.get("discount_type").getAsString().equals("percent") ? amount * value / 100 : value;
        discount = Math.min(Math.min(discount, v.get("max_discount").getAsLong()), amount);
        if (order != null) {
            order.voucherId = id(v);
            order.discount = discount;
        }
        return discount;
    }
}
