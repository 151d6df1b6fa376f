package stubs.server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in wallet server's state for one run: accounts with their password, PIN, profile and
 * wallet balance, sessions, one-time passwords, linked banks, orders waiting for confirmation and
 * the transactions that happened. Every change goes through these synchronized methods.
 */
public final class Store {

    public static final class Account {
        public final String id;
        public final String phone;
        public String password;
        public String pin;
        public String fullName;
        public String email;
        public String birthday;
        public Integer gender;
        public String address;
        public String nationalId;
        /** 1 not verified, 3 documents sent and waiting, 2 verified, -1 refused. */
        public int kycStatus = 1;
        public long balance;
        public final List<BankLink> banks = new ArrayList<>();
        /** Cards the server checked (bill-payment/validate-card-source), by number: they pay a purchase without being linked. */
        public final Map<String, BankLink> checkedCards = new HashMap<>();
        /** The identity documents sent with profile/kyc, as the app sent them. */
        public com.google.gson.JsonObject kyc;
        public boolean walletTosAccepted;
        public boolean personalDataPermitted;
        public String avatar;
        /** The referral code (a phone) this account entered, once. */
        public String referredBy;
        public String pushToken;
        /** Friends: user id to the reminder name this account gave them (null for none). */
        public final Map<String, String> friends = new LinkedHashMap<>();
        /** Phones from the address book that the app synced, with the names it gave. */
        public final Map<String, String> contacts = new LinkedHashMap<>();
        public final List<Notification> notifications = new ArrayList<>();
        /** Home menu entries the user removed from the home screen (menu ids). */
        public final java.util.Set<Integer> hiddenMenus = new java.util.HashSet<>();
        /** The news items (catalogue ids) this account has read. */
        public final java.util.Set<Integer> readNews = new java.util.HashSet<>();
        /** Soft token: "none", "registered" (waiting for its OTP), "active". */
        public String smartOtp = "none";
        public String smartOtpPin;
        /** The active soft token's key (hex, as the app derives it) and the last counter it used. */
        public String smartOtpKey;
        public long smartOtpCounter;
        /** Set by a confirmed forgotten-PIN OTP: the next create-pin may replace the PIN. */
        public boolean pinResetAllowed;
        /** Given by a verify-pin for "change_pin": the next change-pin may set a new PIN with it. */
        public String pinChangeToken;
        /** The employer's staff record this account joined for salary advances ("company/staff id"). */
        public String staffId;
        /** Accounts opened at partner banks from the wallet: bank code to account number. */
        public final Map<String, String> openedAccounts = new LinkedHashMap<>();
        /** The day each of them was opened (dd/MM/yyyy), by bank code. */
        public final Map<String, String> openedDates = new LinkedHashMap<>();

