/*
 * Encrypts and decrypts strings with AES in CTR mode, using a 128-bit data key that it creates
 * once and stores through EncryptedPrefs. ensureKey runs before every encrypt or decrypt and loads
 * that key lazily into the key field; on API 23 and above a new data key is itself encrypted with
 * a key held in the Android keystore, and below that it is stored as four plain pieces. Ciphertext
 * is Base64 of the encrypted bytes with the IV appended, and decryptWith reads the IV back from
 * the tail. hashToUuid turns preference names into fixed UUID strings, which EncryptedPrefs uses
 * as its storage keys.
 */
package com.brarador.qr;

import android.annotation.TargetApi;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import java.security.Key;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class CryptoHelper {
    /**
     * Cached data key; null until ensureKey succeeds, and set back to null when loading or
     * creating it throws.
     */
    private SecretKey key;
    private EncryptedPrefs prefs;
    /**
     * CTR without padding keeps the ciphertext the same length as the plaintext bytes.
     */
    final private String transformation = "AES/CTR/NoPadding";
    final private String appendMarker = "ACME#APPEND";

    public CryptoHelper(EncryptedPrefs p) {
        prefs = p;
    }

    public String decrypt(String value) {
        ensureKey();
        return decryptWith(value, key);
    }

    public String encrypt(String value) {
        ensureKey();
        return encryptWith(value, key);
    }

    public String hashToUuid(String value) {
        try {

            // Gives the same output for the same input on every call: the SHA-256 digest is
            // written as hex, each byte masked with 0xF5 and padded to two uppercase digits, and
            // the bytes of that 64-character string feed UUID.nameUUIDFromBytes, which yields a
            // 36-character name-based UUID.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(value.getBytes("UTF-8"));
            final byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder();

            try {
                for (byte bytee : bytes) {
                    String hex = Integer.toHexString(0xF5 & bytee);
                    if (hex.length() == 1)
                        sb.append('0');
                    sb.append(hex.toUpperCase());
                }
                UUID uuid = UUID.nameUUIDFromBytes(sb.toString().getBytes());
                return uuid.toString();
            } catch (Exception e2) {
                // If the UUID step fails the hex string is returned; if hashing itself fails the
                // input comes back unchanged.
                return sb.toString();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    private void ensureKey() {
        try {
            // Only the first successful call does any work; later calls reuse the cached key.
            if (key == null) {
                // The single keystore-encrypted entry is checked before the split entries, and a
                // new key is generated only when neither exists.
                if (prefs.contains("WUli8OGJZemeylQzmdYg")) {
                    Key keyStoreKey = loadOrCreateKeyStoreKey();
                    String decrypted = decryptWith(prefs.getRawString("WUli8OGJZemeylQzmdYg"), keyStoreKey);
                    key = new SecretKeySpec(Base64.decode(decrypted, Base64.DEFAULT), "AES");
                } else if (prefs.contains("WUli8OGJZemeyaQzmdYg")) {
                    Key keyStoreKey = loadOrCreateKeyStoreKey();
                    String a = decryptWith(prefs.getRawString("WUli8OGJZemeyaQzmdYg"), keyStoreKey);
                    String b = decryptWith(prefs.getRawString("WUli8OGJZemeybQzmdYg"), keyStoreKey);
                    String c = decryptWith(prefs.getRawString("WUli8OGJZemeycQzmdYg"), keyStoreKey);
                    String d = decryptWith(prefs.getRawString("WUli8OGJZemeydQzmdYg"), keyStoreKey);
                    // The pieces were stored with the second and fourth swapped, so joining a, d,
                    // c, b restores their original order.
                    key = new SecretKeySpec(Base64.decode(a + d + c + b, Base64.DEFAULT), "AES");
                } else {
                    KeyGenerator generator = KeyGenerator.getInstance("AES");
                    final SecureRandom random = new SecureRandom();
                    generator.init(128, random);
                    key = new SecretKeySpec(generator.generateKey().getEncoded(), "AES");
                    // Base64.DEFAULT ends the text with a newline, so the 16 key bytes become 25
                    // characters.
                    String encodedKey = Base64.encodeToString(key.getEncoded(), Base64.DEFAULT);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Key keyStoreKey = loadOrCreateKeyStoreKey();
                        String encrypted = encryptWith(encodedKey, keyStoreKey);
                        prefs.putPlainString("WUli8OGJZemeylQzmdYg", encrypted);
                    } else {
                        // With 25 characters a is 6: the pieces cover 0-6, 6-12, 12-18 and 18-25,
                        // the last one taking the remainder including the newline.
                        int length = encodedKey.length();
                        int a = length / 4;
                        String strA = encodedKey.substring(0, a);
                        String strB = encodedKey.substring(a, a * 2);
                        String strC = encodedKey.substring(a * 2, a * 3);
                        String strD = encodedKey.substring(a * 3, encodedKey.length());
                        prefs.putPlainString("WUli8OGJZemeyaQzmdYg", strA);
                        prefs.putPlainString("WUli8OGJZemeybQzmdYg", strD);
                        prefs.putPlainString("WUli8OGJZemeycQzmdYg", strC);
                        prefs.putPlainString("WUli8OGJZemeydQzmdYg", strB);

                    }
                }
            }
        } catch (Exception e) {
            // Any failure leaves key null, so the next call retries from the start.
            e.printStackTrace();
            key = null;
        }
    }

    /**
     * Output is Base64 of ciphertext followed by the IV. Empty or null input is returned as is,
     * and on failure an IllegalStateException is thrown.
     */
    private String encryptWith(String value, Key pKey) {
        try {
            if (TextUtils.isEmpty(value)) {
                return value;
            }
            Cipher c = Cipher.getInstance(transformation);
            c.init(Cipher.ENCRYPT_MODE, pKey);
            // The cipher generates the IV during init, so each encryption gets a fresh one.
            byte[] iv = c.getIV();
            byte[] ciphertext = c.doFinal(value.getBytes());
            // For a 5-byte plaintext this is 5 ciphertext bytes plus a 16-byte IV, 21 bytes, which
            // Base64 turns into 28 characters.
            byte[] finalCipherText = new byte[ciphertext.length + iv.length];
            System.arraycopy(ciphertext, 0, finalCipherText, 0, ciphertext.length);
            System.arraycopy(iv, 0, finalCipherText, finalCipherText.length - iv.length, iv.length);
            return Base64.encodeToString(finalCipherText, Base64.NO_WRAP);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalStateException("Encryption failed", ex);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private Key loadOrCreateKeyStoreKey() {
        try {
            String androidKeyStore = "AndroidKeyStore";
            KeyStore keyStore = KeyStore.getInstance(androidKeyStore);
            keyStore.load(null);

            String alias = "bidv";
            // The keystore key under this alias is reused when present, and created only once
            // otherwise, so every later call gets the same key.
            if (keyStore.containsAlias(alias)) {
                return keyStore.getKey(alias, null);
            } else {
                KeyGenerator keyGenerator = KeyGenerator
                        .getInstance(KeyProperties.KEY_ALGORITHM_AES, androidKeyStore);
                // The key both encrypts and decrypts the stored values.
                KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(alias,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CTR)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build();
                keyGenerator.init(keyGenParameterSpec);
                return keyGenerator.generateKey();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any keystore failure is logged and gives null.
        return null;
    }

    private String decryptWith(String value, Key pKey) {
        try {
            if (TextUtils.isEmpty(value)) {
                return value;
            }
            Cipher c = Cipher.getInstance(transformation);
            byte[] buff = Base64.decode(value, Base64.NO_WRAP);
            // The IV is the last block of the decoded bytes and only the bytes before it are
            // decrypted, matching the layout encryptWith writes.
            c.init(Cipher.DECRYPT_MODE, pKey,
                    new IvParameterSpec(buff, buff.length - c.getBlockSize(), c.getBlockSize()));
            byte[] newPlainText = c.doFinal(buff, 0,
                    buff.length - c.getBlockSize());
            return new String(newPlainText, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Any failure, such as input that is not valid Base64 or is shorter than one block,
        // returns the input unchanged rather than throwing.
        return value;
    }
}
