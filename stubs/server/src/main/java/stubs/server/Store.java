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
        public int kycStatus;
        public long balance;
        public final List<BankLink> banks = new ArrayList<>();

        Account(String id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    public static final class BankLink {
        public final String id;
        public final String bankCode;
        public final String bankName;
        public final String accountNumber;
        public final int type;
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

    public static final class Transaction {
        public final String id;
        public final String type;
        public final String ownerId;
        public final String counterpartId;
        public final long amount;
        public final long fee;
        public final String description;
        public final String bankCode;
        public final Date createdAt = new Date();
        public String status;

        Transaction(String type, String ownerId, String counterpartId, long amount, long fee,
                String description, String bankCode, String status) {
            this.id = Long.toString(System.nanoTime() % 1_000_000_000_000L);
            this.type = type;
            this.ownerId = ownerId;
            this.counterpartId = counterpartId;
            this.amount = amount;
            this.fee = fee;
            this.description = description;
            this.bankCode = bankCode;
            this.status = status;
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
        long total = order.amount + order.fee;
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
                if (from.balance < total) {
                    return null;
                }
                from.balance -= total;
                if (to != null) {
                    to.balance += order.amount;
                }
        }
        order.done = true;
        Transaction txn = new Transaction(order.kind, from.id, to == null ? null : to.id, order.amount,
                order.fee, order.description, bank == null ? null : bank.bankCode, "success");
        transactions.add(txn);
        return txn;
    }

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
            if (account.id.equals(t.ownerId) || account.id.equals(t.counterpartId)) {
                list.add(t);
            }
        }
        return list;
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