        Account(String id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    public static final class BankLink {
        public final String id;
        public final String bankCode;
        public final String bankName;
        /** The shown number (its last digits); a card linked through the card gateway gets it there. */
        public String accountNumber;
        public final int type;
        public String holderName;
        public String logo;
        /** Confirmed with the bank's OTP; until then the link can't move money. */
        public boolean confirmed = true;
        public boolean isDefault;
        /** What the bank account holds, for cash in and out. */
        public long bankBalance;

        BankLink(String id, String bankCode, String bankName, String accountNumber, int type) {
            this.id = id;
            this.bankCode = bankCode;
            this.bankName = bankName;
            this.accountNumber = accountNumber;
            this.type = type;
        }
    }

    /**
     * Transaction kinds, as the app's history and detail screens number them: 5 a top-up (52 a data
     * package), 6 a bill (a loan payment too), 7 money into the wallet from outside (a loan paid
     * out, an advance), 9 a QR or shop payment, 10 a refund into the wallet, 14 motorbike insurance, 15 car insurance.
     */
    public static final int CASH_IN = 1, CASH_OUT = 2, TRANSFER = 3, BILL = 6, TOPUP = 5, DATA = 52, LUCKY_MONEY = 8, QR_PAY = 9, CARD = 51, INSURANCE = 15,
            LOAN = 7, LOAN_PAYMENT = BILL, ADVANCE = LOAN, REFUND = 10, MOTOR_INSURANCE = 14;

    public static int typeCode(String kind) {
        switch (kind) {
            case "cashin": return CASH_IN;
            case "cashout": return CASH_OUT;
            case "bill": return BILL;
            case "topup": return TOPUP;
            case "luckymoney": return LUCKY_MONEY;
            case "card": return CARD;
            case "qrpay": return QR_PAY;
            case "loan": return LOAN;
            case "loanpay": return LOAN_PAYMENT;
            case "advance": return ADVANCE;
            case "insurance": return INSURANCE;
            case "motor": return MOTOR_INSURANCE;
            case "refund": return REFUND;
            default: return TRANSFER;
        }
    }

    /** Transaction numbers, twelve digits, one after the other for the run. */
    private static final java.util.concurrent.atomic.AtomicLong NEXT_ID = new java.util.concurrent.atomic.AtomicLong(
            100_000_000_000L + System.currentTimeMillis() % 100_000_000_000L);

    public static final class Transaction {
        public final String id;
        public final String type;
        /** What else the result and detail screens show (provider, customer code, card codes...). */
        public final com.google.gson.JsonObject detail = new com.google.gson.JsonObject();
        public final String ownerId;
        public final String counterpartId;
        public final long amount;
        public final long fee;
        public final String description;
        public final String bankCode;
        public final Date createdAt = new Date();
        public String status;
        /** A share of a lucky money pool: the sender's history shows the pool, not each share. */
        public boolean poolShare;
        /** The order that the app was answered with (its id names the transaction on the result). */
        public String orderId;

        public Transaction(String type, String ownerId, String counterpartId, long amount, long fee,
                String description, String bankCode, String status) {
            this.id = Long.toString(NEXT_ID.incrementAndGet());
            this.type = type;
            this.ownerId = ownerId;
            this.counterpartId = counterpartId;
            this.amount = amount;
            this.fee = fee;
            this.description = description;
            this.bankCode = bankCode;
            this.status = status;
        }

        /** What the payer paid: the amount and fee, less a voucher's discount. */
        public long total() {
            return amount + fee - (detail.has("discount") ? detail.get("discount").getAsLong() : 0);
        }

        public String createdText() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(createdAt);
        }
    }

    /** A payment created by an "order" call and waiting for its "confirm" call. */
    public static final class Order {
        public final String id = UUID.randomUUID().toString();
        public final String token = UUID.randomUUID().toString();
        public final String kind;
        public final String accountId;
        public final long amount;
        public final long fee;
        public final String target;
        public final String description;
        public boolean done;
        /** What the settled transaction carries besides the money (the bill, the product...). */
        public final com.google.gson.JsonObject detail = new com.google.gson.JsonObject();
        /** A voucher applied to the order: its id and the discount. */
        public String voucherId;
        public long discount;

        Order(String kind, String accountId, long amount, long fee, String target, String description) {
            this.kind = kind;
            this.accountId = accountId;
            this.amount = amount;
            this.fee = fee;
            this.target = target;
            this.description = description;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byPhone = new LinkedHashMap<>();
    private final Map<String, Account> byId = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final List<Transaction> transactions = new ArrayList<>();

    public synchronized Account account(String phone) {
        return phone == null ? null : byPhone.get(normalize(phone));
    }

    public synchronized Account accountById(String id) {
        return byId.get(id);
    }

    public synchronized Account create(String phone) {
        Account account = new Account(Integer.toString(byId.size() + 1001), normalize(phone));
        byPhone.put(account.phone, account);
        byId.put(account.id, account);
        return account;
    }

    public synchronized String signIn(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account.id);
        return token;
    }

    public synchronized void signOut(String token) {
        sessions.remove(token);
    }

    public synchronized Account accountOfToken(String token) {
        String id = sessions.get(token);
        return id == null ? null : byId.get(id);
    }

