/*
 * Stores values in the app's private SharedPreferences file under names hashed by
 * CryptoHelper.hashToUuid, so stored names never match the names callers pass in. Numbers and
 * strings written through the encrypted methods are saved as CryptoHelper ciphertext and decrypted
 * on read, while booleans and putPlainString values are saved as is. One editor is created in the
 * constructor and each write commits synchronously. The CryptoHelper receives this object and
 * keeps its own key entries here through putPlainString and getRawString.
 */
package com.brarador.qr;

import android.content.Context;
import android.content.SharedPreferences;

class EncryptedPrefs {
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    CryptoHelper cipher;

    public EncryptedPrefs(Context c) {
        prefs = c.getSharedPreferences("com.brarador.qr", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // CryptoHelper only stores this reference here; it first reads preferences later, inside
        // ensureKey.
        cipher = new CryptoHelper(this);
    }

    public void putLong(String key, long value) {
        key = cipher.hashToUuid(key);
        // Longs are kept as encrypted decimal strings, so they are read back with getLong here
        // rather than SharedPreferences.getLong.
        String s = cipher.encrypt(String.valueOf(value));
        editor.putString(key, s);
        editor.commit();
    }


    public void putEncryptedString(String key, String value) {
        long start = System.currentTimeMillis();
        key = cipher.hashToUuid(key);
        String encrypt = cipher.encrypt(value);
        editor.putString(key, encrypt);
        editor.commit();
    }
    public void putPlainString(String key, String value) {
        key = cipher.hashToUuid(key);
        editor.putString(key, value);
        editor.commit();
    }



    public void remove(String key) {
        key = cipher.hashToUuid(key);
        editor.remove(key);
        editor.commit();
    }

    public int getInt(String key, int def) {
        try {
            long start = System.currentTimeMillis();
            key = cipher.hashToUuid(key);
            String defaultValue = String.valueOf(def);
            // A missing entry yields def as a string, which then passes through decrypt like a
            // stored value; any exception, including a value that does not parse as an int,
            // returns def.
            String value = prefs.getString(key, defaultValue);
            value = cipher.decrypt(value);
            return Integer.parseInt(value);
        } catch (Exception e) {
        }
        return def;
    }

    public void putEncryptedInt(String key, int value) {
        long start = System.currentTimeMillis();
        key = cipher.hashToUuid(key);
        String encrypt = cipher.encrypt(String.valueOf(value));
        editor.putString(key, encrypt);
        editor.commit();
    }
    public void putBoolean(String key, boolean value) {
        key = cipher.hashToUuid(key);
        editor.putBoolean(key, value);
        editor.commit();
    }
    /**
     * The default is an int and is widened to long when returned.
     */
    public long getLong(String key, int def) {
        try {
            key = cipher.hashToUuid(key);
            String defaultValue = String.valueOf(def);
            String value = prefs.getString(key, defaultValue);
            value = cipher.decrypt(value);
            return Long.parseLong(value);
        } catch (Exception e) {
        }
        return def;
    }

    /**
     * Returns the stored text without decrypting it, or null when absent or on any error;
     * CryptoHelper reads its key entries this way.
     */
    public String getRawString(String key) {
        try {
            key = cipher.hashToUuid(key);
            String value = prefs.getString(key, null);
            return value;
        } catch (Exception e) {
        }
        return null;
    }
    public boolean getBoolean(String key, boolean def) {
        try {
            key = cipher.hashToUuid(key);
            // A value stored as a string under the same name makes getBoolean throw, and def is
            // returned instead.
            boolean value = prefs.getBoolean(key, def);
            return value;
        } catch (Exception e) {
        }
        return def;
    }

    public String getString(String key, String def) {
        try {
            long start = System.currentTimeMillis();
            String hashedKey = cipher.hashToUuid(key);
            // Checking existence first makes a missing name return def directly instead of sending
            // def through decrypt.
            boolean contain = contains(key);
            if (!contain) {
                return def;
            }
            String value = prefs.getString(hashedKey, def);
            value = cipher.decrypt(value);
            return value;
        } catch (Exception e) {
        }
        return def;
    }

    public String getDecryptedString(String key) {
        try {
            long start = System.currentTimeMillis();
            key = cipher.hashToUuid(key);
            String encrypted = prefs.getString(key, null);
            // A missing name gives null, which decrypt hands back unchanged.
            String decrypted = cipher.decrypt(encrypted);
            return decrypted;
        } catch (Exception e) {
        }
        return null;
    }

    public boolean contains(String key) {
        key = cipher.hashToUuid(key);
        return prefs.contains(key);
    }

    public void clear() {
        // Removes every entry in the file, CryptoHelper's stored key entries included.
        editor.clear();
        editor.commit();
    }

}
