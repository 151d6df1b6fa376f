package stubs.server;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * The stand-in's account endpoints (oauth/ and profile/info): the client token, the phone check
 * that sends a new phone to registration, registration with an OTP, passwords and PINs (create,
 * sign in, verify, change, forgot), and the profile. One-time passwords go to the server's log.
 * Error keys are those that the sign-in screens check.
 */
final class AccountApi {

    private final Store store;

    AccountApi(WalletServer server) {
        this.store = server.store;
        server.route("POST", "oauth/token", this::clientToken);
        server.route("POST", "oauth/account/v2/check-username", this::checkUsername);
        server.route("POST", "oauth/account/register", this::register);
        server.route("POST", "oauth/account/resend-otp", this::resendOtp);
        server.route("POST", "oauth/account/register/confirm-otp", r -> confirmOtp(r, "register"));
        server.route("POST", "oauth/account/forgot-password", this::forgotPassword);
        server.route("POST", "oauth/account/forgot-password/confirm", r -> confirmOtp(r, "forgot"));
        server.route("POST", "oauth/account/v2/create-password", this::createPassword);
        server.route("POST", "oauth/account/v2/update-password", this::createPassword);
        server.route("POST", "oauth/account/v2/create-pin", this::createPin);
        server.route("POST", "oauth/account/v2/login", this::login);
        server.route("POST", "oauth/account/v2/verify-password", this::verifyPassword);
        server.route("POST", "oauth/account/v2/verify-pin", this::verifyPin);
        server.route("GET", "oauth/account/v2/check-pin", this::checkPin);
        server.route("POST", "oauth/account/v2/change-password", this::changePassword);
        server.route("POST", "oauth/account/v2/change-pin", this::changePin);
        server.route("POST", "oauth/account/v2/authen/verify-otp", r -> confirmOtp(r, "authen"));
        server.route("POST", "oauth/account/forgot-password/verify-identity-card", this::verifyIdentityCard);
        server.route("POST", "oauth/account/v2/forgot-pin", this::forgotPin);
        server.route("POST", "oauth/account/v2/forgot-pin/confirm", this::confirmForgotPin);
        server.route("GET", "profile/info", this::profile);
    }

    /** A token for the calls made before sign-in; it names no account. */
    private Object clientToken(WalletServer.Request r) {
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
        return answer;
    }

    /** A new phone goes to registration ("register"); a known one to the password screen. */
    private Object checkUsername(WalletServer.Request r) {
        String phone = phone(r.text("phone_number"));
        Store.Account account = store.account(phone);
        JsonObject answer = new JsonObject();
        if (account == null || account.password == null) {
            answer.addProperty("action", "register");
        } else {
            answer.addProperty("action", "password");
            answer.addProperty("user_id", account.id);
            answer.addProperty("require_new_password", false);
        }
        return answer;
    }

    private Object register(WalletServer.Request r) {
        String phone = phone(r.text("username"));
        Store.Account account = store.account(phone);
        if (account != null && account.password != null) {
            throw new WalletServer.ApiError(200, 409, "account_exists", "Số điện thoại đã được đăng ký");
        }
        return otpSent(phone, "register");
    }

    private Object forgotPassword(WalletServer.Request r) {
        String phone = phone(r.text("username"));
        if (store.account(phone) == null) {
            throw new WalletServer.ApiError(200, 404, "account_not_found", "Tài khoản không tồn tại");
        }
        return otpSent(phone, "forgot");
    }

    private Object resendOtp(WalletServer.Request r) {
        long type = r.number("type", 1);
        return otpSent(phone(r.text("phone")), type == 2 ? "forgot" : type == 3 ? "authen" : "register");
    }

    /**
     * A right OTP signs the phone in (creating the account on registration) so that the next
     * screen can set the password; a wrong one is refused.
     */
    private Object confirmOtp(WalletServer.Request r, String purpose) {
        String phone = phone(r.text("phone"));
        if (!store.checkOtp(phone, purpose, r.text("otp"))) {
            throw new WalletServer.ApiError(200, 1001, "otp_fail", "Mã OTP không đúng");
        }
        Store.Account account = store.account(phone);
        if (account == null) {
            if (!purpose.equals("register")) {
                throw new WalletServer.ApiError(200, 404, "account_not_found", "Tài khoản không tồn tại");
            }
            account = store.create(phone);
        }
        JsonObject token = new JsonObject();
        token.addProperty("access_token", store.signIn(account));
        JsonObject answer = new JsonObject();
        answer.add("token_response", token);
        answer.addProperty("action", purpose.equals("authen") ? "success" : "create_password");
        answer.addProperty("phone", account.phone);
        answer.addProperty("require_new_password", !purpose.equals("authen"));
        return answer;
    }
    private Object createPassword(WalletServer.Request r) {
        Store.Account account = r.account();
        account.password = required(r, "pass");
        return done();
    }

    /** Sets the PIN: a first one, or a new one after the forgotten-PIN OTP was confirmed. */
    private Object createPin(WalletServer.Request r) {
        Store.Account account = r.account();
        String pin = required(r, "pass");
        if (!pin.matches("[0-9]{6}")) {
            throw new WalletServer.ApiError(200, 400, "invalid_pin", "Mã PIN gồm 6 chữ số");
        }
        synchronized (store) {
            if (account.pin != null && !account.pinResetAllowed) {
                throw new WalletServer.ApiError(200, 409, "pin_exists", "Bạn đã tạo mã PIN");
            }
            account.pin = pin;
            account.pinResetAllowed = false;
        }
        return done();
    }