    /**
     * Hands out a six-digit one-time password for the phone and purpose; it goes to the server's
     * log, where a run or a test reads it, as an SMS would reach the phone.
     */
    public synchronized String sendOtp(String phone, String purpose) {
        String otp = String.format("%06d", random.nextInt(1_000_000));
        otps.put(normalize(phone) + "/" + purpose, otp);
        System.out.println("OTP " + purpose + " " + normalize(phone) + ": " + otp);
        return otp;
    }

    /** True, once, for the password last sent to the phone for that purpose. */
    public synchronized boolean checkOtp(String phone, String purpose, String otp) {
        String key = normalize(phone) + "/" + purpose;
        if (otp != null && otp.equals(otps.get(key))) {
            otps.remove(key);
            return true;
        }
        return false;
    }

    public synchronized Order order(String kind, Account account, long amount, long fee, String target,
            String description) {
        Order order = new Order(kind, account.id, amount, fee, target, description);
        orders.put(order.id, order);
        orders.put(order.token, order);
        return order;
    }

    public synchronized Order findOrder(String idOrToken) {
        return idOrToken == null ? null : orders.get(idOrToken);
    }

    /**
     * Moves money for a confirmed order: from the account's wallet (amount and fee) to the other
     * wallet, or between the wallet and a linked bank. Null when the balance is too small.
     */
    public synchronized Transaction settle(Order order, Account from, Account to, BankLink bank) {
        if (order.done) {
            return null;
        }
        long total = order.amount + order.fee - order.discount;
        switch (order.kind) {
            case "cashin":
                if (bank.bankBalance < total) {
                    return null;
                }
                bank.bankBalance -= total;
                from.balance += order.amount;
                break;
            case "cashout":
                if (from.balance < total) {
                    return null;
                }
                from.balance -= total;
                bank.bankBalance += order.amount;
                break;
            default:
                if (bank != null) {  // paid straight from a linked bank
                    if (bank.bankBalance < total) {
                        return null;
                    }
                    bank.bankBalance -= total;
                } else {
                    if (from.balance < total) {
                        return null;
                    }
                    from.balance -= total;
                }
                if (to != null) {
                    to.balance += order.amount;
                }
        }
        order.done = true;
        if (order.voucherId != null) {
            usedVouchers.add(from.id + "/" + order.voucherId);
        }
        Transaction txn = new Transaction(order.kind, from.id, to == null ? null : to.id, order.amount,
                order.fee, order.description, bank == null ? null : bank.bankCode, "success");
        for (Map.Entry<String, com.google.gson.JsonElement> e : order.detail.entrySet()) {
            txn.detail.add(e.getKey(), e.getValue());
        }
        if (order.discount > 0) {
            txn.detail.addProperty("discount", Long.toString(order.discount));
        }
        txn.orderId = order.id;
        transactions.add(txn);
        if (to != null) {
            notify(to, "Nhận tiền", (from.fullName != null ? from.fullName : from.phone) + " đã chuyển cho bạn "
                    + order.amount + " đ", (order.kind.equals("luckymoney") ? "app://lucky_money_detail/" : "app://wallet_transaction_detail/") + txn.id);
        }
        notify(from, "Giao dịch thành công", (order.description != null ? order.description : order.kind)
                + ": " + total + " đ", "app://wallet_transaction_detail/" + txn.id);
        return txn;
    }

    /** A transaction that moved no wallet money by itself (a refused one keeps its status -1). */
    public synchronized Transaction record(Transaction txn) {
        transactions.add(txn);
        return txn;
    }

    public static final class Notification {
        public final int id;
        public final String title;
        public final String content;
        public final String url;
        public final Date createdAt = new Date();
        public boolean read;

        Notification(int id, String title, String content, String url) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.url = url;
        }
    }

    private int nextId = 1;

    /** A fresh number for notifications, requests, groups and the like. */
    public synchronized int nextId() {
        return nextId++;
    }

