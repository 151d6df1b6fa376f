/*
 * Encrypts a string with a newly generated AES-GCM key from the Android key store and saves the
 * Base64 ciphertext and IV in PreferenceStore under the alias and alias_iv. This is the layout
 * SecretDecryptor reads. Each encrypt call first asks generateKey for a key under the alias, so a
 * key is generated on every call. A null context skips all work, and exceptions are caught inside
 * encrypt.
 */
package app.keystore

import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import app.util2.PreferenceStore
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.security.auth.x500.X500Principal

class SecretEncryptor {

    /**
     * Holds the cipher and IV from the latest encrypt call; each call overwrites them.
     */
    private var cipher: Cipher? = null
    private var iv: ByteArray? = null

    companion object EncryptorCompanion {
        const val keyStoreProvider = "AndroidKeyStore"
        const val transformation = "AES/GCM/NoPadding"

        @JvmStatic
        @Throws(InvalidAlgorithmParameterException::class, NoSuchAlgorithmException::class, NoSuchProviderException::class)
        fun generateKey(context: Context, alias: String): SecretKey {
            var keyGenerator: KeyGenerator
            // On API 23 and later, the key is limited to GCM with no padding and to encrypt and
            // decrypt purposes, which matches the transformation above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, keyStoreProvider)
                keyGenerator.init(
                        KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                                .build())
            } else {
                // On older devices, the spec has a validity window from now to 30 years ahead,
                // serial number ten, and a subject concatenated from the alias.
                val startDate = Calendar.getInstance()
                val endDate = Calendar.getInstance()
                endDate.add(Calendar.YEAR, 30)
                keyGenerator = KeyGenerator.getInstance(keyStoreProvider)
                keyGenerator.init(KeyPairGeneratorSpec.Builder(context)
                        .setAlias(alias)
                        .setSubject(X500Principal(CommonUtils.concat("VN=", alias)))
                        .setSerialNumber(BigInteger.TEN)
                        .setStartDate(startDate.time)
                        .setEndDate(endDate.time)
                        .build())
            }
            return keyGenerator.generateKey()
        }
    }

    fun encrypt(context: Context?, keyAlias: String, textToEncrypt: String) {
        if (context != null) {
            try {
                cipher = Cipher.getInstance(transformation)
                // The cipher is initialised without an IV, so the provider creates a random one,
                // which is read back on the next line and stored for decryption.
                cipher?.init(Cipher.ENCRYPT_MODE, generateKey(context, keyAlias))
                iv = cipher?.iv
                // The text is encoded as UTF-8 before encryption, and in GCM mode the output of
                // doFinal carries the authentication tag after the ciphertext.
                val encryptedData = cipher?.doFinal(textToEncrypt.toByteArray(Charset.forName("UTF-8")))
                val iv = this.iv
                if (encryptedData != null && iv != null) {
                    val storage = PreferenceStore(context)
                    val encodedIv = Base64.encodeToString(iv, Base64.DEFAULT)
                    storage.saveString(keyAlias, Base64.encodeToString(encryptedData, Base64.DEFAULT))
                    storage.saveString("${keyAlias}_iv", encodedIv)
                }
            } catch (e: Exception) {
                e.message
            }
        }
    }
}
