/*
 * Registers the profile, identity-verification, referral, terms, push-token and notification
 * handlers on the server's router when it is constructed. Each handler reads the caller's account
 * from the request and changes its fields while holding the store's lock. Verification accepts any
 * documents that carry a number, a name and a birthday, and verifies them at once with a
 * notification, unless another verified account already holds that number. Cancelling a
 * verification and requesting a review move the account's status between states. Notification
 * lists put either the account's own notes or the news catalogue into one shape, then page keeps
 * the entries whose title and content match the search text, returns the slice from offset to
 * offset plus limit, and reports the total of matches. Marking read with no id marks every note
 * and every news item.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * The stand-in's profile endpoints: the profile and its updates, identity verification (KYC)
 * and its status, the account's status flags (verified, bank linked), the terms the user
 * accepted, referral codes, push tokens and notifications (the account's own, made by what
 * happened to it, and the news of the catalogue catalog/news.json). KYC status numbers: 1 not
 * verified, 2 verified, 3 waiting, -1 refused; documents whose ID number another verified account
 * holds are refused.
 */
final class ProfileApi {

    private final Store store;

    private final WalletServer server;

    ProfileApi(WalletServer server) {
        this.server = server;
        this.store = server.store;
        server.route("GET", "profile/get-profile-status", this::kyc);
        server.route("GET", "profile/kyc", this::record);
        server.route("POST", "profile/kyc", this::submitKyc);
        server.route("POST", "profile/kyc/cancel", this::cancelKyc);
        server.route("POST", "profile/kyc/request-review", this::requestReview);
        server.route("GET", "profile/kyc/check-document-status", this::documentStatus);
        server.route("GET", "profile/account-status", this::accountStatus);
        server.route("GET", "profile/kyc/get-extracted-info", this::extracted);
        server.route("GET", "profile/kyc/verify-liveness-video", this::liveness);
        server.route("GET", "profile/kyc/verify-liveness-video-on-new-device", this::liveness);
        server.route("POST", "profile/update", this::update);
        server.route("POST", "profile/search", this::search);
        server.route("GET", "profile/check-reference", this::enteredReference);
        server.route("GET", "wallet/ref-qr", this::reference);
        server.route("POST", "profile/update-reference", this::updateReference);
        server.route("POST", "profile/update-wallet-registry-tos-agreement", this::acceptTos);
        server.route("POST", "profile/update-user-agreement-on-personal-data-usage", this::personalData);
        server.route("POST", "profile/notifications/register", this::registerPush);
        server.route("POST", "profile/notifications/delete-token", this::deletePush);
        server.route("GET", "profile/notifications/personal", this::personal);
        server.route("GET", "profile/notifications/news", this::news);
        server.route("POST", "profile/notifications/mark-as-read", this::markRead);
    }

