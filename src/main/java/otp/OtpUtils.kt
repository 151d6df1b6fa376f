/*
 * Static helpers for one-time codes, exposed to Java through JvmField and JvmStatic.
 */
package otp

/**
 * Helpers of the time-based one-time codes (RFC 6238): the hex form of keys and time steps, and
 * the powers of ten that cut a code to its number of digits.
 */
object OtpUtils {
    /** 10^n for n = 0..8: a 6-digit code is the truncated hash modulo POWERS_OF_TEN[6]. */
    @JvmField
    val POWERS_OF_TEN = intArrayOf(1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000)

    /**
     * The bytes of an even-length hex string, "0A1F" giving [0x0A, 0x1F]; an odd length throws
     * IllegalArgumentException.
     */
    @JvmStatic
    fun hexToBytes(hex: String): ByteArray {
        require(hex.length % 2 == 0) { "Hex string of odd length: ${hex.length}" }
        val out = ByteArray(hex.length / 2)
        for (i in out.indices) {
            // Character.digit returns -1 for a non-hex character, which the require below turns
            // into IllegalArgumentException. Upper and lower case both work.
            val high = Character.digit(hex[i * 2], 16)
            val low = Character.digit(hex[i * 2 + 1], 16)
            require(high >= 0 && low >= 0) { "Not a hex digit near index ${i * 2}" }
            // The high nibble is shifted left four bits and OR'd with the low one: 'A' and 'F'
            // give 0xAF, stored as a signed byte.
            out[i] = ((high shl 4) or low).toByte()
        }
        return out
    }
}