    /** Puts a personal notification in the account's list, newest first. */
    public synchronized Notification notify(Account account, String title, String content, String url) {
        Notification n = new Notification(nextId(), title, content, url);
        account.notifications.add(0, n);
        if (account.pushToken != null) {  // live on the app's MQTT topic; type 7 refreshes the balance
            com.google.gson.JsonObject o = new com.google.gson.JsonObject();
            o.addProperty("notify_id", n.id);
            o.addProperty("title", title);
            o.addProperty("content", content);
            o.addProperty("desc", content);  // the text a live event's push shows
            o.addProperty("router", url);
            o.addProperty("url", url);
            o.addProperty("push_notify", true);
            o.addProperty("created_time_stamp", n.createdAt.getTime() / 1000);
            com.google.gson.JsonObject data = new com.google.gson.JsonObject();
            if (url != null && url.contains("wallet_transaction_detail/")) {
                data.addProperty("type", 7);
                data.addProperty("id_transaction", url.substring(url.lastIndexOf('/') + 1));
            }
            data.addProperty("url", url);
            o.add("data", data);
            Mqtt.publish("/push_notification/" + account.pushToken, o.toString());
        }
        return n;
    }

    public static final class FriendRequest {
        public final String id;
        public final String fromId;
        public final String toId;
        public final Date createdAt = new Date();

        FriendRequest(String id, String fromId, String toId) {
            this.id = id;
            this.fromId = fromId;
            this.toId = toId;
        }
    }

    public static final class Group {
        public final int id;
        public final String ownerId;
        public String name;
        public String note;
        public String image;
        public final List<String> members = new ArrayList<>();
        public final Date createdAt = new Date();

        Group(int id, String ownerId) {
            this.id = id;
            this.ownerId = ownerId;
        }
    }

    public final List<FriendRequest> friendRequests = new ArrayList<>();
    public final Map<Integer, Group> groups = new LinkedHashMap<>();

    /** Sends a friend request; an earlier one either way, or a friendship, stands instead. */
    public synchronized FriendRequest requestFriend(Account from, Account to) {
        for (FriendRequest r : friendRequests) {
            if (r.fromId.equals(from.id) && r.toId.equals(to.id)) {
                return r;
            }
            if (r.fromId.equals(to.id) && r.toId.equals(from.id)) {
                answerFriend(r, true);
                return r;
            }
        }
        FriendRequest r = new FriendRequest(Integer.toString(nextId()), from.id, to.id);
        friendRequests.add(r);
        notify(to, "Lời mời kết bạn", (from.fullName != null ? from.fullName : from.phone) + " muốn kết bạn với bạn",
                "app://request/add/friend");
        return r;
    }

    public synchronized void answerFriend(FriendRequest r, boolean accept) {
        friendRequests.remove(r);
        if (accept) {
            Account a = byId.get(r.fromId);
            Account b = byId.get(r.toId);
            a.friends.putIfAbsent(b.id, null);
            b.friends.putIfAbsent(a.id, null);
        }
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(byId.values());
    }

    /** Bills paid, by "service/customer code/period": the transaction that paid each. */
    public final Map<String, String> paidBills = new HashMap<>();
    /** Each account's saved bills (my bills): "service/customer code" to the name given. */
    public final Map<String, Map<String, String>> savedBills = new HashMap<>();

    public static final class Subscription {
        public final int id;
        public final String accountId;
        public final String serviceId;
        public final String customerCode;
        public long limit;
        public int payDay = 1;
        public String idPi;
        public boolean active = true;
        public final Date createdAt = new Date();

        Subscription(int id, String accountId, String serviceId, String customerCode) {
            this.id = id;
            this.accountId = accountId;
            this.serviceId = serviceId;
            this.customerCode = customerCode;
        }
    }

    public final Map<Integer, Subscription> subscriptions = new LinkedHashMap<>();

    public synchronized Subscription subscribe(Account account, String serviceId, String customerCode) {
        Subscription s = new Subscription(nextId(), account.id, serviceId, customerCode);
        subscriptions.put(s.id, s);
        return s;
    }

    /** Vouchers each account received: account id to voucher ids; and those used, once each. */
    public final Map<String, java.util.Set<String>> vouchers = new HashMap<>();
    public final java.util.Set<String> usedVouchers = new java.util.HashSet<>();

