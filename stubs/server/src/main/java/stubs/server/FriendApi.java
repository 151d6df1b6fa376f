package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The stand-in's friend endpoints: friends grouped by the first letter of their name, recent
 * receivers, the address book sync (contacts who use the wallet, and those who don't yet),
 * friend requests (sent, counted, accepted or declined), reminder names, removing a friend,
 * search, a friend's detail with the transactions between the two, and groups of friends (made,
 * renamed, members added and removed, deleted) with the transfers to their members.
 */
final class FriendApi {

    private final Store store;

    FriendApi(WalletServer server) {
        this.store = server.store;
        server.route("GET", "profile/contacts/group-first-name", this::contacts);
        server.route("GET", "profile/contacts", this::contacts);
        server.route("GET", "profile/friend/recent", this::recent);
        server.route("GET", "profile/friend/request/count", this::requestCount);
        server.route("GET", "profile/friend/request", this::requests);
        server.route("GET", "profile/friend/recommend", this::recommend);
        server.route("GET", "profile/friend/full-search", this::fullSearch);
        server.route("GET", "profile/friend/search", this::searchByPhone);
        server.route("GET", "profile/friend/not-use-foxpay", this::notUsing);
        server.route("POST", "profile/friend/sync", this::sync);
        server.route("POST", "profile/friend/request/send", this::send);
        server.route("POST", "profile/friend/request/response", this::respond);
        server.route("POST", "profile/friend/update", this::rename);
        server.route("POST", "profile/friend/delete", this::delete);
        server.route("GET", "profile/friends/detail/{friend_id}", this::friendDetail);
        server.route("GET", "profile/groups", this::groups);
        server.route("POST", "profile/groups", this::createGroup);
        server.route("GET", "profile/groups/detail/{group_id}", this::groupDetail);
        server.route("GET", "profile/group/members/{group_id}", this::members);
        server.route("POST", "profile/group/delete/{group_id}", this::deleteGroup);
        server.route("POST", "profile/group/remove-member/{group_id}", this::removeMember);
        server.route("POST", "profile/update-group/{group_id}", this::updateGroup);
        server.route("POST", "profile/group/add-members/{group_id}", this::addMembers);
    }

