/*
 * Reads a Base64 ciphertext and its IV from PreferenceStore and decrypts them with the AES-GCM
 * secret key held in the Android key store under the same name as the preference key. This is the
 * same layout that SecretEncryptor writes. The key store is loaded once when the object is built,
 * and decrypt looks up the entry on each call. A missing value or any exception ends in an empty
 * string.
 */
package app.keystore

import android.content.Context
import android.util.Base64
import app.util2.PreferenceStore
import java.io.IOException
import java.nio.charset.Charset
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

class SecretDecryptor {
    companion object DecryptorCompanion {
        const val keyStoreProvider = "AndroidKeyStore"
        const val transformation = "AES/GCM/NoPadding"
    }

    private lateinit var keyStore: KeyStore

    init {
        // On failure the key store stays unavailable and decrypt returns an empty string.
        try {
            keyStore = KeyStore.getInstance(keyStoreProvider)
            keyStore.load(null)
        } catch (e: KeyStoreException) {

        } catch (e: CertificateException) {

        } catch (e: NoSuchAlgorithmException) {

        } catch (e: IOException) {

        }
    }

    fun decrypt(context: Context, key: String): String {
        try {
            val storage = PreferenceStore(context)
            // The ciphertext and its IV are stored under the key and key_iv.
            var storedData: ByteArray? = null
            var storedIv: ByteArray? = null

            val encodedData = storage.getTrimmedStringOrNull(key)
            if (encodedData != null) {
                storedData = Base64.decode(encodedData, Base64.DEFAULT)
            }

            val encodedIv = storage.getTrimmedStringOrNull("${key}_iv")
            if (encodedIv != null) {
                storedIv = Base64.decode(encodedIv, Base64.DEFAULT)
            }

            val encryptedData = storedData
            val iv = storedIv
            // Both values must be present; if either is absent, nothing is decrypted and the
            // method falls through to the empty-string return.
            if (encryptedData != null && iv != null) {
                val cipher = Cipher.getInstance(transformation)
                // 128 is the GCM tag length in bits, so doFinal throws if the tag does not verify
                // and the catch below handles it.
                val spec = GCMParameterSpec(128, iv)
                // The entry under this alias must be a secret key entry; any other entry type
                // makes the cast throw, which the catch below also handles.
                cipher.init(Cipher.DECRYPT_MODE, (keyStore.getEntry(key, null) as KeyStore.SecretKeyEntry).secretKey, spec)
                return String(cipher.doFinal(encryptedData), Charset.defaultCharset())
            }
        } catch (e: Exception) {
            e.message
        }
        return ""
    }
}
