/*
 * Serves the bank catalogue, the linking guides and linking. Every link starts in createLink (or
 * in cardPage, after a PIN-checked cardlink order), which adds an unconfirmed link to the account
 * and to store.pendingLinks under a random id and sends an OTP keyed "link/" plus that id. The
 * per-bank create routes first write bank_code and id_pi_type into the body. confirmLink and
 * linkPage's form both end in confirm, which checks the OTP, drops the pending entry and makes the
 * link default when no confirmed default exists. Name checks ignore accents and case, and shown
 * numbers keep only their last four digits.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * The stand-in's bank endpoints: the bank catalogue (catalog/banks.json, made-up banks) with the
 * caller's linked ones marked, the linking and unlinking guides, and linking itself. A link
 * starts with the account or card number and the holder's name (wallet/bank/createLink); the
 * stand-in bank then sends an OTP (written to the log, as an SMS would reach the phone), which
 * the app confirms either on its own OTP screen (wallet/bank/confirmLink, vcb/confirmLink) or on
 * the bank's page that the link answer carries (data_html, shown in the app's web view). The
 * confirmed link holds the catalogue's opening balance at the stand-in bank, which cash in draws
 * on. Unlinking removes the link.
 */
final class BankApi {

    private final Store store;

    private final WalletServer server;

    BankApi(WalletServer server) {
        this.server = server;
        this.store = server.store;
        server.route("GET", "wallet/get-banks", this::banks);
        server.route("GET", "wallet/bank/link/{bank_id}", r -> guide(r, "guide"));
        server.route("GET", "wallet/bank/unlink/{bank_id}", r -> guide(r, "unlink_guide"));
        server.route("POST", "wallet/bank/createLink", this::createLink);
        server.route("POST", "wallet/bank/confirmLink", this::confirmLink);
        server.route("POST", "wallet/bank/vcb/confirmLink", this::confirmLink);
        server.route("POST", "wallet/bank/vcb/createLink", this::createVcbLink);
        server.route("POST", "wallet/bank/vpb/createLink", this::createVpbLink);
        server.route("POST", "wallet/bank/tpb/add", this::addTpbCard);
        server.route("POST", "bill-payment/validate-card-source", this::validateCard);
        server.route("GET", "wallet/bank/link-page/{id_txn}", this::linkPage);
        server.route("GET", "wallet/bank/tpb/redirect/{result}", this::linkDone);
        server.route("POST", "wallet/bank/unlink", this::unlink);
        server.route("POST", "wallet/bank/napas/add", this::cardOrder);
        server.route("POST", "wallet/bank/napas/confirm", this::cardPage);
        server.route("GET", "wallet/cashin/napas/callback", this::linkDone);
        server.route("GET", "wallet/bank/{bank_code}/authen", this::authen);
    }

