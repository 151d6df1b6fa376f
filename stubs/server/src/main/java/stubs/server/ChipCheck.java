package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.MRZInfo;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Map;

/**
 * The eKYC service's check of an identity card's chip files (check_chip), as passive
 * authentication does: EF.SOD must be signed by the document signer certificate it carries (in
 * its validity), and each data group sent must hash to the value EF.SOD holds for it; the card
 * number sent must be the one in DG1's machine-readable zone. No country signing certificate is
 * at hand here, so the signer is not traced further. Kept apart from EkycApi because it needs
 * jmrtd (and BouncyCastle) on the class path.
 */
final class ChipCheck {

    private ChipCheck() {
    }

    static JsonObject check(JsonObject body) {
        JsonObject o = new JsonObject();
        try {
            byte[] sod = bytes(body, "sod");
            byte[] dg1 = bytes(body, "dg1");
            if (sod == null || dg1 == null || bytes(body, "com") == null) {
                return answer(o, "2", "Thiếu dữ liệu chip");
            }
            SODFile sodFile = new SODFile(new ByteArrayInputStream(sod));
            X509Certificate signer = sodFile.getDocSigningCertificate();
            signer.checkValidity();
            Signature signature = Signature.getInstance(sodFile.getDigestEncryptionAlgorithm());
            signature.initVerify(signer);
            signature.update(sodFile.getEContent());
            if (!signature.verify(sodFile.getEncryptedDigest())) {
                return answer(o, "3", "Chữ ký dữ liệu chip không hợp lệ");
            }
            Map<Integer, byte[]> hashes = sodFile.getDataGroupHashes();
            MessageDigest digest = MessageDigest.getInstance(sodFile.getDigestAlgorithm());
            for (int n = 1; n <= 16; n++) {
                byte[] group = bytes(body, "dg" + n);
                if (group != null && (hashes.get(n) == null || !MessageDigest.isEqual(hashes.get(n), digest.digest(group)))) {
                    return answer(o, "4", "Dữ liệu chip DG" + n + " bị thay đổi");
                }
            }
            MRZInfo mrz = new DG1File(new ByteArrayInputStream(dg1)).getMRZInfo();
            // The citizen's 12-digit number leads the optional data; the document number is its last nine.
            String optional = mrz.getOptionalData1() == null ? "" : mrz.getOptionalData1().trim();
            String number = optional.matches("[0-9]{12}.*") ? optional.substring(0, 12) : mrz.getDocumentNumber();
            String id = body.has("id") && !body.get("id").isJsonNull() ? body.get("id").getAsString() : "";
            if (!id.equals(mrz.getDocumentNumber()) && !id.equals(number)) {
                return answer(o, "5", "Số giấy tờ không khớp với dữ liệu chip");
            }
            answer(o, "0", "");
            JsonObject data = new JsonObject();
            data.addProperty("id", number);
            data.addProperty("name", (mrz.getPrimaryIdentifier() + " " + mrz.getSecondaryIdentifier()).replace("<", " ").trim());
            data.addProperty("dob", mrz.getDateOfBirth());
            data.addProperty("sex", mrz.getGender().name());
            data.addProperty("doe", mrz.getDateOfExpiry());
            o.add("data", data);
            return o;
        } catch (Exception e) {
            return answer(o, "1", "Không kiểm tra được dữ liệu chip: " + e.getMessage());
        }
    }

    private static byte[] bytes(JsonObject body, String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : Base64.getDecoder().decode(e.getAsString());
    }

    private static JsonObject answer(JsonObject o, String code, String message) {
        o.addProperty("errorCode", code);
        o.addProperty("errorMessage", message);
        return o;
    }
}
