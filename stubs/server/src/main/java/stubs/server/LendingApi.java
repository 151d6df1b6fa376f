package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's consumer loan endpoints (lenders, form choices, employers and places in
 * catalog/lending.json): the cost of a loan (check-amount), pre-approval (a verified account,
 * an amount and term the lender offers, no other open loan with that lender), the application
 * form (once complete, the lender approves it and pays the loan out into the wallet), the
 * account's loans and their detail, and paying an instalment from the wallet until the loan is
 * paid off. Loan status, with the app's codes: 1 waiting for the form, 4 refused, 10 paid out
 * (instalments to pay: the detail screen's payment), 7 paid off.
 */
final class LendingApi {

    private static final String[] STATUS = {"", "Chờ hoàn thiện hồ sơ", "", "", "Từ chối", "", "", "Đã tất toán", "", "", "Đã giải ngân"};

    private final Store store;

    LendingApi(WalletServer server) {
        this.store = server.store;
        server.route("GET", "lending/provider", this::providers);
        server.route("GET", "lending/provider/detail/{idProvider}", this::provider);
        server.route("GET", "lending/config", this::config);
        server.route("GET", "lending/api/static/company", r -> companies(r, null));
        server.route("GET", "lending/api/static/company-search", r -> companies(r, r.text("companyName")));
        server.route("GET", "lending/address", this::address);
        server.route("POST", "lending/check-amount", this::checkAmount);
        server.route("POST", "lending/pre-approve", this::preApprove);
        server.route("POST", "lending/init", this::init);
        server.route("POST", "lending/update-profile", this::updateProfile);
        server.route("POST", "lending/update-info", this::updateInfo);
        server.route("POST", "lending/kyc", this::kyc);
        server.route("POST", "lending/kyc/cancel", this::cancelKyc);
        server.route("POST", "lending/create", this::create);
        server.route("GET", "lending/list-request", this::list);
        server.route("GET", "lending/detail", this::detail);
        server.route("POST", "lending/loan-payment/initiate", this::pay);
    }

    private static List<JsonObject> kind(String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : WalletServer.catalog("lending")) {
            if (e.getAsJsonObject().get("kind").getAsString().equals(kind)) {
                e.getAsJsonObject().remove("kind");
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject lender(String id) {
        for (JsonObject p : kind("provider")) {
            if (p.get("id_provider").getAsString().equals(id)) {
                return p;
            }
        }
        throw WalletServer.fail("provider_not_found", "Không tìm thấy đơn vị cho vay");
    }

    private Object providers(WalletServer.Request r) {
        r.account();
        JsonArray list = new JsonArray();
        kind("provider").forEach(list::add);
        return ContentApi.list(list);
    }

    /** A lender, with the amount of the loan named (idLoanRequest) when there is one. */
    private Object provider(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject p = lender(r.params.get("idProvider"));
        if (r.text("idLoanRequest") != null) {
            p.add("total_amount", loan(account, r.text("idLoanRequest")).get("total_amount"));
        }
        return p;
    }

    private Object config(WalletServer.Request r) {
        r.account();
        return kind("config").get(0);
    }

    private Object companies(WalletServer.Request r, String name) {
        r.account();
        int page = (int) Math.max(0, r.number("page", 0));
        int size = (int) r.number("size", 20);
        List<JsonObject> found = kind("company");
        found.removeIf(c -> name != null && !ContentApi.fold(c.get("name").getAsString()).contains(ContentApi.fold(name)));
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
            list.add(found.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("empty", list.size() == 0);
        return answer;
    }

    /** Provinces; a province's districts; a district's wards. */
    private Object address(WalletServer.Request r) {
        r.account();
        String province = r.text("location_id");
        String district = r.text("district_id");
        JsonArray provinces = new JsonArray();
        JsonArray districts = new JsonArray();
        JsonArray wards = new JsonArray();
        for (JsonObject p : kind("place")) {
            String level = p.remove("level").getAsString();
            String parent = p.has("parent") ? p.remove("parent").getAsString() : null;
            p.add("name_vn", p.get("name"));
            p.add("description_vn", p.get("name"));
            if (level.equals("province")) {
                provinces.add(p);
            } else if (level.equals("district") && parent.equals(province)) {
                districts.add(p);
            } else if (level.equals("ward") && parent.equals(district)) {
                wards.add(p);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("locations", provinces);
        answer.add("districts", districts);
        answer.add("wards", wards);
        return answer;
    }

    /** The lender's terms checked: an amount and a term it offers. */
    private static JsonObject terms(WalletServer.Request r, JsonObject lender, long[] out) {
        return terms(r, lender, out, r.number("amount", 0));
    }

    /** The terms for an amount given apart (a loan request's own, when the app sends none). */
    private static JsonObject terms(WalletServer.Request r, JsonObject lender, long[] out, long amount) {
        int period = (int) r.number("period", lender.get("min_term").getAsInt());
        if (amount < lender.get("min_amount").getAsLong() || amount > lender.get("max_amount").getAsLong()) {
            throw WalletServer.fail("invalid_amount", "Số tiền vay từ " + lender.get("min_amount").getAsLong() + " đến "
                    + lender.get("max_amount").getAsLong() + " đ");
        }
        if (period < lender.get("min_term").getAsInt() || period > lender.get("max_term").getAsInt()) {
            throw WalletServer.fail("invalid_period", "Kỳ hạn vay không hợp lệ");
        }
        double rate = lender.get("monthly_rate").getAsDouble();
        long total = Math.round(amount * (1 + rate * period));
        out[0] = amount;
        out[1] = period;
        out[2] = total;
        out[3] = (total + period - 1) / period;
        JsonObject o = new JsonObject();
        o.addProperty("id_provider", lender.get("id_provider").getAsString());
        o.addProperty("total_amount", amount);
        o.addProperty("period_term", period);
        o.addProperty("periodic_amount", out[3]);
        o.addProperty("monthly_rate", rate);
        o.addProperty("installment_fee", total - amount);
        o.addProperty("promotion_amount", 0);
        o.addProperty("total_payment_amount", total);
        return o;
    }

    /** The cost of the amount asked, or of the loan request named (id_loan_request) when the app sends no amount. */
    private Object checkAmount(WalletServer.Request r) {
        Store.Account account = r.account();
        if (r.text("amount") == null && r.text("id_loan_request") != null) {
            JsonObject loan = loan(account, r.text("id_loan_request"));
            return terms(r, lender(loan.get("id_provider").getAsString()), new long[4], loan.get("total_amount").getAsLong());
        }
        return terms(r, lender(r.required("id_provider")), new long[4]);
    }

    private JsonObject loan(Store.Account account, String id) {
        JsonObject loan;
        synchronized (store) {
            loan = id == null ? null : store.loans.get(id);
        }
        if (loan == null || !loan.get("account_id").getAsString().equals(account.id)) {
            throw WalletServer.fail("loan_not_found", "Không tìm thấy khoản vay");
        }
        return loan;
    }

    private static JsonObject shown(JsonObject loan) {
        JsonObject o = loan.deepCopy();
        o.remove("account_id");
        o.remove("profile");
        int status = o.get("approval_status").getAsInt();
        o.addProperty("approval_status_description", STATUS[status]);
        return o;
    }

    /** Keeps a new loan request of the account with the lender (under the store's lock). */
    private void keep(Store.Account account, JsonObject lender, JsonObject loan, long total, int status) {
        String id = "LN" + store.nextId();
        loan.addProperty("id_loan_request", id);
        loan.addProperty("code_loan_request", id);
        loan.addProperty("account_id", account.id);
        loan.addProperty("payer_name", account.fullName);
        loan.addProperty("submit_date", System.currentTimeMillis() / 1000);
        loan.addProperty("limit_rate", lender.get("max_amount").getAsLong());
        loan.addProperty("pre_limit_rate", lender.get("max_amount").getAsLong());
        loan.addProperty("total_amount_payment", total);
        loan.addProperty("paid_amount", 0);
        loan.addProperty("payment_method", 1);
        status(loan, status);
        store.loans.put(id, loan);
    }

    private static void status(JsonObject loan, int status) {
        loan.addProperty("approval_status", status);
    }

    /** A new loan request, approved or refused by the lender's rules. */
    private Object preApprove(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject lender = lender(r.required("id_provider"));
        long[] t = new long[4];
        JsonObject loan = terms(r, lender, t);
        String refusal = account.kycStatus != 2 ? "Tài khoản chưa được xác thực" : null;
        synchronized (store) {
            for (JsonObject other : store.loans.values()) {
                int s = other.get("approval_status").getAsInt();
                if (other.get("account_id").getAsString().equals(account.id)
                        && other.get("id_provider").getAsString().equals(lender.get("id_provider").getAsString())
                        && (s == 1 || s == 10)) {
                    refusal = "Bạn đang có khoản vay chưa tất toán với đơn vị này";
                }
            }
            keep(account, lender, loan, t[2], refusal == null ? 1 : 4);
        }
        if (refusal != null) {
            throw WalletServer.fail("loan_refused", refusal);
        }
        return shown(loan);
    }

    /**
     * A new loan request with a lender (id_provider, the amount of a scanned order or else the
     * lender's most): a verified account with no open loan there; refusals carry the codes the
     * app routes (no_kyc, loan_request_existed).
     */
    private JsonObject open(Store.Account account, WalletServer.Request r) {
        JsonObject lender = lender(r.required("id_provider"));
        if (account.kycStatus != 2) {
            throw WalletServer.fail("no_kyc", "Vui lòng xác thực tài khoản trước khi vay");
        }
        long[] t = new long[4];
        JsonObject loan = terms(r, lender, t, r.number("amount", lender.get("max_amount").getAsLong()));
        synchronized (store) {
            for (JsonObject other : store.loans.values()) {
                int s = other.get("approval_status").getAsInt();
                if (other.get("account_id").getAsString().equals(account.id)
                        && other.get("id_provider").getAsString().equals(lender.get("id_provider").getAsString())
                        && (s == 1 || s == 10)) {
                    throw WalletServer.fail("loan_request_existed", "Bạn đang có khoản vay chưa tất toán với " + lender.get("str_short_name").getAsString());
                }
            }
            keep(account, lender, loan, t[2], 1);
        }
        return loan;
    }

    /**
     * The application form, filled from the verified identity and what was entered before; with
     * no id_loan_request, a new request with the lender is opened first.
     */
    private Object init(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject loan = r.text("id_loan_request") == null ? open(account, r) : loan(account, r.required("id_loan_request"));
        JsonObject form = loan.has("profile") ? loan.getAsJsonObject("profile").deepCopy() : new JsonObject();
        form.addProperty("id_loan_request", loan.get("id_loan_request").getAsString());
        form.add("id_provider", loan.get("id_provider"));
        form.addProperty("fullname", account.fullName);
        form.addProperty("birthday", account.birthday);
        form.addProperty("gender", account.gender);
        form.addProperty("phone", account.phone);
        form.addProperty("email", account.email);
        form.addProperty("national_id_number", account.nationalId);
        if (account.kyc != null) {
            for (String name : new String[] {"national_issue_date", "national_issue_loc", "national_expire_date", "home_origin", "nationality", "birthplace"}) {
                if (account.kyc.has(name)) {
                    form.add(name, account.kyc.get(name));
                }
            }
        }
        return form;
    }

    /**
     * Saves the form; one with the income, address and a reference person is complete: the lender
     * approves the loan and pays it out into the wallet.
     */
    private Object updateProfile(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject loan = loan(account, r.required("id_loan_request"));
        synchronized (store) {
            JsonObject profile = loan.has("profile") ? loan.getAsJsonObject("profile") : new JsonObject();
            r.body.entrySet().forEach(e -> profile.add(e.getKey(), e.getValue()));
            loan.add("profile", profile);
            boolean complete = profile.has("income") && profile.has("address") && profile.has("ref_person1_phone");
            if (complete && loan.get("approval_status").getAsInt() == 1) {
                Store.Transaction txn = store.credit(account, "loan", loan.get("total_amount").getAsLong(),
                        "Giải ngân khoản vay " + loan.get("id_loan_request").getAsString());
                status(loan, 10);
                loan.addProperty("start_date", System.currentTimeMillis() / 1000);
                loan.addProperty("id_order_relate", txn.id);
            }
        }
        JsonObject answer = loan.getAsJsonObject("profile").deepCopy();
        answer.add("profile", answer.deepCopy());
        return answer;
    }

    /** Changes the amount or term of a loan not yet paid out. */
    private Object updateInfo(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject loan = loan(account, r.required("id_loan_request"));
        if (loan.get("approval_status").getAsInt() != 1) {
            throw WalletServer.fail("loan_disbursed", "Khoản vay đã giải ngân");
        }
        long[] t = new long[4];
        JsonObject terms = terms(r, lender(loan.get("id_provider").getAsString()), t);
        synchronized (store) {
            terms.entrySet().forEach(e -> loan.add(e.getKey(), e.getValue()));
            loan.addProperty("total_amount_payment", t[2]);
            if (r.text("card_type") != null) {
                loan.addProperty("card_type", r.text("card_type"));
            }
        }
        return shown(loan);
    }

    private Object kyc(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject loan = loan(account, r.required("id_loan_request"));
        synchronized (store) {
            loan.addProperty("portrait_url", r.required("portrait_url"));
        }
        return init(r);
    }

    /** Drops the account's loan requests still waiting for their form. */
    private Object cancelKyc(WalletServer.Request r) {
        Store.Account account = r.account();
        synchronized (store) {
            for (JsonObject loan : store.loans.values()) {
                if (loan.get("account_id").getAsString().equals(account.id) && loan.get("approval_status").getAsInt() == 1) {
                    status(loan, 4);
                }
            }
        }
        return AccountApi.done();
    }

    /**
     * A request waiting for its form takes the term chosen (period, the amount of a scanned order
     * when sent) and answers the form to fill.
     */
    private Object create(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject loan = loan(account, r.required("id_loan_request"));
        if (loan.get("approval_status").getAsInt() == 1) {
            long[] t = new long[4];
            long amount = r.text("total_loan_amount") != null ? r.number("total_loan_amount", 0) : loan.get("total_amount").getAsLong();
            JsonObject terms = terms(r, lender(loan.get("id_provider").getAsString()), t, amount);
            synchronized (store) {
                terms.entrySet().forEach(e -> loan.add(e.getKey(), e.getValue()));
                loan.addProperty("total_amount_payment", t[2]);
            }
            return init(r);
        }
        throw WalletServer.fail("loan_submitted", "Hồ sơ vay đã được gửi");
    }

    private Object list(WalletServer.Request r) {
        Store.Account account = r.account();
        int page = Math.max(1, (int) r.number("page", 1));
        int size = (int) r.number("pageSize", 20);
        String provider = r.text("idProvider");
        List<JsonObject> mine = new ArrayList<>();
        synchronized (store) {
            for (JsonObject loan : store.loans.values()) {
                if (loan.get("account_id").getAsString().equals(account.id)
                        && (provider == null || provider.isEmpty() || loan.get("id_provider").getAsString().equals(provider))) {
                    mine.add(0, shown(loan));
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            list.add(mine.get(i));
        }
        return ContentApi.list(list);
    }

    private Object detail(WalletServer.Request r) {
        return shown(loan(r.account(), r.required("idLoanRequest")));
    }

    /**
     * Pays the next instalment (or the amount asked, at most what is left) from the wallet; the
     * last one closes the loan.
     */
    private Object pay(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject loan = loan(account, r.required("id_loan_request"));
        if (loan.get("approval_status").getAsInt() != 10) {
            throw WalletServer.fail("loan_not_active", "Khoản vay không ở trạng thái cần thanh toán");
        }
        long left = loan.get("total_amount_payment").getAsLong() - loan.get("paid_amount").getAsLong();
        long amount = Math.min(left, r.number("amount", loan.get("periodic_amount").getAsLong()));
        Store.Order order = store.order("loanpay", account, amount, 0, null, "Thanh toán khoản vay " + loan.get("id_loan_request").getAsString());
        JsonObject contract = new JsonObject();  // the loan paid, as the detail screen reads it (service_code lending)
        contract.addProperty("service_code", "lending");
        contract.add("full_name", loan.get("payer_name"));
        contract.add("profile_code", loan.get("code_loan_request"));
        contract.addProperty("order_id", order.id);
        contract.add("service_name", lender(loan.get("id_provider").getAsString()).get("str_display_name"));
        order.detail.add("contract", contract);
        order.detail.add("invoice_id", loan.get("id_loan_request"));  // the detail's link opens this loan
        Store.Transaction txn;
        synchronized (store) {
            txn = store.settle(order, account, null, null);
            if (txn == null) {
                throw WalletServer.fail("not_enough_money", "Số dư ví không đủ để thanh toán khoản vay");
            }
            loan.addProperty("paid_amount", loan.get("paid_amount").getAsLong() + amount);
            if (amount == left) {
                status(loan, 7);
                loan.addProperty("end_contract_date", System.currentTimeMillis() / 1000);
            }
        }
        JsonObject answer = shown(loan);
        answer.add("loan_payment", WalletApi.result(store, txn, account));
        return answer;
    }
}
