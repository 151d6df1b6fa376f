package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in's content endpoints: the home menus (catalog/menu.json) less the entries the user
 * removed, the account page's menus, the banners and pop-ups (catalog/banners.json) chosen by the
 * account's state, the home page in one answer, the service search over menus, users and bill
 * providers, the app settings (catalog/settings.json), the news pages and the banks' link guides,
 * and the lucky-money theme page with its thumbnails (catalog/lucky_themes.json).
 */
final class ContentApi {

    private final Store store;
    private final WalletServer server;

    ContentApi(WalletServer server) {
        this.store = server.store;
        this.server = server;
        server.route("GET", "menu/home", r -> list(menu(r.account(), "home")));
        server.route("GET", "menu/home/v2", this::homeV2);
        server.route("DELETE", "menu/customer", this::hideMenu);
        server.route("GET", "content/menu/v2", this::contentMenu);
        server.route("GET", "banner/home", this::banners);
        server.route("GET", "content/popup", this::popups);
        server.route("POST", "content/popup/pending", this::pendingPopup);
        server.route("GET", "api/homepage", this::homepage);
        server.route("GET", "api/search", this::search);
        server.route("GET", "api/app-config", r -> settings());
        server.route("GET", "api/config-with-login", this::configWithLogin);
        server.route("GET", "api/all-service", this::allServices);
        server.route("GET", "api/all-new-service", this::allNewServices);
        server.route("GET", "content/news/{id}", this::newsPage);
        server.route("GET", "content/manual/lienket", this::linkGuide);
        server.route("GET", "static/mqtt", this::mqtt);
        server.route("GET", "content/luckymoney", this::luckyMoneyPage);
        server.route("GET", "content/luckymoney/assets/img/lx_thumb/{file}", this::luckyMoneyThumb);
    }