    /** A forgotten PIN: an OTP to the account's phone (in the log). */
    private Object forgotPin(WalletServer.Request r) {
        Store.Account account = r.account();
        store.sendOtp(account.phone, "forgot-pin");
        JsonObject answer = done();
        answer.addProperty("remaining_time", 60);
        return answer;
    }

    /** The forgotten-PIN OTP (sent as password); right, it lets create-pin set a new PIN. */
    private Object confirmForgotPin(WalletServer.Request r) {
        Store.Account account = r.account();
        if (!store.checkOtp(account.phone, "forgot-pin", r.text("password"))) {
            throw new WalletServer.ApiError(200, 1001, "otp_fail", "Mã OTP không đúng");
        }
        synchronized (store) {
            account.pinResetAllowed = true;
        }
        return done();
    }

    /** A forgotten password checked by the verified ID number, then an OTP as for forgot-password. */
    private Object verifyIdentityCard(WalletServer.Request r) {
        String phone = phone(r.text("username"));
        Store.Account account = store.account(phone);
        if (account == null) {
            throw new WalletServer.ApiError(200, 404, "account_not_found", "Tài khoản không tồn tại");
        }
        if (account.nationalId == null || !account.nationalId.equals(r.text("identity_card"))) {
            throw new WalletServer.ApiError(200, 400, "identity_card_fail", "Số giấy tờ không khớp với tài khoản");
        }
        return otpSent(phone, "forgot");
    }

    /** Signs in with phone and password; a wrong password is refused. */
    private Object login(WalletServer.Request r) {
        Store.Account account = store.account(phone(r.text("username")));
        if (account == null || account.password == null) {
            throw new WalletServer.ApiError(200, 404, "account_not_found", "Tài khoản không tồn tại");
        }
        if (!account.password.equals(r.text("password"))) {
            throw new WalletServer.ApiError(200, 1000, "password_fail", "Mật khẩu không đúng");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", store.signIn(account));
        answer.addProperty("phone", account.phone);
        answer.addProperty("require_new_password", false);
        return answer;
    }

    private Object verifyPassword(WalletServer.Request r) {
        if (!r.account().password.equals(r.text("password"))) {
            throw new WalletServer.ApiError(200, 1000, "password_fail", "Mật khẩu không đúng");
        }
        return done();
    }

    private Object verifyPin(WalletServer.Request r) {
        Store.Account account = r.account();
        // The PIN comes as "pin", or as "password" from the settings' PIN sheets.
        String pin = r.text("pin") != null ? r.text("pin") : r.text("password");
        if (account.pin == null || !account.pin.equals(pin)) {
            throw new WalletServer.ApiError(200, 1003, "incorrect_password", "Mã PIN không đúng");
        }
        JsonObject answer = done();
        if ("change_pin".equals(r.text("action"))) {  // the settings' change of PIN goes on with this token
            account.pinChangeToken = java.util.UUID.randomUUID().toString();
            answer.addProperty("token_key", account.pinChangeToken);
        }
        return answer;
    }

    private Object checkPin(WalletServer.Request r) {
        if (r.account().pin == null) {
            throw new WalletServer.ApiError(200, 1005, "pin_not_created", "Bạn chưa tạo mã PIN");
        }
        JsonObject answer = done();
        answer.addProperty("has_pin", true);
        return answer;
    }

    private Object changePassword(WalletServer.Request r) {
        Store.Account account = r.account();
        if (!account.password.equals(r.text("old_pass"))) {
            throw new WalletServer.ApiError(200, 1000, "password_fail", "Mật khẩu cũ không đúng");
        }
        account.password = required(r, "pass");
        return done();
    }

    private Object changePin(WalletServer.Request r) {
        Store.Account account = r.account();
        // The old PIN, or the token of the verify-pin that checked it (sent as "account").
        boolean tokenOk = account.pinChangeToken != null && account.pinChangeToken.equals(r.text("account"));
        if (!tokenOk && (account.pin == null || !account.pin.equals(r.text("old_pass")))) {
            throw new WalletServer.ApiError(200, 1003, "incorrect_password", "Mã PIN cũ không đúng");
        }
        account.pin = required(r, "pass");
        account.pinChangeToken = null;
        return done();
    }

    private Object profile(WalletServer.Request r) {
        return ProfileApi.user(r.account());
    }

    private JsonObject otpSent(String phone, String purpose) {
        store.sendOtp(phone, purpose);
        JsonObject answer = new JsonObject();
        answer.addProperty("phone", phone);
        answer.addProperty("remaining_time", 60);
        return answer;
    }

    private static String phone(String phone) {
        if (phone == null || Store.normalize(phone).length() < 9) {
            throw new WalletServer.ApiError(200, 400, "invalid_phone", "Số điện thoại không hợp lệ");
        }
        return Store.normalize(phone);
    }

    private static String required(WalletServer.Request r, String name) {
        String value = r.text(name);
        if (value == null || value.isEmpty()) {
            throw new WalletServer.ApiError(200, 400, "invalid_request", "Thiếu " + name);
        }
        return value;
    }

    /**
     * A success: no error fields at all (the app takes any error_code as a failure), and success
     * true for the screens that read SuccessResponse.success.
     */
    static JsonObject done() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }
}
