/*
 * Handles opening an account at a partner bank. The info routes look up the catalogue bank whose
 * partner_code is sent as bank_code and report whether the caller opened an account there, with
 * its number, date and link state. checkKyc and register require kycStatus 2 and a selfie URL
 * under this server's upload path whose file exists in the uploads folder. register refuses a
 * second opening at one bank and draws a 12-digit number starting with 9. Under the store's lock
 * it records the number, the date and a type-8 link, which is made default when no confirmed
 * default exists.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * The stand-in's partner bank account opening (wallet/bank/account/): a verified wallet user
 * whose selfie was uploaded to this server opens an account at the partner bank (the catalogue
 * bank whose partner_code the app sends), which is linked to the wallet at once. Register and link
 * status: 0 none, 200 done.
 */
final class BankAccountApi {

    private final Store store;

    private final WalletServer server;

    BankAccountApi(WalletServer server) {
        this.server = server;
        this.store = server.store;
        server.route("GET", "wallet/bank/account/checkExist", this::info);
        server.route("GET", "wallet/bank/account/info", this::info);
        server.route("GET", "wallet/bank/account/inviteInfo", this::info);
        server.route("GET", "wallet/bank/account/checkKyc", this::checkKyc);
        server.route("POST", "wallet/bank/account/register", this::register);
    }

    private static JsonObject bank(String code) {
        JsonObject bank = code == null ? null : WalletServer.find("banks", "partner_code", code);
        if (bank == null) {
            throw WalletServer.fail("bank_not_found", "Ngân hàng chưa hỗ trợ mở tài khoản");
        }
        return bank;
    }

    /** Whether the account has opened one, its number, opening day and link, and whether to invite it to. */
    private Object info(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject bank = bank(r.text("bank_code"));
        String number = account.openedAccounts.get(bank.get("code").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("phone", account.phone);
        o.addProperty("identification_number", account.nationalId);
        o.addProperty("email", account.email);
        o.addProperty("is_registered", number != null);
        o.addProperty("account_number", number);
        o.addProperty("account_open_date", account.openedDates.get(bank.get("code").getAsString()));
        o.addProperty("is_link_bank", number != null && account.banks.stream()
                .anyMatch(b -> b.confirmed && b.bankCode.equals(bank.get("code").getAsString())));
        o.addProperty("is_allow_retry", number == null);
        o.addProperty("show_invite_popup", number == null && account.kycStatus == 2);
        o.addProperty("register_status", number == null ? 0 : 200);  // the app's statuses: 200 done, 1 waiting, -1 failed
        o.addProperty("register_description", number == null ? "Chưa mở tài khoản" : "Đã mở tài khoản");
        o.addProperty("link_status", number == null ? 0 : 200);
        o.addProperty("link_description", number == null ? "Chưa liên kết" : "Đã liên kết với ví");
        return o;
    }

    /** The selfie must be a picture this account uploaded here, and the account verified. */
    private void checkSelfie(Store.Account account, String url) {
        if (account.kycStatus != 2) {
            throw WalletServer.fail("kyc_required", "Vui lòng xác thực tài khoản ví trước");
        }
        String prefix = server.base() + "upload/files/" + account.id + "-";
        if (url == null || !url.startsWith(prefix) || !java.nio.file.Files.isRegularFile(java.nio.file.Path.of(
                System.getProperty("java.io.tmpdir"), "foxpay-uploads", url.substring(url.lastIndexOf('/') + 1)))) {
            throw WalletServer.fail("selfie_fail", "Ảnh chân dung không hợp lệ");
        }
    }

    private Object checkKyc(WalletServer.Request r) {
        Store.Account account = r.account();
        bank(r.text("bank_code"));
        checkSelfie(account, r.text("url_portrait"));
        return info(r);
    }

    /** Opens the account (a new number) and links it to the wallet; once per bank. */
    private Object register(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject bank = bank(r.required("bank_code"));
        String code = bank.get("code").getAsString();
        if (account.openedAccounts.containsKey(code)) {
            throw WalletServer.fail("account_registered", "Bạn đã mở tài khoản tại ngân hàng này");
        }
        // Sent without pictures, the opening goes with the portrait of the account's eKYC.
        checkSelfie(account, r.text("url_selfie_front1") != null ? r.text("url_selfie_front1")
                : account.kyc != null && account.kyc.has("portrait_url") ? account.kyc.get("portrait_url").getAsString() : null);
        String number = "9" + String.format("%011d", Math.abs(UUID.randomUUID().getMostSignificantBits()) % 100_000_000_000L);
        Store.BankLink link = new Store.BankLink(UUID.randomUUID().toString(), code, bank.get("name").getAsString(),
                "**** " + number.substring(number.length() - 4), 8);
        link.holderName = account.fullName;
        link.logo = bank.get("logo").getAsString();
        synchronized (store) {
            account.openedAccounts.put(code, number);
            account.openedDates.put(code, new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            link.isDefault = account.banks.stream().noneMatch(b -> b.confirmed && b.isDefault);
            account.banks.add(link);
            if (r.text("email") != null) {
                account.email = r.text("email");
            }
        }
        store.notify(account, "Mở tài khoản ngân hàng", "Tài khoản " + number + " tại " + bank.get("name").getAsString()
                + " đã được mở và liên kết với ví", "app://wallet_banks");
        JsonObject answer = AccountApi.done();
        answer.addProperty("status", 200);
        answer.addProperty("phone", account.phone);
        return answer;
    }
}
