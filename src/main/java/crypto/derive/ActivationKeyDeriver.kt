/*
 * Checks a dash-separated activation code and derives a key from it. derive strips the dashes,
 * Base32-decodes all but the last two characters, and compares those two with an XOR checksum of
 * the decoded bytes. On a match it builds an HMAC-SHA256 key from the shared key, the decoded code
 * in hex and the nonce minus its last 16 characters. It then stretches that key with those 16
 * characters as salt, and toHex renders the 32-byte result as lowercase hex.
 */
package crypto.derive

import app.util4.StringUtils
import org.apache.commons.codec.binary.Base32
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object ActivationKeyDeriver {
    /**
     * BigInteger drops leading zero bytes, so zeros are padded back: bytes 00 0F give "f", which
     * is padded by three to "000f".
     */
    fun toHex(array: ByteArray): String {
        val bi = BigInteger(1, array)
        var hex = bi.toString(16)
        val paddingLength = array.size * 2 - hex.length
        if (paddingLength > 0)
            hex = String.format("%0" + paddingLength + "d", 0) + hex
        return hex
    }

    fun derive(sharedKey: String, nonce: String, activationCode: String): String {
        // The last 16 characters serve as the salt; they are removed from the nonce before the
        // rest goes into the HMAC key.
        val nonceB = nonce.takeLast(16)
        val byteSalt = HexCodec.decode(nonceB)
        val acode = activationCode.replace("-", "")
        val aCode = acode.substring(0, acode.length - 2)
        val dCode = String(Base32().decode(aCode), Charsets.UTF_8)
        val suffix = acode.substring(acode.length - 2)

        // The last two characters are an XOR checksum of the decoded code
        var xorResult = 0
        for (char in dCode.toByteArray(Charsets.UTF_8)) {
            xorResult = xorResult xor char.toInt()
        }

        // Bytes are sign-extended, so xorResult can be negative: -3 % 256 stays -3, toHexString
        // gives "fffffffd", and the else branch keeps "FD".
        val mod = xorResult % 256
        val xorString = Integer.toHexString(mod)

        val ucase = ((when (xorString.length) {
            2 -> xorString
            1 -> "0$xorString"
            0 -> "00"
            else -> xorString.substring(xorString.length - 2)
        }).uppercase(Locale.getDefault()))

        // A checksum mismatch ends here with an empty string, before any key work.
        if (suffix != ucase) return ""

        val ikm = dCode.toByteArray(Charsets.UTF_8)
        val hexChars = CharArray(ikm.size * 2)
        for (j in ikm.indices) {
            val v = ikm[j].toInt() and 0xFF
            hexChars[j * 2] = HexCodec.DIGITS[v ushr 4]
            hexChars[j * 2 + 1] = HexCodec.DIGITS[v and 0x0F]
        }
        // replace removes every occurrence of the salt characters in the nonce, not only the
        // trailing one.
        val input = StringUtils.concat(sharedKey, String(hexChars)).append(nonce.replace(nonceB, "")).toString()
        val key = HexCodec.decode(input)
        val mac = Mac.getInstance("HmacSHA256")
        val dk = SecretKeySpec(key, "HmacSHA256")
        mac.init(dk)

        // PBKDF2 with HMAC-SHA256 and the nonce-derived salt, 32-byte output
        val length = 32
        val iterations = 10000
        val dkLen = length.toLong()
        val pow32 = Math.pow(2.0, 32.0) - 1
        if (dkLen > pow32 * mac.macLength)
            throw GeneralSecurityException("Requested key length too long")

        var T: ByteArray
        var U = ByteArray(mac.macLength)
        T = ByteArray(mac.macLength)

        val blockBytes = ByteArray(byteSalt.size + 4)
        // With HMAC-SHA256 the MAC is 32 bytes, so n is 1 and r is 32, and a single block fills
        // key2.
        val n = Math.ceil(dkLen.toDouble() / mac.macLength).toInt()
        val r = dkLen - (n - 1) * mac.macLength.toLong()

        System.arraycopy(byteSalt, 0, blockBytes, 0, byteSalt.size)

        val key2 = ByteArray(length)
        for (i in 1..n) {
            // The block index follows the salt as four big-endian bytes, so the first block MACs
            // the salt followed by 00 00 00 01.
            blockBytes[byteSalt.size + 0] = (i shr 24 and 0xFF).toByte()
            blockBytes[byteSalt.size + 1] = (i shr 16 and 0xFF).toByte()
            blockBytes[byteSalt.size + 2] = (i shr 8 and 0xFF).toByte()
            blockBytes[byteSalt.size + 3] = (i shr 0 and 0xFF).toByte()

            mac.update(blockBytes)
            mac.doFinal(U, 0)
            System.arraycopy(U, 0, T, 0, mac.macLength)

            // Each round MACs the previous U and XORs it into T, so T ends up holding the XOR of
            // every round's output.
            for (j in 1 until iterations) {
                mac.update(U)
                mac.doFinal(U, 0)
                for (k in T.indices) {
                    T[k] = (T[k].toInt() xor U[k].toInt()).toByte()
                }
            }
            System.arraycopy(T, 0, key2, (i - 1) * mac.macLength, if (i == n) r.toInt() else mac.macLength)
        }

        return toHex(key2)
    }
}