    /** The menu entries of a place, in order, without the ones the account removed. */
    private static JsonArray menu(Store.Account account, String place) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : WalletServer.catalog("menu")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("place").getAsString().equals(place)
                    && (account == null || !account.hiddenMenus.contains(o.get("id").getAsInt()))) {
                o.remove("place");
                items.add(o);
            }
        }
        items.sort(Comparator.comparingInt(o -> o.get("ordering").getAsInt()));
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        return list;
    }

    static JsonObject list(JsonArray items) {
        JsonObject answer = new JsonObject();
        answer.add("data", items);
        return answer;
    }

    private Object homeV2(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject answer = new JsonObject();
        answer.add("home_v2", menu(account, "home"));
        answer.add("suggest", menu(account, "suggest"));
        return answer;
    }

    /** Removes a service from the account's home menu (id). */
    private Object hideMenu(WalletServer.Request r) {
        Store.Account account = r.account();
        int id = (int) r.number("id", 0);
        if (WalletServer.find("menu", "id", Integer.toString(id)) == null) {
            throw WalletServer.fail("menu_not_found", "Không tìm thấy dịch vụ");
        }
        synchronized (store) {
            account.hiddenMenus.add(id);
        }
        return AccountApi.done();
    }

    private Object contentMenu(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject answer = new JsonObject();
        answer.add("profile", menu(account, "profile"));
        answer.add("footer", menu(account, "footer"));
        answer.add("services", menu(account, "services"));
        return answer;
    }

    private static JsonArray place(String place) {
        JsonArray list = new JsonArray();
        for (JsonElement e : WalletServer.catalog("banners")) {
            if (e.getAsJsonObject().get("place").getAsString().equals(place)) {
                e.getAsJsonObject().remove("place");
                list.add(e);
            }
        }
        return list;
    }

    private Object banners(WalletServer.Request r) {
        r.account();
        JsonObject answer = new JsonObject();
        answer.add("home", place("banner"));
        return answer;
    }

    /** The pop-ups that fit the account: verify your identity, link a bank. */
    private JsonArray popupsFor(Store.Account account) {
        JsonArray list = new JsonArray();
        for (JsonElement e : place("popup")) {
            JsonObject o = e.getAsJsonObject();
            String needs = o.remove("needs").getAsString();
            boolean fits = needs.equals("not_verified") ? account.kycStatus != 2
                    : needs.equals("no_bank") && account.banks.stream().noneMatch(b -> b.confirmed);
            if (fits) {
                list.add(o);
            }
        }
        return list;
    }

    private Object popups(WalletServer.Request r) {
        return list(popupsFor(r.account()));
    }

    /** The first pop-up that fits, or success false when none does. */
    private Object pendingPopup(WalletServer.Request r) {
        JsonArray list = popupsFor(r.account());
        if (list.size() == 0) {
            JsonObject none = new JsonObject();
            none.addProperty("success", false);
            return none;
        }
        JsonObject first = list.get(0).getAsJsonObject();
        first.addProperty("success", true);
        return first;
    }

    /** The home page in one answer: profile, wallet, menus, slides and unread notifications. */
    private Object homepage(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject answer = new JsonObject();
        answer.add("profile", ProfileApi.user(account));
        JsonObject wallet = new JsonObject();
        wallet.addProperty("balance", account.balance);
        wallet.addProperty("balance_unavailable", 0);
        answer.add("wallet", wallet);
        answer.add("menu", menu(account, "home"));
        answer.add("services", menu(account, "services"));
        answer.add("slides", place("banner"));
        JsonObject notify = new JsonObject();
        int personal;
        synchronized (store) {
            personal = (int) account.notifications.stream().filter(n -> !n.read).count();
        }
        int news = 0;
        for (JsonElement e : WalletServer.catalog("news")) {
            if (!account.readNews.contains(e.getAsJsonObject().get("id").getAsInt())) {
                news++;
            }
        }
        notify.addProperty("unreadNotiTotal", personal + news);
        notify.addProperty("unreadNotiNews", news);
        notify.addProperty("unreadNotiPeronalized", personal);
        answer.add("notify", notify);
        JsonArray categories = new JsonArray();
        for (JsonElement e : WalletServer.catalog("bill_categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("category_id", c.get("id"));
            o.add("category_name", c.get("name"));
            o.addProperty("parent_id", 0);
            o.addProperty("status", 1);
            o.add("icon", c.get("icon_light"));
            categories.add(o);
        }
        answer.add("payment_services", categories);
        return answer;
    }

    /** Services, wallet users (by phone or name) and bill providers matching the keyword. */
    private Object search(WalletServer.Request r) {
        Store.Account account = r.account();
        String keyword = r.text("keyword") == null ? "" : fold(r.text("keyword"));
        JsonArray services = new JsonArray();
        for (String place : new String[] {"home", "suggest", "services"}) {
            for (JsonElement e : menu(null, place)) {
                if (fold(e.getAsJsonObject().get("name").getAsString()).contains(keyword)) {
                    services.add(e);
                }
            }
        }
        JsonArray friends = new JsonArray();
        if (!keyword.isEmpty()) {
            for (Store.Account other : store.accounts()) {
                if (other != account && other.password != null && (other.phone.contains(keyword)
                        || other.fullName != null && fold(other.fullName).contains(keyword))) {
                    friends.add(FriendApi.other(store, account, other));
                }
            }
        }
        JsonArray providers = new JsonArray();
        for (JsonElement e : WalletServer.catalog("providers")) {
            JsonObject p = e.getAsJsonObject();
            if (fold(p.get("name").getAsString()).contains(keyword)) {
                JsonObject o = new JsonObject();
                o.add("name", p.get("name"));
                o.add("merchant_name", p.get("name"));
                o.add("icon", p.get("icon"));
                o.addProperty("url", "app://payment_search_billing/" + p.get("group_id").getAsInt());
                providers.add(o);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("services", services);
        answer.add("friends", friends);
        answer.add("providers", providers);
        return answer;
    }

    static String fold(String text) {
        return java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .replace('đ', 'd').replace('Đ', 'D').toLowerCase().trim();
    }

    private static JsonObject settings() {
        JsonObject settings = WalletServer.catalog("settings").get(0).getAsJsonObject();
        settings.remove("mqtt");
        return settings;
    }

    /**
     * The settings for the sign-in screen: as api/app-config, with is_require_soft_otp set until
     * the account of the session has its soft token active. The sign-in screen asks before there
     * is a session (the splash and the phone screen drop the token), so the app learns there that
     * the wallet wants a soft token; after the sign-in it sends a verified account (account-status'
     * kyc) whose phone holds no active token to the token's guide.
     */
    private Object configWithLogin(WalletServer.Request r) {
        JsonObject settings = settings();
        Store.Account account = r.accountOrNull();
        if (account == null || !"active".equals(account.smartOtp)) {
            settings.addProperty("is_require_soft_otp", true);
        }
        return settings;
    }

    /** Every service the account can open (home, suggested and the others), each once, in "data". */
    private Object allServices(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonArray all = new JsonArray();
        java.util.Set<Integer> seen = new java.util.HashSet<>();
        for (String place : new String[] {"home", "suggest", "services"}) {
            for (JsonElement e : menu(account, place)) {
                if (seen.add(e.getAsJsonObject().get("id").getAsInt())) {
                    all.add(e);
                }
            }
        }
        return list(all);
    }

    /** The services grouped as the all-services screen shows them: each group's name and items, in "data". */
    private Object allNewServices(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonArray groups = new JsonArray();
        String[][] places = {{"home", "Dịch vụ của tôi"}, {"suggest", "Gợi ý cho bạn"}, {"services", "Tất cả dịch vụ"}};
        for (String[] p : places) {
            JsonArray items = menu(account, p[0]);
            if (items.size() > 0) {
                JsonObject g = new JsonObject();
                g.addProperty("code", p[0]);
                g.addProperty("name", p[1]);
                g.add("items", items);
                groups.add(g);
            }
        }
        return list(groups);
    }

    /** A news item as the web page the app's web view opens: its title, text and a link into the app. */
    private Object newsPage(WalletServer.Request r) {
        JsonObject n = WalletServer.find("news", "id", r.params.get("id"));
        if (n == null) {
            throw new WalletServer.ApiError(404, 404, "not_found", "Không tìm thấy tin");
        }
        return WalletServer.Page.html("<html><head><meta charset=\"utf-8\"><title>" + n.get("title").getAsString()
                + "</title></head><body><h1>" + n.get("title").getAsString() + "</h1><p>" + n.get("content").getAsString()
                + "</p><a href=\"" + n.get("url").getAsString() + "\">Xem ngay</a></body></html>");
    }

    /**
     * The guide to linking a bank ("Hướng dẫn liên kết" on a bank's page): the bank of the short
     * name n (catalog/banks.json) with its logo (l, the icon's path under static/image), its steps
     * and conditions, for the wallet's phone p (whether it has linked the bank yet), in the light
     * or dark theme t.
     */
    private Object linkGuide(WalletServer.Request r) {
        JsonObject bank = WalletServer.find("banks", "short_name", r.query.get("n"));
        if (bank == null) {
            throw new WalletServer.ApiError(404, 404, "not_found", "Không tìm thấy ngân hàng");
        }
        String phone = r.query.getOrDefault("p", "");
        Store.Account account = store.account(phone);
        boolean linked;
        synchronized (store) {
            linked = account != null && account.banks.stream().anyMatch(b -> b.confirmed && b.bankCode.equals(bank.get("code").getAsString()));
        }
        boolean dark = "dark".equals(r.query.get("t"));
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>Hướng dẫn liên kết ")
                .append(bank.get("name").getAsString()).append("</title></head><body style=\"")
                .append(dark ? "background:#121212;color:#ffffff" : "background:#ffffff;color:#222222").append("\">");
        if (r.query.get("l") != null) {
            html.append("<img src=\"").append(server.base()).append("static/image").append(escape(r.query.get("l"))).append("\">");
        }
        html.append("<h1>Hướng dẫn liên kết ").append(bank.get("name").getAsString()).append("</h1><ol>");
        bank.getAsJsonArray("guide").forEach(step -> html.append("<li>").append(step.getAsString()).append("</li>"));
        html.append("</ol><h2>Điều kiện</h2><ul>");
        bank.getAsJsonArray("conditions").forEach(c -> html.append("<li>").append(c.getAsString()).append("</li>"));
        html.append("</ul><p>Số điện thoại của ví: ").append(escape(phone)).append("</p><p>")
                .append(linked ? "Ví đã liên kết ngân hàng này." : "Ví chưa liên kết ngân hàng này.").append("</p></body></html>");
        return WalletServer.Page.html(html.toString());
    }

    /** The MQTT broker's account, for the signed-in app's live events. */
    private Object mqtt(WalletServer.Request r) {
        r.account();
        return WalletServer.catalog("settings").get(0).getAsJsonObject().getAsJsonObject("mqtt");
    }

    /**
     * The lucky-money theme page the app's web view opens with the lucky money's sender name,
     * amount, avatar, content and theme in its query. view=gui (the sender): each theme links back
     * to this page with status=confimed, its id and its thumbnail, and "Hủy" with status=cancelled,
     * which the app reads; view=nhan (the receiver): the lucky money in its theme.
     */
    private Object luckyMoneyPage(WalletServer.Request r) {
        String page = server.base() + "content/luckymoney/";
        String chosen = r.query.get("theme");
        JsonObject theme = chosen == null ? null : WalletServer.find("lucky_themes", "id", chosen);
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>Lì xì</title></head><body>");
        html.append("<p>").append(escape(r.query.get("name"))).append("</p><h1>").append(escape(r.query.get("amount")))
                .append("đ</h1><p>").append(escape(r.query.get("content"))).append("</p>");
        if ("nhan".equals(r.query.get("view"))) {
            html.append("<p>Chủ đề: ").append(theme == null ? "Mặc định" : escape(theme.get("name").getAsString())).append("</p>");
        } else {
            for (JsonElement e : WalletServer.catalog("lucky_themes")) {
                String id = e.getAsJsonObject().get("id").getAsString();
                html.append("<p><a href=\"").append(page).append("?status=confimed&amp;theme=").append(id).append("&amp;thumb=")
                        .append(page).append("assets/img/lx_thumb/").append(id).append(".png\">").append(id.equals(chosen) ? "✓ " : "")
                        .append(escape(e.getAsJsonObject().get("name").getAsString())).append("</a></p>");
            }
            html.append("<p><a href=\"").append(page).append("?status=cancelled\">Hủy</a></p>");
        }
        return WalletServer.Page.html(html.append("</body></html>").toString());
    }

    /** A theme's thumbnail (ID.png): a picture in the theme's colour. */
    private Object luckyMoneyThumb(WalletServer.Request r) {
        JsonObject theme = WalletServer.find("lucky_themes", "id", r.params.get("file").replaceFirst("\\.png$", ""));
        if (theme == null) {
            throw new WalletServer.ApiError(404, 404, "not_found", "Không tìm thấy chủ đề");
        }
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(theme.get("color").getAsString()).getRGB();
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return WalletServer.Page.file(out.toByteArray(), "image/png");
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