    /** Card codes bought, with the account, whether used, and the transaction. */
    public static final class Card {
        public final int id;
        public final String accountId;
        public final String provider;
        public final long value;
        public final String code;
        public final String serial;
        public final String invoiceId;
        public final Date createdAt = new Date();
        public boolean used;

        Card(int id, String accountId, String provider, long value, String code, String serial, String invoiceId) {
            this.id = id;
            this.accountId = accountId;
            this.provider = provider;
            this.value = value;
            this.code = code;
            this.serial = serial;
            this.invoiceId = invoiceId;
        }
    }

    public final Map<Integer, Card> cards = new LinkedHashMap<>();

    public synchronized Card card(Account account, String provider, long value, String invoiceId) {
        Card c = new Card(nextId(), account.id, provider, value,
                String.format("%012d", Math.abs(random.nextLong()) % 1_000_000_000_000L),
                String.format("%010d", Math.abs(random.nextLong()) % 10_000_000_000L), invoiceId);
        cards.put(c.id, c);
        return c;
    }

    /** A bank link waiting for the OTP the bank sent: its transaction id to the link. */
    public final Map<String, BankLink> pendingLinks = new HashMap<>();

    /** Partner link tokens handed to a partner's staff or customer: the token to their details. */
    public final Map<String, com.google.gson.JsonObject> partnerLinkTokens = new HashMap<>();
    /** Partner staff and customers linked to wallet accounts: merchant_code/id_staff (or id_customer) to the account's id. */
    public final Map<String, String> partnerLinks = new HashMap<>();

    /** A lucky money rain: the sender's pool split into packages that the chosen users grab once each. */
    public static final class Rain {
        public final String id;
        public final String senderId;
        public final List<Long> packages = new ArrayList<>();
        public final List<String> eligible = new ArrayList<>();
        public final Map<String, Long> grabbed = new LinkedHashMap<>();

        Rain(String id, String senderId) {
            this.id = id;
            this.senderId = senderId;
        }
    }

    public final Map<String, Rain> rains = new HashMap<>();

    /** Money asked of another user: who asks (fromId), who is asked (toId), how much, its state. */
    public static final class Claim {
        public final String id;
        public final String fromId;
        public final String toId;
        public final long amount;
        public final String description;
        /** "open", "paid" or "cancelled". */
        public String status = "open";
        public String transactionId;

        Claim(String id, String fromId, String toId, long amount, String description) {
            this.id = id;
            this.fromId = fromId;
            this.toId = toId;
            this.amount = amount;
            this.description = description;
        }
    }

    public final Map<String, Claim> claims = new LinkedHashMap<>();

    public synchronized Claim claim(Account from, Account to, long amount, String description) {
        Claim c = new Claim("CL" + nextId(), from.id, to.id, amount, description);
        claims.put(c.id, c);
        notify(to, "Yêu cầu chuyển tiền", (from.fullName != null ? from.fullName : from.phone) + " đề nghị bạn chuyển "
                + amount + " đ", "app://wallet_transfer_claim_money/" + c.id);
        return c;
    }

    /**
     * Loans, salary advances and insurance policies, each kept as the JSON the app reads (with
     * the owner's id in "account_id"), by their id.
     */
    public final Map<String, com.google.gson.JsonObject> loans = new LinkedHashMap<>();
    public final Map<String, com.google.gson.JsonObject> advances = new LinkedHashMap<>();
    public final Map<String, com.google.gson.JsonObject> policies = new LinkedHashMap<>();

    /**
     * Soft token challenges (the OCRA question, eight digits, to its record: account_id, amount,
     * description, expire_time in epoch seconds, status "new", "scanned"), made by a partner's
     * page through smart-otp/challenge and scanned in the app as a QR code.
     */
    public final Map<String, com.google.gson.JsonObject> challenges = new LinkedHashMap<>();