    /** An account in the shape of the app's UserInfo, as its owner sees it. */
    static JsonObject user(Store.Account account) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", account.id);
        o.addProperty("username", account.phone);
        o.addProperty("user_fullname", account.fullName);
        o.addProperty("user_avatar", account.avatar);
        o.addProperty("user_email", account.email);
        o.addProperty("user_birthday", account.birthday);
        o.addProperty("gender", account.gender);
        o.addProperty("address", account.address);
        o.addProperty("national_id", account.nationalId);
        o.addProperty("status", account.kycStatus);
        o.addProperty("user_status", account.kycStatus);
        o.addProperty("kyced", account.kycStatus == 2);
        o.addProperty("linked_bank", account.banks.stream().anyMatch(b -> b.confirmed));
        o.addProperty("is_personal_data_usage_permitted", account.personalDataPermitted);
        o.addProperty("customer_id_code", "KH" + account.id);
        if (account.kyc != null) {
            o.add("user_portrait", account.kyc.get("portrait_url"));
            o.add("user_national_front", account.kyc.get("national_front_url"));
            o.add("user_national_back", account.kyc.get("national_back_url"));
        }
        return o;
    }

    /** The identity the account sent and its status, as the app's KycResponse. */
    /** The verification record; an account that never sent documents has none (14000, as the app reads it). */
    private Object record(WalletServer.Request r) {
        Store.Account account = r.account();
        if (account.kyc == null && account.kycStatus == 1) {
            throw WalletServer.fail("14000", "Tài khoản chưa có hồ sơ xác thực");
        }
        return kyc(r);
    }

    private Object kyc(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject o = new JsonObject();
        if (account.kyc != null) {
            for (String name : new String[] {"doc_type", "birthday", "gender", "national_back_url", "national_front_url",
                    "national_expire_date", "national_issue_date", "national_issue_loc", "national_id_number",
                    "passport_number", "passport_url", "passport_issue_date", "passport_issue_loc", "passport_expire_date",
                    "portrait_url", "home_adress", "home_origin", "nationality", "birthplace"}) {
                if (account.kyc.has(name)) {
                    o.add(name, account.kyc.get(name));
                }
            }
        }
        if (!o.has("birthday")) {
            o.addProperty("birthday", account.birthday);
        }
        o.addProperty("fullname", account.fullName);
        o.addProperty("full_name", account.fullName);
        o.addProperty("date_of_birth", account.birthday);
        o.addProperty("email", account.email);
        o.addProperty("phone_number", account.phone);
        o.addProperty("current_address", account.address);
        o.addProperty("customer_id_code", "KH" + account.id);
        o.addProperty("status", account.kycStatus);
        o.addProperty("is_wallet_tos_accepted", account.walletTosAccepted);
        return o;
    }

    /**
     * The identity documents (UpdateKycRequest): name, birthday, the ID or passport number and the
     * pictures' addresses. Complete documents whose number no other verified account holds verify
     * the account; the profile takes their name, birthday, gender and address.
     */
    private Object submitKyc(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject body = r.body;
        String number = r.text("national_id_number") != null ? r.text("national_id_number") : r.text("passport_number");
        if (number == null || r.text("fullname") == null || r.text("birthday") == null) {
            throw WalletServer.fail("kyc_missing_info", "Thông tin giấy tờ chưa đầy đủ");
        }
        for (Store.Account other : store.accounts()) {
            if (other != account && other.kycStatus == 2 && number.equals(other.nationalId)) {
                synchronized (store) {
                    account.kycStatus = -1;
                }
                throw WalletServer.fail("kyc_id_used", "Giấy tờ đã được dùng để xác thực một ví khác");
            }
        }
        synchronized (store) {
            account.kyc = body.deepCopy();
            account.fullName = r.text("fullname").toUpperCase();
            account.birthday = r.text("birthday");
            account.nationalId = number;
            if (r.text("gender") != null) {
                account.gender = (int) r.number("gender", 0);
            }
            if (r.text("home_adress") != null) {
                account.address = r.text("home_adress");
            }
            account.kycStatus = 2;
        }
        store.notify(account, "Xác thực tài khoản", "Tài khoản của bạn đã được xác thực", "app://profile_update");
        JsonObject answer = AccountApi.done();
        answer.addProperty("message", "Xác thực tài khoản thành công");
        return answer;
    }

    /**
     * The identity read from the chip ID card's QR code (qrCodeData: number|old number|name|
     * birthday ddMMyyyy|gender|address|issue date ddMMyyyy; gender as the app encodes it, 1 male, 0 female), with the pictures' addresses the app
     * sent. Reading printed text off the pictures is not done by the stand-in.
     */
    private Object extracted(WalletServer.Request r) {
        r.account();
        String qr = r.text("qrCodeData");
        if (qr == null || qr.isEmpty()) {
            throw WalletServer.fail("kyc_extract_failed", "Không đọc được thông tin giấy tờ, vui lòng quét mã QR trên thẻ");
        }
        String[] f = qr.split("\\|", -1);
        if (f.length < 7 || !f[0].matches("[0-9]{12}") || !f[3].matches("[0-9]{8}") || !f[6].matches("[0-9]{8}")) {
            throw WalletServer.fail("kyc_extract_failed", "Mã QR trên giấy tờ không hợp lệ");
        }
        JsonObject o = new JsonObject();
        o.addProperty("doc_type", (int) r.number("docType", 1));
        o.addProperty("national_id_number", f[0]);
        o.addProperty("fullname", f[2].toUpperCase());
        o.addProperty("birthday", f[3].substring(0, 2) + "/" + f[3].substring(2, 4) + "/" + f[3].substring(4));
        o.addProperty("gender", f[4].equalsIgnoreCase("Nam") ? 1 : 0);
        o.addProperty("home_adress", f[5]);
        o.addProperty("national_issue_date", f[6].substring(0, 2) + "/" + f[6].substring(2, 4) + "/" + f[6].substring(4));
        o.addProperty("national_expire_date", expiry(f[3], f[6]));
        o.addProperty("nationality", "Việt Nam");
        o.addProperty("qr_code_data", qr);
        o.addProperty("national_front_url", r.text("urlFont"));
        o.addProperty("national_back_url", r.text("urlBack"));
        o.addProperty("passport_url", r.text("urlPassport"));
        o.addProperty("is_update_kyc", r.flag("isUpdateKyc", false));
        return o;
    }

    /**
     * The chip ID card's expiry, as the law on citizen identification sets it: the card is renewed
     * at 25, 40 and 60, and one issued within two years before such an age stays valid until the
     * next; from 60 on it has none (null). Dates in ddMMyyyy, the answer in dd/MM/yyyy.
     */
    static String expiry(String birth, String issue) {
        DateTimeFormatter form = DateTimeFormatter.ofPattern("ddMMyyyy");
        LocalDate born;
        LocalDate issued;
        try {
            born = LocalDate.parse(birth, form);
            issued = LocalDate.parse(issue, form);
        } catch (DateTimeException e) {
            return null;
        }
        for (int age : new int[] {25, 40, 60}) {
            LocalDate renewal = born.plusYears(age);
            if (issued.isBefore(renewal.minusYears(2))) {
                return renewal.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
            }
        }
        return null;
    }

    /** A liveness video must be one uploaded to this server by the account. */
    private Object liveness(WalletServer.Request r) {
        Store.Account account = r.account();
        String url = r.required("urlVideo");
        String prefix = server.base() + "upload/files/" + account.id + "-";
        java.nio.file.Path file = java.nio.file.Path.of(System.getProperty("java.io.tmpdir"), "foxpay-uploads",
                url.substring(url.lastIndexOf('/') + 1));
        if (!url.startsWith(prefix) || !java.nio.file.Files.isRegularFile(file)) {
            throw WalletServer.fail("liveness_fail", "Không xác thực được video khuôn mặt");
        }
        return AccountApi.done();
    }

    private Object cancelKyc(WalletServer.Request r) {
        Store.Account account = r.account();
        synchronized (store) {
            if (account.kycStatus != 2) {
                account.kyc = null;
                account.kycStatus = 1;
            }
        }
        return AccountApi.done();
    }

    /** A refused verification goes back to waiting for the documents to be sent again. */
    private Object requestReview(WalletServer.Request r) {
        Store.Account account = r.account();
        if (account.kycStatus != -1) {
            throw WalletServer.fail("kyc_not_refused", "Hồ sơ không ở trạng thái bị từ chối");
        }
        synchronized (store) {
            account.kycStatus = 1;
        }
        return AccountApi.done();
    }

    private Object documentStatus(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject answer = new JsonObject();
        answer.addProperty("success", account.kycStatus == 2);
        answer.addProperty("status", Integer.toString(account.kycStatus));
        answer.addProperty("code", Integer.toString(account.kycStatus));
        return answer;
    }

    /** What the account can do: verified, a bank linked, a bank that takes cash out. */
    private Object accountStatus(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject answer = new JsonObject();
        answer.addProperty("kyc", account.kycStatus == 2);
        answer.addProperty("linked", account.banks.stream().anyMatch(b -> b.confirmed));
        answer.addProperty("linked_cashout", account.banks.stream().anyMatch(b -> b.confirmed && !BankApi.isCard(b.type)));
        answer.addProperty("is_c06_verified", account.kycStatus == 2);
        return answer;
    }

    /** Profile changes: avatar, email, address; the verified name and ID stay as verified. */
    private Object update(WalletServer.Request r) {
        Store.Account account = r.account();
        synchronized (store) {
            if (r.text("image_avatar") != null) {
                account.avatar = r.text("image_avatar");
            }
            if (r.text("email") != null) {
                if (!r.text("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    throw WalletServer.fail("invalid_email", "Email không hợp lệ");
                }
                account.email = r.text("email");
            }
            if (r.text("current_address") != null) {
                account.address = r.text("current_address");
            } else if (r.text("address") != null) {
                account.address = r.text("address");
            }
            if (account.kycStatus != 2) {
                if (r.text("fullname") != null) {
                    account.fullName = r.text("fullname");
                }
                if (r.text("birthday") != null) {
                    account.birthday = r.text("birthday");
                }
                if (r.text("gender") != null) {
                    account.gender = (int) r.number("gender", 0);
                }
            }
        }
        return user(account);
    }

    /** Another wallet user by phone (username), as the transfer screens look one up. */
    private Object search(WalletServer.Request r) {
        Store.Account viewer = r.accountOrNull();
        Store.Account found = store.account(r.required("username"));
        if (found == null || found.password == null) {
            throw WalletServer.fail("account_not_found", "Số điện thoại chưa đăng ký ví");
        }
        if (viewer == null) {
            // The sign-in screen's look-up, before any account's session: the phone's name and picture.
            JsonObject card = new JsonObject();
            card.addProperty("username", found.phone);
            card.addProperty("user_fullname", found.fullName != null ? found.fullName : found.phone);
            card.addProperty("user_avatar", found.avatar);
            return card;
        }
        return FriendApi.other(store, viewer, found);
    }

    /** The account's own referral code (its phone) and its QR, to share. */
    private Object reference(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject answer = new JsonObject();
        answer.addProperty("ref_number", account.phone);
        answer.addProperty("ref_qr", "foxpay://referral?code=" + account.phone);
        answer.addProperty("ref_full_name", account.fullName);
        answer.addProperty("ref_banner", server.base() + "static/image/banner/referral.png");
        return answer;
    }

    /** The referral code the account entered (its referrer's phone), if any; it is entered once. */
    private Object enteredReference(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonObject answer = new JsonObject();
        answer.addProperty("ref_code", account.referredBy);
        answer.addProperty("allow_edit", account.referredBy == null);
        return answer;
    }

    /** Enters a referral code (another user's phone), once; one's own code is refused. */
    private Object updateReference(WalletServer.Request r) {
        Store.Account account = r.account();
        Store.Account referrer = store.account(r.required("code"));
        if (referrer == null || referrer.password == null) {
            throw WalletServer.fail("reference_not_found", "Mã giới thiệu không tồn tại");
        }
        if (referrer == account) {
            throw WalletServer.fail("reference_self", "Không thể nhập mã giới thiệu của chính bạn");
        }
        if (account.referredBy != null) {
            throw WalletServer.fail("reference_exists", "Bạn đã nhập mã giới thiệu");
        }
        synchronized (store) {
            account.referredBy = referrer.phone;
        }
        store.notify(referrer, "Giới thiệu bạn bè", account.phone + " đã nhập mã giới thiệu của bạn", "app://input_reference_code");
        return AccountApi.done();
    }

    private Object acceptTos(WalletServer.Request r) {
        Store.Account account = r.account();
        synchronized (store) {
            account.walletTosAccepted = r.flag("is_wallet_tos_accepted", true);
        }
        return kyc(r);
    }

    private Object personalData(WalletServer.Request r) {
        Store.Account account = r.account();
        synchronized (store) {
            account.personalDataPermitted = r.flag("is_personal_data_usage_permitted", true);
        }
        return AccountApi.done();
    }

    /** The app registers its push token as device_token (TokenRequest, with its platform). */
    private Object registerPush(WalletServer.Request r) {
        Store.Account account = r.account();
        synchronized (store) {
            account.pushToken = r.required("device_token");
        }
        return AccountApi.done();
    }

    /** The app's sign-out: the device's push token is dropped and its session ends. */
    private Object deletePush(WalletServer.Request r) {
        Store.Account account = r.account();
        synchronized (store) {
            account.pushToken = null;
        }
        store.signOut(r.token);
        return AccountApi.done();
    }

    /** The account's own notifications, newest first, offset/limit paged, searched by text. */
    private Object personal(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (Store.Notification n : account.notifications) {
                list.add(notification(n.id, n.title, n.content, n.url, n.read, n.createdAt, 1));
            }
        }
        return page(r, list);
    }

    /** The news for everyone, from the catalogue; read marks are the account's. */
    private Object news(WalletServer.Request r) {
        Store.Account account = r.account();
        JsonArray list = new JsonArray();
        for (JsonElement e : WalletServer.catalog("news")) {
            JsonObject n = e.getAsJsonObject();
            int id = n.get("id").getAsInt();
            JsonObject o = notification(id, n.get("title").getAsString(), n.get("content").getAsString(),
                    n.get("url").getAsString(), account.readNews.contains(id), new Date(n.get("time").getAsLong() * 1000), 2);
            o.addProperty("is_for_all", true);
            o.add("logo", n.get("logo"));
            list.add(o);
        }
        return page(r, list);
    }

    private static JsonObject page(WalletServer.Request r, JsonArray all) {
        int limit = (int) r.number("limit", 20);
        int offset = (int) r.number("offset", 0);
        String search = r.query.get("search");
        JsonArray found = new JsonArray();
        for (JsonElement e : all) {
            String text = e.getAsJsonObject().get("title").getAsString() + " " + e.getAsJsonObject().get("content").getAsString();
            if (search == null || search.isEmpty() || text.toLowerCase().contains(search.toLowerCase())) {
                found.add(e);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) {
            page.add(found.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("data", page);
        answer.addProperty("total", found.size());
        return answer;
    }

    private static JsonObject notification(int id, String title, String content, String url, boolean read, Date at, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("notify_id", id);
        o.addProperty("title", title);
        o.addProperty("content", content);
        o.addProperty("desc", content);
        o.addProperty("url", url);
        o.addProperty("router", url);
        o.addProperty("is_read", read);
        o.addProperty("type", type);
        o.addProperty("created_time", new SimpleDateFormat("HH:mm dd/MM/yyyy").format(at));
        o.addProperty("created_time_stamp", at.getTime() / 1000);
        return o;
    }

    /**
     * Marks one notification read (notification_id), or all of them when none is named; news
     * items are marked read for this account only.
     */
    private Object markRead(WalletServer.Request r) {
        Store.Account account = r.account();
        long id = r.number("notification_id", 0);
        synchronized (store) {
            for (Store.Notification n : account.notifications) {
                if (id == 0 || n.id == id) {
                    n.read = true;
                }
            }
            for (JsonElement e : WalletServer.catalog("news")) {
                int newsId = e.getAsJsonObject().get("id").getAsInt();
                if (id == 0 || newsId == id) {
                    account.readNews.add(newsId);
                }
            }
        }
        return AccountApi.done();
    }
}
