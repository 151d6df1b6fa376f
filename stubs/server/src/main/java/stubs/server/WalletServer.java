package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the wallet's server, which can't be had here: the JDK's HTTP server on 127.0.0.1
 * answering the endpoints that the app's ApiService calls, from state kept for the run in a
 * {@link Store}. Answers are JSON in the shape of the app's response classes; a failure is the
 * app's BaseResponse fields: error, error_code and error_key hold the failure's key as text (the
 * screens compare error_code and error_key with keys such as "not_enough_money",
 * "incorrect_password", "incorrect_otp" or "otp_fail"), error_number its number (the sign-in
 * screens read 1002 there), and error_message and message its text. A success carries no
 * error_code at all, since the app's BaseResponse.isSuccessful() takes any error_code as a
 * failure. Catalogues (banks, menus, providers, bills, products, vouchers...) are JSON files
 * under resources/catalog, read by {@link #catalog(String)}.
 *
 * Run: {@code java -cp ... stubs.server.WalletServer [port]} (port 8787 by default).
 */
public final class WalletServer {

    /** Answers one request; throws {@link ApiError} for a failure answer. */
    public interface Handler {
        Object handle(Request request);
    }

    /** A failure that goes back to the app as a BaseResponse with an error. */
    public static final class ApiError extends RuntimeException {
        final int status;
        final long code;
        final String key;

        public ApiError(int status, long code, String key, String message) {
            super(message);
            this.status = status;
            this.code = code;
            this.key = key;
        }
    }

    /** A web page or a redirect instead of JSON: the pages a bank shows in the app's web view. */
    public static final class Page {
        final byte[] content;
        final String type;
        final String location;

        private Page(byte[] content, String type, String location) {
            this.content = content;
            this.type = type;
            this.location = location;
        }

        public static Page html(String html) {
            return new Page(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8", null);
        }

        public static Page redirect(String location) {
            return new Page(new byte[0], "text/html; charset=utf-8", location);
        }

        /** A stored file (an uploaded picture or video) with its content type. */
        public static Page file(byte[] content, String type) {
            return new Page(content, type, null);
        }
    }

    /** What a handler gets: path parameters, query, JSON body and the signed-in account. */
    public final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> query;
        public final JsonObject body;
        /** The body as sent, and its content type (for uploads). */
        public final byte[] raw;
        public final String contentType;
        final String token;
        /** The request's headers (the eKYC client sends its session and document type there). */
        com.sun.net.httpserver.Headers headers = new com.sun.net.httpserver.Headers();

        Request(String method, String path, Map<String, String> query, byte[] raw, String contentType, String token) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.raw = raw;
            this.contentType = contentType == null ? "" : contentType;
            this.body = this.contentType.startsWith("multipart/") ? new JsonObject() : body(raw);
            this.token = token;
        }

        /** A body or query value as text, or null. */
        public String text(String name) {
            JsonElement e = body.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return query.get(name);
        }

        /** A header's value, or null. */
        public String header(String name) {
            return headers.getFirst(name);
        }

        /** A body or query value as true or false, or the default. */
        public boolean flag(String name, boolean otherwise) {
            String v = text(name);
            return v == null || v.isEmpty() ? otherwise : Boolean.parseBoolean(v) || v.equals("1");
        }

        /** A required value; its absence is refused. */
        public String required(String name) {
            String v = text(name);
            if (v == null || v.isEmpty()) {
                throw new ApiError(200, 400, "invalid_request", "Thiếu thông tin " + name);
            }
            return v;
        }

        public long number(String name, long otherwise) {
            String v = text(name);
            if (v == null || v.isEmpty()) {
                return otherwise;
            }
            try {
                return (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(400, 400, "invalid_request", name + " không hợp lệ");
            }
        }

        /** The account of the bearer token, or null when none is signed in. */
        public Store.Account accountOrNull() {
            return token == null ? null : store.accountOfToken(token);
        }

        /** The account of the bearer token; an unknown token is refused as the app expects. */
        public Store.Account account() {
            Store.Account account = token == null ? null : store.accountOfToken(token);
            if (account == null) {
                throw new ApiError(401, 401, "invalid_token", "Phiên đăng nhập đã hết hạn");
            }
            return account;
        }
    }

    private static final Map<String, JsonObject> CATALOGS = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store = new Store();
    private final HttpServer http;
    private final List<String[]> patterns = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    private WalletServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    /** Starts a server on the port (0 picks a free one) with every endpoint registered. */
    public static WalletServer start(int port) throws IOException {
        WalletServer server = new WalletServer(port);
        new AccountApi(server);
        new WalletApi(server);
        new ProfileApi(server);
        new ContentApi(server);
        new BankApi(server);
        new FriendApi(server);
        new BillApi(server);
        new ShopApi(server);
        new ServiceApi(server);
        new TransferApi(server);
        new LendingApi(server);
        new AdvanceApi(server);
        new InsuranceApi(server);
        new UploadApi(server);
        new BankAccountApi(server);
        new ClaimApi(server);
        new SsoApi(server);
        new PartnerApi(server);
        new PartnerLinkApi(server);
        new EkycApi(server);
        new VnpayApi(server);
        new ResultApi(server);
        new LuckyQrApi(server);
        server.http.start();
        return server;
    }

    /** A catalogue file of the stand-in (resources/catalog/NAME.json), whole. */
    public static JsonObject catalogFile(String name) {
        synchronized (CATALOGS) {
            return CATALOGS.computeIfAbsent(name, n -> {
                try (InputStream in = WalletServer.class.getResourceAsStream("/catalog/" + n + ".json")) {
                    if (in == null) {
                        throw new IllegalStateException("no catalogue " + n);
                    }
                    return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }).deepCopy();
        }
    }

    /** A catalogue's entries (its "items"), a copy the caller may change. */
    public static JsonArray catalog(String name) {
        return catalogFile(name).getAsJsonArray("items");
    }

    /** The catalogue entry whose member has the value, or null. */
    public static JsonObject find(String catalog, String member, String value) {
        for (JsonElement e : catalog(catalog)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(member) && !o.get(member).isJsonNull() && o.get(member).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Failure answers with the key the screens check and the text they show. */
    public static ApiError fail(String key, String message) {
        return new ApiError(200, 400, key, message);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** This server's own address ("http://127.0.0.1:PORT/"), for the links its answers carry. */
    public String base() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a handler for a method and a path such as "wallet/bank-link/{id_pi}". */
    public void route(String method, String path, Handler handler) {
        patterns.add(new String[] {method, path});
        handlers.add(handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;  // the app reads failures from the body of a 200 answer (ApiCallback)
        Object answer;
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Request request = new Request(exchange.getRequestMethod(), path,
                    query(exchange.getRequestURI().getRawQuery()), exchange.getRequestBody().readAllBytes(),
                    exchange.getRequestHeaders().getFirst("Content-Type"),
                    bearer(exchange.getRequestHeaders().getFirst("Authorization")));
            request.headers = exchange.getRequestHeaders();
            Handler handler = find(request);
            if (handler == null) {
                throw new ApiError(404, 404, "not_found", "Không tìm thấy " + path);
            }
            answer = handler.handle(request);
        } catch (RuntimeException e) {
            ApiError failure;
            if (e instanceof ApiError) {
                failure = (ApiError) e;
            } else {  // a request the stand-in can't read: refused, and logged
                e.printStackTrace();
                failure = new ApiError(200, 400, "invalid_request", "Yêu cầu không hợp lệ");
            }
            status = failure.status == 404 ? 404 : 200;
            JsonObject error = new JsonObject();
            error.addProperty("error", failure.key);
            error.addProperty("error_code", failure.key);
            error.addProperty("error_number", failure.code);
            error.addProperty("error_key", failure.key);
            error.addProperty("error_message", failure.getMessage());
            error.addProperty("message", failure.getMessage());
            answer = error;
        }
        if (answer instanceof Page) {
            Page page = (Page) answer;
            if (page.location != null) {
                exchange.getResponseHeaders().set("Location", page.location);
            }
            exchange.getResponseHeaders().set("Content-Type", page.type);
            exchange.sendResponseHeaders(page.location != null ? 302 : 200, page.content.length == 0 ? -1 : page.content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page.content);
            }
            return;
        }
        // The catalogues name this server's files at its default address; they point at the port it runs on.
        byte[] bytes = GSON.toJson(answer).replace("http://127.0.0.1:8787/", base()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Handler find(Request request) {
        String[] parts = request.path.split("/");
        for (int i = 0; i < patterns.size(); i++) {
            String[] pattern = patterns.get(i);
            if (!pattern[0].equals(request.method)) {
                continue;
            }
            String[] want = pattern[1].split("/");
            if (want.length != parts.length) {
                continue;
            }
            Map<String, String> params = new HashMap<>();
            boolean match = true;
            for (int j = 0; j < want.length && match; j++) {
                if (want[j].startsWith("{")) {
                    params.put(want[j].substring(1, want[j].length() - 1), decode(parts[j]));
                } else {
                    match = want[j].equals(parts[j]);
                }
            }
            if (match) {
                request.params.putAll(params);
                return handlers.get(i);
            }
        }
        return null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        return query;
    }

    private static JsonObject body(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            return JsonParser.parseString(text).getAsJsonObject();
        }
        if (text.startsWith("[")) {  // a bare list (friend sync, group members) under "items"
            JsonObject list = new JsonObject();
            list.add("items", JsonParser.parseString(text));
            return list;
        }
        JsonObject form = new JsonObject();
        query(text).forEach(form::addProperty);
        return form;
    }

    private static String bearer(String header) {
        if (header == null || header.isBlank()) {
            return null;
        }
        return header.regionMatches(true, 0, "Bearer ", 0, 7) ? header.substring(7).trim() : header.trim();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        WalletServer server = start(port);
        System.out.println("Wallet stand-in on http://127.0.0.1:" + server.port() + "/");
    }
}