    /**
     * Orders made on the partners' pages (catalog/partners.json), by order id: what was chosen,
     * the amount and signature, status "new", "paid" or "cancelled", and once paid the account,
     * the transaction (invoice_id) and, for a coach trip, the booking with its seats.
     */
    public final Map<String, com.google.gson.JsonObject> partnerOrders = new LinkedHashMap<>();

    /** A new challenge number: eight digits, unused in this run. */
    public synchronized String newChallengeId() {
        String id;
        do {
            id = String.format("%08d", random.nextInt(100_000_000));
        } while (challenges.containsKey(id));
        return id;
    }

    /** Credits the wallet from outside (a loan paid out, an advance): a transaction the account receives. */
    public synchronized Transaction credit(Account account, String kind, long amount, String description) {
        account.balance += amount;
        Transaction txn = new Transaction(kind, "0", account.id, amount, 0, description, null, "success");
        transactions.add(txn);
        notify(account, "Nhận tiền", description + ": " + amount + " đ", "app://wallet_transaction_detail/" + txn.id);
        return txn;
    }

    /** Splits the total into that many random packages of at least 1,000 dong each. */
    public synchronized Rain rain(String id, Account sender, long total, int count, List<String> eligible) {
        Rain rain = new Rain(id, sender.id);
        long left = total - 1000L * count;
        for (int i = 0; i < count; i++) {
            long share = i == count - 1 ? left : (long) (random.nextDouble() * 2 * left / (count - i));
            share = Math.min(share, left);
            left -= share;
            rain.packages.add(1000 + share);
        }
        java.util.Collections.shuffle(rain.packages, random);
        rain.eligible.addAll(eligible);
        rains.put(id, rain);
        return rain;
    }

    /** VNPay QR codes paid that can be paid only once (see VnpayApi): the code's key to the transaction. */
    public final Map<String, String> paidVnpayQrs = new HashMap<>();

    /** Payoo orders (see PayooApi), by their code: the shop, till, amount, status and the wallet order. */
    public final Map<String, com.google.gson.JsonObject> payooOrders = new java.util.LinkedHashMap<>();

    /**
     * Authentication sessions opened with partner banks (wallet/bank/{code}/authen), by authen_id:
     * account_id, bank_code and expire_time (epoch seconds).
     */
    public final Map<String, com.google.gson.JsonObject> bankAuthens = new HashMap<>();

    /** Support tickets: each account's requests as the app sent them, with an id and a status. */
    public final Map<String, List<com.google.gson.JsonObject>> tickets = new HashMap<>();

    public synchronized BankLink link(Account account, String bankCode, String bankName, String number, int type) {
        BankLink link = new BankLink(UUID.randomUUID().toString(), bankCode, bankName, number, type);
        link.isDefault = account.banks.isEmpty();
        account.banks.add(link);
        return link;
    }

    public synchronized boolean unlink(Account account, String id) {
        return account.banks.removeIf(b -> b.id.equals(id));
    }

    /** The account's transactions, newest first: what it sent and what it received. */
    public synchronized List<Transaction> history(Account account) {
        List<Transaction> list = new ArrayList<>();
        for (int i = transactions.size() - 1; i >= 0; i--) {
            Transaction t = transactions.get(i);
            if (account.id.equals(t.ownerId) && !t.poolShare || account.id.equals(t.counterpartId)) {
                list.add(t);
            }
        }
        return list;
    }

    /** The transactions settled from the order the app was given (a transfer's one a receiver). */
    public synchronized List<Transaction> transactionsOfOrder(String orderId) {
        List<Transaction> found = new ArrayList<>();
        for (Transaction t : transactions) {
            if (orderId != null && orderId.equals(t.orderId)) {
                found.add(t);
            }
        }
        return found;
    }

    public synchronized Transaction transaction(String id) {
        for (Transaction t : transactions) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    /** Phones compare without spaces and with a leading 0 for +84. */
    static String normalize(String phone) {
        String p = phone.replaceAll("[^0-9+]", "");
        return p.startsWith("+84") ? "0" + p.substring(3) : p.startsWith("84") && p.length() == 11 ? "0" + p.substring(2) : p;
    }
}
