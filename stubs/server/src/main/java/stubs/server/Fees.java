package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in's fee schedule, from the fee catalogue (catalog/fees.json): for an action (cashin,
 * cashout, transfer, bill, topup, card) and a source type, a fixed part, a per-mille part and a
 * floor. A rule with no id_pi_type serves every source.
 */
final class Fees {

    private Fees() {
    }

    static JsonObject rule(String action, int piType) {
        JsonObject any = null;
        for (JsonElement e : WalletServer.catalog("fees")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("action").getAsString().equals(action)) {
                continue;
            }
            if (!o.has("id_pi_type")) {
                any = o;
            } else if (o.get("id_pi_type").getAsInt() == piType) {
                return o;
            }
        }
        return any;
    }

    static long fee(String action, int piType, long amount) {
        JsonObject rule = rule(action, piType);
        if (rule == null) {
            return 0;
        }
        long fee = rule.get("fixed").getAsLong() + amount * rule.get("per_mille").getAsLong() / 1000;
        return Math.max(fee, rule.has("min") ? rule.get("min").getAsLong() : 0);
    }
}
