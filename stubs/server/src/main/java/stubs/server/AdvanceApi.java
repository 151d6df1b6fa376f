package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The stand-in's salary advance endpoints (employers, staff, rule and fees in
 * catalog/advance.json): an account joins its employer's staff by staff id and work email; it may
 * then take, this month, up to a share of the salary earned so far (less what it already took),
 * within the single minimum and maximum, for the fee of the amount's band. The advance is paid
 * into the wallet; the employer takes it back from the salary at the month's end.
 * Status: 2 paid out.
 */
final class AdvanceApi {

    private final Store store;

    private final WalletServer server;

    AdvanceApi(WalletServer server) {
        this.server = server;
        this.store = server.store;
        server.route("GET", "advance/companies", this::companies);
        server.route("GET", "advance/user", this::user);
        server.route("POST", "advance/user", this::join);
        server.route("GET", "advance/initiate", this::initiate);
        server.route("POST", "advance/validate", this::validate);
        server.route("POST", "advance/request", this::request);
        server.route("POST", "advance/create", this::create);
        server.route("GET", "advance", this::list);
        server.route("GET", "advance/detail", this::detail);
    }

    private static List<JsonObject> kind(String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : WalletServer.catalog("advance")) {
            if (e.getAsJsonObject().get("kind").getAsString().equals(kind)) {
                e.getAsJsonObject().remove("kind");
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject company(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("company_code", c.get("company_code"));
        o.add("company_full_name", c.get("company_full_name"));
        return o;
    }

    private Object companies(WalletServer.Request r) {
        r.account();
        JsonArray list = new JsonArray();
        kind("company").forEach(c -> list.add(company(c)));
        return ContentApi.list(list);
    }

    /** The account's staff record: [company, staff], or null when it hasn't joined. */
    private static JsonObject[] staff(Store.Account account) {
        if (account.staffId == null) {
            return null;
        }
        for (JsonObject c : kind("company")) {
            for (JsonElement s : c.getAsJsonArray("staff")) {
                String id = c.get("company_code").getAsString() + "/" + s.getAsJsonObject().get("id_staff").getAsString();
                if (id.equals(account.staffId)) {
                    return new JsonObject[] {c, s.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private static JsonObject[] required(Store.Account account) {
        JsonObject[] s = staff(account);
        if (s == null) {
            throw WalletServer.fail("staff_not_linked", "Bạn chưa liên kết với công ty");
        }
        return s;
    }

    private Object user(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject[] s = staff(account);
        JsonObject o = new JsonObject();
        o.addProperty("status", s == null ? 0 : 1);
        o.addProperty("phone", account.phone);
        if (s != null) {
            o.add("id_staff", s[1].get("id_staff"));
            o.add("name", s[1].get("name"));
            o.add("email", s[1].get("email"));
            o.add("company", company(s[0]));
        }
        return o;
    }

    /**
     * Joins the employer's staff: company, and the staff id or the work email (the app sends one), must match its records.
     * The answer tells whether this account had already joined as that staff (registed) and
     * whether the staff record was linked to another wallet account before (linked_lastest);
     * the record then moves to this account.
     */
    private Object join(WalletServer.Request r) {
        Store.Account account = r.account();
        String code = r.required("company_code");
        String id = r.text("id_staff");
        String email = r.text("email");
        if (id == null && email == null) {
            r.required("id_staff");
        }
        for (JsonObject c : kind("company")) {
            if (!c.get("company_code").getAsString().equalsIgnoreCase(code)) {
                continue;
            }
            for (JsonElement s : c.getAsJsonArray("staff")) {
                JsonObject st = s.getAsJsonObject();
                if ((id == null || st.get("id_staff").getAsString().equalsIgnoreCase(id)) && (email == null || st.get("email").getAsString().equalsIgnoreCase(email))) {
                    String staffId = c.get("company_code").getAsString() + "/" + st.get("id_staff").getAsString();
                    boolean registered;
                    boolean linkedBefore = false;
                    synchronized (store) {
                        registered = staffId.equals(account.staffId);
                        for (Store.Account other : store.accounts()) {
                            if (other != account && staffId.equals(other.staffId)) {
                                linkedBefore = true;
                                other.staffId = null;
                            }
                        }
                        account.staffId = staffId;
                    }
                    JsonObject answer = AccountApi.done();
                    answer.addProperty("registed", registered);
                    answer.addProperty("linked_lastest", linkedBefore);
                    return answer;
                }
            }
        }
        throw WalletServer.fail("staff_not_found", "Thông tin nhân viên không khớp với dữ liệu của công ty");
    }

    /** The month's start, in milliseconds. */
    private static long monthStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** What may still be advanced this month: the earned share of the salary less this month's advances. */
    private long credit(Store.Account account, JsonObject staff) {
        JsonObject rule = kind("rule").get(0);
        Calendar now = Calendar.getInstance();
        double earned = staff.get("salary").getAsLong() * now.get(Calendar.DAY_OF_MONTH)
                / (double) now.getActualMaximum(Calendar.DAY_OF_MONTH);
        long taken = 0;
        synchronized (store) {
            for (JsonObject a : store.advances.values()) {
                if (a.get("account_id").getAsString().equals(account.id) && a.get("dat_creation").getAsLong() * 1000 >= monthStart()) {
                    taken += a.get("advance_amount").getAsLong();
                }
            }
        }
        return Math.max(0, (long) (earned * rule.get("share_of_earned").getAsDouble()) / 1000 * 1000 - taken);
    }

    private static long fee(long amount) {
        for (JsonObject f : kind("fee")) {
            if (amount >= f.get("amount_from").getAsLong() && amount <= f.get("amount_to").getAsLong()) {
                return f.get("amount_fee").getAsLong();
            }
        }
        throw WalletServer.fail("invalid_amount", "Số tiền ứng không hợp lệ");
    }

    /** The limits (advance/initiate); with company_code asked, the employers and the staff's name. */
    private Object initiate(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject rule = kind("rule").get(0);
        JsonObject[] s = staff(account);
        JsonObject answer = new JsonObject();
        JsonObject limit = new JsonObject();
        limit.add("single_minimum", rule.get("single_minimum"));
        limit.add("single_maximum", rule.get("single_maximum"));
        answer.add("limit", limit);
        answer.addProperty("credit_limit", s == null ? 0 : credit(account, s[1]));
        JsonArray fees = new JsonArray();
        kind("fee").forEach(fees::add);
        answer.add("service_fees", fees);
        JsonArray companies = new JsonArray();
        kind("company").forEach(c -> companies.add(company(c)));
        answer.add("companies", companies);
        answer.addProperty("full_name", s == null ? account.fullName : s[1].get("name").getAsString());
        answer.addProperty("email", s == null ? account.email : s[1].get("email").getAsString());
        answer.addProperty("portrait_required", false);
        answer.addProperty("terms_url", server.base() + "static/advance/terms.html");
        return answer;
    }

    private Object validate(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject[] s = required(account);
        if (credit(account, s[1]) < kind("rule").get(0).get("single_minimum").getAsLong()) {
            throw WalletServer.fail("advance_limit", "Bạn đã ứng hết hạn mức tháng này");
        }
        return AccountApi.done();
    }

    /** Checks an amount against the month's credit and the limits, and gives its fee and net. */
    private JsonObject quote(Store.Account account, long amount) {
        JsonObject[] s = required(account);
        JsonObject rule = kind("rule").get(0);
        if (amount < rule.get("single_minimum").getAsLong() || amount > rule.get("single_maximum").getAsLong()) {
            throw WalletServer.fail("invalid_amount", "Số tiền ứng ngoài hạn mức cho phép");
        }
        if (amount > credit(account, s[1])) {
            throw WalletServer.fail("advance_limit", "Số tiền ứng vượt hạn mức còn lại tháng này");
        }
        long fee = fee(amount);
        JsonObject o = new JsonObject();
        o.addProperty("advance_amount", amount);
        o.add("advance_user_name", s[1].get("name"));
        o.add("company_full_name", s[0].get("company_full_name"));
        o.addProperty("pay_period_from", monthStart() / 1000);
        o.addProperty("pay_period_to", System.currentTimeMillis() / 1000);
        o.addProperty("processing_fee", fee);
        o.addProperty("discount_amount", 0);
        o.addProperty("receive_amount", amount - fee);
        o.addProperty("money_source", "Ví");
        return o;
    }

    private Object request(WalletServer.Request r) {
        Store.Account account = r.account();
        long amount = r.text("advance_amount") != null ? r.number("advance_amount", 0) : r.number("amount", 0);
        return quote(account, amount);
    }

    /** Takes the advance: the net (amount less fee) is paid into the wallet. */
    private Object create(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject quote = quote(account, r.number("advance_amount", 0));
        JsonObject advance;
        synchronized (store) {
            int id = store.nextId();
            Store.Transaction txn = store.credit(account, "advance", quote.get("receive_amount").getAsLong(), "Ứng lương");
            advance = quote;
            advance.addProperty("id", id);
            advance.addProperty("advance_code", "UL" + id);
            advance.addProperty("account_id", account.id);
            advance.addProperty("dat_creation", System.currentTimeMillis() / 1000);
            advance.addProperty("dat_disbursed", System.currentTimeMillis() / 1000);
            advance.add("full_name", quote.get("advance_user_name"));
            advance.add("original_amount", quote.get("advance_amount"));
            advance.add("repayment_amount", quote.get("advance_amount"));
            advance.addProperty("status", 2);
            advance.addProperty("status_name", "Đã giải ngân");
            advance.addProperty("transaction_id", txn.id);
            store.advances.put(Integer.toString(id), advance);
        }
        return shown(advance);
    }

    private static JsonObject shown(JsonObject advance) {
        JsonObject o = advance.deepCopy();
        o.remove("account_id");
        return o;
    }

    /** The account's advances, newest first, between from_time and to_time (seconds), paged, by month. */
    private Object list(WalletServer.Request r) {
        Store.Account account = r.account();
        int page = Math.max(1, (int) r.number("page", 1));
        int size = (int) r.number("page_size", 20);
        long from = r.number("from_time", 0);
        long to = r.number("to_time", Long.MAX_VALUE);
        List<JsonObject> mine = new ArrayList<>();
        synchronized (store) {
            for (JsonObject a : store.advances.values()) {
                long at = a.get("dat_creation").getAsLong();
                if (a.get("account_id").getAsString().equals(account.id) && at >= from && at <= to) {
                    mine.add(0, shown(a));
                }
            }
        }
        JsonArray list = new JsonArray();  // the page's advances grouped by month, as the app reads them
        JsonObject month = null;
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            String time = new SimpleDateFormat("'Tháng' MM/yyyy").format(new Date(mine.get(i).get("dat_creation").getAsLong() * 1000));
            if (month == null || !month.get("time").getAsString().equals(time)) {
                month = new JsonObject();
                month.addProperty("time", time);
                month.add("data", new JsonArray());
                list.add(month);
            }
            month.getAsJsonArray("data").add(mine.get(i));
        }
        return ContentApi.list(list);
    }

    private Object detail(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject a;
        synchronized (store) {
            a = store.advances.get(r.required("id"));
        }
        if (a == null || !a.get("account_id").getAsString().equals(account.id)) {
            throw WalletServer.fail("advance_not_found", "Không tìm thấy khoản ứng lương");
        }
        return shown(a);
    }
}
