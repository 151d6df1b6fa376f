package stubs.server;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * The stand-in's partner account links. A partner of partners.json hands one of its staff a
 * link token (Store.partnerLinkTokens: the token to the staff member's details and the partner's
 * merchant_code), carried in the link that opens the app. The signed-in wallet user checks it
 * (partner/check-link: the staff member's details, or a "code" the app hands back to the
 * partner), asks to link (partner/confirm-link: the bank's OTP goes to the user's phone, to the
 * log) and confirms with the OTP (profile/customer/verify-otp-link), which links the staff member
 * to the wallet account (Store.partnerLinks) and answers the phone and the link's token that the
 * app hands back to the partner.
 */
final class PartnerLinkApi {

    private final Store store;

    PartnerLinkApi(WalletServer server) {
        this.store = server.store;
        server.route("GET", "partner/check-link", this::check);
        server.route("POST", "partner/confirm-link", this::confirm);
        server.route("POST", "profile/customer/verify-otp-link", this::verify);
    }

    private JsonObject staff(String token) {
        synchronized (store) {
            return token == null ? null : store.partnerLinkTokens.get(token);
        }
    }

    private Object check(WalletServer.Request r) {
        r.account();
        JsonObject staff = staff(r.text("token_verify"));
        JsonObject answer = new JsonObject();
        if (staff == null) {  // the app reads a refusal from "code"
            answer.addProperty("code", "token_invalid");
            answer.addProperty("error_code", "token_invalid");
            answer.addProperty("message", "Yêu cầu liên kết không hợp lệ hoặc đã hết hạn");
            return answer;
        }
        JsonObject partner = WalletServer.find("partners", "merchant_code", staff.get("merchant_code").getAsString());
        answer.addProperty("id_staff", staff.get("id_staff").getAsString());
        answer.addProperty("name", staff.get("name").getAsString());
        answer.addProperty("phone", staff.get("phone").getAsString());
        answer.addProperty("parent_department", staff.get("department").getAsString());
        answer.addProperty("partner_name", partner.get("name").getAsString());
        answer.addProperty("countdown_time", 30);
        return answer;
    }

    private Object confirm(WalletServer.Request r) {
        Store.Account account = r.account();
        String token = r.required("token_verify");
        if (staff(token) == null) {
            throw WalletServer.fail("token_invalid", "Yêu cầu liên kết không hợp lệ hoặc đã hết hạn");
        }
        store.sendOtp(account.phone, "partnerlink/" + token);
        JsonObject answer = AccountApi.done();
        answer.addProperty("phone", account.phone);
        return answer;
    }

    private Object verify(WalletServer.Request r) {
        Store.Account account = r.account();
        String token = r.required("token_verify");
        JsonObject staff = staff(token);
        if (staff == null) {
            throw WalletServer.fail("token_invalid", "Yêu cầu liên kết không hợp lệ hoặc đã hết hạn");
        }
        if (!store.checkOtp(account.phone, "partnerlink/" + token, r.text("otp"))) {
            throw WalletServer.fail("incorrect_otp", "Mã OTP không đúng");
        }
        String link = UUID.randomUUID().toString();
        synchronized (store) {
            store.partnerLinkTokens.remove(token);
            store.partnerLinks.put(staff.get("merchant_code").getAsString() + "/" + staff.get("id_staff").getAsString(), account.id);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("phone", account.phone);
        answer.addProperty("token", link);
        answer.addProperty("status", 200);
        return answer;
    }
}