    /**
     * Opens an authentication session with a partner bank (its code or the partner_code the app
     * sends, such as "tpbank"): a new authen_id, kept for the account and the bank for ten minutes,
     * which the bank's later steps send back.
     */
    private Object authen(WalletServer.Request r) {
        Store.Account account = r.account();
        String code = r.params.get("bank_code");
        JsonObject bank = WalletServer.find("banks", "partner_code", code);
        if (bank == null) {
            bank = WalletServer.find("banks", "code", code == null ? null : code.toUpperCase());
        }
        if (bank == null) {
            throw WalletServer.fail("bank_not_found", "Ngân hàng chưa hỗ trợ xác thực");
        }
        String id = java.util.UUID.randomUUID().toString().replace("-", "");
        JsonObject session = new JsonObject();
        session.addProperty("account_id", account.id);
        session.add("bank_code", bank.get("code"));
        session.addProperty("expire_time", System.currentTimeMillis() / 1000 + 600);
        synchronized (store) {
            store.bankAuthens.put(id, session);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("authen_id", id);
        answer.add("bank_code", bank.get("code"));
        answer.add("expire_time", session.get("expire_time"));
        return answer;
    }

    /** Cards (ATM 5, international 7) list apart from bank accounts. */
    static boolean isCard(int piType) {
        return piType == 5 || piType == 7;
    }

    /**
     * The catalogue as the app's BankListResponse: "transfer" asks for the linked banks that take
     * transfers from an account (type 8), "payment_non_gateway" for the others, "all" for every
     * one; banks linked through the bank (types 8 and 11) take money in and out (supported_banks).
     * A bank the caller linked carries its id_pi and linked true.
     */
    private Object banks(WalletServer.Request r) {
        Store.Account account = r.account();
        String type = r.query.get("type") == null ? "all" : r.query.get("type");
        JsonArray banks = new JsonArray();
        JsonArray supported = new JsonArray();
        JsonArray cards = new JsonArray();
        JsonArray all = new JsonArray();
        for (JsonElement e : WalletServer.catalog("banks")) {
            JsonObject bank = catalogBank(e.getAsJsonObject());
            int piType = bank.get("id_pi_type").getAsInt();
            if (type.equals("transfer") && piType != 8 || type.equals("payment_non_gateway") && piType == 8) {
                continue;
            }
            for (Store.BankLink link : account.banks) {
                if (link.confirmed && link.bankCode.equals(bank.get("code").getAsString())) {
                    bank.addProperty("id_pi", link.id);
                    bank.addProperty("linked", true);
                    bank.addProperty("linked_card_number", link.accountNumber);
                    bank.addProperty("default", link.isDefault);
                }
            }
            if (type.equals("transfer")) {  // a transfer's sources: the banks linked, each once
                if (bank.has("id_pi")) {
                    all.add(bank);
                }
                continue;
            }
            all.add(bank);
            (piType == 7 ? cards : piType == 8 || piType == 11 ? supported : banks).add(bank);
        }
        JsonObject answer = new JsonObject();
        answer.add("banks", type.equals("all") ? banks : all);
        answer.add("supported_banks", supported);
        answer.add("international_cards", cards);
        answer.add("data", all);
        return answer;
    }

    /** A catalogue bank without the stand-in's own members. */
    private static JsonObject catalogBank(JsonObject o) {
        o.remove("opening_balance");
        o.remove("partner_code");
        o.remove("cashin_otp");
        o.remove("guide");
        o.remove("unlink_guide");
        o.remove("conditions");
        return o;
    }

    /** The linking (or unlinking) steps of the first bank of that source type. */
    private Object guide(WalletServer.Request r, String which) {
        r.account();
        JsonObject bank = WalletServer.find("banks", "id_pi_type", r.params.get("bank_id"));
        if (bank == null) {
            throw WalletServer.fail("bank_not_found", "Không tìm thấy ngân hàng");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("name", bank.get("name").getAsString());
        answer.addProperty("logo", bank.get("logo").getAsString());
        answer.add("steps", steps(bank.getAsJsonArray(which)));
        if (which.equals("guide")) {
            answer.add("conditions", steps(bank.getAsJsonArray("conditions")));
        }
        return answer;
    }

    private static JsonArray steps(JsonArray texts) {
        JsonArray steps = new JsonArray();
        for (JsonElement text : texts) {
            JsonObject step = new JsonObject();
            step.addProperty("id", steps.size() + 1);
            step.addProperty("description", text.getAsString());
            steps.add(step);
        }
        return steps;
    }

    /**
     * Starts a link: the bank of the source type (the app sends only id_pi_type), the account or
     * card number and the holder's name (which must be the verified name when the account has
     * one). The bank's OTP goes to the log; the answer carries the bank's OTP page.
     */
    private Object createLink(WalletServer.Request r) {
        Store.Account account = r.account();
        String piType = r.text("id_pi_type") == null ? "8" : r.text("id_pi_type");
        JsonObject bank = r.text("bank_code") != null ? WalletServer.find("banks", "code", r.text("bank_code"))
                : WalletServer.find("banks", "id_pi_type", piType);
        if (bank == null) {
            bank = WalletServer.find("banks", "id_pi_type_account", piType);
        }
        if (bank == null) {
            throw WalletServer.fail("bank_not_found", "Ngân hàng chưa hỗ trợ liên kết");
        }
        String number = r.text("account_number");
        String name = r.text("account_name");
        if (number != null && !number.matches("[0-9 ]{6,19}")) {
            throw WalletServer.fail("invalid_account_number", "Số tài khoản không hợp lệ");
        }
        if (number != null && account.fullName != null && name != null
                && !strip(account.fullName).equalsIgnoreCase(strip(name))) {
            throw WalletServer.fail("account_name_not_match", "Tên chủ tài khoản không khớp với tên đăng ký ví");
        }
        for (Store.BankLink link : account.banks) {
            if (link.confirmed && link.bankCode.equals(bank.get("code").getAsString()) && number != null
                    && link.accountNumber.endsWith(last4(number))) {
                throw WalletServer.fail("bank_linked", "Tài khoản ngân hàng này đã được liên kết");
            }
        }
        String shown = number == null ? "" : "**** " + last4(number);
        Store.BankLink link = new Store.BankLink(UUID.randomUUID().toString(), bank.get("code").getAsString(),
                bank.get("name").getAsString(), shown, Integer.parseInt(piType));
        link.holderName = name != null ? name.toUpperCase() : account.fullName;
        link.logo = bank.get("logo").getAsString();
        link.confirmed = false;
        link.bankBalance = bank.get("opening_balance").getAsLong();
        String txn = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        synchronized (store) {
            store.pendingLinks.put(txn, link);
            account.banks.add(link);
        }
        store.sendOtp(account.phone, "link/" + txn);
        JsonObject answer = new JsonObject();
        answer.addProperty("id_pi", link.id);
        answer.addProperty("id_txn", txn);
        answer.addProperty("url_pi", server.base() + "wallet/bank/link-page/" + txn);
        answer.addProperty("url", server.base() + "wallet/bank/link-page/" + txn);  // the card forms open this one
        answer.addProperty("data_html", page(txn, link, null));
        return answer;
    }

    /**
     * A link at the bank whose partner_code is "vcb" (the app's card-and-account form sends the
     * number, name and date with id_pi_type only): as createLink, and the answer names the link's
     * id_txn as confirmTransactionSystemNo, which the app's OTP screen sends back.
     */
    private Object createVcbLink(WalletServer.Request r) {
        r.body.add("bank_code", WalletServer.find("banks", "partner_code", "vcb").get("code"));
        JsonObject answer = (JsonObject) createLink(r);
        answer.add("confirmTransactionSystemNo", answer.get("id_txn"));
        return answer;
    }

    /**
     * A link at the bank whose partner_code is "vpb" (the app sends no body): as createLink with
     * no account number, which the holder types on the bank's page (url_pi) with the bank's OTP.
     */
    private Object createVpbLink(WalletServer.Request r) {
        JsonObject bank = WalletServer.find("banks", "partner_code", "vpb");
        r.body.add("bank_code", bank.get("code"));
        r.body.add("id_pi_type", bank.get("id_pi_type"));
        return createLink(r);
    }

    /**
     * A card at the bank whose partner_code is "tpb" (the app's card form sends the card's
     * number, holder's name and date): as createLink, and the answer names the link's id_txn as
     * confirmTransactionSystemNo, which the app's OTP screen sends back.
     */
    private Object addTpbCard(WalletServer.Request r) {
        JsonObject bank = WalletServer.find("banks", "partner_code", "tpb");
        r.body.add("bank_code", bank.get("code"));
        r.body.add("id_pi_type", bank.get("id_pi_type"));
        r.body.add("account_number", r.body.get("card_number"));
        r.body.add("account_name", r.body.get("card_name"));
        JsonObject answer = (JsonObject) createLink(r);
        answer.add("confirmTransactionSystemNo", answer.get("id_txn"));
        return answer;
    }

    /**
     * Checks a card before it pays (id_pi_type and card_source): a card type of the catalogue, a
     * number of 12 to 19 digits that passes the Luhn check, and the verified holder's name.
     */
    private Object validateCard(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject card = r.body.has("card_source") && r.body.get("card_source").isJsonObject()
                ? r.body.getAsJsonObject("card_source") : new JsonObject();
        String number = card.has("card_number") ? card.get("card_number").getAsString().replaceAll("[^0-9]", "") : "";
        String name = card.has("card_name") ? card.get("card_name").getAsString() : "";
        if (WalletServer.find("banks", "id_pi_type", r.text("id_pi_type") == null ? "" : r.text("id_pi_type")) == null) {
            throw WalletServer.fail("bank_not_found", "Loại thẻ chưa được hỗ trợ");
        }
        if (number.length() < 12 || number.length() > 19 || !luhn(number)) {
            throw WalletServer.fail("invalid_card_number", "Số thẻ không hợp lệ");
        }
        if (account.fullName != null && !strip(account.fullName).equalsIgnoreCase(strip(name))) {
            throw WalletServer.fail("account_name_not_match", "Tên chủ thẻ không khớp với tên đăng ký ví");
        }
        JsonObject bank = WalletServer.find("banks", "id_pi_type", r.text("id_pi_type"));
        Store.BankLink checked = new Store.BankLink(UUID.randomUUID().toString(), bank.get("code").getAsString(),
                bank.get("name").getAsString(), "**** " + number.substring(number.length() - 4), bank.get("id_pi_type").getAsInt());
        checked.holderName = name;
        checked.bankBalance = bank.get("opening_balance").getAsLong();
        synchronized (store) {
            account.checkedCards.putIfAbsent(number, checked);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("is_valid", true);
        return answer;
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    /** Confirms a link with the bank's OTP (id_txn and otp). */
    private Object confirmLink(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.BankLink link = confirm(account, r.required("id_txn"), r.text("otp"));
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("id_pi", link.id);
        answer.addProperty("detail", link.bankName + " " + link.accountNumber);
        return answer;
    }

    private Store.BankLink confirm(Store.Account account, String txn, String otp) {
        Store.BankLink link;
        synchronized (store) {
            link = store.pendingLinks.get(txn);
        }
        if (link == null || !account.banks.contains(link)) {
            throw WalletServer.fail("link_not_found", "Yêu cầu liên kết không tồn tại hoặc đã hết hạn");
        }
        if (link.accountNumber.isEmpty()) {
            throw WalletServer.fail("card_number_missing", "Chưa nhập số thẻ");
        }
        if (!store.checkOtp(account.phone, "link/" + txn, otp)) {
            throw WalletServer.fail("incorrect_otp", "Mã OTP không đúng");
        }
        synchronized (store) {
            store.pendingLinks.remove(txn);
            link.confirmed = true;
            link.isDefault = account.banks.stream().noneMatch(b -> b.confirmed && b.isDefault);
        }
        store.notify(account, "Liên kết ngân hàng", "Liên kết " + link.bankName + " " + link.accountNumber + " thành công",
                "app://wallet_banks");
        return link;
    }

    /**
     * The stand-in bank's own page, opened in the app's web view: the OTP form, and its answer,
     * which leads to the redirect the web view takes for a finished link.
     */
    private Object linkPage(WalletServer.Request r) {
        String txn = r.params.get("id_txn");
        Store.BankLink link;
        synchronized (store) {
            link = store.pendingLinks.get(txn);
        }
        if (link == null) {
            return WalletServer.Page.redirect("/checkout/error");
        }
        String otp = r.query.get("otp");
        if (otp == null) {
            return WalletServer.Page.html(page(txn, link, null));
        }
        if (link.accountNumber.isEmpty()) {  // a card entered on the card gateway's page, or an account on the bank's
            String number = r.query.getOrDefault("number", "").replaceAll("[^0-9]", "");
            if (number.length() < (isCard(link.type) ? 12 : 6) || number.length() > 19) {
                return WalletServer.Page.html(page(txn, link, isCard(link.type) ? "Số thẻ không hợp lệ" : "Số tài khoản không hợp lệ"));
            }
            synchronized (store) {
                link.accountNumber = "**** " + last4(number);
                if (r.query.get("name") != null && !r.query.get("name").isBlank()) {
                    link.holderName = r.query.get("name").toUpperCase();
                }
            }
        }
        Store.Account account = null;
        for (Store.Account a : store.accounts()) {
            if (a.banks.contains(link)) {
                account = a;
            }
        }
        try {
            confirm(account, txn, otp);
        } catch (WalletServer.ApiError e) {
            return WalletServer.Page.html(page(txn, link, e.getMessage()));
        }
        return WalletServer.Page.redirect(cardGateway.remove(txn) ? "/wallet/cashin/napas/callback?result=success"
                : isCard(link.type) ? GATEWAY_RETURN + "?result_code=200" : "/wallet/bank/tpb/redirect/success");
    }

    /**
     * Where a card sent from the app's card form returns (the gateway's return address that the
     * app's gateway web view waits for; it is never loaded).
     */
    private static final String GATEWAY_RETURN = "https://wallet.example/merchant/callback";

    /** Links started on the card gateway (they end on its callback address). */
    private final java.util.Set<String> cardGateway = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    /** A card link through the card gateway: first an order for the card type, confirmed with the PIN. */
    private Object cardOrder(WalletServer.Request r) {
        Store.Account account = r.account();
        int type = (int) r.number("id_pi_type", 5);
        if (WalletServer.find("banks", "id_pi_type", Integer.toString(type)) == null) {
            throw WalletServer.fail("bank_not_found", "Loại thẻ chưa được hỗ trợ");
        }
        Store.Order order = store.order("cardlink", account, 0, 0, Integer.toString(type), "Liên kết thẻ");
        return WalletApi.orderAnswer(order);
    }

    /** After the PIN: the gateway's page where the card number, name and the bank's OTP are entered. */
    private Object cardPage(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Order order = WalletApi.order(store, r);
        if (!order.kind.equals("cardlink")) {
            throw WalletServer.fail("order_not_found", "Giao dịch không tồn tại hoặc đã xử lý");
        }
        WalletApi.checkPin(r, account);
        JsonObject bank = WalletServer.find("banks", "id_pi_type", order.target);
        Store.BankLink link = new Store.BankLink(UUID.randomUUID().toString(), bank.get("code").getAsString(),
                bank.get("name").getAsString(), "", Integer.parseInt(order.target));
        link.holderName = account.fullName;
        link.logo = bank.get("logo").getAsString();
        link.confirmed = false;
        link.bankBalance = bank.get("opening_balance").getAsLong();
        synchronized (store) {
            order.done = true;
            store.pendingLinks.put(order.id, link);
            account.banks.add(link);
        }
        cardGateway.add(order.id);
        store.sendOtp(account.phone, "link/" + order.id);
        JsonObject answer = new JsonObject();
        answer.addProperty("data_html", page(order.id, link, null));
        answer.addProperty("url", server.base() + "wallet/bank/link-page/" + order.id);
        answer.addProperty("id_pi", link.id);
        answer.addProperty("order_id", order.id);
        return answer;
    }

    private Object linkDone(WalletServer.Request r) {
        boolean ok = "success".equals(r.params.containsKey("result") ? r.params.get("result") : r.query.get("result"));
        return WalletServer.Page.html("<html><body><p>" + (ok ? "Liên kết thành công" : "Đã hủy liên kết") + "</p></body></html>");
    }

    private String page(String txn, Store.BankLink link, String error) {
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                + "<h3>" + link.bankName + "</h3><p>Tài khoản " + link.accountNumber + "</p>"
                + (error == null ? "" : "<p style=\"color:#c00\">" + error + "</p>")
                + "<form method=\"get\" action=\"" + server.base() + "wallet/bank/link-page/" + txn + "\">"
                + (link.accountNumber.isEmpty() && !isCard(link.type) ? "<p>Số tài khoản:</p><input name=\"number\" inputmode=\"numeric\" maxlength=\"19\">" : "")
                + (link.accountNumber.isEmpty() && isCard(link.type) ? "<p>Số thẻ:</p><input name=\"number\" inputmode=\"numeric\" maxlength=\"19\">"
                        + "<p>Tên in trên thẻ:</p><input name=\"name\">" : "")
                + "<p>Nhập mã OTP ngân hàng đã gửi:</p><input name=\"otp\" inputmode=\"numeric\" maxlength=\"6\">"
                + "<button type=\"submit\">Xác nhận</button></form>"
                + "<p><a href=\"" + server.base() + "wallet/bank/tpb/redirect/cancel\">Hủy</a></p></body></html>";
    }

    /** Unlinks a source (id_pi); the default passes to the next one left. */
    private Object unlink(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.BankLink link = WalletApi.link(account, r.required("id_pi"));
        synchronized (store) {
            store.unlink(account, link.id);
            if (link.isDefault) {
                account.banks.stream().filter(b -> b.confirmed).findFirst().ifPresent(b -> b.isDefault = true);
            }
        }
        store.notify(account, "Hủy liên kết ngân hàng", "Đã hủy liên kết " + link.bankName + " " + link.accountNumber,
                "app://wallet_banks");
        return AccountApi.done();
    }

    private static String strip(String name) {
        return java.text.Normalizer.normalize(name, java.text.Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").replace('đ', 'd').replace('Đ', 'D').replaceAll("\\s+", " ").trim();
    }

    private static String last4(String number) {
        String digits = number.replaceAll("[^0-9]", "");
        return digits.substring(Math.max(0, digits.length() - 4));
    }
}