    /** Another user as the viewer sees them (the app's UserInfo): friendship, reminder name, requests. */
    static JsonObject other(Store store, Store.Account viewer, Store.Account other) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", other.id);
        o.addProperty("username", other.phone);
        o.addProperty("user_fullname", other.fullName != null ? other.fullName : other.phone);
        o.addProperty("user_avatar", other.avatar);
        o.addProperty("status", other.kycStatus);
        o.addProperty("kyced", other.kycStatus == 2);
        boolean friend = viewer.friends.containsKey(other.id);
        o.addProperty("is_friend", friend);
        o.addProperty("remind_name", viewer.friends.get(other.id));
        synchronized (store) {
            for (Store.FriendRequest r : store.friendRequests) {
                if (r.fromId.equals(viewer.id) && r.toId.equals(other.id)) {
                    o.addProperty("request_sent", true);
                    o.addProperty("friend_request_id", r.id);
                } else if (r.fromId.equals(other.id) && r.toId.equals(viewer.id)) {
                    o.addProperty("id_request", r.id);
                    o.addProperty("friend_request_id", r.id);
                }
            }
        }
        return o;
    }

    private String shownName(Store.Account viewer, Store.Account other) {
        String remind = viewer.friends.get(other.id);
        return remind != null ? remind : other.fullName != null ? other.fullName : other.phone;
    }

    private List<Store.Account> friends(Store.Account account) {
        List<Store.Account> list = new ArrayList<>();
        synchronized (store) {
            for (String id : account.friends.keySet()) {
                list.add(store.accountById(id));
            }
        }
        return list;
    }

    /**
     * Friends in sections by the first letter of the name they show under, paged by friend;
     * is_transferable leaves out those who can't take a transfer (not verified).
     */
    private Object contacts(WalletServer.Request r) {
        Store.Account account = r.account();
        boolean transferable = r.flag("is_transferable", false);
        int page = Math.max(1, (int) r.number("page", 1));
        int size = (int) r.number("pageSize", 1000);
        List<Store.Account> all = friends(account);
        all.removeIf(f -> transferable && f.password == null);
        all.sort((a, b) -> ContentApi.fold(shownName(account, a)).compareTo(ContentApi.fold(shownName(account, b))));
        Map<String, JsonArray> sections = new TreeMap<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            Store.Account f = all.get(i);
            String name = ContentApi.fold(shownName(account, f));
            String letter = name.isEmpty() || !Character.isLetter(name.charAt(0)) ? "#" : name.substring(0, 1).toUpperCase();
            sections.computeIfAbsent(letter, k -> new JsonArray()).add(other(store, account, f));
        }
        JsonArray friend = new JsonArray();
        sections.forEach((letter, list) -> {
            JsonObject section = new JsonObject();
            section.addProperty("section_name", letter);
            section.add("friends", list);
            friend.add(section);
        });
        JsonObject answer = new JsonObject();
        answer.add("friend", friend);
        answer.add("recent", recentList(account));
        answer.addProperty("requests_number", requestsTo(account).size());
        answer.addProperty("user_fullname", account.fullName);
        answer.addProperty("user_avatar", account.avatar);
        return answer;
    }

    /** The users this account last sent money to, newest first, each once. */
    private JsonArray recentList(Store.Account account) {
        Set<String> ids = new LinkedHashSet<>();
        for (Store.Transaction t : store.history(account)) {
            if (t.ownerId.equals(account.id) && t.counterpartId != null) {
                ids.add(t.counterpartId);
            }
        }
        JsonArray list = new JsonArray();
        for (String id : ids) {
            if (list.size() < 10) {
                list.add(other(store, account, store.accountById(id)));
            }
        }
        return list;
    }

    private Object recent(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject answer = new JsonObject();
        JsonArray list = recentList(account);
        answer.add("recent", list);
        answer.add("data", list);
        return answer;
    }

    private List<Store.FriendRequest> requestsTo(Store.Account account) {
        List<Store.FriendRequest> list = new ArrayList<>();
        synchronized (store) {
            for (Store.FriendRequest r : store.friendRequests) {
                if (r.toId.equals(account.id)) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    private Object requestCount(WalletServer.Request r) {
        JsonObject answer = new JsonObject();
        answer.addProperty("requests_number", requestsTo(r.account()).size());
        return answer;
    }

    /** The requests waiting for this account's answer, as the users who sent them. */
    private Object requests(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonArray list = new JsonArray();
        for (Store.FriendRequest request : requestsTo(account)) {
            JsonObject o = other(store, account, store.accountById(request.fromId));
            o.addProperty("id_request", request.id);
            o.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(request.createdAt));
            list.add(o);
        }
        return ContentApi.list(list);
    }

    /** Synced contacts who use the wallet and aren't friends yet. */
    private Object recommend(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonArray list = new JsonArray();
        for (String phone : new ArrayList<>(account.contacts.keySet())) {
            Store.Account user = store.account(phone);
            if (user != null && user != account && user.password != null && !account.friends.containsKey(user.id)) {
                list.add(other(store, account, user));
            }
        }
        return ContentApi.list(list);
    }

    /** Friends by name or phone, and any wallet user by their full phone. */
    private Object fullSearch(WalletServer.Request r) {
        Store.Account account = r.account();
        String text = r.text("text") == null ? "" : ContentApi.fold(r.text("text"));
        JsonArray list = new JsonArray();
        for (Store.Account f : friends(account)) {
            if (f.phone.contains(text) || ContentApi.fold(shownName(account, f)).contains(text)) {
                list.add(other(store, account, f));
            }
        }
        Store.Account byPhone = text.matches("[0-9+ ]{9,}") ? store.account(text) : null;
        if (byPhone != null && byPhone != account && byPhone.password != null && !account.friends.containsKey(byPhone.id)) {
            list.add(other(store, account, byPhone));
        }
        return ContentApi.list(list);
    }

    private Object searchByPhone(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Account found = store.account(r.required("phone"));
        if (found == null || found.password == null) {
            throw WalletServer.fail("account_not_found", "Số điện thoại chưa đăng ký ví");
        }
        return other(store, account, found);
    }

    /** Synced contacts with no wallet yet, to invite, paged. */
    private Object notUsing(WalletServer.Request r) {
        Store.Account account = r.account();
        int page = Math.max(1, (int) r.number("page", 1));
        int size = (int) r.number("pageSize", 20);
        List<Map.Entry<String, String>> without = new ArrayList<>();
        for (Map.Entry<String, String> contact : new ArrayList<>(account.contacts.entrySet())) {
            Store.Account user = store.account(contact.getKey());
            if (user == null || user.password == null) {
                without.add(contact);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(without.size(), page * size); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("username", without.get(i).getKey());
            o.addProperty("user_fullname", without.get(i).getValue());
            o.addProperty("active", false);
            list.add(o);
        }
        return ContentApi.list(list);
    }

    /** The address book (a list of name and phone); contacts who use the wallet become friends. */
    private Object sync(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonArray items = r.body.has("items") ? r.body.getAsJsonArray("items") : new JsonArray();
        int found = 0;
        synchronized (store) {
            for (JsonElement e : items) {
                JsonObject c = e.getAsJsonObject();
                if (!c.has("phone") || c.get("phone").isJsonNull()) {
                    continue;
                }
                String phone = Store.normalize(c.get("phone").getAsString());
                String name = c.has("name") && !c.get("name").isJsonNull() ? c.get("name").getAsString() : phone;
                account.contacts.put(phone, name);
                Store.Account user = store.account(phone);
                if (user != null && user != account && user.password != null && !account.friends.containsKey(user.id)) {
                    account.friends.put(user.id, name);
                    found++;
                }
            }
        }
        JsonObject answer = AccountApi.done();
        answer.addProperty("data", found);
        return answer;
    }

    private Store.Account target(WalletServer.Request r, Store.Account account) {
        String id = r.text("friend_user_id") != null ? r.text("friend_user_id") : r.text("user_id");
        Store.Account user = id != null ? store.accountById(id) : null;
        if (user == null) {
            String phone = r.text("phone") != null ? r.text("phone") : r.text("username");
            user = phone == null ? null : store.account(phone);
        }
        if (user == null || user == account || user.password == null) {
            throw WalletServer.fail("account_not_found", "Không tìm thấy người dùng");
        }
        return user;
    }

    /** Sends a request; one the other user had already sent makes the two friends at once. */
    private Object send(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Account to = target(r, account);
        if (account.friends.containsKey(to.id)) {
            throw WalletServer.fail("already_friend", "Hai bạn đã là bạn bè");
        }
        Store.FriendRequest request = store.requestFriend(account, to);
        JsonObject answer = AccountApi.done();
        answer.addProperty("request_id", request.id);
        answer.addProperty("status", account.friends.containsKey(to.id) ? "friend" : "sent");
        return answer;
    }

    private Object respond(WalletServer.Request r) {
        Store.Account account = r.account();
        String id = r.required("idRequest");
        Store.FriendRequest found = null;
        for (Store.FriendRequest request : requestsTo(account)) {
            if (request.id.equals(id)) {
                found = request;
            }
        }
        if (found == null) {
            throw WalletServer.fail("request_not_found", "Lời mời kết bạn không còn");
        }
        boolean accept = r.flag("accept", false);
        store.answerFriend(found, accept);
        if (accept) {
            store.notify(store.accountById(found.fromId), "Kết bạn", shownName(store.accountById(found.fromId), account)
                    + " đã chấp nhận lời mời kết bạn", "app://request/add/friend");
        }
        return AccountApi.done();
    }

    private Store.Account friend(WalletServer.Request r, Store.Account account) {
        Store.Account f = target(r, account);
        if (!account.friends.containsKey(f.id)) {
            throw WalletServer.fail("not_friend", "Người này chưa là bạn bè");
        }
        return f;
    }

    private Object rename(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Account f = friend(r, account);
        String name = r.text("remind_name");
        synchronized (store) {
            account.friends.put(f.id, name == null || name.isBlank() ? null : name.trim());
        }
        return AccountApi.done();
    }

    /** Ends a friendship both ways, and takes the friend out of this account's groups. */
    private Object delete(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Account f = friend(r, account);
        synchronized (store) {
            account.friends.remove(f.id);
            f.friends.remove(account.id);
            for (Store.Group g : store.groups.values()) {
                if (g.ownerId.equals(account.id)) {
                    g.members.remove(f.id);
                }
            }
        }
        return AccountApi.done();
    }

    /** Transactions between the account and the others, paged, as the history lists them. */
    private JsonArray between(Store.Account account, List<String> others, WalletServer.Request r) {
        int page = Math.max(1, (int) r.number("page", 1));
        int size = (int) r.number("pageSize", 20);
        List<Store.Transaction> list = new ArrayList<>();
        for (Store.Transaction t : store.history(account)) {
            if (others.contains(t.ownerId) || others.contains(t.counterpartId)) {
                list.add(t);
            }
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            items.add(WalletApi.result(store, list.get(i), account));
        }
        return items;
    }

    private Object friendDetail(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Account f = store.accountById(r.params.get("friend_id"));
        if (f == null) {
            throw WalletServer.fail("account_not_found", "Không tìm thấy người dùng");
        }
        JsonObject answer = new JsonObject();
        answer.add("detail", other(store, account, f));
        answer.add("transactions", between(account, List.of(f.id), r));
        answer.add("data", answer.get("transactions"));
        return answer;
    }

    private JsonObject group(Store.Account viewer, Store.Group g, boolean transferable) {
        JsonObject o = new JsonObject();
        o.addProperty("group_id", g.id);
        o.addProperty("group_name", g.name);
        o.addProperty("cover_img", g.image);
        o.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(g.createdAt));
        JsonArray members = new JsonArray();
        List<String> names = new ArrayList<>();
        for (String id : g.members) {
            Store.Account m = store.accountById(id);
            if (m != null && (!transferable || m.password != null)) {
                members.add(other(store, viewer, m));
                names.add(shownName(viewer, m));
            }
        }
        o.add("friends", members);
        o.add("members", members);
        o.addProperty("total_member", members.size());
        o.addProperty("list_friend_name", String.join(", ", names));
        return o;
    }

    private Store.Group ownGroup(WalletServer.Request r, Store.Account account) {
        Store.Group g;
        synchronized (store) {
            g = store.groups.get((int) Long.parseLong(r.params.get("group_id")));
        }
        if (g == null || !g.ownerId.equals(account.id)) {
            throw WalletServer.fail("group_not_found", "Không tìm thấy nhóm");
        }
        return g;
    }

    private Object groups(WalletServer.Request r) {
        Store.Account account = r.account();
        boolean transferable = r.flag("is_transferable", false);
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (Store.Group g : store.groups.values()) {
                if (g.ownerId.equals(account.id)) {
                    list.add(group(account, g, transferable));
                }
            }
        }
        return ContentApi.list(list);
    }

    /** Members must be the account's friends. */
    private void addFriends(Store.Account account, Store.Group g, JsonArray ids) {
        for (JsonElement e : ids) {
            String id = e.getAsString();
            if (!account.friends.containsKey(id)) {
                throw WalletServer.fail("not_friend", "Chỉ thêm được bạn bè vào nhóm");
            }
            if (!g.members.contains(id)) {
                g.members.add(id);
            }
        }
    }

    private Object createGroup(WalletServer.Request r) {
        Store.Account account = r.account();
        // The app makes a group with no name (group_name "" or none) from the chosen friends: it is
        // named after them, as the maker calls them.
        String name = r.text("group_name") == null ? "" : r.text("group_name").trim();
        Store.Group g;
        synchronized (store) {
            g = new Store.Group(store.nextId(), account.id);
            g.name = name;
            g.note = r.text("note");
            g.image = r.text("img");
            addFriends(account, g, r.body.has("friends") ? r.body.getAsJsonArray("friends") : new JsonArray());
            if (g.name.isEmpty()) {
                List<String> names = new ArrayList<>();
                for (String id : g.members) {
                    names.add(shownName(account, store.accountById(id)));
                }
                g.name = String.join(", ", names);
            }
            store.groups.put(g.id, g);
        }
        return group(account, g, false);
    }

    private Object groupDetail(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Group g = ownGroup(r, account);
        JsonObject answer = new JsonObject();
        answer.add("detail", group(account, g, false));
        answer.add("transactions", between(account, new ArrayList<>(g.members), r));
        answer.add("data", answer.get("transactions"));
        return answer;
    }

    private Object members(WalletServer.Request r) {
        Store.Account account = r.account();
        return group(account, ownGroup(r, account), r.flag("is_transferable", false));
    }

    private Object deleteGroup(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Group g = ownGroup(r, account);
        synchronized (store) {
            store.groups.remove(g.id);
        }
        return AccountApi.done();
    }

    private Object removeMember(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Group g = ownGroup(r, account);
        synchronized (store) {
            if (r.text("friend_id") != null) {
                g.members.remove(r.text("friend_id"));
            }
            if (r.body.has("friends")) {
                for (JsonElement e : r.body.getAsJsonArray("friends")) {
                    g.members.remove(e.getAsString());
                }
            }
        }
        return AccountApi.done();
    }

    private Object updateGroup(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Group g = ownGroup(r, account);
        synchronized (store) {
            if (r.text("group_name") != null && !r.text("group_name").isBlank()) {
                g.name = r.text("group_name").trim();
            }
            if (r.text("note") != null) {
                g.note = r.text("note");
            }
            if (r.text("img") != null) {
                g.image = r.text("img");
            }
            if (r.body.has("friends")) {
                g.members.clear();
                addFriends(account, g, r.body.getAsJsonArray("friends"));
            }
        }
        return group(account, g, false);
    }

    private Object addMembers(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Group g = ownGroup(r, account);
        synchronized (store) {
            addFriends(account, g, r.body.has("items") ? r.body.getAsJsonArray("items") : new JsonArray());
        }
        return AccountApi.done();
    }
}
