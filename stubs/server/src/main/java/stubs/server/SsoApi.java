package stubs.server;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's single sign-on: the app asks for a sign-in address (oauth/sso/link/create) and
 * opens it in its web view; the stand-in's sign-in page takes the wallet phone and password and
 * sends the browser back to the app's redirect address with a one-time code and the state; the
 * app trades the code for a session (oauth/sso/v2/token/convert). The link confirm calls sign in
 * with phone and password, as a linked partner account would.
 */
final class SsoApi {

    private final Store store;
    /** Sign-in states handed out, and codes waiting to be traded, each for its account. */
    private final Map<String, String> states = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();

    private final WalletServer server;

    SsoApi(WalletServer server) {
        this.server = server;
        this.store = server.store;
        server.route("GET", "oauth/sso/link/create", this::create);
        server.route("GET", "oauth/sso/page", this::page);
        server.route("GET", "oauth/sso/page/submit", this::submit);
        server.route("POST", "oauth/sso/v2/token/convert", this::convert);
        server.route("POST", "oauth/sso/link/confirm", this::confirm);
        server.route("POST", "oauth/sso/v2/link/confirm", this::confirm);
    }

    private Object create(WalletServer.Request r) {
        String state = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        synchronized (states) {
            states.put(state, "");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("url", server.base() + "oauth/sso/page?state=" + state);
        return answer;
    }

    private String form(String state, String redirect, String error) {
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                + "<h3>Đăng nhập</h3>" + (error == null ? "" : "<p style=\"color:#c00\">" + error + "</p>")
                + "<form method=\"get\" action=\"" + server.base() + "oauth/sso/page/submit\">"
                + "<input type=\"hidden\" name=\"state\" value=\"" + state + "\">"
                + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + (redirect == null ? "" : redirect) + "\">"
                + "<p>Số điện thoại</p><input name=\"username\" inputmode=\"tel\">"
                + "<p>Mật khẩu</p><input name=\"password\" type=\"password\">"
                + "<button type=\"submit\">Đăng nhập</button></form></body></html>";
    }

    private Object page(WalletServer.Request r) {
        return WalletServer.Page.html(form(r.text("state"), r.text("redirect_uri"), null));
    }

    /** A right phone and password send the browser back to the app with a code for the state. */
    private Object submit(WalletServer.Request r) {
        String state = r.text("state");
        synchronized (states) {
            if (state == null || !states.containsKey(state)) {
                return WalletServer.Page.html(form(state, r.text("redirect_uri"), "Phiên đăng nhập đã hết hạn"));
            }
        }
        Store.Account account = store.account(r.text("username"));
        if (account == null || account.password == null || !account.password.equals(r.text("password"))) {
            return WalletServer.Page.html(form(state, r.text("redirect_uri"), "Số điện thoại hoặc mật khẩu không đúng"));
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        synchronized (states) {
            states.remove(state);
            codes.put(code, account.id);
        }
        String redirect = r.text("redirect_uri") == null || r.text("redirect_uri").isEmpty()
                ? "com.renlaria.foxpay://sso_login_redirect" : r.text("redirect_uri");
        return WalletServer.Page.redirect(redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                + "&state=" + URLEncoder.encode(state, StandardCharsets.UTF_8));
    }

    /** Trades a code, once, for a session of its account. */
    private Object convert(WalletServer.Request r) {
        String accountId;
        synchronized (states) {
            accountId = codes.remove(r.required("code"));
        }
        Store.Account account = accountId == null ? null : store.accountById(accountId);
        if (account == null) {
            throw WalletServer.fail("invalid_code", "Mã đăng nhập không hợp lệ hoặc đã dùng");
        }
        JsonObject token = new JsonObject();
        token.addProperty("access_token", store.signIn(account));
        JsonObject answer = new JsonObject();
        answer.add("token_response", token);
        answer.addProperty("action", "success");
        answer.addProperty("phone", account.phone);
        return answer;
    }

    private Object confirm(WalletServer.Request r) {
        Store.Account account = store.account(r.required("username"));
        if (account == null || account.password == null) {
            throw WalletServer.fail("account_not_found", "Tài khoản không tồn tại");
        }
        if (!account.password.equals(r.text("password"))) {
            throw WalletServer.fail("password_fail", "Mật khẩu không đúng");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", store.signIn(account));
        answer.addProperty("phone", account.phone);
        return answer;
    }
}
