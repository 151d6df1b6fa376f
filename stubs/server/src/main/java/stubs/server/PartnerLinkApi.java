package stubs.server;

import com.google.gson.JsonArray;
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
 * app hands back to the partner. A shop's customer (a token with id_customer and email instead of
 * id_staff, department and phone, from a link_partner of partners.json) is shown its name and
 * email (content) and the wallet's phone, with the partner's terms (partner/link/{code}/policy
 * and /rule), and confirms with the PIN on partner/confirm-link, which links it at once; the
 * answer's token and time are signed with the partner's key.
 */
final class PartnerLinkApi {

    private final Store store;
    private final WalletServer server;

    PartnerLinkApi(WalletServer server) {
        this.store = server.store;
        server.route("GET", "partner/check-link", this::check);
        server.route("POST", "partner/confirm-link", this::confirm);
        server.route("POST", "profile/customer/verify-otp-link", this::verify);
        server.route("GET", "partner/link/{code}/{page}", this::terms);
        this.server = server;
    }

    private JsonObject staff(String token) {
        synchronized (store) {
            return token == null ? null : store.partnerLinkTokens.get(token);
        }
    }

    /** The link request behind the token; an unknown or spent token is refused. */
    private JsonObject knownStaff(String token) {
        JsonObject staff = staff(token);
        if (staff == null) {
            throw WalletServer.fail("token_invalid", "Yêu cầu liên kết không hợp lệ hoặc đã hết hạn");
        }
        return staff;
    }

    private Object check(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject staff = staff(r.text("token_verify"));
        JsonObject answer = new JsonObject();
        if (staff == null) {  // the app reads a refusal from "code"
            answer.addProperty("code", "token_invalid");
            answer.addProperty("error_code", "token_invalid");
            answer.addProperty("message", "Yêu cầu liên kết không hợp lệ hoặc đã hết hạn");
            return answer;
        }
        JsonObject partner = WalletServer.find("partners", "merchant_code", staff.get("merchant_code").getAsString());
        if (staff.has("id_staff")) {
            answer.addProperty("id_staff", staff.get("id_staff").getAsString());
            answer.addProperty("parent_department", staff.get("department").getAsString());
            answer.addProperty("phone", staff.get("phone").getAsString());
        } else {  // a shop's customer: its name and email, the wallet's phone, and the partner's terms
            answer.addProperty("phone", account.phone);
            JsonArray content = new JsonArray();
            content.add(staff.get("name").getAsString());
            content.add(staff.get("email").getAsString());
            answer.add("content", content);
            String code = partner.get("merchant_code").getAsString();
            answer.addProperty("url_policy", server.base() + "partner/link/" + code + "/policy");
            answer.addProperty("url_rule", server.base() + "partner/link/" + code + "/rule");
        }
        answer.addProperty("name", staff.get("name").getAsString());
        answer.addProperty("partner_name", partner.get("name").getAsString());
        answer.addProperty("countdown_time", 30);
        return answer;
    }

    /** A link partner's terms (rule) or privacy policy (policy), as the link screen opens them. */
    private Object terms(WalletServer.Request r) {
        JsonObject partner = WalletServer.find("partners", "merchant_code", r.params.get("code"));
        if (partner == null) {
            throw WalletServer.fail("partner_not_found", "Không tìm thấy đối tác");
        }
        String name = partner.get("name").getAsString();
        return "policy".equals(r.params.get("page"))
                ? WalletServer.Page.html(PartnerApi.html("Chính sách bảo mật của " + name,
                        "<p>" + name + " chỉ nhận họ tên và số điện thoại của ví, để thanh toán đơn hàng bằng ví.</p>"))
                : WalletServer.Page.html(PartnerApi.html("Điều khoản sử dụng dịch vụ ví",
                        "<p>Đơn hàng của " + name + " được thanh toán từ số dư ví sau khi bạn xác nhận.</p>"));
    }

    private Object confirm(WalletServer.Request r) {
        Store.Account account = r.account();
        String token = r.required("token_verify");
        JsonObject staff = knownStaff(token);
        if (r.text("password") != null) {  // a shop's customer confirms with the PIN: linked at once
            WalletApi.checkPin(r, account);
            return link(account, token, staff);
        }
        store.sendOtp(account.phone, "partnerlink/" + token);
        JsonObject answer = AccountApi.done();
        answer.addProperty("phone", account.phone);
        return answer;
    }

    private Object verify(WalletServer.Request r) {
        Store.Account account = r.account();
        String token = r.required("token_verify");
        JsonObject staff = knownStaff(token);
        if (!store.checkOtp(account.phone, "partnerlink/" + token, r.text("otp"))) {
            throw WalletServer.fail("incorrect_otp", "Mã OTP không đúng");
        }
        return link(account, token, staff);
    }

    /** Links the token's staff member or customer to the account; the link's token and time, signed. */
    private JsonObject link(Store.Account account, String token, JsonObject staff) {
        String link = UUID.randomUUID().toString();
        long now = System.currentTimeMillis();
        JsonObject partner = WalletServer.find("partners", "merchant_code", staff.get("merchant_code").getAsString());
        synchronized (store) {
            store.partnerLinkTokens.remove(token);
            store.partnerLinks.put(staff.get("merchant_code").getAsString() + "/"
                    + staff.get(staff.has("id_staff") ? "id_staff" : "id_customer").getAsString(), account.id);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("phone", account.phone);
        answer.addProperty("token", link);
        answer.addProperty("created_at", now);
        answer.addProperty("signature", PartnerApi.sign(partner, link, now));
        answer.addProperty("status", 200);
        return answer;
    }
}
